/*
 * Starts, binds, stops and unbinds the main GPS service, and GpsServiceConnection fills in the
 * bound state once the binding completes.
 */
package com.teldevik.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.teldevik.service.mainGps.MainGpsService;

public abstract class MainGpsBindingActivity extends MainActivityBase {


    // GPS Service Connection
    protected ServiceConnection gpsServiceConnection = new GpsServiceConnection(this);

    protected void startGpsService() {

        Intent intent = new Intent(this, MainGpsService.class);
        startForegroundService(intent);
        // The service is started in the foreground and bound with BIND_AUTO_CREATE. stopGpsService
        // only stops it and does not unbind.
        bindService(intent, gpsServiceConnection, Context.BIND_AUTO_CREATE);
    }

    protected void stopGpsService() {

        Intent intent = new Intent(this, MainGpsService.class);
        stopService(intent);
    }

    protected void unbindGpsService() {

        if(isGpsServiceBound && gpsServiceBinder != null) {
            // The listener is cleared first, so the service no longer calls back into this
            // activity once it is unbound.
            gpsServiceBinder.clearListener();
            unbindService(gpsServiceConnection);
            isGpsServiceBound = false;
        }
    }
}
