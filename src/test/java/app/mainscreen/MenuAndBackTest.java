package app.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.teldevik.R;
import com.teldevik.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The slide menu's entries and the back key on the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class MenuAndBackTest extends MainScreenTestBase {

    @Test
    public void eachMenuEntryOpensItsTarget() throws Exception {
        MainActivity main = openMainScreen("91260001");
        String base = server.getBaseUrl();
        String[][] entries = {
                {"Fare calculator", "CalculatorActivity"},
                {"Payment methods", "PaymentActivity"},
                {"Settings", "SettingActivity"},
                {"Membership", base + "/v6/member/login_with_token?page=home&token="},
                {"Tutorial", "https://www.youtube.com/"},
                {"Technical support", "whatsapp://send?phone=85260000003"},
                {"Log out", "LoginActivity"}};
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        for (String[] entry : entries) {
            main.findViewById(R.id.menuButton).performClick();
            slide(drawer);
            clickText(main, entry[0]);
            idleFor(1000);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(entry[0], next);
            String target = next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
            assertTrue(entry[0] + " opened " + target, next.getComponent() != null ? target.endsWith("." + entry[1]) : target.startsWith(entry[1]));
            drawer.closeDrawers();
            slide(drawer);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void theDrawersLicenceButtonOpensTheDriversNamePage() throws Exception {
        MainActivity main = openMainScreen("91260004");
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.menuButton).performClick();
        slide(drawer);
        main.findViewById(R.id.licenseButton).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(main.isFinishing());
        // The page opens on the driver's name, as the server holds it.
        com.teldevik.activity.login.license.DriverLicenseActivity page = launch(com.teldevik.activity.login.license.DriverLicenseActivity.class, next);
        idleUntil(() -> visibleTexts(page).contains("Driver 91260004"), 5000);
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        MainActivity main = openMainScreen("91260002");
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idleFor(300);
        assertFalse(main.isFinishing());
        assertTrue(allTexts(main).contains("Leave the app? You will get no new orders until you open it again."));
        clickText(main, "Exit");
        assertTrue(main.isFinishing());
    }

    @Test
    public void aTappedPushShowsItsDialogAndItsButtonOpensTheRecordTab() throws Exception {
        com.teldevik.model.PushMessageItem push = new com.teldevik.model.PushMessageItem();
        push.setAction("banner_dialogue");
        push.setDialogue_display(1);
        push.setDialogue_title_display(1);
        push.setDialogue_title("Your booking was changed");
        push.setYes_btn_display(1);
        push.setYes_btn_text("Show my rides");
        push.setYes_btn_goto_type("screen");
        push.setYes_btn_goto_value("book_detail");
        registerOnboardedDriver("91260003");
        // The notification's intent carries the push as FcmMessagingService packs it.
        MainActivity main = launchMainScreen("91260003", bundle.BundleHelper.getInstance().toBundle(push));
        assertTrue(allTexts(main).contains("Your booking was changed"));
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        clickText(main, "Show my rides");
        assertEquals(0, pager.getCurrentItem());
    }

    /** Runs the drawer's slide through the frames a device would draw (the host draws none). */
    private static void slide(View drawer) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.getRootView().draw(canvas);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
