/*
 * Serves as the splash entry point built on SplashBaseActivity: it clears the stored last activity
 * name, shows the SplashScreen fragment and then calls initData. Back closes every activity of the
 * task and removes the task.
 */
package com.teldevik.activity.splashScreen;

import androidx.fragment.app.Fragment;

import app.splash.SplashBaseActivity;
import app.util.AnalyticsTracker;
import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import screen.SplashScreen;

public class SplashScreenActivity extends SplashBaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().logMessage("SplashScreenActivity onResume");
    }

    @Override
    protected void onBackAction() {
        finishAffinity();
        finishAndRemoveTask();
    }

    @Override
    protected void onCreateContent() {
        setContentView(R.layout.activity_content);
        // The name is cleared before showFragment and initData run, so both run with no last
        // activity recorded.
        DriverPreferenceManager.getInstance().setLastActivityName(null);

        showFragment();
        initData();
    }

    @Override
    protected Fragment createFragment() {
        return new SplashScreen();
    }
}
