/*
 * Starts and stops the parent's tracking loops as a set, each on its own Handler except the poll,
 * which uses a java.util.Timer thread. Intervals read from ConfigKeyValueDao are cached in fields
 * and read again only while they are zero. startTimers and stopAllTimers mirror each other, both
 * touching the banner countdown only when banners are loaded.
 */
package app.order.tracking;

import app.core.AppState;
import app.db.driver.ConfigKeyValueDao;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public abstract class TimerBaseActivity extends OrderTrackingActivity {

    protected void scheduleGpsUpdate() {
        // Reads the seconds once and adds five seconds, for example 30 gives 35000 ms; a value
        // that is not an integer makes parseInt throw NumberFormatException.
        if (acceptedBookTimeoutMillis == 0) {
            String sp = ConfigKeyValueDao.getInstance()
                    .getConfigKeyValue("gps_update_accepted_book_sec", "-1", "-1", "-1").getConfig_value();
            int sec = Integer.parseInt(sp);
            acceptedBookTimeoutMillis = (sec * 1000 + 5000);
        }

        // Removing queued runs first means repeated calls leave one immediate run queued.
        gpsHandler.removeCallbacksAndMessages(null);
        gpsHandler.postDelayed(gpsUpdateTask, 0);
    }

    protected void startTimers() {
        scheduleGpsCheck();
        startPollTimer();
        scheduleBatchInfoReload();
        scheduleGpsUpdate();
        startWaitingTimer();

        // The countdown runs only once the banners are loaded, matching the check in stopAllTimers.
        if (AppState.getInstance().isBannersLoaded()) {
            startCountdown();
        }
    }
    
    protected void stopCountdownTicker() {
        countdownHandler.removeCallbacksAndMessages(null);
    }

    protected void stopBatchReload() {
        batchReloadHandler.removeCallbacksAndMessages(null);
    }

    protected void cancelPollTimer() {
        // Needs startPollTimer to have run, since pollTimer is used here without a null check.
        pollTimer.cancel();
    }

    protected void stopGpsCheck() {
        gpsCheckHandler.removeCallbacksAndMessages(null);
    }

    protected void stopGpsUpdate() {
        gpsHandler.removeCallbacksAndMessages(null);
    }

    protected void stopWaitingTimer() {
        // Resets the count too, so the next start begins from zero.
        screenSaverCount = 0;
        screenHandler.removeCallbacksAndMessages(null);
    }

    protected void stopAllTimers() {
        stopGpsCheck();
        cancelPollTimer();
        stopBatchReload();
        stopGpsUpdate();
        stopWaitingTimer();

        if (AppState.getInstance().isBannersLoaded()) {
            stopCountdownTicker();
        }
    }

    @Override
    protected void startWaitingTimer() {
        // A display time of zero or less leaves the countdown off.
        if (screenSaverDisplaySeconds > 0) {
            screenSaverCount = 0;
            screenHandler.removeCallbacks(waitingCountdownTask);
            screenHandler.postDelayed(waitingCountdownTask, 1000);
        }
    }
    
    @Override
    protected void scheduleRefresh() {
        // Removing first makes this a debounce: the refresh runs 10 seconds after the last call.
        refreshHandler.removeCallbacks(refreshTask);
        refreshHandler.postDelayed(refreshTask, 10000);
    }
    
    @Override
    protected void cancelRefresh() {
        refreshHandler.removeCallbacksAndMessages(null);
    }

    protected void startCountdown() {
        countdownHandler.removeCallbacksAndMessages(null);
        countdownRunnable = new Runnable() {
            public void run() {
                // Each second decrements the banner duration and reports it, so 3 reports 2, 1, 0;
                // the next tick calls showRandomBanner and this runnable does not repost.
                if (currentBanner == null || currentBannerDuration <= 0) {
                    showRandomBanner();
                } else {
                    currentBannerDuration--;
                    reportBannerShown(currentBanner, currentBannerDuration);
                    countdownHandler.postDelayed(this, 1000);
                }
            }
        };
        countdownHandler.post(countdownRunnable);
    }

    protected void scheduleBatchInfoReload() {
        // A configured 0 leaves the field at zero, so the value is read again on every call.
        if (batchInfoReloadMillis == 0) {
            String sp = ConfigKeyValueDao.getInstance()
                    .getConfigKeyValue("batch_info_reload_sec", "-1", "-1", "-1").getConfig_value();
            int sec = Integer.parseInt(sp);
            batchInfoReloadMillis = sec * 1000;
        }

        batchReloadHandler.removeCallbacksAndMessages(null);
        // A reload interval of zero or less disables the reload.
        if (batchInfoReloadMillis > 0) {
            batchReloadHandler.postDelayed(batchReloadTask, 0);
        }
    }

    protected void startPollTimer() {
        minuteOptions = new ArrayList<>();
        minuteOptions.add("0");
        minuteOptions.add("5");
        minuteOptions.add("10");
        minuteOptions.add("15");
        minuteOptions.add("20");
        minuteOptions.add("25");
        minuteOptions.add("30");
        minuteOptions.add("35");
        minuteOptions.add("40");
        minuteOptions.add("45");
        minuteOptions.add("50");
        minuteOptions.add("55");

        // A cancelled Timer accepts no new tasks, so a fresh one replaces it.
        if (pollTimer != null) pollTimer.cancel();
        pollTimer = new Timer();

        // First tick after one second, then one each second on the Timer's thread.
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                onMinuteTick();
            }
        }, 1000, 1000);
    }

    protected void scheduleGpsCheck() {
        gpsCheckHandler.removeCallbacksAndMessages(null);
        // First check runs after one second.
        gpsCheckHandler.postDelayed(gpsCheckTask, 1000);
    }
}
