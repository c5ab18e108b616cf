package app.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.NumberPicker;

import com.teldevik.R;
import com.teldevik.activity.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** The drop tab: the driver books a ride for a street passenger by voice. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp")
public class DropTabTest extends MainScreenTestBase {

    @Test
    public void aSpokenRouteWithThePassengersPhoneIsBookedOnTheServer() throws Exception {
        MainActivity main = openDropTab("91260001");
        speak(main, "大圍去機場");
        assertTrue(visibleTexts(main).containsAll(List.of("大圍", "機場")));
        // The driver types a price in the options and raises it with plus; 1000 is the highest.
        clickId(main, R.id.moreButton);
        type(main.findViewById(R.id.fragment_order_Button_18), "995");
        clickId(main, R.id.btnPlus);
        clickId(main, R.id.save_button);
        Map<String, Object> booking = bookWithPassengerPhone(main, "61239876");
        assertEquals("大圍", booking.get("pickup_address"));
        assertEquals("機場", booking.get("dropoff1_address"));
        assertEquals("22.315393", booking.get("dropoff1_lat").toString().substring(0, 9));
        // The price goes out as the tips option (42).
        assertTrue(booking.get("opt").toString(), List.of(booking.get("opt").toString().split(",")).contains("42:1000"));
        // The form is cleared for the next passenger.
        idleUntil(() -> visibleTexts(main).contains("Set pickup"), 5000);
    }

    @Test
    public void aBookingForTomorrowAfternoonIsListedWithItsTime() throws Exception {
        // The device keeps the city's time.
        TimeZone deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Hong_Kong"));
        try {
            MainActivity main = openDropTab("91260003");
            // Fortress Hill is near the device, so the booking is listed on the order tab.
            speak(main, "炮台山去機場");
            clickId(main, R.id.dateButton);
            clickId(main, R.id.select_date_time_tomorrow);
            ((NumberPicker) main.findViewById(R.id.select_date_time_hour)).setValue(3);
            ((NumberPicker) main.findViewById(R.id.select_date_time_minute)).setValue(0);
            ((NumberPicker) main.findViewById(R.id.select_date_time_ampm)).setValue(1);
            clickId(main, R.id.prefix_accept);
            bookWithPassengerPhone(main, "61239877");
            idleUntil(() -> visibleTexts(main).stream().anyMatch(t -> t.startsWith("Tomorrow")), 20000);
            assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains("Tomorrow 03:00PM"));
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }

    @Test
    public void aRouteWithoutSeparatorIsNotUnderstood() throws Exception {
        MainActivity main = openDropTab("91260002");
        speak(main, "大圍機場");
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).stream().anyMatch(t -> t.startsWith("Could not understand the route")));
        assertTrue(server.bookingsBy(driver.getId()).isEmpty());
    }

    /** A driver who chose the general display in the settings (kept on the server) has the drop tab. */
    private MainActivity openDropTab(String tel) throws Exception {
        registerOnboardedDriver(tel);
        JSONObject login = post("/v6/driver/login", "tel=" + tel + "&pwd=" + PASSWORD + "&city_id=1", null).getJSONObject("data");
        post("/v6/driver/update_driver_option", "did=" + driver.getId() + "&access_token=" + login.getString("access_token")
                + "&option_id=13&option_value=-1", null);
        MainActivity main = launchMainScreen(tel);
        clickText(main, "Book a ride");
        return main;
    }

    /** Adds the passenger's phone, books, confirms, and returns the booking the server got. */
    private Map<String, Object> bookWithPassengerPhone(MainActivity main, String tel) throws Exception {
        clickId(main, R.id.infoLayout);
        type(main.findViewById(R.id.contactTelInput), tel);
        clickId(main, R.id.contactConfirmButton);
        clickText(main, "Book");
        // The driver confirms the booking.
        clickId(main, R.id.confirmButton);
        idleUntil(() -> !server.bookingsBy(driver.getId()).isEmpty(), 10000);
        return server.bookingsBy(driver.getId()).get(0);
    }

    /** Taps the microphone and lets the device's recognizer hear these words. */
    private void speak(MainActivity main, String words) {
        // The device has a speech recognizer installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), new ResolveInfo());
        clickId(main, R.id.rideIconImage);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(words)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        idleFor(500);
    }
}
