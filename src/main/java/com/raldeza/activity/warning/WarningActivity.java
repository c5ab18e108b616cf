/*
 * Hosts a WarningFragment in the shared order main layout; its onBack finishes the activity and
 * then applies the base class's close transition.
 */
package com.raldeza.activity.warning;

import warning.WarningFragment;

import androidx.fragment.app.Fragment;

import com.raldeza.R;

public class WarningActivity extends base.BaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order_main_layout);
        attachFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new WarningFragment();
    }

    @Override
    protected void onBack() {
        finish();
        applyCloseTransition();
    }
}
