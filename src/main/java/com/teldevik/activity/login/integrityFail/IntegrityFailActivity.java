/*
 * Shows IntegrityFailFragment in activity_base with no push handler, logout check or
 * ensureMainScreen gate. Back simply finishes the activity with the exit transition.
 */
package com.teldevik.activity.login.integrityFail;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import com.teldevik.R;
import integrityfail.IntegrityFailFragment;

public class IntegrityFailActivity extends PermissionActivity {

    @Override
    protected void handleBack() {
        finish();
        overrideExitTransition();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_base);

        showFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new IntegrityFailFragment();
    }
}
