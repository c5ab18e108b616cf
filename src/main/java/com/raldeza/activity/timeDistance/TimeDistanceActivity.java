/*
 * Hosts a TimeDistanceFragment in the shared order main layout; its onBack finishes the activity
 * and then applies the base class's close transition.
 */
package com.raldeza.activity.timeDistance;

import androidx.fragment.app.Fragment;

import com.raldeza.R;

public class TimeDistanceActivity extends base.BaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order_main_layout);
        attachFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new timedistance.TimeDistanceFragment();
    }

    @Override
    protected void onBack() {
        finish();
        applyCloseTransition();
    }
}
