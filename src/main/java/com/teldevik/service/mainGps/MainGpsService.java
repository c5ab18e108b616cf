/*
 * Concrete tracking service. onCreate shows the foreground notification, loads config, builds the
 * location callback and schedules the timed tasks, in that order. onStartCommand then requests
 * updates, which relies on the client and callback already existing. onDestroy cancels the tasks,
 * unregisters the callback and drops the listener.
 */
package com.teldevik.service.mainGps;

import app.gps.GpsServiceBase;

import android.content.Intent;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

public class MainGpsService extends GpsServiceBase{
    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
        loadConfigValues();
        initLocationCallback();
        scheduleAllTasks();
    }

    @Override
    public void onDestroy() {
        cancelAllTasks();
        FusedLocationProviderClient client = fusedLocationClient;
        if (client != null) {
            LocationCallback callback = locationCallback;
            if (callback != null) {
                client.removeLocationUpdates(callback);
            }
        }
        locationListener = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        startLocationUpdates();
        // START_STICKY 允许系统在内存压力消失后恢复
        return START_STICKY;
    }
}
