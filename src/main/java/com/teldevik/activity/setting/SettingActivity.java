/*
 * Hosts the main settings fragment and, while in front, receives push messages through a Handler
 * that is installed in AppState on resume and removed on pause. On resume it also logs out if
 * AppState reports a pending logout. Back rebuilds the activity stack around MainActivity when the
 * app data asks for a main-activity reset, and otherwise just finishes.
 */
package com.teldevik.activity.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.core.AppState;
import app.settings.driver.MainSettingsFragment;
import com.teldevik.R;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.model.PushMessageItem;

public class SettingActivity extends PermissionActivity {


    @Override
    protected void onPause() {
        super.onPause();
        AppState.getInstance().setHandler(null);
    }
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only what 1 is handled: its obj is cast to PushMessageItem and stored in
                // pushMessage before handlePushMessage runs. Other codes are ignored.
                case 1: {
                    pushMessage = (PushMessageItem) msg.obj;
                    handlePushMessage();
                    break;
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        AppState.getInstance().setHandler(messageHandler);
        if (AppState.getInstance().isLogoutPending()) {
            logout();
        }
    }


    @Override
    public void handleBack() {

        if (AppState.getInstance().getAppData().isResetMainActivity()) {
            // finishAffinity closes this task's activities. The reset flag is then cleared so the
            // reset applies only once, and MainActivity is started fresh.
            ActivityCompat.finishAffinity(this);
            AppState.getInstance().getAppData().setResetMainActivity(false);
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
        overrideExitTransition();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_content);
        if (AppState.getInstance().ensureMainScreen(SettingActivity.this)) {
            showFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new MainSettingsFragment();
    }
}
