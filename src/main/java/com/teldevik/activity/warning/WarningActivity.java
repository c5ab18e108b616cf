package com.teldevik.activity.warning;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.base.PermissionActivity;
import app.ui.warning.WarningFragment;

import androidx.fragment.app.Fragment;

import com.teldevik.R;

/**
 * Single-fragment screen hosting WarningFragment. Back just finishes with the exit transition.
 */
public class WarningActivity extends PermissionActivity {


    /**
     * Opens the system page of this app's settings, where the driver can grant the permissions.
     */
    public void openPermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Without a warning to act on, the screen just closes.
     */
    public void onNoWarningItem() {
        handleBack();
    }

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
