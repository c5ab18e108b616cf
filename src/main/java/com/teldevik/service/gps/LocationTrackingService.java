package com.teldevik.service.gps;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.teldevik.model.ScheduleItem;

import java.util.List;

import app.core.AppState;
import app.util.NotificationHelper;
import database.ScheduleDao;
import uploads.LocationUploader;

/**
 * Foreground location service under GpsOrderService: a fused-location client whose fixes become the
 * current location and are uploaded once per active ride (or once with no ride).
 */
public abstract class LocationTrackingService extends GpsOrderListenerService {

	protected FusedLocationProviderClient locationClient;
	protected LocationCallback locationCallback;
	protected LocationRequest locationRequest;

	protected long updateIntervalMs = 6000;

	protected void initLocationClient() {
		locationClient = LocationServices.getFusedLocationProviderClient(this);
		locationCallback = new LocationCallback() {
			@Override
			public void onLocationResult(@NonNull LocationResult locationResult) {
				Location location = locationResult.getLastLocation();
				if (location != null) {
					if (AppState.getInstance().getAppData() != null) {
						AppState.getInstance().getAppData().setCurrentLocation(location);
					}
					uploadLocation(location);
				}
			}
		};
	}

	protected void createLocationRequest() {
		locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, updateIntervalMs).build();
	}

	protected void requestLocationUpdates() {
		try {
			locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	protected void removeLocationUpdates() {
		if (locationClient != null && locationCallback != null) {
			locationClient.removeLocationUpdates(locationCallback);
		}
	}

	protected void uploadLocation(Location location) {
		if (location.getLatitude() == 0 || location.getLongitude() == 0) {
			return;
		}
		List<ScheduleItem> schedules = ScheduleDao.getInstance().getActiveItems();
		if (!schedules.isEmpty()) {
			for (ScheduleItem item : schedules) {
				SendGpsListener listener = new SendGpsListener();
				LocationUploader.getInstance().uploadLocation(location, item.getBid(), listener, listener);
			}
		} else {
			SendGpsListener listener = new SendGpsListener();
			LocationUploader.getInstance().uploadLocation(location, null, listener, listener);
		}
	}

	protected void startForegroundNotification() {
		Notification notification = NotificationHelper.getInstance().buildSimpleNotification(
				this,
				"FLY_DRIVER",
				getString(2131820605),
				getString(2131820605),
				getString(2131820604));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			startForeground(1000, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
		} else {
			startForeground(1000, notification);
		}
	}

	protected void stopForegroundService() {
		stopForeground(STOP_FOREGROUND_REMOVE);
	}

	protected abstract void stopGpsTracking();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
