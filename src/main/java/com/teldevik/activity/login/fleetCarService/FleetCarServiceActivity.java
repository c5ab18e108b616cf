/*
 * Displays FleetCarServiceFragment in activity_base for a fleet car passed in the launching
 * intent, and exposes that car through getFleetCarItem. A handler held by AppState between
 * onResume and onPause forwards code-1 push messages to handlePushMessage. Resuming with a pending
 * logout calls logout. Back from the service fragment logs out; otherwise the activity finishes.
 */
package com.teldevik.activity.login.fleetCarService;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.core.AppState;
import com.teldevik.R;
import com.teldevik.model.FleetCarModelItem;
import com.teldevik.model.PushMessageItem;
import fleetcarservice.FleetCarServiceFragment;

public class FleetCarServiceActivity extends PermissionActivity {

    /**
     * Stays null when the intent has no extras or no FLEET_CAR_ITEM entry, because getParcelable
     * returns null for a missing key.
     */
    protected FleetCarModelItem fleetCarItem;
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    pushMessage = (PushMessageItem) msg.obj;
                    handlePushMessage();
                    break;
            }
        }
    };

    public FleetCarModelItem getFleetCarItem() {
        return fleetCarItem;
    }

    protected void loadFleetCarItemFromIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            fleetCarItem = getIntent().getExtras().getParcelable("FLEET_CAR_ITEM");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppState.getInstance().setHandler(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.getInstance().setHandler(messageHandler);

        // Resuming with a forced logout pending in AppState ends the session.
        if (AppState.getInstance().isLogoutPending()) {
            logout();
        }
    }

    @Override
    protected void handleBack() {
        if (getFragment() instanceof FleetCarServiceFragment) {
            logout();
        } else {
            finish();
            overrideExitTransition();
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_base);

        if (AppState.getInstance().ensureMainScreen(this)) {
            // The car is read before showFragment, so it is already set when the fragment is put
            // on screen. Both steps are skipped entirely when ensureMainScreen returns false.
            loadFleetCarItemFromIntent();

            showFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new FleetCarServiceFragment();
    }
}
