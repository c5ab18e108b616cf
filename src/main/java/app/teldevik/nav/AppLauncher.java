/*
 * Chooses the first screen to show after start-up and hands the current activity over to it.
 * navigateToStartPage checks conditions in a fixed order: login state, the sign-up request, saved
 * sessions, then the root check. It passes the chosen intent to launchWithFlags, which attaches
 * extras, starts the target, finishes the caller and picks the caller's transition. Login state is
 * read from the shared driver preferences at call time, so it must already be stored before this
 * runs. The class is a lazily created singleton reached through getInstance.
 */
package app.teldevik.nav;

import android.app.Activity;
import android.content.Intent;

import com.teldevik.activity.appPolicy.AppPolicyActivity;
import com.teldevik.activity.fontSize.FontSizeActivity;
import com.teldevik.activity.login.accessibilityService.AccessibilityServiceActivity;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.activity.login.rootDevice.RootDeviceActivity;
import com.teldevik.activity.signup.SignUpActivity;
import com.teldevik.activity.splashScreen.SplashScreenActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.PushMessageItem;
import com.teldevik.util.EncryptionUtil;

import bundle.BundleHelper;

import java.util.List;

public class AppLauncher {
    /**
     * The nested holder class is loaded only on the first getInstance call, so the single instance
     * is created lazily and the class loader builds it only once, even when several threads call
     * at the same time.
     */
    private static abstract class AppLauncherHolder {
        public static final AppLauncher instance = new AppLauncher();
    }

    public static AppLauncher getInstance() {
        return AppLauncherHolder.instance;
    }

    // =
    // Start / redirect to proper PAGE
    // =
    private boolean isLoggedIn() {
        return DriverPreferenceManager.getInstance().isLoggedIn();
    }

    /**
     * Does nothing when activity is null: no extras are added and nothing starts. The
     * startActivity flag does not decide whether the target starts, because it always starts. The
     * flag only selects the caller's enter transition (true) or exit transition (false).
     */
    private void launchWithFlags(
            Intent intent,
            Activity activity,
            PushMessageItem pushMessageItem,
            boolean isOpenSignUpPage,
            boolean startActivity
    ) {
        if (activity != null) {
            if (isOpenSignUpPage) {
                intent.putExtras(BundleHelper.getInstance().buildOpenSignUpExtras(true));
            }
            // pass push_message
            if (pushMessageItem != null) {
                intent.putExtras(BundleHelper.getInstance().buildPushMessageExtras(pushMessageItem));
            }
            // setFlags replaces any flags already on the intent. CLEAR_TOP removes the activities
            // above an existing instance of the target instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            activity.startActivity(intent);
            // The caller is finished right after the target starts, so back navigation does not
            // return to it. The transition overrides below run after both calls.
            activity.finish();

            // Only these four caller types get a transition override; any other caller keeps the
            // default animation. Each type is tested separately, but at most one can match.
            if (activity instanceof SplashScreenActivity && startActivity) {
                SplashScreenActivity act = (SplashScreenActivity) activity;
                act.overrideEnterTransition();
            }
            if (activity instanceof SplashScreenActivity && !startActivity) {
                SplashScreenActivity act = (SplashScreenActivity) activity;
                act.overrideExitTransition();
            }

            if (activity instanceof FontSizeActivity && startActivity) {
                FontSizeActivity act = (FontSizeActivity) activity;
                act.overrideEnterTransition();
            }
            if (activity instanceof FontSizeActivity && !startActivity) {
                FontSizeActivity act = (FontSizeActivity) activity;
                act.overrideExitTransition();
            }

            if (activity instanceof AppPolicyActivity && startActivity) {
                AppPolicyActivity act = (AppPolicyActivity) activity;
                act.overrideEnterTransition();
            }
            if (activity instanceof AppPolicyActivity && !startActivity) {
                AppPolicyActivity act = (AppPolicyActivity) activity;
                act.overrideExitTransition();
            }

            if (activity instanceof SignUpActivity && startActivity) {
                SignUpActivity act = (SignUpActivity) activity;
                act.overrideEnterTransition();
            }
            if (activity instanceof SignUpActivity && !startActivity) {
                SignUpActivity act = (SignUpActivity) activity;
                act.overrideExitTransition();
            }
        }
    }

    /**
     * Example: a logged-in driver with isOpenSignUpPage false, an empty session list and
     * acceptPolicy true on a rooted device reaches RootDeviceActivity. With acceptPolicy false,
     * the root check is skipped and LoginActivity opens. A null sessionItemList counts as empty.
     */
    public void navigateToStartPage(
            Activity activity,
            PushMessageItem pushMessageItem,
            List sessionItemList,
            boolean isOpenSignUpPage,
            boolean acceptPolicy,
            boolean startActivity
    ) {
        if (activity == null) {
            return;
        }
        Intent fontSizeIntent = new Intent(activity, FontSizeActivity.class);
        Intent signUpIntent = new Intent(activity, SignUpActivity.class);
        Intent accessibilityIntent = new Intent(activity, AccessibilityServiceActivity.class);
        Intent rootDeviceIntent = new Intent(activity, RootDeviceActivity.class);
        Intent loginIntent = new Intent(activity, LoginActivity.class);
        // Only the not-logged-in branch forwards isOpenSignUpPage, so the font size page receives
        // the sign-up extra. The logged-in branches pass false because the sign-up choice has
        // already been made here.
        if (isLoggedIn() == false) {
            // GO FONTSIZE PAGE
            launchWithFlags(fontSizeIntent, activity, pushMessageItem, isOpenSignUpPage, startActivity);
        } else {
            // GO SIGN UP PAGE
            if (isOpenSignUpPage) {
                launchWithFlags(signUpIntent, activity, pushMessageItem, false, startActivity);
            } else {
                // GO ACCESSIBILITY PAGE
                if (sessionItemList != null && sessionItemList.size() > 0) {
                    launchWithFlags(accessibilityIntent, activity, pushMessageItem, false,
                            startActivity);
                } else {
                    // GO ROOT DEVICE PAGE
                    if (acceptPolicy && EncryptionUtil.getInstance().isRooted(activity)) {
                        launchWithFlags(rootDeviceIntent, activity, pushMessageItem, false,
                                startActivity);
                    } else {
                        // Reached when the policy was not accepted or the device is not reported
                        // as rooted. isRooted is called only when acceptPolicy is true, because &&
                        // stops at a false left side.
                        launchWithFlags(loginIntent, activity, pushMessageItem, false, startActivity);
                    }
                }
            }
        } // end else
    }
}
