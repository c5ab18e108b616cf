/*
 * Hosts DriverOptionFragment in activity_base once ensureMainScreen approves this activity. A
 * handler installed into AppState in onResume and removed in onPause passes code-1 push messages
 * to handlePushMessage. On resume, the screen logs out if AppState has a logout pending. Back from
 * the option fragment logs out; with any other fragment the activity finishes with the exit
 * transition.
 */
package com.teldevik.activity.login.option;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.core.AppState;
import com.teldevik.R;
import com.teldevik.model.PushMessageItem;
import driveroption.ui.DriverOptionFragment;

public class DriverOptionActivity extends PermissionActivity {
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only code 1 is handled: obj is cast to PushMessageItem and kept in pushMessage
            // before handlePushMessage runs.
            switch (msg.what) {
                case 1:
                    pushMessage = (PushMessageItem) msg.obj;
                    handlePushMessage();
                    break;
            }
        }
    };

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
        if (getFragment() instanceof DriverOptionFragment) {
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
        return new DriverOptionFragment();
    }
}
