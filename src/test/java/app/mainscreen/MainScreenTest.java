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
    public void expiredDocumentsMaskTheOrderPageWhenTheDriverComesBack() throws Exception {
        MainActivity main = openMainScreen("91240007");
        server.expireDocuments(driver.getId());
        mainController.pause();
        mainController.resume();
        idleUntil(() -> String.join(" ", visibleTexts(main)).contains("Some documents are missing or expired"), 10000);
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
        // The customer asked for the meter with tips (42) but gave no amount.
        server.addOrder("1", "1", "61234567", LAT + 0.001, LON, "Central Pier 5", 22.30, 114.17, "Mong Kok").withOptions("40,42");
        server.addOrder("1", "1", "61234568", LAT, LON + 0.002, "IFC Mall", 22.28, 114.22, "North Point");
        // Other tests' orders may be listed first, and the list lays out only the rows that fit.
        idleUntil(() -> main.getOrderItems() != null && ((java.util.List<?>) main.getOrderItems()).stream()
                .map(o -> ((com.teldevik.model.OrderItem) o).getPickup_address()).collect(java.util.stream.Collectors.toList())
                .containsAll(java.util.List.of("Central Pier 5", "IFC Mall")), 20000);
        assertTrue(visibleTexts(main).contains("Mong Kok"));
        passTime(java.time.Duration.ofSeconds(2));
        // The first new order is announced: pickup, "to", drop-off.
        idleUntil(() -> org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance() != null, 5000);
        android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The host has no speech engine; it reports itself ready as an engine would.
        org.robolectric.Shadows.shadowOf(tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        assertEquals("Central Pier 5 to Mong Kok", org.robolectric.Shadows.shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void theScreensaverShowsAfterTenMinutesOfWaitingAndItsTouchBringsTheOrdersBack() throws Exception {
        MainActivity main = openMainScreen("91240008");
        // driver_screen_saver_display_mins is 10.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10).plusSeconds(2));
        android.view.View panel = main.findViewById(com.teldevik.R.id.videoLayout);
        idleUntil(panel::isShown, 5000);
        clickId(main, com.teldevik.R.id.videoButtons);
        swipe(main.findViewById(com.teldevik.R.id.videoHint));
        idleUntil(() -> !panel.isShown() && main.findViewById(com.teldevik.R.id.order_list_recycler).isShown(), 10000);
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
}
