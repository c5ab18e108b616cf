package com.teldevik.activity.warning;

import app.base.PermissionActivity;
import app.ui.warning.WarningFragment;

import androidx.fragment.app.Fragment;

import com.teldevik.R;

/**
 * Single-fragment screen hosting WarningFragment. Back just finishes with the exit transition.
 */
public class WarningActivity extends PermissionActivity {


    @Override
    protected void handleBack() {
        finish();
        overrideExitTransition();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.sinlge_fragment_activity);
        showFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new WarningFragment();
    }
}
