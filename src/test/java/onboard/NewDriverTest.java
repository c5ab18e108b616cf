package onboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.activity.login.carModel.DriverCarModelActivity;
import com.teldevik.activity.login.license.DriverLicenseActivity;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.activity.login.option.DriverOptionActivity;
import com.teldevik.activity.login.phoneVerify.PhoneVerifyActivity;
import com.teldevik.activity.login.rules.RulesActivity;
import com.teldevik.activity.login.uberPopup.UberPopupActivity;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.activity.payment.main.PaymentActivity;
import com.teldevik.service.mainGps.MainGpsService;
import com.teldevik.activity.signup.SignUpActivity;
import com.teldevik.activity.takePhoto.TakePhotoActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import app.camera.CameraStandIn;

/**
 * A new driver, as a person would: signs up, logs in, has the phone number verified by the call,
 * enters the name and uploads two documents with photos, accepts the rules, adds a car, sets the
 * two options and reaches the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDriverTest extends OnboardTest {

    private static final String TEL = "91230100";

    @Test
    public void newDriverOnboardsToTheMainScreen() throws Exception {
        allowCalls();
        grantAppPermissions();
        grant(Manifest.permission.CAMERA);
        chooseCity("1");

        SignUpActivity signUp = launch(SignUpActivity.class, intent(SignUpActivity.class));
        View carType = ((ViewGroup) signUp.findViewById(R.id.container_car_type)).getChildAt(0);
        assertTrue("a car type is shown", carType.isShown());
        carType.performClick();
        tap(signUp, R.id.btn_submit);
        type(signUp, R.id.et_signup_phone_number, TEL);
        type(signUp, R.id.et_signup_password, PASSWORD);
        type(signUp, R.id.et_signup_confirm_password, PASSWORD);
        tap(signUp, R.id.btn_submit);
        clickDialogButton(signUp);

        // The partner company invites the new driver to link an account, an offer open for a month.
        server.setUberStatus(serverDriver(TEL).getString("id"), "9", new Date(System.currentTimeMillis() + 30 * 86_400_000L));

        LoginActivity login = next(signUp, LoginActivity.class);
        type(login, R.id.phone_input, TEL);
        type(login, R.id.password_input, PASSWORD);
        tap(login, R.id.login_button);

        PhoneVerifyActivity verify = next(login, PhoneVerifyActivity.class);
        tap(verify, R.id.accept_button);
        clickDialogButton(verify);
        passTime(Duration.ofSeconds(12));

        DriverLicenseActivity license = next(verify, DriverLicenseActivity.class);
        // The name document first.
        type(docRow(license).findViewById(R.id.text_input), "Chan Tai Man");
        submitDocument(license);
        // The driving licence: photo, number and expiry.
        takePhoto(license);
        type(docRow(license).findViewById(R.id.number_input), "A1234567");
        pickExpiry(license, 2);
        submitDocument(license);
        // The identity plate: photo and number.
        takePhoto(license);
        type(docRow(license).findViewById(R.id.number_input), "TD1234");
        tap(license, R.id.retake_button);

        RulesActivity rules = next(license, RulesActivity.class);
        tap(rules, R.id.rules_accept_button);

        DriverCarModelActivity cars = next(rules, DriverCarModelActivity.class);
        CarSteps.addCar(cars, "AB1234");
        CarSteps.selectFirstOwnCar(cars);

        // Order preference, then display mode: Confirm takes no tap until a choice is made.
        DriverOptionActivity options = next(cars, DriverOptionActivity.class);
        assertTrue(!options.findViewById(R.id.apply_button_2).isEnabled());
        tap(options, R.id.first_option_layout);
        tap(options, R.id.apply_button_2);
        assertTrue(!options.findViewById(R.id.apply_button_2).isEnabled());
        tap(options, R.id.second_option_layout);
        tap(options, R.id.apply_button_2);

        // Payment is set up later from the payment screen's notice, shown once the driver's methods are loaded.
        PaymentActivity payment = next(options, PaymentActivity.class);
        idleUntil(() -> payment.findViewById(R.id.notice_text).isShown(), 15000);
        tap(payment, R.id.notice_text);
        // The system binds the main screen to the GPS service it starts; a test makes the binding.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.Intent gps = new android.content.Intent(app, MainGpsService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(gps, new android.content.ComponentName(app, MainGpsService.class),
                org.robolectric.Robolectric.buildService(MainGpsService.class, gps).create().get().onBind(gps));
        // The invitation shows (in the app's default language); once its countdown has run, the driver closes it for now.
        UberPopupActivity popup = next(payment, UberPopupActivity.class);
        assertTrue(visibleTexts(popup).toString(), visibleTexts(popup).containsAll(java.util.List.of("Link your partner account", "Link account")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        tap(popup, R.id.closeIcon);
        MainActivity main = next(popup, MainActivity.class);
        assertTrue(!main.isFinishing());

        JSONObject held = serverDriver(TEL);
        assertEquals("1", held.getString("tel_verified"));
        JSONArray docs = held.getJSONArray("driver_doc");
        assertEquals(3, docs.length());
        java.util.Map<String, String> saved = new java.util.HashMap<>();
        for (int i = 0; i < held.getJSONArray("driver_option").length(); i++) {
            JSONObject option = held.getJSONArray("driver_option").getJSONObject(i);
            saved.put(option.getString("option_id"), option.getString("option_value"));
        }
        // All orders (order preference's first choice) and the simple list (display mode's second) are both saved as 1.
        assertEquals(java.util.Map.of("12", "1", "13", "1"), saved);
        assertEquals("AB1234", held.getString("car_number"));
    }

    /** Taps a view the driver sees: a hidden view takes no tap. */
    private static void tap(Activity activity, int id) {
        assertTrue(activity.getResources().getResourceEntryName(id) + " is shown", activity.findViewById(id).isShown());
        click(activity, id);
    }

    private static View docRow(DriverLicenseActivity license) {
        RecyclerView list = license.findViewById(R.id.doc_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        assertTrue("a document row is shown", list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** Sends a document that is not the last; the screen then shows the next one. */
    private static void submitDocument(DriverLicenseActivity license) {
        View submit = license.findViewById(R.id.retake_button);
        assertTrue("the document can be sent", submit.isShown() && submit.isEnabled());
        submit.performClick();
        idleUntil(() -> license.findViewById(R.id.loading_layout).getVisibility() != View.VISIBLE, 15000);
        assertEquals(null, dialog(license));
    }

    /** Opens the camera from the document row, takes the photo and confirms it. */
    private static void takePhoto(DriverLicenseActivity license) {
        View edit = docRow(license).findViewById(R.id.edit_button_2);
        assertTrue("the photo button is shown", edit.isShown());
        edit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TakePhotoActivity camera = next(license, TakePhotoActivity.class);
        CameraStandIn.capture(camera);
        tap(camera, R.id.confirmButton);
        shadowOf(license).receiveResult(shadowOf(license).getNextStartedActivityForResult().intent,
                shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the year picker some years ahead and the month and day pickers to the first entry. */
    private static void pickExpiry(DriverLicenseActivity license, int yearsAhead) throws Exception {
        View row = docRow(license);
        scroll(row.findViewById(R.id.day_picker), 1);
        scroll(row.findViewById(R.id.month_picker), 1);
        scroll(row.findViewById(R.id.year_picker), yearsAhead + 1);
    }

    /** Moves a picker as a finger would, so that its change listener hears of it. */
    private static void scroll(NumberPicker picker, int value) throws Exception {
        assertTrue("the picker is shown", picker.isShown() && picker.getHeight() > 0);
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(picker, value, true);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
