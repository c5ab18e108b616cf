package onboard;

import static org.junit.Assert.assertEquals;

import com.teldevik.R;
import com.teldevik.activity.login.option.DriverOptionActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The option step: the driver picks an order preference (option 12), applies it, then a display
 * mode (option 13); both are saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverOptionTest extends OnboardTest {

    @Test
    public void bothOptionsAreSavedOnTheServer() throws Exception {
        signedIn("91230600");
        DriverOptionActivity activity = launch(DriverOptionActivity.class, intent(DriverOptionActivity.class));

        click(activity, R.id.second_option_layout);
        click(activity, R.id.apply_button_2);
        idleFor(1500);
        click(activity, R.id.second_option_layout);
        click(activity, R.id.apply_button_2);
        idleFor(1500);

        JSONArray saved = serverDriver("91230600").getJSONArray("driver_option");
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i < saved.length(); i++) {
            options.put(saved.getJSONObject(i).getString("option_id"), saved.getJSONObject(i).getString("option_value"));
        }
        assertEquals("-1", options.get("12"));
        assertEquals("1", options.get("13"));
    }
}
