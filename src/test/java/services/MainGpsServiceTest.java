package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.volley.Request;
import com.teldevik.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.AppState;
import app.mainscreen.MainScreenTestBase;
import database.ScheduleDao;
import stubs.server.Order;
import testsupport.ShadowLocationServices;

/** The main screen's GPS service: the host's location reaches the server for the accepted ride. */
@RunWith(RobolectricTestRunner.class)
public class MainGpsServiceTest extends MainScreenTestBase {

    @Test
    public void hostLocationReachesTheServerForTheAcceptedRideUntilTheLoginExpires() throws Exception {
        MainActivity main = openMainScreen("53000001");
        assertEquals(1000, shadowOf(gpsService).getLastForegroundNotificationId());
        assertEquals("FLY_DRIVER", shadowOf(gpsService).getLastForegroundNotification().getChannelId());

        Order order = server.addOrder("1", "1", "98765432", LAT + 0.01, LON + 0.01, "Pickup St", 22.28, 114.16, "Dropoff Rd");
        post("/v6/book/accept", "did=" + driver.getId() + "&access_token="
                + URLEncoder.encode(driver.getAccessToken(), "UTF-8") + "&bid=" + order.getId(), null);
        // The screen reloads its rides (as on a history push) and keeps the accepted one as a schedule.
        main.refreshData();
        idleUntil(() -> ScheduleDao.getInstance().getByBid(order.getId()) != null, 20000);

        List<String> gpsBodies = new CopyOnWriteArrayList<>();
        AppState.getInstance().getRequestQueue().addRequestFinishedListener((Request<Object> request) -> {
            if (request.getUrl().endsWith("/v6/gps/update_driver")) {
                try {
                    gpsBodies.add(new String(request.getBody(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        ShadowLocationServices.placeDevice(RuntimeEnvironment.getApplication(), 22.3001, 114.1702);
        passTime(Duration.ofSeconds(11));
        idleUntil(() -> gpsBodies.stream().anyMatch(b -> b.contains("bid=" + order.getId()) && b.contains("lat=22.3001")), 20000);
        assertEquals(22.3001, Double.parseDouble(driver.getLat()), 1e-6);
        assertEquals(114.1702, Double.parseDouble(driver.getLon()), 1e-6);

        // The fixes stop (location turned off): once none came for 30 s, the 60 s session check
        // warns that the booked order's location is not updating.
        android.location.LocationManager manager = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        android.app.NotificationManager notifications = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        String alert = "Booked order " + order.getId() + ": location not updating";
        idleUntil(() -> {
            passTime(Duration.ofSeconds(60));
            return shadowOf(notifications).getAllNotifications().stream()
                    .anyMatch(n -> alert.equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE))));
        }, 60000);

        // The 60 s session check stops the service once the login has expired.
        AppState.getInstance().getAppData().setLoginDate(new Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L));
        passTime(Duration.ofSeconds(61));
        assertTrue(shadowOf(gpsService).isStoppedBySelf());
    }
}
