package location;

import app.util.AppLogger;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.teldevik.model.LocationItem;

import app.core.AppState;
import app.core.LocationSource;

public abstract class DeviceLocationService extends BaseLocationService {

    /**
     * Handles only the first fix; later callbacks skip both branches. After any callback, updates
     * are removed and the manager reference is dropped.
     */
    protected LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location loc) {
            AppLogger.getInstance().log("OneTimeLocation DeviceLocation callback "+loc.getLatitude()+","+loc.getLongitude());
            // With app data present, the fix takes the full path: stale check, address lookup and
            // upload. Without app data, the caller only gets coordinates.
            if (!locationFound && AppState.getInstance().getAppData() != null) {
                locationFound = true;
                location = new LocationItem();
                AppState.getInstance().getAppData().setFromMockProvider(loc.isFromMockProvider());
                location.setLatitude(loc.getLatitude());
                location.setLongitude(loc.getLongitude());
                handleLocation(loc);
                resolveAddress(loc);
            } else if (!locationFound) {
                locationFound = true;
                location = new LocationItem();
                location.setLatitude(loc.getLatitude());
                location.setLongitude(loc.getLongitude());
                if (callback != null)
                    callback.onLocation(location);
            }
            if (locationListener != null) {
                if (locationManager != null)
                    locationManager.removeUpdates(locationListener);
            }
            if (locationManager != null) {
                locationManager = null;
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (mode == LocationSource.GPS) {
                mode = LocationSource.NETWORK;
                requestLocation();
            } else {
                if (locationManager != null) {
                    locationManager.removeUpdates(locationListener);
                    locationManager = null;
                }
                if (callback != null)
                    callback.onLocation(null);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

}
