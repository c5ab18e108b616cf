package com.teldevik.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.teldevik.R;
import com.teldevik.activity.appPolicy.AppPolicyActivity;
import com.teldevik.activity.fontSize.FontSizeActivity;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.activity.splashScreen.SplashScreenActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A new driver's first start: the start page, the text size, the app policy, then login; back on
 * the policy returns to the start of the first run.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest extends LoginTestBase {

    @Test
    public void startPageThenFontSizeThenPolicyThenLogin() {
        DriverPreferenceManager.getInstance().setFontSizeConfirmed(false);
        SplashScreenActivity splash = launch(SplashScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
        idleFor(200);
        List<String> texts = visibleTexts(splash);
        assertTrue(texts.toString(), texts.contains("Log in") && texts.contains("Register"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("346 ")));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_calculator).getVisibility());

        splash.findViewById(R.id.login_button).performClick();
        FontSizeActivity fontSize = follow(splash, FontSizeActivity.class);
        int normal = (int) fontSize.getResources().getDimension(2131166104);
        fontSize.findViewById(R.id.font_size_large).performClick();
        assertTrue(DriverPreferenceManager.getInstance().getOrderTextSize() > normal);
        fontSize.findViewById(R.id.font_size_confirm).performClick();
        assertTrue(DriverPreferenceManager.getInstance().isLoggedIn());

        AppPolicyActivity policy = follow(fontSize, AppPolicyActivity.class);
        policy.findViewById(R.id.policy_accept).performClick();
        follow(policy, LoginActivity.class);
    }

    @Test
    public void backOnThePolicyReturnsToTheFontSize() {
        DriverPreferenceManager.getInstance().setFontSizeConfirmed(true);
        AppPolicyActivity policy = launch(AppPolicyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppPolicyActivity.class));
        policy.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(DriverPreferenceManager.getInstance().isLoggedIn());
        follow(policy, FontSizeActivity.class);
    }
}
