/*
 * Receives FCM data messages and converts the data map to a PushMessageItem through JSONObject and
 * Gson. When AppState holds a Handler, most messages are passed to it with what code 1. A
 * banner_dialogue whose banner_inapp_display is 1, and any message arriving with no Handler,
 * becomes a system notification instead. The notification opens the last stored activity (or
 * ResetAppActivity), or a browser for http banners. A force_logout reaching that path only sets a
 * pending-logout flag.
 */
package com.teldevik.pushMessage;

import app.core.AppState;
import app.core.Formats;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.teldevik.activity.ResetAppActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.PushMessageItem;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

import app.util.NotificationHelper;
import app.util.AppLogger;

import bundle.BundleHelper;

public class FcmMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Messages without a data payload are ignored.
        if (message != null && message.getData().size() > 0) {
            AppLogger.getInstance().log("FCM Received " + message.getData().toString());
            Handler handler = AppState.getInstance().getHandler();
            JSONObject jsonObject = new JSONObject(message.getData());
            PushMessageItem item = Formats.gson.fromJson(jsonObject.toString(), PushMessageItem.class);
            // An item with an empty action is dropped without a handler message or a notification.
            if (!TextUtils.isEmpty(item.getAction())) {
                if (handler != null) {
                    if (!item.getAction().equals("banner_dialogue")) {
                        sendToHandler(handler, item);
                        return;
                    }
                    // With a Handler present, banner_dialogue goes to the Handler unless
                    // banner_inapp_display is 1, in which case it falls through to a notification.
                    if (item.getBanner_inapp_display() != 1) {
                        sendToHandler(handler, item);
                        return;
                    }
                }
                showNotification(item);
            }
        }
    }

    private void sendToHandler(Handler handler, PushMessageItem item) {
        // Uses what code 1 with the item as the message object.
        Message msg = handler.obtainMessage(1, item);
        msg.sendToTarget();
    }

    private void showNotification(PushMessageItem item) {
        // Falls back to ResetAppActivity when the stored class name is missing or unknown
        Class<?> mClass = ResetAppActivity.class;
        // Class.forName on the stored name; an unknown class leaves the ResetAppActivity fallback
        // in place.
        if (!TextUtils.isEmpty(DriverPreferenceManager.getInstance().getLastActivityName())) {
            try {
                mClass = Class.forName(DriverPreferenceManager.getInstance().getLastActivityName());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (item.getAction().equals("force_logout")) {
            AppState.getInstance().setLogoutPending(true);
        } else {
            Intent notificationIntent;
            // "screen" and any other or absent goto type both open mClass with the item bundled;
            // only "http" opens a VIEW intent on banner_goto_value.
            if (!TextUtils.isEmpty(item.getBanner_goto_type()) && item.getBanner_goto_type().equals("screen")) {
                notificationIntent = new Intent(FcmMessagingService.this, mClass);
                notificationIntent.putExtras(BundleHelper.getInstance().toBundle(item));
            } else if (!TextUtils.isEmpty(item.getBanner_goto_type()) && item.getBanner_goto_type().equals("http")) {
                notificationIntent = new Intent("android.intent.action.VIEW", Uri.parse(item.getBanner_goto_value()));
            } else {
                notificationIntent = new Intent(FcmMessagingService.this, mClass);
                notificationIntent.putExtras(BundleHelper.getInstance().toBundle(item));
            }
            // Request code in 0–99 (e.g. 0.4237 × 100 → 42); different codes keep
            // FLAG_UPDATE_CURRENT from replacing another pending notification's extras, though two
            // messages can still draw the same code.
            int messageId = (int) (Math.random() * 100);
            // An explicit mutability flag is required for PendingIntents on newer Android
            // versions.
            PendingIntent pendingIntent = PendingIntent.getActivity(FcmMessagingService.this, messageId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationHelper.getInstance().show(FcmMessagingService.this, pendingIntent, 2131231517, true, true, item.getFcm_title(), item.getFcm_description(), true);
        }
    }
}
