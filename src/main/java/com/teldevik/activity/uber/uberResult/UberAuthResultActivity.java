/*
 * Shows the TortaLorScreenFragment and sends the user back to the login screen when back is
 * pressed.
 */
package com.teldevik.activity.uber.uberResult;

import app.base.PermissionActivity;
import app.tortalor.TortaLorScreenFragment;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.teldevik.R;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

public class UberAuthResultActivity extends PermissionActivity {


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is routed to handleBack and returns false, so super.onKeyDown is skipped for that
        // key.
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // called when the back button of the device is pressed
                handleBack();
                return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void handleBack() {
        // The saved last-activity name is cleared before returning to login.
        DriverPreferenceManager.getInstance().setLastActivityName(null);

        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing LoginActivity in the task and
        // removes the activities above it instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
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
        return new TortaLorScreenFragment();
    }

}
