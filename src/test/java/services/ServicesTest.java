package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.Request;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.firebaseMessage.FirebaseTokenService;
import testsupport.ShadowLocationServices;
import com.teldevik.model.AppDataItem;
import com.teldevik.model.DriverItem;
import com.teldevik.pushMessage.FcmInstanceIdService;
import com.teldevik.service.gps.GpsOrderService;
import com.teldevik.service.mainGps.MainGpsService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.AppState;
import app.core.Formats;
import database.ScheduleDao;
import stubs.server.Driver;
import stubs.server.Order;
import testsupport.AppTest;

/** The location services, the token services and the time receiver against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTest {

    private static int nextTel = 52000000;
    private Application app;
    private Driver driver;

    /** A driver logged in on the server and stored as the app's login stores it; permissions given. */
    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        String tel = String.valueOf(nextTel++);
        driver = server.registerDriver(tel, "pw", "1", "1");
        JSONObject reply = post("/v6/driver/login", "tel=" + tel + "&pwd=pw&city_id=1&lang=1&fcm_id=x");
        DriverPreferenceManager.getInstance().saveDriverItem(
                Formats.gson.fromJson(reply.getJSONObject("data").toString(), DriverItem.class));
        DriverPreferenceManager.getInstance().setAccessToken(driver.getAccessToken());
        DriverPreferenceManager.getInstance().setLanguage("1", "en");
        AppState.getInstance().setAppData(new AppDataItem());
    }

    @Test
    public void mainScreenServiceSendsTheHostLocationForTheAcceptedRide() throws Exception {
        Order order = server.addOrder("1", "1", "98765432", 22.3, 114.17, "Pickup St", 22.28, 114.16, "Dropoff Rd");
        post("/v6/book/accept", "did=" + driver.getId() + "&access_token="
                + URLEncoder.encode(driver.getAccessToken(), "UTF-8") + "&bid=" + order.getId());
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
        ShadowLocationServices.placeDevice(app, 22.2819, 114.1582);

        launch(MainActivity.class, new Intent(app, MainActivity.class));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MainGpsService.class.getName(), started.getComponent().getClassName());
        ServiceController<MainGpsService> gps = Robolectric.buildService(MainGpsService.class, started).create().startCommand(0, 1);
        assertEquals(1000, shadowOf(gps.get()).getLastForegroundNotificationId());
        assertEquals("FLY_DRIVER", shadowOf(gps.get()).getLastForegroundNotification().getChannelId());
        // The main screen loads the accepted ride into the schedules.
        idleUntil(() -> !ScheduleDao.getInstance().getActiveItems().isEmpty(), 20000);

        ShadowLocationServices.placeDevice(app, 22.3001, 114.1702);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        idleUntil(() -> gpsBodies.stream().anyMatch(b -> b.contains("bid=" + order.getId())), 20000);
        idleUntil(() -> driver.getLat() != null && Math.abs(Double.parseDouble(driver.getLat()) - 22.3001) < 1e-6, 10000);
        assertEquals(114.1702, Double.parseDouble(driver.getLon()), 1e-6);

        // The 60 s session check stops the service once the login has expired.
        AppState.getInstance().getAppData().setLoginDate(new Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(shadowOf(gps.get()).isStoppedBySelf());
        gps.destroy();
    }

    @Test
    public void orderServiceSendsFixesFromStartUntilStop() {
        ShadowLocationServices.placeDevice(app, 22.31, 114.16);
        ServiceController<GpsOrderService> service = Robolectric.buildService(GpsOrderService.class,
                new Intent(app, GpsOrderService.class).setAction("START_ACTION")).create().startCommand(0, 1);
        assertTrue(GpsOrderService.running);
        idleUntil(() -> driver.getLat() != null && Math.abs(Double.parseDouble(driver.getLat()) - 22.31) < 1e-6, 10000);

        service.withIntent(new Intent(app, GpsOrderService.class).setAction("STOP_ACTION")).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertFalse(GpsOrderService.running);
    }

    @Test
    public void newTokensAreKeptAndBlankOnesIgnored() {
        Robolectric.setupService(FirebaseTokenService.class).onNewToken("token-1");
        assertEquals("token-1", DriverPreferenceManager.getInstance().getDriverItem().getFcmToken());
        FcmInstanceIdService legacy = Robolectric.setupService(FcmInstanceIdService.class);
        legacy.onNewToken("");
        assertEquals("token-1", DriverPreferenceManager.getInstance().getDriverItem().getFcmToken());
        legacy.onNewToken("token-2");
        assertEquals("token-2", DriverPreferenceManager.getInstance().getDriverItem().getFcmToken());
    }

    @Test
    public void timeChangesAreCounted() {
        int before = AppState.getInstance().getPendingCount();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 2, AppState.getInstance().getPendingCount());
    }

    private static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
