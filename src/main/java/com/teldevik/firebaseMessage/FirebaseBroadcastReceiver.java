/*
 * Turns an incoming Firebase Cloud Messaging broadcast into in-app behaviour, but only while the
 * app is in the foreground. onReceive rebuilds a RemoteMessage from the intent extras and passes
 * its non-empty data map to handleForegroundMessage. That method converts the map to JSON and
 * parses it into a PushMessageItem with the shared Gson instance. It then either posts the item to
 * the Handler held by AppState or falls back to showBannerNotification. That fallback posts a
 * system notification whose tap opens either the last recorded activity or a web URL.
 */
package com.teldevik.firebaseMessage;

import app.util.AppLogger;
import app.util.DeviceUtil;
import app.util.NotificationHelper;

import bundle.BundleHelper;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.teldevik.R;
import com.teldevik.activity.ResetAppActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.PushMessageItem;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

import app.core.AppState;
import app.core.Formats;

public class FirebaseBroadcastReceiver extends BroadcastReceiver {

    private void handleForegroundMessage(Context context, Map<String, String> data) {

        AppLogger.getInstance().log("FCM Foreground Received " + data.toString());


        Handler messageHandler = AppState.getInstance().getHandler();

        try {

            JSONObject jsonObject = new JSONObject(data);
            PushMessageItem message = Formats.gson.fromJson(jsonObject.toString(), PushMessageItem.class);
            if (!TextUtils.isEmpty(message.getAction())) {


                // A "banner_dialogue" whose banner_inapp_display is not 1 goes to the handler as
                // what=1; with display 1 it becomes a notification instead. When AppState has no
                // handler, both handler branches are skipped, so even "force_logout" ends up as a
                // banner notification.
                if ((messageHandler != null && !TextUtils.isEmpty(message.getAction()) && message.getAction().equals("banner_dialogue") && message.getBanner_inapp_display() != 1)) {

                    Message msg = messageHandler.obtainMessage(1, message);
                    msg.sendToTarget();
                } else if ((messageHandler != null && !TextUtils.isEmpty(message.getAction()) && message.getAction().equals("force_logout"))) {

                    // The pending-logout flag is set before the message is posted, so it is
                    // already true when the handler processes the message.
                    AppState.getInstance().setLogoutPending(true);
                    Message msg = messageHandler.obtainMessage(1, message);
                    msg.sendToTarget();
                } else {

                    showBannerNotification(context, message);


                }
            }

        } catch (Exception e) {

            // Any parse or dispatch failure is only logged, and the message is dropped.
            AppLogger.getInstance().log("FCM Parse Error: " + e.getMessage());

        }


    }

    private void showBannerNotification(Context context, PushMessageItem message) {

        AppLogger.getInstance().log("getLastActivityName " + DriverPreferenceManager.getInstance().getLastActivityName());

        Class<?> activityClass;
        // The target activity is looked up by the class name stored in preferences.
        // ResetAppActivity is used when that name is empty or the class cannot be loaded.
        if (!TextUtils.isEmpty(DriverPreferenceManager.getInstance().getLastActivityName())) {

            try {
                activityClass = Class.forName(DriverPreferenceManager.getInstance().getLastActivityName());

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                activityClass = ResetAppActivity.class;

            }


        } else {
            activityClass = ResetAppActivity.class;

        }

        AppLogger.getInstance().log("bannerNotification activityClass " + activityClass);

        Intent intent;
        // A "screen" type, and any other or empty type, both open activityClass with the message
        // as extras. Only "http" opens an ACTION_VIEW intent on banner_goto_value.
        if (!TextUtils.isEmpty(message.getBanner_goto_type()) && message.getBanner_goto_type().equals("screen")) {

            intent = new Intent(context, activityClass);

            intent.putExtras(BundleHelper.getInstance().toBundle(message));
        } else if (!TextUtils.isEmpty(message.getBanner_goto_type()) && message.getBanner_goto_type().equals("http")) {
            intent = new Intent(Intent.ACTION_VIEW,

                    Uri.parse(message.getBanner_goto_value()));
        } else {
            intent = new Intent(context, activityClass);

            intent.putExtras(BundleHelper.getInstance().toBundle(message));
        }

        // The request code is a random value from 0 to 99. With FLAG_UPDATE_CURRENT, a matching
        // earlier PendingIntent that drew the same code gets its extras replaced.
        PendingIntent bannerIntent = PendingIntent.getActivity(
                context,
                (int) (Math.random() * 100),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationHelper.getInstance().show(
                context,
                bannerIntent,
                R.drawable.push,
                true,
                true,
                message.getFcm_title(),
                message.getFcm_description(),
                true);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();



        if (bundle != null) {



            // The FCM payload is carried directly in the broadcast extras, so the RemoteMessage is
            // constructed from them.
            RemoteMessage message = new RemoteMessage(bundle);

            // Messages that arrive while the app is in the background are ignored here.
            if (DeviceUtil.getInstance().isAppInForeground(context)) {

                if (!message.getData().isEmpty()) {

                    handleForegroundMessage(context, message.getData());
                }


            }


        }
    }

}
