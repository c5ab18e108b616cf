/*
 * Turns fused-provider fixes into app state. initLocationCallback creates the client and a
 * callback that removes itself after one fix, so startLocationUpdates must be called again for
 * each new fix. Each fix is handled in order: the location mode is adjusted against the previous
 * position, the item joins the capped recent list, then fetchAddress makes it the current
 * location, starts reverse geocoding and notifies the listener. Results go into the AppState app
 * data, and each step returns early when that data is null.
 */
package com.teldevik.service.mainGps;

import app.gps.NotificationGpsService;

import app.core.AppState;
import app.core.LocationSource;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.DeviceUtil;
import app.util.LocaleUtil;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.teldevik.model.LocationItem;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import java.util.ArrayList;
import java.util.List;

public abstract class FusedLocationTrackService extends NotificationGpsService {




    /**
     * Appends the item and removes the head when the size passes recentLocationLimit, so with the
     * default limit of 5 a sixth add drops the oldest and leaves five.
     */
    protected void addRecentLocation(LocationItem item) {
        if(AppState.getInstance().getAppData() == null){
            return;
        }
        if (AppState.getInstance().getAppData().getDriverRecentLocationList() == null) {
            AppState.getInstance().getAppData().setDriverRecentLocationList(new ArrayList<>());
        }

        AppState.getInstance().getAppData().getDriverRecentLocationList().add(item);

        if (AppState.getInstance().getAppData().getDriverRecentLocationList().size() > recentLocationLimit) {
            AppState.getInstance().getAppData().getDriverRecentLocationList().remove(0);
        }
    }


    /**
     * Must run before fetchAddress replaces the current location, because it compares the new fix
     * with the previous one by exact coordinate equality. A repeat of the same coordinates steps
     * the mode from FUSED to GPS, then from GPS to NETWORK, and leaves NETWORK unchanged. A
     * different position resets the mode to FUSED and refreshes the location date. With no
     * previous location, nothing changes.
     */
    protected  void updateLocationMode(Location location){
        if(AppState.getInstance().getAppData() == null){
            return;
        }
        LocationSource locationSource = AppState.getInstance().getAppData().getLocationMode();
        if(AppState.getInstance().getAppData().getCurrentLocation() != null &&
                AppState.getInstance().getAppData().getCurrentLocation().getLatitude() == location.getLatitude() &&
                AppState.getInstance().getAppData().getCurrentLocation().getLongitude() == location.getLongitude()
        ){
            if(locationSource == LocationSource.FUSED){
                AppState.getInstance().getAppData().setLocationMode(LocationSource.GPS);
            }else if(locationSource == LocationSource.GPS) {
                AppState.getInstance().getAppData().setLocationMode(LocationSource.NETWORK);
            }
        }else{
            if(AppState.getInstance().getAppData().getCurrentLocation() != null){
                AppState.getInstance().getAppData().setLocationMode(LocationSource.FUSED);
                AppState.getInstance().getAppData().updateLocationDate();
            }
        }
    }
    protected void initLocationCallback() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // startLocationUpdates registers this on the main looper, so the callback runs on the main
        // thread.
        locationCallback = new LocationCallback(){
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                if (locationResult.getLastLocation() != null) {
                    // Unregisters after the first usable result, so each request is one-shot;
                    // gpsLoadTimerRunnable in the subclass requests again on its own interval.
                    fusedLocationClient.removeLocationUpdates(this);


                    Location location = locationResult.getLastLocation();
                    if(location != null) {
                        AppLogger.getInstance().log("@@ MainGpsFusedTrackService onLocationResult " + location.getLatitude() + "," + location.getLongitude());
                        LocationItem item = new LocationItem();
                        item.setDate_up(DateUtils.getInstance().getNow());
                        if (AppState.getInstance().getAppData() != null) {
                            // Records this fix's mock-provider flag in the app data.
                            AppState.getInstance().getAppData().setFromMockProvider(location.isFromMockProvider());
                        }
                        item.setLatitude(location.getLatitude());
                        item.setLongitude(location.getLongitude());
                        item.setBearing(location.getBearing());

                        // Order matters: updateLocationMode needs the old current location, and
                        // fetchAddress overwrites it.
                        updateLocationMode(location);
                        addRecentLocation(item);
                        fetchAddress(item);
                    }
                }
            }
        };
    }
    protected void fetchAddress(LocationItem locationItem) {
        try {
            if(AppState.getInstance().getAppData() == null){
                return;
            }
            // The copy has an empty provider name and carries only the latitude, longitude and
            // bearing taken from the item.
            Location newLocation = new Location("");
            newLocation.setLatitude(locationItem.getLatitude());
            newLocation.setLongitude(locationItem.getLongitude());
            newLocation.setBearing(locationItem.getBearing());
            // The previous current location moves to lastTimeLocation before the new one is set,
            // so the two fields hold the last two fixes recorded here.
            AppState.getInstance().getAppData().setLastTimeLocation(AppState.getInstance().getAppData().getCurrentLocation());
            AppState.getInstance().getAppData().updateLocationDate();
            AppState.getInstance().getAppData().setCurrentLocation(newLocation);
            AppState.getInstance().getAppData().setDeviceGpsTime(DateUtils.getInstance().getNow());

            // The API level decides between the geocoder's asynchronous listener form and its
            // blocking form.
            Geocoder geocoder = LocaleUtil.getInstance().getGeocoder(this);

            // API 33+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                // On API 33 and later this overload returns at once and delivers results later, so
                // no extra thread is needed. It asks for at most one result.
                geocoder.getFromLocation(
                        locationItem.getLatitude(),
                        locationItem.getLongitude(),
                        1,
                        addresses -> {
                            if (addresses.size() > 0 && addresses.get(0) != null && !TextUtils.isEmpty(addresses.get(0).getAddressLine(0))) {
                                String address = addresses.get(0).getAddressLine(0);
                                if(TextUtils.isEmpty(address)){
                                    if (locationListener != null) {
                                        locationListener.onLocationReady(locationItem);
                                    }
                                }else{
                                    // The address gets a signal tag in parentheses: "S" when a
                                    // network operator is present, followed by the network type
                                    // string. With an operator and a type string T the text
                                    // becomes "(ST)" plus the address line; without an operator it
                                    // is "(T)".
                                    String signalType = "";
                                    if(DeviceUtil.getInstance().hasNetworkOperator(FusedLocationTrackService.this)){
                                        signalType += "S";
                                    }
                                    signalType += DeviceUtil.getInstance().getNetworkType(FusedLocationTrackService.this);
                                    signalType = "(" + signalType + ")";
                                    address = signalType + address;
                                    locationItem.setAddress(address);
                                    AppState.getInstance().getAppData().setNowAddress(address);
                                }
                            }
                        }
                );

            }
            // API < 33 （需 background thread）
            else {

                // The older getFromLocation blocks on a lookup, so it runs on a new thread, and
                // any exception there is only printed.
                new Thread(() -> {
                    try {
                        List<Address> addresses =
                                geocoder.getFromLocation(
                                        locationItem.getLatitude(),
                                        locationItem.getLongitude(),
                                        1
                                );
                        // Here the result list can be null, so it is checked first. An empty
                        // result leaves the item without an address.
                        if (addresses != null && addresses.size() > 0 && addresses.get(0) != null && !TextUtils.isEmpty(addresses.get(0).getAddressLine(0))) {
                            String address = addresses.get(0).getAddressLine(0);
                            if(!TextUtils.isEmpty(address)){
                                String signalType = "";
                                if(DeviceUtil.getInstance().hasNetworkOperator(FusedLocationTrackService.this)){
                                    signalType += "S";
                                }
                                signalType += DeviceUtil.getInstance().getNetworkType(FusedLocationTrackService.this);
                                signalType = "(" + signalType + ")";
                                address = signalType + address;
                                locationItem.setAddress(address);
                                AppState.getInstance().getAppData().setNowAddress(address);
                            }else{
                                if (locationListener != null) {
                                    locationListener.onLocationReady(locationItem);
                                }
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Runs as soon as the geocoder request starts, without waiting for it, and also after a
        // caught exception. The listener can therefore receive the item before its address is set.
        if(locationListener != null){
            locationListener.onLocationReady(locationItem);
        }
    }

    protected void startLocationUpdates() {



        // Both fine and coarse permission must be granted. If either is missing, the method
        // returns without requesting, and no fix arrives.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // High-accuracy request with a base interval of minIntervalMs (1 s by default), updates no
        // closer than 2 s apart, batching of up to 5 s, and a cached fix accepted if it is up to
        // 30 s old. setWaitForAccurateLocation lets the provider hold back an initial inaccurate
        // fix.
        LocationRequest request =
                new LocationRequest.Builder(
                        Priority.PRIORITY_HIGH_ACCURACY,
                        minIntervalMs
                )
                        .setWaitForAccurateLocation(true)
                        .setMinUpdateIntervalMillis(minUpdateIntervalMs)
                        .setMaxUpdateDelayMillis(maxUpdateDelayMs)
                        .setMaxUpdateAgeMillis(maxUpdateAgeMs)
                        .build();
        try{
            // initLocationCallback must have run first, because this passes fusedLocationClient
            // and locationCallback. A SecurityException from a permission revoked in between is
            // caught and printed.
            fusedLocationClient.requestLocationUpdates(
                    request,
                    locationCallback,
                    Looper.getMainLooper()
            );
        }catch (SecurityException e){
            e.printStackTrace();
        }



    }
}
