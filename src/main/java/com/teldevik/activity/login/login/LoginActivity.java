/*
 * Shows LoginFragment in activity_base and clears the saved last-activity name and the backup
 * main-activity model each time its views are built. While resumed, it holds AppState's handler,
 * resets the pending-logout flag and ignores force_logout pushes. The back key is routed through
 * onKeyDown, which either blocks it while backLocked is set, returns the fragment from its loading
 * state to the login form, or opens SplashScreenActivity and finishes.
 */
package com.teldevik.activity.login.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.core.AppState;
import com.teldevik.R;
import com.teldevik.activity.splashScreen.SplashScreenActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.fragment.login.login.LoginFragment;
import com.teldevik.model.PushMessageItem;

public class LoginActivity extends PermissionActivity {

    /**
     * When true, back key presses are consumed with no effect; it is toggled through
     * setBackLocked.
     */
    protected boolean backLocked;
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    pushMessage = (PushMessageItem) msg.obj;
                    // A force_logout action is dropped here, although pushMessage still holds it.
                    // Null messages and empty actions go on to handlePushMessage.
                    if (pushMessage != null && !TextUtils.isEmpty(pushMessage.getAction()) && pushMessage.getAction().equals("force_logout")) {
                        break;
                    }

                    handlePushMessage();
                    break;
            }
        }
    };

    public void setBackLocked(boolean backLocked) {
        this.backLocked = backLocked;
    }

    public boolean isBackLocked() {
        return backLocked;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBackLocked()) {

                return true;
            }
            // Example: with LoginFragment showing its loading view, back calls showLoginFormView
            // and stays on this screen. With the form visible, back returns to the splash screen.
            if (!isBackLocked() && getFragment() instanceof LoginFragment && ((LoginFragment) getFragment()).isLoadingVisible()) {
                ((LoginFragment) getFragment()).showLoginFormView();
            } else {
                startActivity(new Intent(this, SplashScreenActivity.class));
                finish();
                overrideExitTransition();
            }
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
        // Each time login comes to the front, any pending forced logout is cleared.
        AppState.getInstance().setLogoutPending(false);
    }

    @Override
    protected void handleBack() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_base);
        DriverPreferenceManager.getInstance().setLastActivityName(null);
        DriverPreferenceManager.getInstance().saveBackupMainActivityModel(null);

        showFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new LoginFragment();
    }
}
