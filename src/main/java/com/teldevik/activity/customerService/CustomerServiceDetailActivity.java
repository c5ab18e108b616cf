/*
 * Hosts ComplaintDetailFragment. It registers messageHandler with AppState only between onResume
 * and onPause, runs a pending logout on resume, and on Back finishes with the exit transition.
 */
package com.teldevik.activity.customerService;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.core.AppState;
import app.ui.complaint.ComplaintDetailFragment;

import com.teldevik.R;
import com.teldevik.model.PushMessageItem;

public class CustomerServiceDetailActivity extends PermissionActivity {

    @Override
    protected void onPause() {
        super.onPause();
        AppState.getInstance().setHandler(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here replaces whatever handler AppState held, so push messages come to this
        // screen while it is in front.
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

    /**
     * For what == 1, obj must be a PushMessageItem because of the cast. Any other what value is
     * ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    pushMessage = (PushMessageItem) message.obj;
                    handlePushMessage();
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_main);
        if (AppState.getInstance().ensureMainScreen(this)) {
            showFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new ComplaintDetailFragment();
    }
}
