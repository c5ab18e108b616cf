package location;

import app.util.AppLogger;

import android.location.Location;

import com.teldevik.model.LocationItem;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import app.core.AppState;

public abstract class FusedLocationService extends DeviceLocationService {

    /**
     * Takes only the first non-null fix. Unlike the device listener, the full path also copies the
     * bearing.
     */
    protected LocationCallback fusedCallback = new LocationCallback() {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            // The full path needs app data: stale check, address lookup and upload. Without app
            // data, only coordinates reach the callback.
            if (!locationFound && AppState.getInstance().getAppData() != null && locationResult.getLastLocation() != null) {
                locationFound = true;
                AppLogger.getInstance().log("OneTimeLocation FusedLocation callback A:"+locationResult.getLastLocation().getLatitude()+","+locationResult.getLastLocation().getLongitude()+":"+locationResult.getLastLocation().getBearing());

                Location loc = locationResult.getLastLocation();

                location = new LocationItem();
                AppState.getInstance().getAppData().setFromMockProvider(loc.isFromMockProvider());
                location.setLatitude(loc.getLatitude());
                location.setLongitude(loc.getLongitude());
                location.setBearing(loc.getBearing());
                handleLocation(loc);
                resolveAddress(loc);
            } else if (!locationFound && locationResult.getLastLocation() != null) {
                locationFound = true;
                AppLogger.getInstance().log("OneTimeLocation FusedLocation callback B:"+locationResult.getLastLocation().getLatitude()+","+locationResult.getLastLocation().getLongitude()+":"+locationResult.getLastLocation().getBearing());

                Location loc = locationResult.getLastLocation();

                location = new LocationItem();
                location.setLatitude(loc.getLatitude());
                location.setLongitude(loc.getLongitude());
                if (callback != null)
                    callback.onLocation(location);
            }
            // Removes updates after every callback, so at most one result is handled. Relies on
            // fusedClient having been set when updates were requested.
            fusedClient.removeLocationUpdates(fusedCallback);
        }
    };
}
