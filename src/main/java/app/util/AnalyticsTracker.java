/*
 * Sends analytics events to Firebase Analytics, and sends log lines, exceptions and the user id to
 * Firebase Crashlytics, all through one shared instance. Callers pass the public event-name
 * strings to logEvent. setAnalytics must run before logEvent or setUserId, because both call
 * through the analytics field.
 */
package app.util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AnalyticsTracker {
    public static String clickDriverRegisterMainpage = "click_driver_register_mainpage";
    public static String actionDriverLoginMainpage = "action_driver_login_mainpage";
    public static String actionDriverRegisterConfirm = "action_driver_register_confirm";
    public static String actionDriverOrderWaitAccept = "action_driver_order_wait_accept";
    public static String clickDriverStartRide = "click_driver_start_ride";
    public static String actionDriverStartRide = "action_driver_start_ride";
    public static String clickDriverConfirmedRideIsComplete = "click_driver_confirmed_ride_is_complete";
    public static String clickDriverConfirmedCancel = "click_driver_confirmed_cancel";
    public static String actionDriverConfirmedCancel = "action_driver_confirmed_cancel";
    public static String clickDriverConfirmedCancel5min = "click_driver_confirmed_cancel_5min";
    public static String actionDriverConfirmedCancel5min = "action_driver_confirmed_cancel_5min";
    public static String clickDriverCompleteRide = "click_driver_complete_ride";
    public static String actionDriverCompleteRide = "action_driver_complete_ride";
    public static String clickDriverClickComplain = "click_driver_click_complain";
    public static String actionDriverClickComplain = "action_driver_click_complain";
    /**
     * Stays null until setAnalytics stores an instance, so logEvent and setUserId throw
     * NullPointerException if they are called before that.
     */
    private FirebaseAnalytics analytics;

    public static AnalyticsTracker getInstance() {
        return InstanceHolder.instance;
    }

    private static abstract class InstanceHolder {
        public static final AnalyticsTracker instance = new AnalyticsTracker();
    }

    public void logEvent(String event, Bundle bundle) {
        this.analytics.logEvent(event, bundle);
    }

    /**
     * Adds the message to the Crashlytics log, which is sent with the next crash or non-fatal
     * report.
     */
    public void logMessage(String msg) {
        FirebaseCrashlytics.getInstance().log(msg);
    }

    /**
     * Reports the exception to Crashlytics as non-fatal and does not rethrow it.
     */
    public void recordException2(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Uses the same id for the "did" user property in Analytics and for the Crashlytics user id.
     */
    public void setUserId(String userId) {
        analytics.setUserProperty("did", userId);
        FirebaseCrashlytics.getInstance().setUserId(userId);
    }

    public void setAnalytics(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }
}
