/*
 * Hosts AccessibilityServiceFragment in the shared activity_base layout and passes push messages
 * to the inherited handlePushMessage while the screen is resumed. The message handler is
 * registered with AppState in onResume and removed in onPause. A pending logout is acted on at
 * resume, and back simply finishes the activity with the exit transition.
 */
package com.teldevik.activity.login.accessibilityService;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import accessibility.AccessibilityServiceFragment;
import app.base.PermissionActivity;
import app.core.AppState;
import com.teldevik.R;
import com.teldevik.model.PushMessageItem;

public class AccessibilityServiceActivity extends PermissionActivity {

    /**
     * Only messages with what == 1 are acted on: their obj is stored as the current
     * PushMessageItem before handlePushMessage runs. Any other code falls through unused.
     */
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
    protected void onPause() {
        super.onPause();
        AppState.getInstance().setHandler(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.getInstance().setHandler(messageHandler);

        if (AppState.getInstance().isLogoutPending()) {
            logout();
        }
    }

    @Override
    protected void handleBack() {
        finish();
        overrideExitTransition();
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
        return new AccessibilityServiceFragment();
    }
}
