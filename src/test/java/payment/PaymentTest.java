package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldevik.R;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.activity.payment.alipay.AlipayActivity;
import com.teldevik.activity.payment.alipayApplyRequest.AlipayApplyRequestActivity;
import com.teldevik.activity.payment.main.PaymentActivity;
import com.teldevik.activity.payment.octopus.OctopusLinkageActivity;
import com.teldevik.activity.payment.octopus.OctopusLinkageCallBackActivity;
import com.teldevik.activity.payment.octopusCalculator.OctopusCalculatorActivity;
import com.teldevik.activity.payment.payme.PaymeActivity;
import com.teldevik.activity.payment.wechat.WeChatActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.AppDataItem;
import com.teldevik.model.LoginItem;
import com.teldevik.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dialog.AlipayDialogFragment;
import app.core.AppState;
import app.core.Formats;
import app.payme.fragment.PaymeFragment;
import stubs.server.Driver;
import testsupport.AppTest;

/** The payment-method screens against the replacement server: list, add, link and remove. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends AppTest {

    private static int nextTel = 91000000;
    private Driver driver;

    /** A registered driver, logged in on the server and stored as the app's login stores it. */
    @Before
    public void signIn() throws Exception {
        String tel = String.valueOf(nextTel++);
        driver = server.registerDriver(tel, "secret1", "1", "1");
        JsonObject reply = JsonParser.parseString(post("/v6/driver/login", "tel=" + tel + "&pwd=secret1&city_id=1")).getAsJsonObject();
        LoginItem login = Formats.gson.fromJson(reply.get("data"), LoginItem.class);
        DriverPreferenceManager prefs = DriverPreferenceManager.getInstance();
        prefs.setDriverId(login.getId());
        prefs.setAccessToken(login.getAccess_token());
        prefs.setTelVerified(login.getTel_verified());
        prefs.setCityId(login.getCity_id());
        prefs.setValreTec(login.getDriver_doc());
        prefs.setDriverOption(login.getDriver_option());
    }

    @Test
    public void paymentPageListsRemovesAndAddsMethods() throws Exception {
        server.addDriverAuth(driver.getId(), "6", "OCT1", "");
        server.addDriverAuth(driver.getId(), "5", "abc", "https://payme.hsbc/abc");
        AppState.getInstance().setReady(false); // as once the main screen was reached (menu PAYMENT)
        PaymentActivity page = launch(PaymentActivity.class, new Intent());
        idleUntil(() -> rows(page) == 2, 5000);
        assertTrue(visibleTexts(page).containsAll(List.of("Payment methods", "Octopus", "PayMe")));

        removeRow(page, 1, "Remove the PayMe link?");
        idleUntil(() -> rows(page) == 1, 5000);
        removeRow(page, 0, "Remove the Octopus account?");
        idleUntil(() -> visibleTexts(page).contains("No payment method yet. Add one so passengers can pay you."), 5000);
        assertEquals(List.of(), serverAuthTypes());

        page.findViewById(R.id.add_button).performClick();
        idleFor(100);
        assertEquals(4, rows(page));
        row(page, 1).performClick();
        assertNotNull(follow(page, PaymeActivity.class));
        assertTrue(page.isFinishing());

        PaymentActivity again = launch(PaymentActivity.class, new Intent());
        idleUntil(() -> visibleTexts(again).contains("Payment methods"), 5000);
        again.getOnBackPressedDispatcher().onBackPressed();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void duringSignUpTheNoticeGoesOnWithoutAMethod() {
        AppState.getInstance().setReady(true);
        AppState.getInstance().setAppData(new AppDataItem());
        PaymentActivity page = launch(PaymentActivity.class, new Intent());
        idleUntil(() -> page.findViewById(R.id.notice_text).isShown(), 5000);
        assertEquals(4, rows(page));
        page.findViewById(R.id.notice_text).performClick();
        assertTrue(AppState.getInstance().getAppData().isGoPaymentPage());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertFalse(PaymentActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void octopusIsLinkedThroughTheAppCallback() throws Exception {
        installPackage("com.octopuscards.oepay.mportal");
        OctopusLinkageActivity linkage = launch(OctopusLinkageActivity.class, new Intent());
        linkage.findViewById(R.id.open_app_button).performClick();
        idleUntil(() -> shadowOf(linkage).peekNextStartedActivity() != null, 5000);
        Intent octopusApp = shadowOf(linkage).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, octopusApp.getAction());

        // The Octopus app (the server's page stands in for it) calls the app back through its link.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(get(octopusApp.getDataString()));
        assertTrue(link.find());
        Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse(link.group(1).replace("&amp;", "&")));
        OctopusLinkageCallBackActivity back = launch(OctopusLinkageCallBackActivity.class, callback);
        // While the update is sent, the loading view stands in for the content.
        AppState.getInstance().getRequestQueue().stop();
        OctopusLinkageActivity linked = follow(back, OctopusLinkageActivity.class);
        assertEquals(View.VISIBLE, linked.findViewById(R.id.result_container).getVisibility());
        assertEquals(View.GONE, linked.findViewById(R.id.scroll_view_3).getVisibility());
        AppState.getInstance().getRequestQueue().start();
        idleUntil(() -> visibleTexts(linked).contains("Your Octopus account is linked."), 5000);
        assertEquals(List.of("6"), serverAuthTypes());
    }

    @Test
    public void octopusCalculatorRequestsCardPaymentOfTheTypedAmount() throws Exception {
        server.addDriverAuth(driver.getId(), "6", "OCT1", "");
        Intent intent = new Intent().putExtra("ORDER_JSON", "{\"id\":\"4711\"}");
        OctopusCalculatorActivity calculator = launch(OctopusCalculatorActivity.class, intent);
        for (int key : new int[]{R.id.digit4, R.id.digit2}) {
            calculator.findViewById(key).performClick();
        }
        calculator.findViewById(R.id.submitLayout).performClick();
        idleUntil(() -> !server.getCardPayments().isEmpty(), 5000);
        assertEquals("42", server.getCardPayments().get(0).get("amount"));
        assertEquals("4711", server.getCardPayments().get(0).get("bid"));
        idleUntil(() -> shadowOf(calculator).peekNextStartedActivity() != null, 5000);
        assertTrue(shadowOf(calculator).getNextStartedActivity().getDataString().contains("amount=42"));
    }

    @Test
    public void paymeLinkIsCheckedAndAMalformedOneRefused() throws Exception {
        PaymeActivity payme = launch(PaymeActivity.class, new Intent());
        PaymeFragment form = (PaymeFragment) shownFragment(payme);
        typeAndSubmit(payme, "not a link!");
        form.showSource("<head><meta name=\"description\" content=\"PayMe\"></head>");
        idleUntil(() -> dialogText().contains("Invalid PayMe link"), 5000);
        assertEquals(List.of(), serverAuthTypes());

        typeAndSubmit(payme, "driver42");
        form.showSource("<head><meta name=\"description\" content=\"\"></head>");
        idleFor(300);
        assertEquals(List.of(), serverAuthTypes());
        typeAndSubmit(payme, "driver42");
        form.showSource("<head><meta name=\"description\" content=\"Pay driver42\"></head>");
        idleUntil(() -> serverAuthTypes().contains("5"), 5000);
    }

    @Test
    public void alipayApplicationClosesOnceTheAccountIsThere() throws Exception {
        AlipayActivity alipay = launch(AlipayActivity.class, new Intent());
        idleFor(300);
        alipay.findViewById(R.id.apply_link_text).performClick();
        ActivityController<AlipayApplyRequestActivity> apply = Robolectric.buildActivity(
                AlipayApplyRequestActivity.class, shadowOf(alipay).getNextStartedActivity()).setup();
        server.addDriverAuth(driver.getId(), "11", "ALI1", "");
        apply.pause().resume();
        idleUntil(() -> apply.get().isFinishing(), 5000);
        assertEquals(AlipayActivity.class.getName(), shadowOf(apply.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayMethodDialogClosesWhenTheScreenTurns() {
        ActivityController<AlipayActivity> alipay = Robolectric.buildActivity(AlipayActivity.class, new Intent()).setup();
        idleUntil(() -> alipay.get().findViewById(R.id.change_method_button) != null, 5000);
        alipay.get().findViewById(R.id.change_method_button).performClick();
        idleUntil(() -> alipay.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AlipayDialogFragment), 5000);
        alipay.recreate();
        // The system's copy of the shared dialog has no caller to report to, so it closes.
        idleUntil(() -> alipay.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof AlipayDialogFragment), 5000);
    }

    @Test
    public void weChatCallbackAuthorisesWeChatPay() throws Exception {
        ActivityController<WeChatActivity> weChat = Robolectric.buildActivity(WeChatActivity.class, new Intent()).setup();
        idleFor(300);

        // WeChat answers the mini program launch by sending its result to the app's WXEntryActivity.
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "code=wx-code-1&authState=0";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXEntryActivity entry = launch(WXEntryActivity.class, fromWeChat);
        assertTrue(entry.isFinishing());

        weChat.pause().resume();
        idleUntil(() -> weChat.get().isFinishing(), 5000);
        assertEquals(List.of("12"), serverAuthTypes());
    }

    // ---- helpers ----

    private void typeAndSubmit(PaymeActivity payme, String text) {
        EditText field = firstEdit(payme.findViewById(R.id.input_field));
        field.setText(text);
        android.widget.CheckBox agree = payme.findViewById(R.id.agree_checkbox);
        agree.setChecked(true);
        payme.findViewById(R.id.submit_button).performClick();
        clickDialogButton();
    }

    private void removeRow(PaymentActivity page, int index, String question) {
        row(page, index).performLongClick();
        idleFor(100);
        page.findViewById(R.id.delete_button).performClick();
        assertTrue(dialogText().contains(question));
        clickDialogButton();
    }

    private static int rows(Activity page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(Activity page, int index) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    private static String dialogText() {
        idleFor(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : String.join(" ", visibleTexts(dialog.getWindow().getDecorView()));
    }

    private static void clickDialogButton() {
        idleFor(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog == null);
        dialog.findViewById(R.id.button_positive).performClick();
        idleFor(50);
    }

    private static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().length() > 0) {
                texts.add(((android.widget.TextView) root).getText().toString());
            }
            if (root instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                    texts.addAll(visibleTexts(((android.view.ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    private static EditText firstEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void installPackage(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The auth types the server now holds for the driver, as the app's list call reads them. */
    private List<String> serverAuthTypes() {
        try {
            JsonObject reply = JsonParser.parseString(post("/v6/driver/get_driver_auth",
                    "did=" + driver.getId() + "&access_token=" + driver.getAccessToken())).getAsJsonObject();
            List<String> types = new ArrayList<>();
            if (reply.get("data") != null && reply.get("data").isJsonArray()) {
                for (JsonElement auth : (JsonArray) reply.get("data")) {
                    types.add(auth.getAsJsonObject().get("auth_type").getAsString());
                }
            }
            return types;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
