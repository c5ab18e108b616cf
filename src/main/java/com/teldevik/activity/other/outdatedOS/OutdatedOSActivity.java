/*
 * Hosts the outdated-OS fragment in the shared content layout, but only after AppState's
 * ensureMainScreen check passes. Back simply closes the screen and plays the exit transition.
 */
package com.teldevik.activity.other.outdatedOS;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.core.AppState;
import app.outdatedos.OutdatedOSFragment;
import com.teldevik.R;

public class OutdatedOSActivity extends PermissionActivity {


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void handleBack() {
        finish();
        overrideExitTransition();
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_content);
        // When ensureMainScreen returns false, no fragment is shown and the content layout stays
        // empty.
        if (AppState.getInstance().ensureMainScreen(OutdatedOSActivity.this)) {
            showFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new OutdatedOSFragment();
    }

}
