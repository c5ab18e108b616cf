package location;

import app.util.DeviceUtil;
import app.util.LocaleUtil;

import android.app.Service;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import app.core.AppState;
import app.core.LocationSource;

import com.teldevik.model.LocationItem;
import com.teldevik.model.ScheduleItem;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;

import database.ScheduleDao;

import java.util.List;

/**
 * Base for one-shot location lookups. Subclasses set mode and callback, and implement
 * requestLocation to start the provider for the current mode.
 */
public abstract class BaseLocationService extends Service {

    public interface LocationResultListener {
        void onLocation(LocationItem location);
    }

    protected LocationItem location;
    protected Context context;
    protected LocationManager locationManager;
    protected LocationSource mode;
    protected boolean locationFound;
    protected boolean scheduled;

    protected LocationRequest locationRequest;

    protected FusedLocationProviderClient fusedClient;

    protected LocationResultListener callback;

    /**
     * A fix equal in both coordinates to the stored current location is treated as stale. The
     * source steps down from FUSED to GPS to NETWORK, and after NETWORK the callback gets null. A
     * different fix only refreshes the stored location date. The fix itself is stored later by
     * resolveAddress.
     */
    protected void handleLocation(Location loc) {
        // Coordinates are compared with exact double equality, so any tiny difference counts as a
        // new fix.
        if (AppState.getInstance().getAppData().getCurrentLocation() != null
                && !(AppState.getInstance().getAppData().getCurrentLocation().getLatitude() != loc.getLatitude())
                && !(AppState.getInstance().getAppData().getCurrentLocation().getLongitude() != loc.getLongitude())) {
            if (mode == LocationSource.FUSED) {
                mode = LocationSource.GPS;
                requestLocation();
            } else if (mode == LocationSource.GPS) {
                mode = LocationSource.NETWORK;
                requestLocation();
            } else {
                if (callback != null)
                    callback.onLocation(null);
            }
        } else if (AppState.getInstance().getAppData().getCurrentLocation() != null) {
            AppState.getInstance().getAppData().updateLocationDate();
        }
    }

    protected abstract void sendLocation(Location location, String bid);

    /**
     * With active schedules, sends one upload per schedule id. With none, sends a single upload
     * with a null id.
     */
    protected void sendForSchedules(Location location) {
        List<ScheduleItem> schedules = ScheduleDao.getInstance().getActiveItems();
        if (schedules.size() > 0) {
            for (ScheduleItem item : schedules) {
                sendLocation(location, item.getBid());
            }
        } else {
            sendLocation(location, null);
        }
    }

    protected abstract void requestLocation();

    /**
     * Shifts the current location to last-time and stores the new one, then starts a reverse
     * geocode of this.location. The address is filled in asynchronously, so the callback below may
     * see the item without one.
     */
    protected void resolveAddress(Location location) {
        try {
            AppState.getInstance().getAppData().setLastTimeLocation(AppState.getInstance().getAppData().getCurrentLocation());
            AppState.getInstance().getAppData().setCurrentLocation(location);
            final Geocoder geocoder = LocaleUtil.getInstance().getGeocoder(context);

            // API 33 and up use the listener form of getFromLocation. Older levels block, so the
            // lookup runs on a new thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocation(this.location.getLatitude(), this.location.getLongitude(), 1, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        if (addresses.size() > 0) {
                            if (addresses.get(0) != null && !TextUtils.isEmpty(addresses.get(0).getAddressLine(0))) {
                                String address = addresses.get(0).getAddressLine(0);
                                if (TextUtils.isEmpty(address)) {
                                    callback.onLocation(BaseLocationService.this.location);
                                } else {
                                    // Prefix example: with a network operator and network type T,
                                    // "Main St" becomes "(ST)Main St". Without an operator it
                                    // becomes "(T)Main St".
                                    address = "(" + (DeviceUtil.getInstance().hasNetworkOperator(context) ? "S" : "") + DeviceUtil.getInstance().getNetworkType(context) + ")" + address;
                                    BaseLocationService.this.location.setAddress(address);
                                    AppState.getInstance().getAppData().setNowAddress(address);
                                }
                            }
                        }
                    }
                });
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<Address> addresses = geocoder.getFromLocation(BaseLocationService.this.location.getLatitude(), BaseLocationService.this.location.getLongitude(), 1);
                            if (addresses != null) {
                                if (addresses.size() > 0) {
                                    if (addresses.get(0) != null && !TextUtils.isEmpty(addresses.get(0).getAddressLine(0))) {
                                        String address = addresses.get(0).getAddressLine(0);
                                        if (TextUtils.isEmpty(address)) {
                                            callback.onLocation(BaseLocationService.this.location);
                                        } else {
                                            address = "(" + (DeviceUtil.getInstance().hasNetworkOperator(context) ? "S" : "") + DeviceUtil.getInstance().getNetworkType(context) + ")" + address;
                                            BaseLocationService.this.location.setAddress(address);
                                            AppState.getInstance().getAppData().setNowAddress(address);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs before the geocode finishes, on every path, including when setup threw.
        if (callback != null)
            callback.onLocation(this.location);
        // Uploads use the raw Location argument, not this.location.
        if (scheduled) {
            sendForSchedules(location);
        }
    }


}
