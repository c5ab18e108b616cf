/*
 * Receives the binding to the in-process GPS service, stores the service and a bound flag on the
 * activity, and registers a listener whose updates are replayed on the UI thread.
 */
package com.teldevik.activity.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.teldevik.service.mainGps.BaseGpsService;

import app.driver.order.OrderFragment;

class GpsServiceConnection implements ServiceConnection
{
    final MainGpsBindingActivity activity;

    GpsServiceConnection(MainGpsBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        BaseGpsService.LocalBinder binder = (BaseGpsService.LocalBinder) service;
        activity.gpsServiceBinder = binder.getService();
        activity.isGpsServiceBound = true;

        // Each update moves to the UI thread and runs the order fragment's pickup check and then
        // its drop-off check when that fragment exists. It then refreshes the main screen.
        activity.gpsServiceBinder.setListener(item -> {
            activity.runOnUiThread(() -> {
                OrderFragment orderFragment = (OrderFragment) activity.fragmentRegistry.getFragment("order");
                if(orderFragment != null) {
                    orderFragment.checkPickupArrival();
                    orderFragment.checkDropoffArrival();
                }
                activity.refreshMainScreen();
            });
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        // Only the flag is cleared; gpsServiceBinder still holds the last service instance.
        activity.isGpsServiceBound = false;
    }
}
