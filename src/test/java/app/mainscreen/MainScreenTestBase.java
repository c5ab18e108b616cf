package app.mainscreen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.teldevik.activity.main.MainActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import testsupport.ShadowLocationServices;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import android.content.ComponentName;
import com.teldevik.service.mainGps.MainGpsService;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.core.Formats;
import app.db.driver.CityDao;
import app.util.DateUtils;
import com.teldevik.model.AppDataItem;
import com.teldevik.model.LoginItem;

import java.time.Duration;

import app.core.AppState;
import stubs.server.Driver;
import testsupport.AppTest;

/**
 * Main-screen helpers: a driver whom the server holds as fully onboarded logs in through the login
 * screen; the rules and car pages' flags are set as those pages leave them, and the navigator then
 * opens the main screen.
 */
public abstract class MainScreenTestBase extends AppTest {

    protected static final String PASSWORD = "abc12345";
    protected static final double LAT = 22.2819;
    protected static final double LON = 114.1582;

    protected Driver driver;
    protected String carId;
    protected MainGpsService gpsService;
    /** The shown main screen's lifecycle, for a driver who leaves the app and comes back. */
    protected org.robolectric.android.controller.ActivityController<MainActivity> mainController;

    protected MainActivity openMainScreen(String tel) throws Exception {
        registerOnboardedDriver(tel);
        return launchMainScreen(tel);
    }

    protected void registerOnboardedDriver(String tel) {
        driver = server.registerDriver(tel, PASSWORD, "1", "1");
        carId = server.completeOnboarding(driver.getId(), "TX" + tel.substring(4));
    }

    protected MainActivity launchMainScreen(String tel) throws Exception {
        return launchMainScreen(tel, new android.os.Bundle());
    }

    /** Opens the screen by an intent with these extras (a tapped notification carries a push's). */
    protected MainActivity launchMainScreen(String tel, android.os.Bundle extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS);
        ShadowLocationServices.placeDevice(app, LAT, LON);
        storeLogin(tel);
        // The system binds the screen to the GPS service it starts; a test makes the binding.
        Intent gps = new Intent(app, MainGpsService.class);
        gpsService = Robolectric.buildService(MainGpsService.class, gps).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(gps,
                new ComponentName(app, MainGpsService.class), gpsService.onBind(gps));
        mainController = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtras(extras));
        MainActivity main = mainController.setup().get();
        idleFor(300);
        return main;
    }

    /**
     * Logs in on the server and stores its reply with the app's own setters, as the login screen,
     * the rules page and the car page leave it (the car page's choice gives the server JWT).
     */
    protected void storeLogin(String tel) throws Exception {
        JSONObject login = post("/v6/driver/login", "tel=" + tel + "&pwd=" + PASSWORD + "&city_id=1&lat=" + LAT + "&lon=" + LON, null);
        LoginItem item = Formats.gson.fromJson(login.getJSONObject("data").toString(), LoginItem.class);
        AppState.getInstance().setAppData(new AppDataItem());
        // As in a new app process: the banners are not taken in yet.
        AppState.getInstance().setBannersLoaded(false);
        DriverPreferenceManager prefs = DriverPreferenceManager.getInstance();
        // The first start's language, as LocaleUtil leaves it.
        prefs.setLanguage("1", "en");
        prefs.setLoginCredentials(RuntimeEnvironment.getApplication(), tel, PASSWORD);
        prefs.setDriverId(item.getId());
        prefs.setDriverName(item.getName());
        prefs.setAccessToken(item.getAccess_token());
        prefs.setTelVerified(item.getTel_verified());
        prefs.setValreTec(item.getDriver_doc());
        prefs.setCityId(item.getCity_id());
        prefs.setCityTimeZone(item.getCt());
        prefs.setDriverOption(item.getDriver_option());
        prefs.setDriverAuth(item.getDriver_auth());
        prefs.saveCityItem(CityDao.getInstance().findCity("1"));
        AppState.getInstance().setLastDate(item.getServer_time());
        AppState.getInstance().getAppData().setLoginDate(DateUtils.getInstance().getNow());
        AppState.getInstance().getAppData().setDriverPayMode("1");
        AppState.getInstance().getAppData().setGoRulesPage(true);
        AppState.getInstance().getAppData().setGoCarModelPage(true);
        // The car page's integrity check makes the DPoP key pair before the car is chosen.
        app.util.JwtUtil.getInstance().generateKeyPair();
        JSONObject car = post("/v6/driver/select_driver_car_model2", "id=" + carId, item.getAccess_token());
        AppState.getInstance().setAuthToken(car.getJSONObject("data").getString("server_jwt_token"));
    }

    protected JSONObject post(String path, String body, String bearer) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        http.setDoOutput(true);
        if (bearer != null) {
            http.setRequestProperty("Authorization", "Bearer " + bearer);
        }
        http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        JSONObject reply = new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!"200".equals(reply.getString("status_code"))) {
            throw new AssertionError(path + ": " + reply);
        }
        return reply;
    }

    protected static void type(View field, String text) {
        android.widget.EditText edit = field instanceof android.widget.EditText ? (android.widget.EditText) field
                : (android.widget.EditText) firstEdit(field);
        edit.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View firstEdit(View view) {
        if (view instanceof android.widget.EditText) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstEdit(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets time pass on the main looper (the screen's timers) while server replies come in. */
    protected static void passTime(Duration time) {
        for (long s = 0; s < time.getSeconds(); s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            idleFor(50);
        }
    }

    /** Drags a finger across the view from its start to its end (the swipe bar's button, the screensaver). */
    protected static void swipe(View bar) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
    }

    /** The texts of the screen and of the dialogs shown over it. */
    protected static java.util.List<String> allTexts(MainActivity main) {
        java.util.List<String> texts = new java.util.ArrayList<>(visibleTexts(main));
        for (View root : dialogRoots(main)) {
            collect(root, texts, null);
        }
        return texts;
    }

    /** Clicks the shown view (on the screen or a dialog over it) with this text, or its clickable parent. */
    protected static void clickText(MainActivity main, String text) {
        java.util.List<View> roots = new java.util.ArrayList<>(dialogRoots(main));
        roots.add(main.getWindow().getDecorView());
        for (View root : roots) {
            java.util.List<View> found = new java.util.ArrayList<>();
            collect(root, null, v -> v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText()) ? found.add(v) : false);
            if (!found.isEmpty()) {
                View view = found.stream().filter(View::isClickable).findFirst().orElse(found.get(0));
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("nothing shows \"" + text + "\": " + allTexts(main));
    }

    /** Clicks the shown view with this id, on a dialog over the screen or on the screen. */
    protected static void clickId(MainActivity main, int id) {
        java.util.List<View> roots = new java.util.ArrayList<>(dialogRoots(main));
        roots.add(main.getWindow().getDecorView());
        for (View root : roots) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("nothing shown with id " + main.getResources().getResourceEntryName(id) + ": " + allTexts(main));
    }

    private static java.util.List<View> dialogRoots(MainActivity main) {
        java.util.List<View> roots = new java.util.ArrayList<>();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null
                    && ((androidx.fragment.app.DialogFragment) f).getDialog().isShowing()) {
                roots.add(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView());
            }
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && !roots.contains(dialog.getWindow().getDecorView())) {
            roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    protected static void collect(View view, java.util.List<String> texts, java.util.function.Predicate<View> pick) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (pick != null) {
            pick.test(view);
        }
        if (texts != null && view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts, pick);
            }
        }
    }
}
