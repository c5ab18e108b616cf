package other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.teldevik.R;
import com.teldevik.activity.balance.BankInformationActivity;
import com.teldevik.activity.balance.DriverEarningRecordActivity;
import com.teldevik.activity.balance.DriverWalletActivity;
import com.teldevik.activity.balance.RecordTransactionActivity;
import com.teldevik.activity.calculator.CalculatorActivity;
import com.teldevik.activity.complain.ComplainActivity;
import com.teldevik.activity.customerService.CustomerServiceDetailActivity;
import com.teldevik.activity.fontSize.FontSizeActivity;
import com.teldevik.activity.other.timeDistance.TimeDistanceActivity;
import com.teldevik.activity.setting.SettingActivity;
import com.teldevik.activity.splashScreen.SplashScreenActivity;
import com.teldevik.activity.webView.WebViewActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.AppDataItem;
import com.teldevik.model.CustomerServiceItem;
import com.teldevik.model.LoginItem;
import com.teldevik.model.OrderItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.List;

import app.api.ApiEndpoints;
import app.core.ActionType;
import app.core.ApiConfig;
import app.core.AppState;
import app.core.Formats;
import app.db.driver.CityDao;
import bundle.BundleHelper;
import stubs.server.Driver;
import stubs.server.Order;
import testsupport.AppTest;

/**
 * The fare calculator, complaints, settings, the web page and the wallet screens, each started as
 * the app starts it, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends AppTest {
    private static int nextTel = 61000000;
    /** Registers and logs a driver in on the server and stores the reply as the login screen does. */
    private static Driver loggedInDriver() throws Exception {
        String tel = String.valueOf(nextTel++);
        Driver driver = server.registerDriver(tel, "secret1", "1", "1");
        LoginItem login = Formats.gson.fromJson(post("/v6/driver/login", "tel=" + tel + "&pwd=secret1&city_id=1&lang=1&fcm_id=x").getString("data"), LoginItem.class);
        DriverPreferenceManager prefs = DriverPreferenceManager.getInstance();
        prefs.setLanguage("1", "en");
        prefs.setDriverId(login.getId());
        prefs.setAccessToken(login.getAccess_token());
        prefs.setCityId(login.getCity_id());
        prefs.setCityTimeZone(login.getCt());
        prefs.setDriverOption(login.getDriver_option());
        prefs.saveCityItem(CityDao.getInstance().findCity(login.getCity_id()));
        AppState.getInstance().setAppData(new AppDataItem());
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

    private static String auth(Driver driver) throws Exception {
        return "did=" + driver.getId() + "&access_token=" + URLEncoder.encode(driver.getAccessToken(), "UTF-8");
    }

    /** An order the driver has accepted. */
    private static Order acceptedOrder(Driver driver) throws Exception {
        Order order = server.addOrder("1", "1", "98765432", 22.3, 114.17, "Pickup St", 22.28, 114.16, "Dropoff Rd");
        post("/v6/book/accept", auth(driver) + "&bid=" + order.getId());
        return order;
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idleFor(50);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays the list out so its rows exist, as drawing the screen would. */
    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static CalculatorActivity calculatorForOrder(String opt) throws Exception {
        loggedInDriver();
        OrderItem order = new OrderItem();
        order.setOpt(opt);
        // As the record tab's order row starts it (onTrack).
        Intent intent = intent(CalculatorActivity.class);
        intent.putExtra("ORDER_JSON", Formats.gson.toJson(order));
        return launch(CalculatorActivity.class, intent);
    }

    private static void type(Activity a, int... buttons) {
        click(a, R.id.button_clear);
        for (int b : buttons) {
            click(a, b);
        }
        click(a, R.id.calculatorLayout);
    }

    @Test
    public void calculatorAddsTwoTunnelsAndLuggageToTheMeterFare() throws Exception {
        CalculatorActivity a = calculatorForOrder("40");
        // An empty entry is a meter amount of zero.
        click(a, R.id.calculatorLayout);
        assertEquals("$0.0", text(a, R.id.text_price));
        click(a, R.id.confirmLayout);
        click(a, R.id.btn_cross_red_red_tunnel);
        click(a, R.id.btn_cross_wdt_west_tunnel);
        click(a, R.id.btn_luggage);
        ((android.widget.NumberPicker) a.findViewById(R.id.npLuggage)).setValue(2);
        click(a, R.id.leftButtonLuggage);
        click(a, R.id.linearLayoutFooter);
        type(a, R.id.button_1, R.id.button_0, R.id.button_0);
        // Cash pays the meter as it stands: 100 + 25 + 25 + 2 x 6.
        assertEquals("$62.0", text(a, R.id.text_distance));
        assertEquals("$162.0", text(a, R.id.text_price));
    }

    @Test
    public void calculatorDiscountsTheMeterWhenNotPaidInCashButNotBelowTheMinimum() throws Exception {
        CalculatorActivity a = calculatorForOrder("40");
        ((android.widget.RadioGroup) a.findViewById(R.id.radioGroupPayMode)).check(R.id.radio_mock);
        type(a, R.id.button_1, R.id.button_2, R.id.button_0);
        assertEquals("$102.0", text(a, R.id.text_price));
        type(a, R.id.button_9, R.id.button_0);
        assertEquals("$85.0", text(a, R.id.text_price));
        type(a, R.id.button_5, R.id.button_0);
        assertEquals("$50.0", text(a, R.id.text_price));
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_help).getVisibility());
    }

    @Test
    public void calculatorOpensFromTheSplashScreensIcon() {
        SplashScreenActivity splash = launch(SplashScreenActivity.class, intent(SplashScreenActivity.class));
        idleFor(200);
        click(splash, R.id.btn_calculator);
        CalculatorActivity a = follow(splash, CalculatorActivity.class);
        type(a, R.id.button_8, R.id.button_0);
        assertEquals("$80.0", text(a, R.id.text_price));
    }

    @Test
    public void complaintWithTypeAndTextReachesTheServerAndEmptyTextIsRefused() throws Exception {
        Driver driver = loggedInDriver();
        Order order = acceptedOrder(driver);
        OrderItem orderItem = new OrderItem();
        orderItem.setId(order.getId());
        // As the record tab's order row starts it (onSupport).
        Intent intent = intent(ComplainActivity.class);
        intent.putExtra("ORDER_JSON", Formats.gson.toJson(orderItem));
        ComplainActivity a = launch(ComplainActivity.class, intent);
        RecyclerView types = laidOut(a, R.id.complain_type_list);
        assertTrue(visibleTexts(a).contains("Passenger did not show"));
        types.getChildAt(1).performClick();
        idleFor(50);
        assertEquals(View.VISIBLE, a.findViewById(R.id.complain_content_page).getVisibility());
        assertEquals("Passenger behaviour", text(a, R.id.complain_type_text));
        click(a, R.id.complain_submit_button);
        assertTrue(dialogText().contains(a.getString(R.string.complain_content_empty)));
        pressDialogOk();
        assertTrue(!a.isFinishing());
        assertEquals("Passenger behaviour", text(a, R.id.complain_type_text));
        ((EditText) a.findViewById(R.id.complain_content_input)).setText("Passenger left without paying");
        click(a, R.id.complain_submit_button);
        idleUntil(() -> dialogText().contains(a.getString(R.string.complain_sent)), 5000);
        pressDialogOk();
        assertTrue(a.isFinishing());
    }

    private static void pressDialogOk() {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        idleFor(50);
    }

    @Test
    public void customersComplaintIsSuspendedOrReleasedOnlyWhileLocked() throws Exception {
        Driver driver = loggedInDriver();
        Order order = acceptedOrder(driver);
        for (ActionType action : new ActionType[]{ActionType.SUSPEND, ActionType.RELEASE}) {
            String id = server.addComplaint(order.getId(), "1", "Driver was rude");
            post("/v6/user/get_user_complain_review_lock", auth(driver) + "&id=" + id);
            CustomerServiceItem item = Formats.gson.fromJson(Formats.gson.toJson(server.getComplaint(id)), CustomerServiceItem.class);
            // As the complaint list starts it (onAccept / onReject).
            item.setComplainAction(action);
            Intent intent = intent(CustomerServiceDetailActivity.class);
            intent.putExtras(BundleHelper.getInstance().toBundle(item));
            CustomerServiceDetailActivity a = launch(CustomerServiceDetailActivity.class, intent);
            ((com.teldevik.layout.IconEditText) a.findViewById(R.id.suspend_reason_input)).setText("Checked the trip");
            if (action == ActionType.RELEASE) {
                ((com.teldevik.layout.IconEditText) a.findViewById(R.id.release_reason_input)).setText("Customer apologised");
            }
            click(a, R.id.submit_button_2);
            idleUntil(a::isFinishing, 5000);
            assertEquals(action == ActionType.SUSPEND ? "41" : "42", server.getComplaint(id).get("status"));
            if (action == ActionType.RELEASE) {
                // The release carries the release reason typed, not the suspend reason.
                assertEquals("Customer apologised", server.getComplaint(id).get("release_reason"));
            }
            // A decided complaint is no longer open to review.
            a = launch(CustomerServiceDetailActivity.class, intent);
            ((com.teldevik.layout.IconEditText) a.findViewById(R.id.suspend_reason_input)).setText("Again");
            click(a, R.id.submit_button_2);
            idleUntil(() -> dialogText().contains("5003"), 5000);
            assertTrue(!a.isFinishing());
        }
    }

    /** The texts of the dialog shown last (the app's alerts are dialog fragments). */
    private static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        if (d != null && d.isShowing()) {
            collect(d.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void settingsAreKeptAfterRestartAndPriceModeIsSavedOnTheServer() throws Exception {
        Driver driver = loggedInDriver();
        SettingActivity a = launch(SettingActivity.class, intent(SettingActivity.class));
        boolean before = DriverPreferenceManager.getInstance().isMockOrderRoute();
        click(a, before ? R.id.option3_off_button : R.id.option3_on_button);
        click(a, R.id.price_meter_button);
        idleFor(500);
        a.finish();
        SettingActivity restarted = launch(SettingActivity.class, intent(SettingActivity.class));
        assertEquals(!before, DriverPreferenceManager.getInstance().isMockOrderRoute());
        JSONArray options = post("/v6/driver/login", "tel=" + driver.getTel() + "&pwd=secret1&city_id=1&lang=1&fcm_id=x").getJSONObject("data").getJSONArray("driver_option");
        assertEquals("12", options.getJSONObject(0).getString("option_id"));
        assertEquals("-1", options.getJSONObject(0).getString("option_value"));
        // The TTS icon opens the system's speech settings; the font size icon the font size screen.
        click(restarted, R.id.tts_settings_icon);
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(restarted).getNextStartedActivity().getAction());
        click(restarted, R.id.font_size_icon);
        follow(restarted, FontSizeActivity.class);
    }

    @Test
    public void webPageShowsTheMemberPageWithItsTitle() throws Exception {
        Driver driver = loggedInDriver();
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + ApiEndpoints.createLoginTokenPath).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + driver.getAccessToken());
        String token = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("login_token");
        String url = ApiConfig.getInstance().getMemberUrl() + ApiEndpoints.loginWithTokenHomePath + "&token=" + token;
        Intent intent = intent(WebViewActivity.class);
        intent.putExtra("WEB_PAGE_ITEM", url);
        intent.putExtra("WEB_PAGE_TITLE", "Membership");
        WebViewActivity a = launch(WebViewActivity.class, intent);
        idleFor(50);
        assertEquals("Membership", text(a, R.id.titleView));
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("Signed in as driver " + driver.getTel()));
    }

    @Test
    public void walletShowsTheBalanceAndTheBankSavedOnTheBankScreen() throws Exception {
        Driver driver = loggedInDriver();
        server.addWalletTransaction(driver.getId(), "credit", "120.5", "Ride", new java.util.Date());
        server.addWalletTransaction(driver.getId(), "debit", "-20", "Fee", new java.util.Date());
        BankInformationActivity bank = launch(BankInformationActivity.class, intent(BankInformationActivity.class));
        idleUntil(() -> bank.findViewById(R.id.bank_form_layout).getVisibility() == View.VISIBLE, 5000);
        ((EditText) bank.findViewById(R.id.bank_name_input)).setText("HSBC");
        ((EditText) bank.findViewById(R.id.bank_account_input)).setText("004-123-456");
        click(bank, R.id.bank_submit_button);
        idleUntil(() -> bank.findViewById(R.id.bank_list).getVisibility() == View.VISIBLE, 5000);
        laidOut(bank, R.id.bank_list);
        assertTrue(visibleTexts(bank).contains("004-123-456"));
        assertEquals("HSBC", server.getWalletBank(driver.getId()).get("payee_bank_name"));
        DriverWalletActivity wallet = launch(DriverWalletActivity.class, intent(DriverWalletActivity.class));
        idleUntil(() -> text(wallet, R.id.wallet_balance_text).equals("HK$100.5"), 5000);
        assertEquals("HSBC", text(wallet, R.id.wallet_bank_button));
    }

    @Test
    public void earningsAreSummedByDayAndTransactionsListed() throws Exception {
        Driver driver = loggedInDriver();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        server.addWalletTransaction(driver.getId(), "ride", "-100", "Ride", f.parse("2026-03-02 10:00"));
        server.addWalletTransaction(driver.getId(), "ride", "-50", "Ride", f.parse("2026-03-02 12:00"));
        server.addWalletTransaction(driver.getId(), "ride", "-30", "Ride", f.parse("2026-03-03 12:00"));
        DriverEarningRecordActivity earnings = launch(DriverEarningRecordActivity.class, intent(DriverEarningRecordActivity.class));
        idleUntil(() -> earnings.findViewById(R.id.earning_list).getVisibility() == View.VISIBLE, 5000);
        laidOut(earnings, R.id.earning_list);
        List<String> texts = visibleTexts(earnings);
        assertTrue(texts.toString(), texts.contains("150") && texts.contains("30"));
        RecordTransactionActivity records = launch(RecordTransactionActivity.class, intent(RecordTransactionActivity.class));
        idleUntil(() -> records.findViewById(R.id.transaction_list).getVisibility() == View.VISIBLE, 5000);
        assertEquals(3, laidOut(records, R.id.transaction_list).getChildCount());
        TimeDistanceActivity timeDistance = launch(TimeDistanceActivity.class, intent(TimeDistanceActivity.class));
        click(timeDistance, R.id.time_distance_back_button);
        assertTrue(timeDistance.isFinishing());
    }
}
