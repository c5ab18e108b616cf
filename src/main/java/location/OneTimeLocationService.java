package location;

import app.util.AppLogger;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.TimeUnit;

import app.core.AppState;
import app.core.LocationSource;

public class OneTimeLocationService extends UploadingLocationService {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts the lookup from the constructor, beginning with the fused provider. Context, schedule
     * flag and callback are assigned first because requestLocation reads them.
     */
    public OneTimeLocationService(Context theContext, boolean sch, LocationResultListener callback) {
        this.context = theContext;
        this.scheduled = sch;
        this.callback = callback;
        mode = LocationSource.FUSED;
        requestLocation();
    }

    private void startLegacyLocation() {
        if (context == null)
            return;

        // Requires fine or coarse permission. Without either, the callback gets null and nothing
        // is requested.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (callback != null)
                callback.onLocation(null);
            return;
        }

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // NETWORK is the last fallback. If it is disabled, the lookup ends with null.
        if (mode == LocationSource.NETWORK) {
            if (isNetworkEnabled) {
                AppLogger.getInstance().log("OneTimeLocation DeviceLocation Network");
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, TimeUnit.SECONDS.toMillis(5), 0, locationListener);
                return;
            } else {
                if (callback != null)
                    callback.onLocation(null);
                if (locationListener != null)
                    locationManager.removeUpdates(locationListener);
                if (locationManager != null)
                    locationManager = null;
            }
        } else if (mode == LocationSource.GPS) {
            if (isGPSEnabled) {
                AppLogger.getInstance().log("OneTimeLocation DeviceLocation GPS");
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, TimeUnit.SECONDS.toMillis(5), 0, locationListener);
                return;
            } else {
                // Disabled GPS reports null to the callback, then falls back to NETWORK.
                if (callback != null)
                    callback.onLocation(null);
                if (locationListener != null)
                    locationManager.removeUpdates(locationListener);
                if (locationManager != null)
                    locationManager = null;
                mode = LocationSource.NETWORK;
                requestLocation();
                return;
            }
        } else {
            // Any mode other than NETWORK or GPS ends the lookup with null.
            if (callback != null)
                callback.onLocation(null);
            if (locationListener != null)
                locationManager.removeUpdates(locationListener);
            if (locationManager != null)
                locationManager = null;
        }
    }

    private void startFusedLocation() {
        if (context == null)
            return;

        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (callback != null)
                callback.onLocation(null);
            return;
        }

        // High accuracy with a 10 ms interval, a 5 ms minimum interval and a 5 ms batching delay.
        // Waiting for an accurate location holds back the first fix until one is available.
        locationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 10)
                .setWaitForAccurateLocation(true)
                .setMinUpdateIntervalMillis(5)
                .setMaxUpdateDelayMillis(5).build();

        AppLogger.getInstance().log("OneTimeLocation FusedLocation getGoogleFusedLocation");
        fusedClient = LocationServices.getFusedLocationProviderClient(context);
        // Callbacks are delivered on the main looper, so fusedCallback runs on the main thread.
        fusedClient.requestLocationUpdates(locationRequest, fusedCallback, Looper.getMainLooper());
    }

    @Override
    protected void requestLocation() {
        if (context == null)
            return;
        // Records the current mode in app data on every attempt, including each fallback step.
        if (AppState.getInstance().getAppData() != null)
            AppState.getInstance().getAppData().setLocationMode(mode);
        if (mode == LocationSource.FUSED) {
            startFusedLocation();
        } else {
            startLegacyLocation();
        }
    }

}
