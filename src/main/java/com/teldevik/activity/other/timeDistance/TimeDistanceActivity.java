/*
 * Hosts TimeDistanceFragment in the activity_fragment_host layout and closes with an exit
 * animation on back navigation.
 */
package com.teldevik.activity.other.timeDistance;

import androidx.fragment.app.Fragment;

import base.SingleFragmentActivity;
import timedistance.TimeDistanceFragment;

import com.teldevik.R;

public class TimeDistanceActivity extends SingleFragmentActivity {

    @Override
    protected void onBackNavigation() {
        finish();
        overridePendingExitAnimation();
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_fragment_host);
        // Unlike the balance screens, this one registers no push-message handler, and no
        // ensureMainScreen check gates showContent.
        showContent();
    }

    @Override
    protected Fragment createFragment() {
        return new TimeDistanceFragment();
    }
}
