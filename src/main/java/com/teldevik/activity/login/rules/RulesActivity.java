/*
 * Hosts RulesFragment in the one-fragment layout and takes push messages through a handler
 * registered with AppState from onResume until onPause. A pending logout is performed on resume.
 * Pressing back while RulesFragment is shown logs out instead of just closing the screen.
 */
package com.teldevik.activity.login.rules;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;

import com.teldevik.R;
import com.teldevik.model.PushMessageItem;

import app.rules.RulesFragment;

import app.core.AppState;

public class RulesActivity extends PermissionActivity {

    @Override
    protected void onPause() {
        super.onPause();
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
        // Back on RulesFragment ends the session; any other fragment just closes the activity with
        // the exit transition.
        if (getFragment() instanceof RulesFragment){
            logout();
        }
        else{
            finish();
            overrideExitTransition();
        }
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
        return new RulesFragment();
    }

    Handler pushHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only code 1 is handled, and its obj must be a PushMessageItem or the cast
                // throws.
                case 1:
                    pushMessage = (PushMessageItem) msg.obj;
                    handlePushMessage();
                    break;
            }
        }
    };
}
