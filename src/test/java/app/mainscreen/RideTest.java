package app.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldevik.R;
import com.teldevik.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Order;

/** Accepting an order from the order tab and driving the ride through its steps. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp")
public class RideTest extends MainScreenTestBase {

    @Test
    public void acceptedOrderMovesToTheRecordTabAndItsStepsSetItsStatus() throws Exception {
        MainActivity main = openMainScreen("91250001");
        Order order = takeOrder(main, "61234567", LAT + 0.001);
        assertEquals(Order.ACCEPTED, order.getStatus());
        assertEquals(driver.getId(), order.getDid());
        // The accept's integrity check comes back with the nonce the server issued.
        idleUntil(() -> driver.getVerifiedNonce() != null, 10000);
        // The accepted ride's window is kept for the GPS uploads.
        org.junit.Assert.assertNotNull(database.ScheduleDao.getInstance().getByBid(order.getId()));
        clickText(main, "My rides");
        // The record tab lists the accepted ride with its addresses.
        assertTrue(recordTexts(main).containsAll(java.util.List.of("From: Central Pier 5", "To: Mong Kok", "On the way to the pickup")));
        clickText(main, "Orders (1)");

        step(main, order, () -> clickText(main, "Arrived"), Order.ARRIVED_PICKUP, "Arrived at the pickup");
        step(main, order, () -> swipe(main.findViewById(R.id.order_swipe_bar)), Order.RIDE_STARTED, "On the trip");
        step(main, order, () -> clickText(main, "Arrived"), Order.ARRIVED_DROPOFF, "Arrived at the drop-off");
        step(main, order, () -> swipe(main.findViewById(R.id.order_swipe_bar)), Order.COMPLETED, "Completed");
        // The next poll no longer lists the completed order.
        idleUntil(() -> !visibleTexts(main).contains("Take this order"), 15000);
        // The plan's points count the completed ride at the next status reload (every 60 s).
        passTime(java.time.Duration.ofSeconds(61));
        idleUntil(() -> "1".contentEquals(((android.widget.TextView) main.findViewById(R.id.order_plan_text)).getText()), 10000);
    }

    @Test
    public void navigationFromTheRecordTabOpensTheChosenApp() throws Exception {
        android.content.pm.PackageInfo maps = new android.content.pm.PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new android.content.pm.ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
        MainActivity main = openMainScreen("91250002");
        takeOrder(main, "61234569", LAT + 0.001);
        idleUntil(() -> recordTexts(main).contains("To: Mong Kok"), 10000);
        clickText(main, "My rides");
        clickId(main, R.id.row_callButton);
        assertTrue(allTexts(main).contains("Navigate with Google Maps"));
        clickText(main, "To the drop-off");
        android.content.Intent nav = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", nav.getPackage());
        assertEquals("google.navigation:mode=d&q=Mong%20Kok", nav.getDataString());
    }

    @Test
    public void cancellingFromTheRecordTabReopensTheOrder() throws Exception {
        MainActivity main = openMainScreen("91250003");
        Order order = takeOrder(main, "61234570", LAT + 0.001);
        idleUntil(() -> recordTexts(main).contains("To: Mong Kok"), 10000);
        clickText(main, "My rides");
        clickId(main, R.id.row_top_lock_txt);
        clickText(main, "Cancel this ride");
        assertTrue(allTexts(main).contains("Order 1004 from Central Pier 5 to Mong Kok will be cancelled.".replace("1004", order.getId())));
        clickText(main, "OK");
        idleUntil(() -> Order.OPEN.equals(order.getStatus()), 10000);
        // The order is open again and listed on the order tab.
        idleUntil(() -> visibleTexts(main).contains("Take this order"), 15000);
    }

    @Test
    public void aRiderWhoDoesNotShowIsReportedFiveMinutesAfterArrival() throws Exception {
        MainActivity main = openMainScreen("91250004");
        Order order = takeOrder(main, "61234571", LAT + 0.001);
        step(main, order, () -> clickText(main, "Arrived"), Order.ARRIVED_PICKUP, "Arrived at the pickup");
        clickText(main, "My rides");
        clickId(main, R.id.row_top_lock_txt);
        assertFalse(allTexts(main).contains("The rider did not show up"));
        clickId(main, R.id.navigator_close_text);
        // Six minutes later by the app's clock (device time plus the server's offset).
        app.core.AppState.getInstance().setServerTimeOffset(app.core.AppState.getInstance().getServerTimeOffset() + 6 * 60_000);
        clickId(main, R.id.row_top_lock_txt);
        clickText(main, "The rider did not show up");
        idleUntil(() -> Order.NO_SHOW.equals(order.getStatus()), 10000);
    }

    @Test
    public void aFixNearThePickupMarksTheDriverArrived() throws Exception {
        MainActivity main = openMainScreen("91250005");
        // About 1.1 km north of the driver, outside the 300 m pickup radius.
        Order order = takeOrder(main, "61234572", LAT + 0.01);
        passTime(java.time.Duration.ofSeconds(11));
        assertEquals(Order.ACCEPTED, order.getStatus());
        // The ride's timer has counted the seconds since the order was taken.
        assertTrue(Integer.parseInt(((android.widget.TextView) main.findViewById(R.id.order_timer_text)).getText().toString()) >= 10);
        testsupport.ShadowLocationServices.placeDevice(org.robolectric.RuntimeEnvironment.getApplication(), LAT + 0.0095, LON);
        passTime(java.time.Duration.ofSeconds(11));
        waitAsADevice(() -> Order.ARRIVED_PICKUP.equals(order.getStatus()), 30000);
        waitAsADevice(() -> visibleTexts(main).contains("Arrived at the pickup"), 10000);
    }

    @Test
    public void anOrderTakenByAnotherDriverIsRefusedWithTheServersMessage() throws Exception {
        MainActivity main = openMainScreen("91250006");
        Order order = server.addOrder("1", "1", "61234573", LAT + 0.001, LON, "Central Pier 5", 22.30, 114.17, "Mong Kok");
        idleUntil(() -> visibleTexts(main).contains("Central Pier 5"), 20000);
        stubs.server.Driver other = server.registerDriver("91250007", PASSWORD, "1", "1");
        server.completeOnboarding(other.getId(), "TX0007");
        String token = post("/v6/driver/login", "tel=91250007&pwd=" + PASSWORD + "&city_id=1", null).getJSONObject("data").getString("access_token");
        post("/v6/book/accept", "did=" + other.getId() + "&access_token=" + java.net.URLEncoder.encode(token, "UTF-8") + "&bid=" + order.getId(), null);
        clickText(main, "Central Pier 5");
        clickText(main, "Take this order");
        idleUntil(() -> allTexts(main).contains("This booking has been taken"), 10000);
        assertEquals(other.getId(), order.getDid());
    }

    @Test
    public void anOrderWithASetDropoffIsTakenOnlyAfterTheDriverConfirms() throws Exception {
        MainActivity main = openMainScreen("91250008");
        // Option 63: the customer set the drop-off, which the driver confirms before taking it.
        Order order = server.addOrder("1", "1", "61234574", LAT + 0.001, LON, "Central Pier 5", 22.30, 114.17, "Mong Kok").withOptions("63");
        idleUntil(() -> visibleTexts(main).contains("Central Pier 5"), 20000);
        clickText(main, "Central Pier 5");
        clickText(main, "Take this order");
        assertTrue(allTexts(main).contains("Check the drop-off"));
        idleFor(1000);
        assertEquals(Order.OPEN, order.getStatus());
        clickText(main, "Continue");
        idleUntil(() -> Order.ACCEPTED.equals(order.getStatus()), 10000);
    }

    @Test
    public void aScheduledRideKeepsItsWindowAndIsNotFollowedBeforeIt() throws Exception {
        MainActivity main = openMainScreen("91250009");
        // Picked up in three hours: the window is 30 minutes either side of the pickup.
        server.addOrder("1", "1", "61234575", LAT + 0.001, LON, "Central Pier 5", 22.30, 114.17, "Mong Kok")
                .pickingUpAt(new java.util.Date(System.currentTimeMillis() + 3 * 3600_000L));
        idleUntil(() -> visibleTexts(main).contains("Central Pier 5"), 20000);
        clickText(main, "Central Pier 5");
        clickText(main, "Take this order");
        idleUntil(() -> !database.ScheduleDao.getInstance().getAll().isEmpty(), 10000);
        com.teldevik.model.ScheduleItem window = (com.teldevik.model.ScheduleItem) database.ScheduleDao.getInstance().getAll().get(0);
        assertEquals(60 * 60_000L, window.getEndTime().getTime() - window.getStartTime().getTime());
        assertTrue(database.ScheduleDao.getInstance().getActiveItems().isEmpty());
    }

    /** Places an order for this customer at this pickup, and takes it from the order tab. */
    private Order takeOrder(MainActivity main, String customerTel, double pickupLat) {
        Order order = server.addOrder("1", "1", customerTel, pickupLat, LON, "Central Pier 5", 22.30, 114.17, "Mong Kok");
        idleUntil(() -> visibleTexts(main).contains("Central Pier 5"), 20000);
        clickText(main, "Central Pier 5");
        clickText(main, "Take this order");
        idleUntil(() -> visibleTexts(main).contains("On the way to the pickup"), 10000);
        return order;
    }

    private static java.util.List<String> recordTexts(MainActivity main) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(main.findViewById(R.id.orderList), texts, null);
        return texts;
    }

    private static void step(MainActivity main, Order order, Runnable action, String status, String shown) {
        action.run();
        waitAsADevice(() -> status.equals(order.getStatus()), 10000);
        if (shown != null) {
            waitAsADevice(() -> visibleTexts(main).contains(shown), 10000);
        }
    }

    /** Waits as a device does: the looper's clock runs on, so the ride's reloads go on while the condition is awaited. */
    private static void waitAsADevice(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            // A tenth of a second a turn, so that a slow machine still sees the next GPS fixes (one every 6 s) within the wait.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            idleFor(10);
        }
    }
}
