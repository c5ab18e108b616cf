package onboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.teldevik.R;
import com.teldevik.activity.signup.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-up's checks: car type first, then phone and password; incomplete or mismatched details are
 * refused before anything is sent (the whole sign-up is on NewDriverTest's path).
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends OnboardTest {

    private SignUpActivity openDetailsStep() {
        chooseCity("1");
        SignUpActivity activity = launch(SignUpActivity.class, intent(SignUpActivity.class));
        ViewGroup carTypes = activity.findViewById(R.id.container_car_type);
        assertTrue("car types from the config database", carTypes.getChildCount() > 0);
        carTypes.getChildAt(0).performClick();
        click(activity, R.id.btn_submit);
        return activity;
    }

    @Test
    public void emptyOrMismatchedFieldIsRefused() {
        SignUpActivity activity = openDetailsStep();
        type(activity, R.id.et_signup_phone_number, "91230002");
        type(activity, R.id.et_signup_password, PASSWORD);
        assertFalse("submit waits for the empty confirmation", activity.findViewById(R.id.btn_submit).isEnabled());

        type(activity, R.id.et_signup_confirm_password, "abc99999");
        click(activity, R.id.btn_submit);
        ViewGroup confirmField = activity.findViewById(R.id.et_signup_confirm_password);
        TextView helper = confirmField.findViewById(R.id.text_view_hint);
        assertEquals(activity.getString(R.string.signup_validate_password_matching), helper.getText().toString());
        assertTrue(visibleTexts(activity).contains(activity.getString(R.string.signup_validate_password_matching)));
    }
}
