package app.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldevik.activity.main.MainActivity;
import testsupport.ShadowLocationServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.AppState;

/** The main screen as a driver meets it after onboarding: tabs, status, the order list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainScreenTest extends MainScreenTestBase {

    @Test
    public void onboardedDriverSeesTheMainScreenWithItsTabs() throws Exception {
        MainActivity main = openMainScreen("91240001");
        idleUntil(() -> main.getServerTimeOffset() != 0 || visibleTexts(main).contains("My rides"), 10000);
        assertFalse(main.isFinishing());
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).containsAll(java.util.List.of("My rides", "Orders")));
        assertFalse(AppState.getInstance().getAppData().isAccountBan());
    }

    @Test
    public void aSuspendedDriverHasTheOrderPageMasked() throws Exception {
        MainActivity main = openMainScreen("91240002");
        server.suspendDriver(driver.getId(), "Suspended", "Complaint under review");
        // The driver status is reloaded every batch_info_reload_sec (60 s).
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        idleUntil(() -> AppState.getInstance().getAppData().isAccountBan(), 10000);
        assertTrue(String.join(" ", visibleTexts(main)).contains("Complaint under review"));
    }

    @Test
    public void theServersBannerIsShownOnTheOrderPage() throws Exception {
        registerOnboardedDriver("91240004");
        server.addBanner(driver.getId(), "Double points tonight", 30);
        MainActivity main = launchMainScreen("91240004");
        idleUntil(() -> visibleTexts(main).contains("Double points tonight"), 10000);
    }

    @Test
    public void ordersNearbyAppearInTheOrderList() throws Exception {
        MainActivity main = openMainScreen("91240003");
        server.addOrder("1", "1", "61234567", LAT + 0.001, LON, "Central Pier 5", 22.30, 114.17, "Mong Kok");
        server.addOrder("1", "1", "61234568", LAT, LON + 0.002, "IFC Mall", 22.28, 114.22, "North Point");
        idleUntil(() -> main.getOrderItems() != null && main.getOrderItems().size() == 2, 20000);
        assertTrue(visibleTexts(main).containsAll(java.util.List.of("Central Pier 5", "IFC Mall")));
        passTime(java.time.Duration.ofSeconds(2));
        // The first new order is announced: pickup, "to", drop-off.
        idleUntil(() -> org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance() != null, 5000);
        android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The host has no speech engine; it reports itself ready as an engine would.
        org.robolectric.Shadows.shadowOf(tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        assertEquals("Central Pier 5 to Mong Kok", org.robolectric.Shadows.shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void turningLocationOffWarnsOnTheOrderPage() throws Exception {
        MainActivity main = openMainScreen("91240005");
        android.location.LocationManager manager = (android.location.LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        org.robolectric.Shadows.shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        org.robolectric.Shadows.shadowOf(manager).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        passTime(java.time.Duration.ofSeconds(3));
        // The warning opens the location settings.
        clickText(main, "Location is off. Turn on location to receive orders.");
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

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

        // A fake position when tapping an order: the fake location warning.
        main = launchMainScreen("91240006");
        server.addOrder("1", "1", "61234567", LAT + 0.001, LON, "Central Pier 5", 22.30, 114.17, "Mong Kok");
        MainActivity shown = main;
        idleUntil(() -> visibleTexts(shown).contains("Central Pier 5"), 20000);
        android.location.Location fake = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fake.setLatitude(LAT);
        fake.setLongitude(LON);
        fake.setMock(true);
        AppState.getInstance().getAppData().setCurrentLocation(fake);
        drainStarted();
        clickText(main, "Central Pier 5");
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
