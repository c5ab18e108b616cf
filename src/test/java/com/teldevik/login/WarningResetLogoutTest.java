package com.teldevik.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import com.teldevik.R;
import com.teldevik.activity.ResetAppActivity;
import com.teldevik.activity.login.accessibilityService.AccessibilityServiceActivity;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.activity.splashScreen.SplashScreenActivity;
import com.teldevik.activity.warning.WarningActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.EditTextMaterialView;
import com.teldevik.model.PushMessageItem;
import com.teldevik.model.WarningItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.WarningType;
import bundle.BundleHelper;

/**
 * The warning screen's actions, the accessibility notice, the restart at the splash and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class WarningResetLogoutTest extends LoginTestBase {

    private static WarningActivity warning(WarningType type) {
        WarningItem item = new WarningItem();
        item.setTitle("Title " + type);
        item.setDescription("Description " + type);
        item.setConfirmText("Confirm");
        item.setWarningType(type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarningActivity.class);
        intent.putExtras(BundleHelper.getInstance().toBundle(item));
        return launch(WarningActivity.class, intent);
    }

    @Test
    public void aNewerAppVersionAtLoginOpensTheUpdateWarningWhoseButtonOpensTheStore() {
        server.registerDriver("91234568", "secret1", "1", "1");
        server.setAppVersion("347");
        grantPermissionsAndLocation();
        DriverPreferenceManager.getInstance().setFontSizeConfirmed(true);
        DriverPreferenceManager.getInstance().setCityId("1");
        LoginActivity login = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditTextMaterialView) login.findViewById(R.id.phone_input)).setEditTextContent("91234568");
        ((EditTextMaterialView) login.findViewById(R.id.password_input)).setEditTextContent("secret1");
        login.findViewById(R.id.login_button).performClick();
        idleUntil(login::isFinishing, 30000);
        WarningActivity update = follow(login, WarningActivity.class);
        update.findViewById(R.id.buttonWarningConfirm).performClick();
        assertTrue(shadowOf(update).getNextStartedActivity().getDataString().contains("com.teldevik"));
    }

    @Test
    public void permissionLeadsToSettingsThenLogin() {
        WarningActivity permission = warning(WarningType.PERMISSION_LOGIN);
        permission.findViewById(R.id.buttonWarningConfirm).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(permission).getNextStartedActivity().getAction());
        permission.findViewById(R.id.buttonRetry).performClick();
        follow(permission, LoginActivity.class);
    }

    @Test
    public void accessibilityNoticeNamesTheServiceAndGoesOnOnceItIsOff() {
        DriverPreferenceManager.getInstance().setFontSizeConfirmed(true);
        AccessibilityManager manager = (AccessibilityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACCESSIBILITY_SERVICE);
        shadowOf(manager).setEnabled(true);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.auto.clicker/.TapService");
        AccessibilityServiceActivity notice = launch(AccessibilityServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccessibilityServiceActivity.class));
        assertTrue(String.join(" ", visibleTexts(notice)).contains("com.auto.clicker/.TapService"));

        shadowOf(manager).setEnabled(false);
        notice.getSupportFragmentManager().getFragments().get(0).onResume();
        follow(notice, LoginActivity.class);
    }

    @Test
    public void resetRestartsAtTheSplashWithThePushMessage() {
        PushMessageItem push = new PushMessageItem();
        push.setAction("notification");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetAppActivity.class);
        intent.putExtras(BundleHelper.getInstance().toBundle(push));
        ResetAppActivity reset = launch(ResetAppActivity.class, intent);
        Intent next = shadowOf(reset).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("notification", ((PushMessageItem) next.getParcelableExtra("PUSH_MESSAGE_ITEM")).getAction());
    }

    @Test
    public void logoutReturnsToLogin() {
        DriverPreferenceManager.getInstance().setDriverId("1");
        WarningActivity screen = warning(WarningType.LOGIN_PAGE);
        screen.logout();
        idleFor(500);
        follow(screen, LoginActivity.class);
    }
}
