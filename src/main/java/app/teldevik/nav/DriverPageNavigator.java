/*
 * Decides which onboarding screen a logged-in driver needs next and opens it, ending at the main
 * screen once every check passes. navigateNextPage runs its checks in a fixed order: phone
 * verification, documents, rules, car model, driver options, integrity, payment, then the popup.
 * It opens the page for the first check that fails, and later checks are not evaluated. The checks
 * read the driver record from shared preferences and the page flags from the app data held in
 * AppState, and one check writes a flag back. startPageActivity performs the launch for every
 * target except the splash fallback.
 */
package app.teldevik.nav;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.util.DateUtils;
import app.core.AppState;
import app.db.driver.ValreTecTypeDao;
import database.LoginIntegrityDatabase;

import com.teldevik.activity.login.carModel.DriverCarModelActivity;
import com.teldevik.activity.login.fleetCarService.FleetCarServiceActivity;
import com.teldevik.activity.login.integrityFail.IntegrityFailActivity;
import com.teldevik.activity.login.license.DriverLicenseActivity;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.activity.login.option.DriverOptionActivity;
import com.teldevik.activity.login.phoneVerify.PhoneVerifyActivity;
import com.teldevik.activity.login.rules.RulesActivity;
import com.teldevik.activity.login.uberPopup.UberPopupActivity;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.activity.payment.main.PaymentActivity;
import com.teldevik.activity.payment.octopus.OctopusLinkageActivity;
import com.teldevik.activity.splashScreen.SplashScreenActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.ValreTecTypeItem;
import com.teldevik.model.DriverOptionItem;

import java.util.Date;
import java.util.List;

public class DriverPageNavigator {
    private static abstract class DriverPageNavigatorHolder {
        public static final DriverPageNavigator instance = new DriverPageNavigator();
    }

    public static DriverPageNavigator getInstance() {
        return DriverPageNavigatorHolder.instance;
    }

    /**
     * finishActivity is unboxed, so a null value throws NullPointerException and callers must pass
     * a non-null Boolean. The transition override is applied to the calling activity, not the
     * target, and only when the caller is one of the listed types.
     */
    private void startPageActivity(Intent intent, Activity activity, Boolean finishActivity) {
        if (activity != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            activity.startActivity(intent);
            if (finishActivity) {
                activity.finish();
            }
            if (activity instanceof LoginActivity) {
                LoginActivity act = (LoginActivity) activity;
                act.overrideEnterTransition();
            }
            if (activity instanceof PhoneVerifyActivity) {
                PhoneVerifyActivity act = (PhoneVerifyActivity) activity;
                act.overrideEnterTransition();
            }
            if (activity instanceof DriverLicenseActivity) {
                DriverLicenseActivity act = (DriverLicenseActivity) activity;
                act.overrideEnterTransition();
            }

            if (activity instanceof RulesActivity) {
                RulesActivity act = (RulesActivity) activity;
                act.overrideEnterTransition();
            }

            if (activity instanceof DriverCarModelActivity) {
                DriverCarModelActivity act = (DriverCarModelActivity) activity;
                act.overrideEnterTransition();
            }

            if (activity instanceof FleetCarServiceActivity) {
                FleetCarServiceActivity act = (FleetCarServiceActivity) activity;
                act.overrideEnterTransition();
            }

            if (activity instanceof OctopusLinkageActivity) {
                OctopusLinkageActivity act = (OctopusLinkageActivity) activity;
                act.overrideEnterTransition();
            }

            if (activity instanceof PaymentActivity) {
                PaymentActivity act = (PaymentActivity) activity;
                act.overrideEnterTransition();
            }

            if (activity instanceof DriverOptionActivity) {
                DriverOptionActivity act = (DriverOptionActivity) activity;
                act.overrideEnterTransition();
            }
        }
    }
    

    /**
     * checkDtel true skips only the payment step, and every other check still applies; it is
     * unboxed, so it must not be null. Example: with the phone verified and documents valid but
     * the rules flag unset, RulesActivity opens, and the car model, options and later checks never
     * run.
     */
    private void navigateNextPage(
            Activity activity,
            Boolean checkDtel,
            Boolean finishActivity
    ) {
        if (activity == null) {
            return;
        }

        // no appdata, back to spash screen
        if (AppState.getInstance().getAppData() == null) {
            // This check has to come first because several checks below dereference getAppData()
            // and would throw on null. addFlags keeps any flags already on the intent, and the
            // caller is always finished here whatever finishActivity says.
            Intent docEditIntent = new Intent(activity, SplashScreenActivity.class);
            docEditIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(docEditIntent);
            activity.finish();
            return;
        }

        // related page
        Intent phoneVerifyIntent = new Intent(activity, PhoneVerifyActivity.class);
        Intent driverLicenseIntent = new Intent(activity, DriverLicenseActivity.class);
        Intent rulesIntent = new Intent(activity, RulesActivity.class);
        Intent driverCarModelIntent = new Intent(activity, DriverCarModelActivity.class);
        Intent paymentIntent = new Intent(activity, PaymentActivity.class);
        Intent driverOptionIntent = new Intent(activity, DriverOptionActivity.class);
        Intent integrityFailIntent = new Intent(activity, IntegrityFailActivity.class);
        Intent uberPopupIntent = new Intent(activity, UberPopupActivity.class);
        Intent mainIntent = new Intent(activity, MainActivity.class);

        // Each step returns right after launching, so exactly one page opens per call.
        if (isTelVerified() == false) {
            startPageActivity(phoneVerifyIntent, activity, finishActivity);
            return;
        }

        if (areDriverDocsValid() == false) {
            startPageActivity(driverLicenseIntent, activity, finishActivity);
            return;
        }

        if (isRulesPageDone() == false) {
            startPageActivity(rulesIntent, activity, finishActivity);
            return;
        }

        if (isCarModelPageDone() == false) {
            startPageActivity(driverCarModelIntent, activity, finishActivity);
            return;
        }

        if (isDriverOptionsValid() == false) {
            startPageActivity(driverOptionIntent, activity, finishActivity);
            return;
        }

        if (isIntegrityPassed() == false) {
            startPageActivity(integrityFailIntent, activity, finishActivity);
            return;
        }

        // isPaymentDone is evaluated first, then checkDtel decides. With checkDtel true, the
        // payment page is skipped whatever the payment state is.
        if (isPaymentDone() == false && checkDtel == false) {
            startPageActivity(paymentIntent, activity, finishActivity);
            return;
        }

        // isUberPopupDone may set the popup flag in the app data, so that write happens only when
        // every earlier step has passed.
        if (isUberPopupDone() == false) {
            startPageActivity(uberPopupIntent, activity, finishActivity);
            return;
        }

        // ALL STEPS PASSED, GO TO MAIN PAGE
        startPageActivity(mainIntent, activity, finishActivity);
    }

    /**
     * True only when the app data flag for the car model page is set. getAppData() must be
     * non-null here, which navigateNextPage checks before any step runs.
     */
    private boolean isCarModelPageDone() {
        if (AppState.getInstance().getAppData().isGoCarModelPage()) {
            return true;
        }
        return false;
    }


    /**
     * Every document type listed for the driver's car type must appear, matched by id, among the
     * driver's own documents, and must pass every rule below. A null or empty master list means
     * nothing is required. Example: master types A and B with driver documents for A only returns
     * false at B. When the driver has several entries with the same id, each of them is checked.
     */
    private boolean areDriverDocsValid() {
        String cartType = DriverPreferenceManager.getInstance().getDriverItem().getCt();
        List master_doc_list = ValreTecTypeDao.getInstance().findValreTecTypes(cartType);
        List driver_doc =
                DriverPreferenceManager.getInstance().getDriverItem().getDriver_doc();


        if (master_doc_list == null || master_doc_list.isEmpty()) {
            return true;
        }

        if (driver_doc == null) {
            return false;
        }

        for (int i = 0; i < master_doc_list.size(); i++) {
            ValreTecTypeItem masterItem = (ValreTecTypeItem) master_doc_list.get(i);
            int innerLoopFind = 0;
            for (int j = 0; j < driver_doc.size(); j++) {
                ValreTecTypeItem valreTecItem = (ValreTecTypeItem) driver_doc.get(j);
                if (masterItem.getId().equals(valreTecItem.getId())) {
                    // doc_name "p" must have doc_number data
                    if (masterItem.getDoc_name().equals("p")) {
                        if ((TextUtils.isEmpty(valreTecItem.getDoc_number()))) {
                            return false;
                        }
                    }

                    // The flags are compared with the string "1", so any other value, including
                    // "0", turns the check off. A null flag throws NullPointerException on equals.
                    if (masterItem.getDoc_number_required().equals("1")) {
                        if ((TextUtils.isEmpty(valreTecItem.getDoc_number()))) {
                            return false;
                        }
                    }
                    // A missing end date fails the check, as does an end date before the current
                    // time from DateUtils.
                    if (masterItem.getExpire_days_required().equals("1")) {
                        if (valreTecItem.getDate_doc_valid_to() == null ||
                                DateUtils.getInstance().isBefore(valreTecItem.getDate_doc_valid_to(),
                                        DateUtils.getInstance().getNow()) == true) {
                            return false;
                        }
                    }

                    // check reject
                    if (valreTecItem.getDate_reject() != null) {
                        // Before returning false, the reject date, reject id, reason type and
                        // remark are copied onto the master item object that the DAO returned, so
                        // those fields are available on it afterwards.
                        masterItem.setDate_reject(valreTecItem.getDate_reject());
                        masterItem.setReject_cs_did(valreTecItem.getReject_cs_did());
                        masterItem.setReject_reason_type_id(valreTecItem.getReject_reason_type_id());
                        masterItem.setReject_reason_remark(valreTecItem.getReject_reason_remark());

                        return false;
                    }

                    innerLoopFind = 1;
                }
            }
            // innerLoopFind stays 0 when no driver document carries this master id, and that fails
            // the whole check.
            if (innerLoopFind == 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Applies only when the driver's city id is "1"; drivers in other cities always pass. In that
     * city, car types other than the three listed also pass without options. Example: city "1",
     * car type "2" and only option 12 returns false because 13 is missing.
     */
    private boolean isDriverOptionsValid() {
        if (!DriverPreferenceManager.getInstance().getDriverItem().getCityId().equals("1")) {
            return true;
        }

        // car types 1, 2 and 7 need options 12 and 13
        if (DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("1") ||
                DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("2") ||
                DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("7")) {
            List<DriverOptionItem> optionList =
                    DriverPreferenceManager.getInstance().getDriverItem().getDriver_option();

            if (optionList == null || optionList.size() == 0) {
                return false;
            }

            boolean is12Found = false;
            boolean is13Found = false;

            for (DriverOptionItem item : optionList) {
                if (item.getOption_id().equals("12")) {
                    is12Found = true;
                }
                if (item.getOption_id().equals("13")) {
                    is13Found = true;
                }
            }
            if (!is12Found || !is13Found) {
                return false;
            }
        }

        return true;
    }
    
    /**
     * The payment page flag in the app data makes this return true at once. Otherwise, drivers in
     * city "1" pass only when both helper checks hold, and drivers in any other city always pass.
     */
    private boolean isPaymentDone() {
        if (AppState.getInstance().getAppData().isGoPaymentPage()) {
            return true;
        }

        if (DriverPreferenceManager.getInstance().getDriverItem().getCityId().equals("1")) {
            if (PaymentAppHelper.getInstance().hasAuthType6() &&
                    DriverAuthChecker.getInstance().hasAuthType5()) {
                return true;
            }
            return false;
        } else {
            return true;
        }

    }

    /**
     * Status and sunset date are taken from the login item only when both are present; otherwise
     * both stay null and the step passes. Status "1", "3" or "9" sends the driver to the popup.
     * Any other status sets the popup flag in the app data before passing, so later calls pass at
     * the flag test.
     */
    private boolean isUberPopupDone() {
        String status = null;
        Date date_sunset = null;

        if (AppState.getInstance().getLoginItem() != null) {
            if (!TextUtils.isEmpty(AppState.getInstance().getLoginItem().getStatus()) &&
                    AppState.getInstance().getLoginItem().getDate_sunset() != null) {
                status = AppState.getInstance().getLoginItem().getStatus();
                date_sunset = AppState.getInstance().getLoginItem().getDate_sunset();
            }
        }

        if (AppState.getInstance().getAppData().isGoUberPopupPage() || status == null || date_sunset == null) {
            return true;
        }

        if (status.equals("1") || status.equals("3") || status.equals("9")) {
            return false;
        } else {
            AppState.getInstance().getAppData().setGoUberPopupPage(true);
            return true;
        }
    }

    private boolean isRulesPageDone() {
        if (AppState.getInstance().getAppData().isGoRulesPage()) {
            return true;
        }
        return false;
    }

    /**
     * The integrity fail flag in the app data makes this pass without consulting
     * LoginIntegrityDatabase; otherwise the database result decides.
     */
    private boolean isIntegrityPassed() {
        if (AppState.getInstance().getAppData().isGoIntegrityFailPage()) {
            return true;
        }

        return LoginIntegrityDatabase.getInstance().isIntegrityValid();

    }

    /**
     * Only the exact string "1" counts as verified. A null value from getTelVerified throws
     * NullPointerException.
     */
    private boolean isTelVerified() {
        return DriverPreferenceManager.getInstance().getDriverItem().getTelVerified().equals("1");
    }

    /**
     * Runs the full check sequence, including payment. finishActivity decides whether the caller
     * closes after the launch and must not be null.
     */
    public void goToNextPage(
            Activity activity,
            Boolean finishActivity
    ) {
        if (activity == null) {
            return;
        }
        navigateNextPage(
                activity,
                false,
                finishActivity
        );
    }

    /**
     * Always finishes the caller and passes checkDtel true, so the payment step is skipped while
     * every other step still runs.
     */
    public void goToNextPageForced(
            Activity activity
    ) {
        if (activity == null) {
            return;
        }
        navigateNextPage(
                activity,
                true,
                true
        );
    }
}
