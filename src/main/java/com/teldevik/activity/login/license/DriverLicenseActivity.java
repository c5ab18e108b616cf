/*
 * Hosts DriverLicenseFragment in activity_base and keeps a license page value from the launching
 * intent for getLicensePageItem. continueRegistration hands off to DriverPageNavigator. Push
 * messages with code 1 reach handlePushMessage through a handler that AppState holds only between
 * onResume and onPause, and resuming with a pending logout calls logout. The hardware back key is
 * swallowed; handleBack logs out from the license fragment and otherwise finishes.
 */
package com.teldevik.activity.login.license;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.core.AppState;
import app.teldevik.nav.DriverPageNavigator;
import com.teldevik.R;
import com.teldevik.fragment.login.license.DriverLicenseFragment;
import com.teldevik.model.PushMessageItem;

public class DriverLicenseActivity extends PermissionActivity {

    /**
     * Null unless the intent extras carry a LICENSE_PAGE_ITEM string.
     */
    protected String licensePageItem;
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

    public String getLicensePageItem() {
        return licensePageItem;
    }

    /**
     * Goes on to the first onboarding step still open, finishing this screen.
     */
    public void continueRegistration() {
        DriverPageNavigator.getInstance().goToNextPage(this, true);
    }

    protected void loadLicensePageItemFromIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            licensePageItem = getIntent().getExtras().getString("LICENSE_PAGE_ITEM");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super consumes the back key-down, so a back key press
        // does nothing on this screen.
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

    @Override
    protected void handleBack() {
        if (getFragment() instanceof DriverLicenseFragment) {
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
            // The page value is read only after ensureMainScreen passes, and before the fragment
            // is shown.
            loadLicensePageItemFromIntent();
            showFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new DriverLicenseFragment();
    }
}
