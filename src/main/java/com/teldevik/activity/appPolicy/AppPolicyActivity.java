/*
 * Hosts AppPolicyFragment and takes over the Back key. On Back it clears the font-size
 * confirmation flag and passes the enabled accessibility services and the register-page flag from
 * the intent to AppLauncher.navigateToStartPage.
 */
package com.teldevik.activity.appPolicy;

import app.teldevik.nav.AppLauncher;
import app.teldevik.nav.AccessibilityHelper;

import app.base.PermissionActivity;
import app.core.AppState;

import policy.AppPolicyFragment;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import java.util.List;

public class AppPolicyActivity extends PermissionActivity {

    private boolean goRegisterPage;

    public boolean isGoRegisterPage() {
        return goRegisterPage;
    }

    /**
     * If the extra is missing, goRegisterPage stays false, which is the Bundle.getBoolean default.
     * This is only called from initViews, and only after ensureMainScreen succeeds.
     */
    protected void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            goRegisterPage = getIntent().getExtras().getBoolean("GO_REGISTER_PAGE_ITEM");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DriverPreferenceManager.getInstance().setFontSizeConfirmed(false);
            List accessibilityServiceItems = AccessibilityHelper.getInstance().getEnabledServiceItems(this);
            // Returning true consumes the key, so the superclass Back handling does not also run.
            AppLauncher.getInstance().navigateToStartPage(this, null, accessibilityServiceItems, isGoRegisterPage(), true, false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void handleBack() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_main);
        // Extras are read before showFragment. Neither step runs when ensureMainScreen returns
        // false, which leaves goRegisterPage false.
        if (AppState.getInstance().ensureMainScreen(this)) {
            readIntentExtras();
            showFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new AppPolicyFragment();
    }
}
