/*
 * Defines the repeating jobs behind order tracking as Runnables that repost themselves on their
 * own Handlers, plus a tick that triggers list refreshes. The batch reload sends the driver to
 * login once the session has expired and otherwise checks the order state; the GPS check adds
 * warnings to the order fragment; the waiting countdown leads to the video panel after
 * screenSaverDisplaySeconds of waiting. Handlers, intervals, counters and the fragment registry
 * are shared inherited state, and TimerBaseActivity starts and stops these runnables.
 */
package app.order.tracking;

import app.core.ActionType;
import app.core.AppState;
import app.core.TripStage;
import app.core.WarningType;
import app.driver.banner.BaseBannerActivity;
import app.driver.order.OrderFragment;
import app.teldevik.nav.AccessibilityHelper;
import app.util.AnalyticsTracker;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.DeviceUtil;

import bundle.BundleHelper;

import android.content.Intent;

import com.teldevik.R;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.model.OrderItem;
import com.teldevik.model.WarningMessageItem;

/**
 * Base activity that handles core order-tracking logic, timers and state.
 */
public abstract class OrderTrackingActivity extends BaseBannerActivity {
    /**
     * Last value that triggered a refresh, so each matching value fires once even when several
     * ticks read it.
     */
    private String lastMinute = "";
    
    protected Runnable batchReloadTask = new Runnable() {
        @Override
        public void run() {
            AccessibilityHelper.getInstance().collectServices(OrderTrackingActivity.this);

            // All three conditions must hold; with missing app data or login date the loop just
            // continues.
            if (AppState.getInstance().getAppData() != null
                    && AppState.getInstance().getAppData().getLoginDate() != null
                    && DateUtils.getInstance().isExpired(AppState.getInstance().getAppData().getLoginDate())) {

                // Expired session: opens login with flags that reuse an existing instance, clears
                // the session and finishes; the task is not reposted, so the loop ends here.
                Intent i = new Intent(OrderTrackingActivity.this, LoginActivity.class);
                i.putExtras(BundleHelper.getInstance().buildLoginExtras(true));
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(i);

                clearSession();
                finish();
            } else {
                // Reposts after batchInfoReloadMillis, which scheduleBatchInfoReload only starts
                // when positive.
                checkOrderState();
                batchReloadHandler.postDelayed(batchReloadTask, batchInfoReloadMillis);
            }
        }
    };
    
    protected Runnable gpsCheckTask = new Runnable() {
        @Override
        public void run() {
            // A mock location is treated like disabled location and gets the DISABLE_GPS warning.
            if (!DeviceUtil.getInstance().isLocationEnabled() || DeviceUtil.getInstance().isMockLocation(OrderTrackingActivity.this)) {
                AnalyticsTracker.getInstance().logMessage("WarningMessage: device gps disable");
                AppLogger.getInstance().log("WarningMessage: device gps disable");

                OrderFragment orderFragment = (OrderFragment) fragmentRegistry.getFragment("order");
                if (orderFragment != null) {
                    WarningMessageItem w = new WarningMessageItem();
                    w.setType(WarningType.DISABLE_GPS);
                    w.setMessage(getString(R.string.msg_enable_gps));
                    orderFragment.addWarningMessage(w);
                }
            } else {
                // Without a recorded GPS time no NO_GPS warning is raised.
                if (AppState.getInstance().getAppData().getDeviceGpsTime() != null
                        && DateUtils.getInstance().isOlderThanMinutes(noGpsMinutes, AppState.getInstance().getAppData().getDeviceGpsTime())) {

                    AnalyticsTracker.getInstance().logMessage("WarningMessage: device no gps");
                    AppLogger.getInstance().log("WarningMessage: device no gps");

                    OrderFragment orderFragment = (OrderFragment) fragmentRegistry.getFragment("order");
                    if (orderFragment != null) {
                        WarningMessageItem w = new WarningMessageItem();
                        w.setType(WarningType.NO_GPS);
                        w.setMessage(getString(R.string.msg_no_gps));
                        orderFragment.addWarningMessage(w);
                    }
                }
            }
            // Reposts on both branches, so the check keeps running until its handler is cleared.
            gpsCheckHandler.postDelayed(gpsCheckTask, deviceGpsMillis);
        }
    };

    protected Runnable gpsUpdateTask = new Runnable() {
        @Override
        public void run() {
            // For statuses 14, 21, 31 and 41 advanceOrder runs before the quiet reload; this task
            // does not repost itself.
            if (getCurrentOrder() != null) {
                OrderItem order = getCurrentOrder();
                if (order.getStatus().equals("14") || order.getStatus().equals("21")
                        || order.getStatus().equals("31") || order.getStatus().equals("41")) {
                    advanceOrder();
                }
            }
            loadRideLists(true, TripStage.NONE);
        }
    };

    protected Runnable waitingCountdownTask = new Runnable() {
        @Override
        public void run() {
            OrderFragment orderFragment = (OrderFragment) fragmentRegistry.getFragment("order");
            // Counts seconds only while the order fragment is in WAITING; any other state resets
            // the count and keeps polling each second. With screenSaverDisplaySeconds of 60,
            // counts 0 to 49 hide the countdown, 50 to 59 show 10 down to 1, and at 60 the video
            // panel appears.
            if (orderFragment != null && orderFragment.getActionType() == ActionType.WAITING) {
                if (screenSaverCount >= screenSaverDisplaySeconds) {
                    ((OrderFragment) fragmentRegistry.getFragment("order")).hideCountdown();
                    // Clears every screenHandler callback and does not repost, so counting stops
                    // until startWaitingTimer runs again.
                    screenHandler.removeCallbacksAndMessages(null);
                    showVideoPanel();
                } else if (screenSaverCount >= screenSaverDisplaySeconds - 10) {
                    ((OrderFragment) fragmentRegistry.getFragment("order")).showCountdown(screenSaverDisplaySeconds - screenSaverCount);
                    screenHandler.postDelayed(waitingCountdownTask, 1000);
                    screenSaverCount++;
                } else {
                    ((OrderFragment) fragmentRegistry.getFragment("order")).hideCountdown();
                    screenHandler.postDelayed(waitingCountdownTask, 1000);
                    screenSaverCount++;
                }
            } else {
                if (orderFragment != null) {
                    orderFragment.hideCountdown();
                }
                screenHandler.postDelayed(waitingCountdownTask, 1000);
                screenSaverCount = 0;
            }
        }
    };
    
    protected Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshOrderList(true, false);
        }
    };

    /**
     * Runs on the poll Timer's background thread, not the main thread.
     */
    protected void onMinuteTick() {
        // The string form of DateUtils.getSecond for server time is what gets compared against
        // minuteOptions.
        String now = String.valueOf(DateUtils.getInstance().getSecond(getServerTime()));

        if (getCurrentOrder() != null) {
            OrderItem order = getCurrentOrder();
            // For these statuses the pending orders are dropped and no refresh is triggered.
            if (order.getStatus().equals("14") || order.getStatus().equals("21")
                    || order.getStatus().equals("31") || order.getStatus().equals("41")) {
                pendingOrder = null;
                pendingOrders = null;
                return;
            }
        }

        // Example: at value 15, "15" matches and differs from lastMinute, so one refresh fires; a
        // later tick that still reads 15 is skipped, and the next firing is at 20.
        for (String minute : minuteOptions) {
            if (minute.equals(now) && !now.equals(lastMinute)) {
                lastMinute = now;
                triggerMinuteRefresh();
            }
        }
    }
}
