/*
 * Hosts a RootDeviceFragment in the one-fragment layout. It takes push messages only between
 * onResume and onPause, through a handler registered with the shared AppState. A logout marked
 * pending is carried out on the next resume.
 */
package com.teldevik.activity.login.rootDevice;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;

import com.teldevik.R;
import com.teldevik.model.PushMessageItem;

import app.rootdevice.RootDeviceFragment;

import app.core.AppState;

public class RootDeviceActivity extends PermissionActivity {

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the handler stops push messages from reaching a paused screen; onResume
        // registers it again.
        AppState.getInstance().setHandler(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.getInstance().setHandler(pushHandler);
        if (AppState.getInstance().isLogoutPending()){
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
        setContentView(R.layout.layout_activity_onefragment);
        if (AppState.getInstance().ensureMainScreen(this)){
            showFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new RootDeviceFragment();
    }

    /**
     * Message code 1 carries a PushMessageItem in obj, which goes into the inherited pushMessage
     * field before handlePushMessage reads it; other codes are ignored.
     */
    Handler pushHandler = new Handler() {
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
}
