/*
 * Persists refreshed Firebase messaging tokens: onNewToken logs every token it receives, but only
 * a non-empty one is saved to shared preferences and then logged again through logToken.
 */
package com.raldeza.pushMessage;

import V2.AppLogger;

import android.text.TextUtils;

import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;
import com.google.firebase.messaging.FirebaseMessagingService;

//@objective: 1)store fcmToken in shared preferences when new token generated

public class FcmInstanceIdService extends FirebaseMessagingService {

  @Override
  public void onNewToken(String token) {
    AppLogger.getInstance().log("onNewToken " + token);
    if (!TextUtils.isEmpty(token)) {
      SharedPreferenceManager.getInstance().setFcmToken(token);
      logToken(token);
    }
  }

  private void logToken(String token){
    AppLogger.getInstance().log("FCM token " + token);
  }

}
