package com.teldevik.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.teldevik.R;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.activity.login.phoneVerify.PhoneVerifyActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.EditTextMaterialView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppState;
import app.teldevik.nav.DriverPageNavigator;
import com.teldevik.activity.login.integrityFail.IntegrityFailActivity;
import com.teldevik.activity.login.rules.RulesActivity;
import database.LoginIntegrityDatabase;
import app.db.driver.ConfigKeyValueDao;

/**
 * Login as a driver does it: the app's messages for a blank phone and a wrong password, then the
 * right password stores the session, downloads the changed config database and opens the phone
 * check of a new driver.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends LoginTestBase {

    private LoginActivity login;
    private EditTextMaterialView phone, password;

    @Before
    public void openLogin() {
        server.registerDriver("91234567", "secret1", "1", "1");
        grantPermissionsAndLocation();
        DriverPreferenceManager.getInstance().setFontSizeConfirmed(true);
        DriverPreferenceManager.getInstance().setCityId("1");
        login = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        phone = login.findViewById(R.id.phone_input);
        password = login.findViewById(R.id.password_input);
    }

    private void logIn(String tel, String pwd) {
        phone.setEditTextContent(tel);
        password.setEditTextContent(pwd);
        login.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void blankPhoneShowsTheHintAndKeepsLoginOff() {
        phone.requestEditTextFocus();
        password.requestEditTextFocus();
        TextView hint = phone.findViewById(R.id.text_view_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("Enter an 8-digit phone number", hint.getText().toString());
        password.setEditTextContent("secret1");
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
    }

    @Test
    public void wrongPasswordIsRefusedThenTheRightOneOpensThePhoneCheck() {
        logIn("91234567", "nope");
        idleUntil(() -> dialogText().contains("Wrong password"), 20000);
        assertTrue(TextUtilsEmpty(DriverPreferenceManager.getInstance().getDriverItem().getAccessToken()));
        // OK closes the message and leaves the login screen open for another try.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        idleFor(100);
        assertFalse(login.isFinishing());

        logIn("91234567", "secret1");
        idleUntil(() -> !DriverPreferenceManager.getInstance().getDriverDbVersion().isEmpty(), 30000);
        assertEquals("101", DriverPreferenceManager.getInstance().getDriverDbVersion());
        assertEquals("101", ConfigKeyValueDao.getInstance().getConfigVersion());
        assertTrue(AppState.getInstance().getAppData() != null);
        idleUntil(() -> login.isFinishing(), 20000);
        follow(login, PhoneVerifyActivity.class);
    }

    @Test
    public void anUnverifiedDeviceIsSentToTheIntegrityNoticeOnceFiveRecentChecksFailed() {
        stubs.server.Driver driver = server.registerDriver("92345678", "secret2", "1", "1");
        server.completeOnboarding(driver.getId(), "TX5678");
        for (int i = 0; i < 3; i++) {
            LoginIntegrityDatabase.getInstance().insertLogin("0", "2026-01-01 10:00:00", "2026-01-01 10:00:00");
        }
        logIn("92345678", "secret2");
        // This login's own check fails twice: Play Integrity is unreachable, and the server's JWT says "not verified".
        idleUntil(() -> login.isFinishing() && LoginIntegrityDatabase.getInstance().count() >= 5, 30000);
        RulesActivity rules = follow(login, RulesActivity.class);
        // The rules and car pages set their flags as they leave; the next step is the integrity check.
        AppState.getInstance().getAppData().setGoRulesPage(true);
        AppState.getInstance().getAppData().setGoCarModelPage(true);
        DriverPageNavigator.getInstance().goToNextPage(rules, true);
        follow(rules, IntegrityFailActivity.class);
    }

    private static boolean TextUtilsEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
