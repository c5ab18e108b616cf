/*
 * Turns each incoming FCM data payload into a PushMessageItem and routes it either to the app
 * handler or to a system notification. The data map is wrapped in a JSONObject and parsed by Gson,
 * and payloads with no data or no action are dropped. With no handler registered, every item goes
 * to showNotification. There, force_logout only sets a flag, and any other item opens either a
 * launch activity or a web URL.
 */
package com.raldeza.pushMessage;

import V2.AppLogger;
import V2.NotificationHelper;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.raldeza.activity.ResetAppActivity;
import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;
import com.raldeza.model.PushMessageItem;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import d2.BundleMapper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import v1.AppManager;
import v1.GsonHolder;

public class FcmMessagingService extends FirebaseMessagingService {

  /**
   * Starts from the current time cut to an int and is incremented once per notification, so each
   * PendingIntent built in this process gets a distinct request code.
   */
  private static final AtomicInteger requestCodes =
      new AtomicInteger((int) System.currentTimeMillis());

  @Override
  public void onMessageReceived(RemoteMessage message) {
    if (message == null || message.getData().size() <= 0)
      return;

    AppLogger.getInstance().log("FCM Received "+message.getData().toString());
    Handler handler = AppManager.getInstance().getHandler();
    Map<String, String> data_bundle = message.getData();
    JSONObject jSONObjData = new JSONObject(data_bundle);
    PushMessageItem item =
        GsonHolder.GSON.fromJson(jSONObjData.toString(), PushMessageItem.class);
    if (TextUtils.isEmpty (item.getAction ())) return;

    // Example: action banner_dialogue with banner_inapp_display 1 fails both handler branches and
    // reaches showNotification even when a handler exists.
    if (handler != null && item.getAction().equals("banner_dialogue")&&item.getBanner_inapp_display()!=1) {
      sendToHandler(handler, item);

    } else if (handler != null && !item.getAction().equals("banner_dialogue")) {
      sendToHandler(handler, item);
    } else {
      showNotification(item);
    }
  }

  private void sendToHandler(Handler handler, PushMessageItem item) {
    // Sent with what = 1 and the item as obj, which the handler must match on.
    Message message = handler.obtainMessage(1, item);
    message.sendToTarget();
  }

  private void showNotification(PushMessageItem item_) {
    Class<?> cls = ResetAppActivity.class;
    // A launch class name saved in preferences overrides ResetAppActivity, and the default stays
    // if that class cannot be loaded.
    if (!TextUtils.isEmpty(SharedPreferenceManager.getInstance().getLaunchActivityClassName()))
      try {
        cls = Class.forName(SharedPreferenceManager.getInstance().getLaunchActivityClassName());
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }

      Intent serviceIntent = null;
      // Checked before any intent is built, so a force_logout item that gets here posts no
      // notification.
      if (item_.getAction().equals("force_logout")) {
        AppManager.getInstance().setForceLogout(true);
        return;
      }
      // Both screen and any other or missing goto type open cls with the item as extras; only http
      // opens banner_goto_value in a viewer.
      if (!TextUtils.isEmpty(item_.getBanner_goto_type())
          && item_.getBanner_goto_type().equals("screen")) {
        serviceIntent = new Intent(this, cls);
        serviceIntent.putExtras(BundleMapper.getInstance().toBundle(item_));
      } else if (!TextUtils.isEmpty(item_.getBanner_goto_type())
          && item_.getBanner_goto_type().equals("http")) {
        serviceIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item_.getBanner_goto_value()));
      } else {
        serviceIntent = new Intent(this, cls);
        serviceIntent.putExtras(BundleMapper.getInstance().toBundle(item_));
      }
      // Each notification gets its own request code, so it keeps its own PendingIntent and
      // extras.
      PendingIntent notificationPendingIntent =
          PendingIntent.getActivity(
              this,
              requestCodes.incrementAndGet(),
              serviceIntent,
              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

      NotificationHelper.getInstance()
          .showNotification(
              this,
              notificationPendingIntent,
              2131231483,
              true,
              true,
              item_.getFcm_title(),
              item_.getFcm_description(),
              true);
    }
  }
