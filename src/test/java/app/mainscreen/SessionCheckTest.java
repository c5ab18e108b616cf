package app.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldevik.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppState;

/** The main screen's session checks: each failure leads to its warning or to the login. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp")
public class SessionCheckTest extends MainScreenTestBase {

    @Test
    public void theSessionIsCheckedOnReturnAndBeforeAnOrderIsTaken() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Back in the app with a permission taken away: the permission warning.
        MainActivity main = openMainScreen("91240006");
        drainStarted();
        mainController.pause();
        org.robolectric.Shadows.shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        mainController.resume();
        assertWarning(main, "Permissions needed");

        // Back in the app a day after the login's day: the login screen.
        main = launchMainScreen("91240006");
        drainStarted();
        mainController.pause();
        AppState.getInstance().getAppData().setLoginDate(new java.util.Date(System.currentTimeMillis() - 2 * 86_400_000L));
        mainController.resume();
        assertTrue(main.isFinishing());
        assertEquals(com.teldevik.activity.login.login.LoginActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The device's fixes come from a mock location app when tapping an order: the fake location warning.
        main = launchMainScreen("91240006");
        server.addOrder("1", "1", "61234567", LAT + 0.001, LON, "Star Ferry", 22.30, 114.17, "Mong Kok");
        MainActivity shown = main;
        idleUntil(() -> visibleTexts(shown).contains("Star Ferry"), 20000);
        testsupport.ShadowLocationServices.mockFixes(app);
        for (int s = 0; s < 60 && !AppState.getInstance().getAppData().isFromMockProvider(); s++) {
            passTime(java.time.Duration.ofSeconds(1));
        }
        drainStarted();
        clickText(main, "Star Ferry");
        assertWarning(main, "Fake location detected");
    }

    private static void drainStarted() {
        while (org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    private static void assertWarning(MainActivity main, String title) {
        assertTrue(main.isFinishing());
        android.content.Intent next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.teldevik.activity.warning.WarningActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(title, ((com.teldevik.model.WarningItem) next.getExtras().getParcelable("WARNING_ITEM")).getTitle());
    }
}
