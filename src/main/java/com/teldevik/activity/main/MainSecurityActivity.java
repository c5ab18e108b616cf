/*
 * Runs the main screen's session checks in a fixed order: location services enabled, no mock
 * location, no missing permissions, and an unexpired login. The first failing check opens
 * WarningActivity, or LoginActivity for an expired login. It then stops services, finishes this
 * activity and returns false. cheatDetected carries a failure over to a later passing run, which
 * restarts the main screen and reloads data.
 */
package com.teldevik.activity.main;

import android.content.Intent;

import com.teldevik.R;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.activity.warning.WarningActivity;
import com.teldevik.model.WarningItem;

import bundle.BundleHelper;
import app.core.AppState;
import app.core.WarningType;
import app.util.AnalyticsTracker;
import app.util.DateUtils;
import app.util.DeviceUtil;

public abstract class MainSecurityActivity extends MainRootActivity {

    /**
     * Returns true when every check passes. It also returns true when any check throws, because
     * the exception is logged to analytics and the method falls through to true.
     */
    private boolean runSecurityChecks() {
        try {
            AnalyticsTracker.getInstance().logMessage("MainCheatActivity checkCheat 1");

            // Each of the first three failures sets cheatDetected and builds a WarningItem whose
            // type tells WarningActivity which problem to show.
            if(!DeviceUtil.getInstance().isLocationEnabled()) {
                AnalyticsTracker.getInstance().logMessage("MainCheatActivity checkCheat 3");
                cheatDetected = true;
                WarningItem item = new WarningItem();
                item.setTitle(getResources().getString(R.string.warning_permission_GPS_title));
                item.setDescription(getResources().getString(R.string.warning_permission_GPS_description));
                item.setConfirmText(getResources().getString(R.string.go_enable));
                item.setWarningType(WarningType.PERMISSION_GPS);
                Intent intent = new Intent(this, WarningActivity.class);
                intent.putExtras(BundleHelper.getInstance().createWarningBundle(item));
                // CLEAR_TOP removes the activities above an existing WarningActivity instance in
                // the task instead of stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                stopServices();
                finish();
                return false;
            }

            if(DeviceUtil.getInstance().isMockLocation(this)) {
                AnalyticsTracker.getInstance().logMessage("MainCheatActivity checkCheat 4");
                cheatDetected = true;
                WarningItem item = new WarningItem();
                item.setTitle(getResources().getString(R.string.warning_use_fake_GPS_title));
                item.setDescription(getResources().getString(R.string.warning_use_fake_GPS_description));
                item.setConfirmText(getResources().getString(R.string.go_enable));
                item.setWarningType(WarningType.MOCK_GPS);
                Intent intent = new Intent(this, WarningActivity.class);
                intent.putExtras(BundleHelper.getInstance().createWarningBundle(item));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                stopServices();
                finish();
                return false;
            }

            // Any non-null result from getMissingPermissions fails this check.
            if(getMissingPermissions() != null) {
                AnalyticsTracker.getInstance().logMessage("MainCheatActivity checkCheat 5");
                cheatDetected = true;
                WarningItem item = new WarningItem();
                item.setTitle(getResources().getString(R.string.warning_permission_location_title));
                item.setDescription(getResources().getString(R.string.warning_permission_location_description));
                item.setConfirmText(getResources().getString(R.string.go_enable));
                item.setWarningType(WarningType.PERMISSION_LOGIN);
                Intent intent = new Intent(this, WarningActivity.class);
                intent.putExtras(BundleHelper.getInstance().createWarningBundle(item));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                stopServices();
                finish();
                return false;
            }

            // Login expiry is checked only when app data and a login date exist. It sends the
            // driver to LoginActivity with the login bundle flag true and does not set
            // cheatDetected.
            if(AppState.getInstance().getAppData() != null && AppState.getInstance().getAppData().getLoginDate() != null && DateUtils.getInstance().isExpired(AppState.getInstance().getAppData().getLoginDate())) {
                AnalyticsTracker.getInstance().logMessage("MainCheatActivity checkCheat 7");
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtras(BundleHelper.getInstance().createLoginBundle(true));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                stopServices();
                finish();
                return false;
            }


            // The flag is copied before it is reset, so the reload below still runs after
            // cheatDetected is cleared.
            boolean wasCheatDetected = cheatDetected;
            if(cheatDetected) {
                AnalyticsTracker.getInstance().logMessage("MainCheatActivity checkCheat 8");
                cheatDetected = false;
                restartMainScreen();
            }
            if(wasCheatDetected) {
                try {
                    // Clearing openOrders and bookListServerTime before reloadData drops the data
                    // from before the failure. An exception from the reload is printed and does
                    // not fail the check.
                    openOrders = null;
                    bookListServerTime = null;
                    reloadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            AnalyticsTracker.getInstance().logMessage("MainCheatActivity checkCheat 9");

        } catch (Exception ex) {
            AnalyticsTracker.getInstance().logMessage("MainCheatActivity checkCheat -1");
            AnalyticsTracker.getInstance().recordException2(ex);
        }

        return true;
    }

    /**
     * Public entry point for the checks. A false result means this activity has already been
     * finished and redirected.
     */
    public boolean validateSession() {
        return runSecurityChecks();
    }


}
