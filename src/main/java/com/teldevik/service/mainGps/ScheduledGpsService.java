/*
 * Three self-reposting runnables drive the tracking. gpsLoadTimerRunnable requests a new one-shot
 * fix every deviceIntervalMs while location access is usable, and stops reposting otherwise.
 * scheduleCheckRunnable passes the current location to handleLocation for each active schedule and
 * picks its own next delay from whether any schedule window covers the present moment.
 * sessionCheckRunnable runs each minute: it warns when location updates stall during active
 * schedules, prunes ended schedules and stops the service once the login has expired.
 */
package com.teldevik.service.mainGps;

import app.core.AppState;
import database.ScheduleDao;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.DeviceUtil;
import app.util.NotificationHelper;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.teldevik.R;
import com.teldevik.activity.ResetAppActivity;
import com.teldevik.model.ScheduleItem;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class ScheduledGpsService extends FusedLocationTrackService {

    protected Runnable gpsLoadTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // This branch runs only when neither permission is granted. If just one is granted,
            // the check passes, but startLocationUpdates then returns without requesting.
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getApplicationContext(),
                            android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                AppLogger.getInstance().log("gpsLoadTimerRunnable fail");

                // Clears the current location and address. This branch does not repost, so the
                // loop ends until something posts it again.
                if(AppState.getInstance().getAppData() != null){
                    AppState.getInstance().getAppData().setCurrentLocation(null);
                    AppState.getInstance().getAppData().setNowAddress(null);
                }
            }else if(!DeviceUtil.getInstance().isLocationEnabled() || DeviceUtil.getInstance().isMockLocation(getApplicationContext())){
                AppLogger.getInstance().log("gpsLoadTimerRunnable fail");
                if(AppState.getInstance().getAppData() != null){
                    AppState.getInstance().getAppData().setCurrentLocation(null);
                    AppState.getInstance().getAppData().setNowAddress(null);
                }
            }else{
                startLocationUpdates();

                // Each pass reposts itself, so a fix is requested every deviceIntervalMs: 6000 ms
                // by default, or the configured seconds times 1000.
                loadTimerHandler.postDelayed(gpsLoadTimerRunnable, deviceIntervalMs);
            }
        }
    };

    protected Runnable scheduleCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Without app data the service stops, and this loop is not reposted.
            if(AppState.getInstance().getAppData() == null){
                stopService();
                return;
            }
            // handleLocation is called only when location services are on, the location is not
            // mocked, and the last device GPS time is within noGpsMinutes (10 by default). With
            // active schedules it runs once per schedule bid; otherwise it runs once with a null
            // bid.
            if(DeviceUtil.getInstance().isLocationEnabled() && !DeviceUtil.getInstance().isMockLocation(getApplicationContext()) && AppState.getInstance().getAppData().getDeviceGpsTime() != null && !DateUtils.getInstance().isOlderThanMinutes(noGpsMinutes, AppState.getInstance().getAppData().getDeviceGpsTime())){


                List<ScheduleItem> scheduleList = ScheduleDao.getInstance().getActiveItems();
                AppLogger.getInstance().log("scheduleList " + scheduleList);
                if (!scheduleList.isEmpty()) {
                    for(ScheduleItem itemSch : scheduleList) {
                        handleLocation(AppState.getInstance().getAppData().getCurrentLocation(), itemSch.getBid());
                    }
                }else{
                    handleLocation(AppState.getInstance().getAppData().getCurrentLocation(), null);
                }
            }


            boolean isBetweenTime = false;

            // Checks every stored schedule, not only the active ones. A single schedule whose
            // start and end surround the present moment is enough to choose the accepted-book
            // interval.
            List<ScheduleItem> scheduleList = ScheduleDao.getInstance().getAll();
            if (!scheduleList.isEmpty()) {
                for (ScheduleItem item : scheduleList) {

                    Calendar calendarStart = Calendar.getInstance();
                    calendarStart.setTime(item.getStartTime());

                    Calendar calendarEnd = Calendar.getInstance();
                    calendarEnd.setTime(item.getEndTime());

                    boolean nowBetween = DateUtils.getInstance().isBetween(DateUtils.getInstance().getNow(),
                                    calendarStart,
                                    calendarEnd);
                    if (nowBetween) {
                        isBetweenTime = true;
                    }
                }
            }

            if(isBetweenTime){
                gpsIntervalMs = acceptedBookIntervalMs;
            }else{
                gpsIntervalMs = normalIntervalMs;
            }
            AppLogger.getInstance().log( "Next gpsLoadTime:" + gpsIntervalMs);
            // Reposts whenever execution reaches here, even when handleLocation was skipped above.
            // With defaults, both intervals are 6000 ms.
            scheduleHandler.postDelayed(scheduleCheckRunnable, gpsIntervalMs);
        }
    };

    /* ================= SESSION CHECK ================= */
    protected Runnable sessionCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if(AppState.getInstance().getAppData() == null){
                stopService();
                return;
            }
            // The deadline is the last location update time plus updateTimeoutMs seconds; with a
            // configured value of 30, the deadline falls 30 seconds after the last update.
            Date lastCheckDate = AppState.getInstance().getAppData().getUpdateLocationDate();

            if(lastCheckDate != null){
                lastCheckDate = DateUtils.getInstance().addSeconds(lastCheckDate, updateTimeoutMs);
            }

            List<ScheduleItem> scheduleList = ScheduleDao.getInstance().getActiveItems();

            if (lastCheckDate != null && scheduleList != null && !scheduleList.isEmpty()) {



                // The warning names only the first active schedule's bid, and tapping it opens
                // ResetAppActivity as a fresh task. Because this check reposts every 60 s, the
                // notification repeats each minute while updates stay late.
                if (DateUtils.getInstance().isAfter(DateUtils.getInstance().getNow(), lastCheckDate)) {

                    String content = getString(R.string.word_model_push).toString().replace("@@order_id@@", String.valueOf(scheduleList.get(0).getBid()));
                    Intent intent = new Intent(getApplicationContext(), ResetAppActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    PendingIntent pendingIntent;
                    int requestCode = 0; // 用于区分不同的PendingIntent
                    // With requestCode 0 and FLAG_UPDATE_CURRENT, every warning reuses one
                    // PendingIntent and updates it. FLAG_IMMUTABLE is required when targeting API
                    // 31 and later.
                    int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE; // 设置标志

                    pendingIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent, flags);
                    NotificationHelper.getInstance().show(getApplicationContext(), pendingIntent, R.drawable.app_logo, true, true, content, getString(R.string.txt_red_error), true);

                }


                // Deletes active schedules whose end time has passed, but only when a location
                // update date exists, since this loop sits inside the check above.
                for(ScheduleItem scheduleItem : scheduleList){
                    if (DateUtils.getInstance().isAfter(DateUtils.getInstance().getNow(), scheduleItem.getEndTime())) {
                        ScheduleDao.getInstance().deleteByBid(scheduleItem.getBid());
                    }
                }
            }


            // An expired login stops the service without reposting; otherwise the check runs again
            // in one minute.
            if(AppState.getInstance().getAppData() != null && AppState.getInstance().getAppData().getLoginDate() != null && DateUtils.getInstance().isExpired(AppState.getInstance().getAppData().getLoginDate())) {
                stopService();
                return;
            }
            sessionHandler.postDelayed(sessionCheckRunnable,  60000L);
        }
    };


}
