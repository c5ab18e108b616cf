/*
 * Shows SettingFragment after AppManager.checkAccess passes, registers its push handler with
 * AppManager on resume and clears it on pause. onBack reads the isResetMainActivity flag in
 * AppManager's settings. If the flag is set, it clears the flag and brings MainActivity back to
 * the top of the task; otherwise it only finishes.
 */
package com.raldeza.activity.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.b_2;
import androidx.fragment.app.Fragment;

import base.BaseActivity;
import manager.AppManager;
import setting.SettingFragment;

import com.raldeza.R;
import com.raldeza.activity.main.MainActivity;
import com.raldeza.model.PushMessageItem;

/**
 * <h1>SettingActivity</h1>
 * Activity for displaying setting
 * <p>
 **/

public class SettingActivity extends BaseActivity {

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_master);
        if(AppManager.getInstance().checkAccess(this)){
            addFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new SettingFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppManager.getInstance().setHandler(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppManager.getInstance().setHandler(handler);
        if (AppManager.getInstance().hasPendingMessage()) {
            showPendingMessage();
        }
    }

    @Override
    protected void onBack(){
        if(AppManager.getInstance().getSettings().isResetMainActivity()){
            b_2.b(this);
            // The flag is cleared before navigating, so the reset runs once each time the flag is
            // set, and a later back press from this screen just finishes.
            AppManager.getInstance().getSettings().setResetMainActivity(false);
            Intent intent=new Intent(this,MainActivity.class);
            // CLEAR_TOP removes any activities above an existing MainActivity in the task, so it
            // becomes the visible screen again.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
            finish();
        }else {
            finish();
        }
        applyExitTransition();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                pushMessageItem= (PushMessageItem) msg.obj;
                onPushMessageReceived();
            }
        }
    };
}
