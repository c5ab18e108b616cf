/*
 * Shows RideDetailFragment after AppManager.checkAccess passes and owns the handler that
 * AppManager sends push messages to while this screen is in the foreground. onResume registers the
 * handler and shows any pending message, and onPause clears it so AppManager holds no handler for
 * a paused screen.
 */
package com.raldeza.activity.ride;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import base.BaseActivity;
import manager.AppManager;

import com.raldeza.R;
import com.raldeza.fragment.ride.RideDetailFragment;
import com.raldeza.model.PushMessageItem;

/**
 * <h1>RideDetailActivity</h1>
 * Activity for displaying ride detail
 * <p>
 **/

public class RideDetailActivity extends BaseActivity {

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_master);
        if (AppManager.getInstance().checkAccess(this)) {
            addFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new RideDetailFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppManager.getInstance().setHandler(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is registered before hasPendingMessage is checked, so messages arriving from
        // here on reach it, and one queued earlier is shown through showPendingMessage.
        AppManager.getInstance().setHandler(handler);
        if (AppManager.getInstance().hasPendingMessage()) {
            showPendingMessage();
        }
    }

    @Override
    protected void onBack() {
        finish();
        applyExitTransition();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 counts as a push, and obj must then be a PushMessageItem. It is
            // stored in the inherited pushMessageItem field before onPushMessageReceived runs.
            if (msg.what == 1) {
                pushMessageItem = (PushMessageItem) msg.obj;
                onPushMessageReceived();
            }
        }
    };
}
