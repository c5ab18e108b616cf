/*
 * Runs location tracking as a started service driven by intent actions. START_ACTION shows the
 * foreground notification and requests updates, while STOP_ACTION undoes both and stops the
 * service. onCreate prepares the location client and callback before any command, and the static
 * isRunning follows onCreate and onDestroy.
 */
package com.raldeza.service.gps;

import android.content.Intent;
import android.text.TextUtils;

public class GpsOrderService extends GpsLocationService {

  public static boolean isRunning = false;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    // START_STICKY lets the system restart the service with a null intent, which this check
    // ignores.
    if (intent == null || TextUtils.isEmpty(intent.getAction())) return START_STICKY;

    switch (intent.getAction()) {
      case "START_ACTION":
        startTracking(startId);
        break;
      case "STOP_ACTION":
        stopService();
        break;
    }
    return START_STICKY;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    isRunning = true;
    initLocationClient();
    createLocationCallback();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    isRunning = false;
    if (fusedLocationClient != null) {
      fusedLocationClient.removeLocationUpdates(locationCallback);
    }
  }

  protected void startTracking(int startId) {
    showForegroundNotification();
    requestLocationUpdates();
  }

  @Override
  protected void stopService() {
    stopLocationUpdates();
    hideForegroundNotification();
    stopSelf();
  }
}
