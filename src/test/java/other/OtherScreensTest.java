package other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.teldevik.R;
import com.teldevik.activity.calculator.CalculatorActivity;
import com.teldevik.activity.complain.ComplainActivity;
import com.teldevik.activity.customerService.CustomerServiceDetailActivity;
import com.teldevik.activity.setting.SettingActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.AppDataItem;
import com.teldevik.model.CustomerServiceItem;
import com.teldevik.model.DriverItem;
import com.teldevik.model.OrderItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.core.ActionType;
import app.core.AppState;
import app.core.Formats;
import bundle.BundleHelper;
import stubs.server.Driver;
import stubs.server.Order;
import testsupport.AppTest;

/** The fare calculator, complaints (filing, suspend and release) and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends AppTest {

    /** Registers and logs a driver in on the server and stores the reply as the app's driver. */
    private static Driver loggedInDriver() throws Exception {
        Driver driver = server.registerDriver("61234567", "pw", "1", "1");
        JSONObject reply = post("/v6/driver/login", "tel=61234567&pwd=pw&city_id=1&lang=1&fcm_id=x");
        DriverPreferenceManager.getInstance().saveDriverItem(Formats.gson.fromJson(reply.getJSONObject("data").toString(), DriverItem.class));
        return driver;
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

    /** An order the driver has accepted. */
    private static Order acceptedOrder(Driver driver) throws Exception {
        Order order = server.addOrder("1", "1", "98765432", 22.3, 114.17, "Pickup St", 22.28, 114.16, "Dropoff Rd");
        post("/v6/book/accept", "did=" + driver.getId() + "&access_token=" + URLEncoder.encode(driver.getAccessToken(), "UTF-8") + "&bid=" + order.getId());
        return order;
    }

    private static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        idleFor(50);
    }

    @Test
    public void calculatorShowsTheFareForAnAmountWithTwoTunnels() throws Exception {
        DriverItem item = new DriverItem();
        item.setCt("1");
        item.setCityId("1");
        DriverPreferenceManager.getInstance().saveDriverItem(item);
        CalculatorActivity a = launch(CalculatorActivity.class, new Intent(RuntimeEnvironment.getApplication(), CalculatorActivity.class));
        click(a, R.id.calculatorLayout);
        // An empty entry is a meter amount of zero.
        assertEquals("$0.0", ((TextView) a.findViewById(R.id.text_price)).getText().toString());
        click(a, R.id.button_1);
        click(a, R.id.button_0);
        click(a, R.id.button_0);
        click(a, R.id.confirmLayout);
        click(a, R.id.btn_cross_red_red_tunnel);
        click(a, R.id.btn_cross_wdt_west_tunnel);
        click(a, R.id.linearLayoutFooter);
        click(a, R.id.calculatorLayout);
        assertEquals("$50.0", ((TextView) a.findViewById(R.id.text_distance)).getText().toString());
        assertEquals("$150.0", ((TextView) a.findViewById(R.id.text_price)).getText().toString());
    }

    @Test
    public void complaintWithTypeAndTextReachesTheServerAndEmptyTextIsRefused() throws Exception {
        Driver driver = loggedInDriver();
        Order order = acceptedOrder(driver);
        OrderItem orderItem = new OrderItem();
        orderItem.setId(order.getId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplainActivity.class);
        intent.putExtra("ORDER_JSON", Formats.gson.toJson(orderItem));
        ComplainActivity a = launch(ComplainActivity.class, intent);
        androidx.recyclerview.widget.RecyclerView types = a.findViewById(R.id.complain_type_list);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 2000);
        types.getChildAt(0).performClick();
        idleFor(50);
        assertEquals(View.VISIBLE, a.findViewById(R.id.complain_content_page).getVisibility());
        click(a, R.id.complain_submit_button);
        assertTrue(a.findViewById(R.id.complain_progress).getVisibility() != View.VISIBLE);
        ((EditText) a.findViewById(R.id.complain_content_input)).setText("Passenger left without paying");
        click(a, R.id.complain_submit_button);
        idleUntil(() -> visibleTexts(a).contains(a.getString(R.string.complain_sent)), 5000);
    }

    @Test
    public void complaintIsSuspendedAndReleased() throws Exception {
        Driver driver = loggedInDriver();
        Order order = acceptedOrder(driver);
        for (ActionType action : new ActionType[]{ActionType.SUSPEND, ActionType.RELEASE}) {
            String id = server.addComplaint(order.getId(), "1", "Driver was rude");
            post("/v6/user/get_user_complain_review_lock", "did=" + driver.getId() + "&access_token=" + URLEncoder.encode(driver.getAccessToken(), "UTF-8") + "&id=" + id);
            Map<String, String> c = server.getComplaint(id);
            CustomerServiceItem item = Formats.gson.fromJson(Formats.gson.toJson(c), CustomerServiceItem.class);
            item.setComplainAction(action);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerServiceDetailActivity.class);
            intent.putExtras(BundleHelper.getInstance().toBundle(item));
            CustomerServiceDetailActivity a = launch(CustomerServiceDetailActivity.class, intent);
            ((com.teldevik.layout.IconEditText) a.findViewById(R.id.suspend_reason_input)).setText("Checked the trip");
            click(a, R.id.submit_button_2);
            idleUntil(a::isFinishing, 5000);
            assertEquals(action == ActionType.SUSPEND ? "41" : "42", server.getComplaint(id).get("status"));
        }
    }

    @Test
    public void settingIsKeptAfterRestart() {
        DriverItem item = new DriverItem();
        item.setCt("1");
        item.setCityId("1");
        DriverPreferenceManager.getInstance().saveDriverItem(item);
        AppState.getInstance().setAppData(new AppDataItem());
        SettingActivity a = launch(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        boolean before = DriverPreferenceManager.getInstance().isMockOrderRoute();
        click(a, before ? R.id.option3_off_button : R.id.option3_on_button);
        a.finish();
        // A new screen reads the stored value back.
        launch(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        assertEquals(!before, DriverPreferenceManager.getInstance().isMockOrderRoute());
    }
}
