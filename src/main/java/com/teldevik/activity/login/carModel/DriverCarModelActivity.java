/*
 * Shows DriverCarModelFragment inside activity_base and, while resumed, receives push messages
 * through a handler installed in AppState. onResume installs that handler and checks AppState for
 * a pending logout, and onPause sets AppState's handler back to null. Back on the car-model
 * fragment logs out instead of returning to an earlier screen.
 */
package com.teldevik.activity.login.carModel;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.core.AppState;
import com.teldevik.R;
import com.teldevik.fragment.login.carModel.DriverCarModelFragment;
import com.teldevik.model.PushMessageItem;

    public class DriverCarModelActivity extends PermissionActivity {
        Handler messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Message code 1 carries a PushMessageItem in obj, which is kept in pushMessage
                // for handlePushMessage; any other code is ignored.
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

            // A pending forced logout ends the session whenever this screen resumes.
            if (AppState.getInstance().isLogoutPending()) {
                logout();
            }
        }

        @Override
        protected void handleBack() {
            // While the car-model fragment is showing, back ends the session through logout; with
            // any other fragment it just closes this activity.
            if (getFragment() instanceof DriverCarModelFragment) {
                logout();
            } else {
                finish();
                overrideExitTransition();
            }
        }

        @Override
        protected void initViews() {
            setContentView(R.layout.activity_base);

            // The fragment is shown only when ensureMainScreen returns true for this activity.
            if (AppState.getInstance().ensureMainScreen(this)) {
                showFragment();
            }
        }

        @Override
        protected Fragment createFragment() {
            return new DriverCarModelFragment();
        }
    }
