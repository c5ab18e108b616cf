/*
 * Hosts PhoneVerifyPage in activity_base after ensureMainScreen approves this activity. Its
 * handler is registered with AppState only between onResume and onPause and forwards code-1 push
 * messages to handlePushMessage. A pending logout seen on resume calls logout. Back from the
 * verify page ends the session, while any other fragment finishes the activity.
 */
package com.teldevik.activity.login.phoneVerify;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.core.AppState;
import app.phoneverify.PhoneVerifyPage;
import com.teldevik.R;
import com.teldevik.model.PushMessageItem;

public class PhoneVerifyActivity extends PermissionActivity {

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
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Unlike the screens that return true, the back key-down is reported as not handled,
            // and super.onKeyDown is never called for it.
            return false;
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

        // Resuming with a forced logout pending in AppState ends the session.
        if (AppState.getInstance().isLogoutPending()) {
            logout();
        }
    }

    @Override
    protected void handleBack() {
        // Leaving phone verification by back logs out rather than returning to an earlier step.
        if (getFragment() instanceof PhoneVerifyPage) {
            logout();
        } else {
            finish();
            overrideExitTransition();
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_base);

        if (AppState.getInstance().ensureMainScreen(this)) {
            showFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new PhoneVerifyPage();
    }
}
