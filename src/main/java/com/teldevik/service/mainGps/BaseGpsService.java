/*
 * Holds the shared state for the GPS tracking services: the fused location client and callback, an
 * optional listener for finished fixes, interval and timeout settings, and the handlers that
 * subclasses use to repost timed checks. loadConfigValues overwrites the defaults from stored
 * config, so it must run before those values are read. A client bound in the same process gets the
 * instance through LocalBinder and can then set or clear the listener.
 */
package com.teldevik.service.mainGps;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import app.db.driver.ConfigKeyValueDao;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.ConfigKeyValueItem;
import com.teldevik.model.LocationItem;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

public abstract class BaseGpsService extends Service {

    protected FusedLocationProviderClient fusedLocationClient;
    protected LocationCallback locationCallback;



    protected LocationListener2 locationListener;

    /* ================= CONFIG ================= */
    protected final int initialIntervalMs = 1_000;

    /**
     * Base interval of the fused LocationRequest; the three fields below set its fastest rate, its
     * batching delay and the oldest cached fix it may return.
     */
    protected long minIntervalMs = 1_000;

    protected long minUpdateIntervalMs = 2_000;            // 最快 2 秒

    protected long maxUpdateDelayMs = 5_000;              // 最慢 5 秒

    protected long maxUpdateAgeMs = 30_000;               // 30 秒内可用

    /**
     * Built without a looper argument, so each handler posts to the looper of the thread that
     * constructs the service.
     */
    protected Handler loadTimerHandler = new Handler();

    protected IBinder binder = new LocalBinder();



    protected Handler scheduleHandler = new Handler();
    protected Handler sessionHandler = new Handler();


    /**
     * Size cap for the driver's recent-location list; once the list exceeds it, the oldest entry
     * is dropped.
     */
    protected int recentLocationLimit = 5;
    /**
     * A lookup that returns null leaves the matching default untouched, and a non-numeric value
     * makes Integer.parseInt throw. The three interval keys are in seconds and are scaled to
     * milliseconds, so a stored 6 gives 6000. The lose-signal timeout and the no-GPS minutes are
     * kept as read, because sessionCheckRunnable adds the timeout as seconds. The timeout lookup
     * reads the driver's ct, so getDriverItem must be non-null here.
     */
    protected void loadConfigValues(){
        ConfigKeyValueItem configKeyValueItem = ConfigKeyValueDao.getInstance().getConfigKeyValue("gps_device_update_sec", "-1","-1","-1");
        if(configKeyValueItem != null){
            deviceIntervalMs =  Integer.parseInt(configKeyValueItem.getConfig_value()) * 1000;
        }

        ConfigKeyValueItem normalIntervalItem = ConfigKeyValueDao.getInstance().getConfigKeyValue("gps_update_normal_sec", "-1","-1","-1");
        if(normalIntervalItem != null){
            normalIntervalMs =  Integer.parseInt(normalIntervalItem.getConfig_value()) * 1000;
        }

        ConfigKeyValueItem acceptedBookIntervalItem = ConfigKeyValueDao.getInstance().getConfigKeyValue("gps_update_accepted_book_sec", "-1","-1","-1");
        if(acceptedBookIntervalItem != null){
            acceptedBookIntervalMs =  Integer.parseInt(acceptedBookIntervalItem.getConfig_value()) * 1000;
        }

        ConfigKeyValueItem updateTimeoutItem = ConfigKeyValueDao.getInstance().getConfigKeyValue("warning_driver_lose_signal_local_push_banner_sec", "-1","-1", DriverPreferenceManager.getInstance().getDriverItem().getCt());
        if(updateTimeoutItem != null){
            updateTimeoutMs =  Integer.parseInt(updateTimeoutItem.getConfig_value());
        }

        ConfigKeyValueItem noGpsMinutesItem = ConfigKeyValueDao.getInstance().getConfigKeyValue("error_driver_no_gps_mins", "-1","-1","-1");
        if(noGpsMinutesItem != null){
            noGpsMinutes =  Integer.parseInt(noGpsMinutesItem.getConfig_value());
        }

    }
    public interface LocationListener2 {
        void onLocationReady(LocationItem item);
    }

    protected abstract void handleLocation(Location location, String bid);

    protected abstract void startForegroundNotification();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    /**
     * Returns the running instance itself, so a bound client calls its methods directly.
     */
    public class LocalBinder extends Binder {
        public BaseGpsService getService() {
            return BaseGpsService.this;
        }
    }

    public void clearListener(){
        locationListener = null;
    }
    public void setListener(LocationListener2 listener){
        this.locationListener = listener;
    }

    /**
     * scheduleCheckRunnable sets this on every run, to either the accepted-book interval or the
     * normal interval.
     */
    protected int gpsIntervalMs;



    protected int updateTimeoutMs = 12000;

    protected int acceptedBookIntervalMs = 6000;
    protected int normalIntervalMs = 6000;
    protected int deviceIntervalMs = 6000;


    protected int noGpsMinutes = 10;

    public void stopService(){
        stopSelf();
    }

}
