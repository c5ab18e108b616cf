/*
 * Shows PermissionSettingFragment in activity_base without the ensureMainScreen check used by the
 * neighbouring screens. A handler set in AppState during onResume and cleared in onPause sends
 * code-1 push messages to handlePushMessage. A pending logout found at resume calls logout.
 */
package com.teldevik.activity.login.permission;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.core.AppState;
import com.teldevik.R;
import com.teldevik.model.PushMessageItem;
import app.ui.permission.PermissionSettingFragment;

public class PermissionSettingActivity extends PermissionActivity {

    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    pushMessage = (PushMessageItem) msg.obj;
                    handlePushMessage();
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key-down is consumed and super is skipped, so a back key press neither finishes
        // nor logs out here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppState.getInstance().setHandler(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.getInstance().setHandler(messageHandler);

        // A pending forced logout ends the session when this screen resumes.
        if (AppState.getInstance().isLogoutPending()) {
            logout();
        }
    }

    /**
     * Closes the activity unconditionally, without the logout branch that other login screens
     * take.
     */
    @Override
    protected void handleBack() {
        finish();
        overrideExitTransition();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_base);

        showFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new PermissionSettingFragment();
    }
}
