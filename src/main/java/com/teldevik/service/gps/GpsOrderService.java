/*
 * Runs location tracking as a foreground service controlled by START_ACTION and STOP_ACTION
 * intents. onCreate sets up the notification and location client, so a later start command only
 * has to build the request and subscribe.
 */
package com.teldevik.service.gps;

import android.content.Intent;
import android.text.TextUtils;

public class GpsOrderService extends LocationTrackingService {
	
	/**
	 * Set true in onCreate and false in onDestroy, so other code can check whether an instance is
	 * alive.
	 */
	public static boolean running = false;
	
	    @Override
	    public void onCreate() {
	        super.onCreate();
	        running = true;
	        startForegroundNotification();
	        initLocationClient();
	    }

	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	        running = false;
	        if (locationClient != null) {
	            locationClient.removeLocationUpdates(locationCallback);
	        }
	    }

	    @Override
	    public int onStartCommand(Intent intent, int flags, int startId) {
	        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
	            switch (intent.getAction()) {
	                case "START_ACTION":
	                    startGpsTracking(startId);
	                    break;
	                case "STOP_ACTION":
	                    stopGpsTracking();
	                    break;
	            }
	        }
	        // START_STICKY has Android recreate a killed service with a null intent, which the
	        // null check above ignores.
	        return START_STICKY;
	    }

	    @Override
	    protected void stopGpsTracking() {
	        removeLocationUpdates();
	        stopForegroundService();

	        stopSelf();
	    }

	    protected void startGpsTracking(int startId) {
	        createLocationRequest();
	        requestLocationUpdates();
	    }
}
