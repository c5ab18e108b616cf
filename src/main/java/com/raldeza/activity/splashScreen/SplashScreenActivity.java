/*
 * Shows SplashFragment in activity_master. It writes device details to the crash log when created
 * and a marker line on every resume, and onBack finishes without an exit transition.
 */
package com.raldeza.activity.splashScreen;

import util.CrashReporter;
import util.DeviceInfoHelper;

import androidx.fragment.app.Fragment;

import base.BaseActivity;
import splash.SplashFragment;

import com.raldeza.R;

/**
 * <h1>SplashScreenActivity</h1>
 * Activity for displaying splashScreen
 * <p>
 **/

public class SplashScreenActivity extends BaseActivity {

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_master);
        // Logged before the fragment is added, so the device details are recorded before any
        // fragment code runs.
        CrashReporter.getInstance().log(DeviceInfoHelper.getInstance().getDeviceInfo(this));
        addFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new SplashFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashReporter.getInstance().log("SplashScreenActivity onResume");
    }

    @Override
    protected void onBack(){
        finish();
    }
}
