package app.mainscreen;

import com.teldevik.activity.main.MainActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.json.JSONObject;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp")
public class DropTabTest extends MainScreenTestBase {

    @Test
    public void explore() throws Exception {
        registerOnboardedDriver("91260001");
        // The driver chose the general display in the settings, which keeps it on the server.
        JSONObject login = post("/v6/driver/login", "tel=91260001&pwd=" + PASSWORD + "&city_id=1", null).getJSONObject("data");
        post("/v6/driver/update_driver_option", "did=" + driver.getId() + "&access_token=" + login.getString("access_token") + "&option_id=13&option_value=-1", null);
        MainActivity main = launchMainScreen("91260001");
        idleFor(1000);
        System.out.println("TEXTS " + visibleTexts(main));
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
            .addResolveInfoForIntent(new android.content.Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH), new android.content.pm.ResolveInfo());
        clickId(main, com.teldevik.R.id.rideIconImage);
        System.out.println("TEXTS2 " + allTexts(main));
        android.speech.SpeechRecognizer rec = org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        android.os.Bundle b = new android.os.Bundle();
        b.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new java.util.ArrayList<>(java.util.List.of("大圍去機場")));
        org.robolectric.Shadows.shadowOf(rec).triggerOnResults(b);
        idleFor(2000);
        System.out.println("TEXTS3 " + allTexts(main));
        clickId(main, com.teldevik.R.id.infoLayout);
        type(main.findViewById(com.teldevik.R.id.contactTelInput), "61239876");
        clickId(main, com.teldevik.R.id.contactConfirmButton);
        System.out.println("TEXTS3b " + allTexts(main));
        clickId(main, com.teldevik.R.id.rebookRideButton);
        idleFor(3000);
        System.out.println("TEXTS4 " + allTexts(main));
        clickId(main, com.teldevik.R.id.confirmButton);
        idleFor(3000);
        System.out.println("TEXTS5 " + allTexts(main));
    }
}
