package onboard;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testsupport.AppTest;

/**
 * What the onboarding tests share: acting on the shown screen as a driver would, and following the
 * screens the app opens.
 */
public abstract class OnboardTest extends AppTest {

    protected static final String PASSWORD = "abc12345";

    /** The splash screen's Login and Register buttons store the city before going on. */
    protected static void chooseCity(String cityId) {
        DriverPreferenceManager.getInstance().setCityId(cityId);
    }

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a plain text field or into the text field inside a form field view. */
    protected static void type(View field, String text) {
        EditText edit = field instanceof EditText ? (EditText) field : firstEdit(field);
        edit.requestFocus();
        edit.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.findViewById(id), text);
    }

    private static EditText firstEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The app's alert dialog (AlertDialogFragment) shown on the activity, or null. */
    protected static DialogFragment dialog(Activity activity) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("AlertDialogFragment");
    }

    /** The title, code and text of the app's alert dialog on the activity. */
    protected static String dialogText(Activity activity) {
        DialogFragment dialog = dialog(activity);
        if (dialog == null || dialog.getDialog() == null) {
            return "";
        }
        android.widget.TextView title = dialog.getDialog().findViewById(R.id.text_view_title);
        android.widget.TextView text = dialog.getDialog().findViewById(R.id.text_view_description);
        return (title != null ? title.getText() + ": " : "") + (text != null ? text.getText() : "");
    }

    protected static void clickDialogButton(Activity activity) {
        DialogFragment dialog = dialog(activity);
        if (dialog == null || dialog.getDialog() == null) {
            throw new AssertionError("no dialog on " + activity.getClass().getSimpleName());
        }
        System.out.println("dialog: " + dialogText(activity));
        dialog.getDialog().findViewById(R.id.button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity has started the expected screen, then opens it as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        try {
            idleUntil(() -> opens(shadowOf(from).peekNextStartedActivity(), expected), 15000);
        } catch (AssertionError e) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no " + expected.getSimpleName()
                    + " (last started: " + shadowOf(from).peekNextStartedActivity() + "); it shows "
                    + visibleTexts(from) + " " + dialogText(from));
        }
        return follow(from, expected);
    }

    /** Whether the intent opens the given screen (the latest started intent comes first). */
    private static boolean opens(Intent intent, Class<? extends Activity> screen) {
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName());
    }

    /** Lets time pass on the main looper (for the app's timers) while server replies come in. */
    protected static void passTime(Duration time) {
        for (long s = 0; s < time.getSeconds(); s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            idleFor(100);
        }
    }

    /** The permissions the driver grants on the app's permission screen, with the device placed in the city. */
    protected static void grantAppPermissions() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS);
        testsupport.ShadowLocationServices.placeDevice(RuntimeEnvironment.getApplication(), 22.3, 114.1);
    }

    protected static void allowCalls() {
        grant(Manifest.permission.CALL_PHONE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    }

    /**
     * What the server holds for the driver, as its login reply gives it (driver_doc,
     * driver_option, tel_verified, uber). It starts a new session, so it comes last in a test.
     */
    protected static org.json.JSONObject serverDriver(String tel) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection)
                new java.net.URL(server.getBaseUrl() + "/v6/driver/login").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(("tel=" + tel + "&pwd=" + PASSWORD + "&city_id=1&lat=22.3&lon=114.1")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String body = new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        org.json.JSONObject reply = new org.json.JSONObject(body);
        if (!"200".equals(reply.getString("status_code"))) {
            throw new AssertionError("server: " + body);
        }
        return reply.getJSONObject("data");
    }

    /**
     * Registers a driver of car type 1 in city 1 on the server and logs in through the app's login
     * screen; returns the login screen once it has opened the first onboarding step.
     */
    protected static com.teldevik.activity.login.login.LoginActivity loginNewDriver(String tel) {
        server.registerDriver(tel, PASSWORD, "1", "1");
        return login(tel);
    }

    /** Logs in a driver the server already knows, through the app's login screen. */
    protected static com.teldevik.activity.login.login.LoginActivity login(String tel) {
        grantAppPermissions();
        chooseCity("1");
        com.teldevik.activity.login.login.LoginActivity login =
                launch(com.teldevik.activity.login.login.LoginActivity.class, intent(com.teldevik.activity.login.login.LoginActivity.class));
        type(login, R.id.phone_input, tel);
        type(login, R.id.password_input, PASSWORD);
        click(login, R.id.login_button);
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        Intent opened = shadowOf(login).peekNextStartedActivity() != null ? shadowOf(login).peekNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (!opened.getComponent().getClassName().endsWith("PhoneVerifyActivity")) {
            throw new AssertionError("login opened " + opened + "; login shows " + visibleTexts(login));
        }
        return login;
    }

    protected static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }
}
