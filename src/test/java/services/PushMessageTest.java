package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.teldevik.activity.ResetAppActivity;
import com.teldevik.activity.fontSize.FontSizeActivity;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.pushMessage.FcmMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.core.AppState;
import testsupport.AppTest;

/** Push messages as FCM hands them to the app: the broadcast receiver and the messaging service. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends AppTest {

    private Application app;

    @Before
    public void clean() {
        app = RuntimeEnvironment.getApplication();
        DriverPreferenceManager.getInstance().setLastActivityName(null);
    }

    @After
    public void clearPendingLogout() {
        AppState.getInstance().setLogoutPending(false);
        AppState.getInstance().setHandler(null);
    }

    private static Bundle data(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    @Test
    public void notificationPushWithNoLastScreenOpensTheResetScreen() {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtras(data("action", "notification", "fcm_title", "Fares", "fcm_description", "New fares from Monday")));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Fares", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(ResetAppActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void forceLogoutPushOnAShownScreenOpensLoginWithTheMessage() {
        FontSizeActivity screen = launch(FontSizeActivity.class, new Intent(app, FontSizeActivity.class));
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtras(data("action", "force_logout", "fcm_title", "Signed out", "fcm_description", "Your account was used elsewhere")));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains("Your account was used elsewhere"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void messagingServiceShowsOnTheShownScreenAndKeepsALogoutForTheNext() {
        ActivityController<FontSizeActivity> screen = Robolectric.buildActivity(FontSizeActivity.class,
                new Intent(app, FontSizeActivity.class)).setup();
        FcmMessagingService fcm = Robolectric.setupService(FcmMessagingService.class);
        fcm.onMessageReceived(new RemoteMessage(data("action", "notification", "fcm_title", "Notice", "fcm_description", "Road closed")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText().contains("Road closed"));

        screen.pause();
        fcm.onMessageReceived(new RemoteMessage(data("action", "force_logout")));
        assertTrue(AppState.getInstance().isLogoutPending());
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder texts = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
