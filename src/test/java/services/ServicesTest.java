package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.firebaseMessage.FirebaseTokenService;
import testsupport.ShadowLocationServices;
import com.teldevik.model.AppDataItem;
import com.teldevik.model.DriverItem;
import com.teldevik.pushMessage.FcmInstanceIdService;
import com.teldevik.service.gps.GpsOrderService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.core.AppState;
import app.core.Formats;
import stubs.server.Driver;
import testsupport.AppTest;

/** The order GPS service, the token services and the time receiver against the replacement server. */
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
        int before = AppState.getInstance().getTimeChangeCount();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 2, AppState.getInstance().getTimeChangeCount());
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
