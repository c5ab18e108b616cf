package onboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldevik.R;
import com.teldevik.activity.login.phoneVerify.PhoneVerifyActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The phone check: the driver confirms the number, the server is asked for the verification call,
 * the app dials it and polls the status on its countdown until the server reports the number
 * verified; the app then stores it and goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyTest extends OnboardTest {

    @Test
    public void verificationCallIsPolledUntilVerified() throws Exception {
        signedIn("91230500");
        allowCalls();

        PhoneVerifyActivity activity = launch(PhoneVerifyActivity.class, intent(PhoneVerifyActivity.class));
        assertTrue(visibleTexts(activity).contains("91230500"));
        click(activity, R.id.accept_button);
        clickDialogButton(activity);
        idleFor(1000);
        passTime(Duration.ofSeconds(11));

        assertEquals("1", DriverPreferenceManager.getInstance().getDriverItem().getTelVerified());
        assertTrue(visibleTexts(activity).contains(activity.getString(R.string.done)));
    }
}
