/*
 * Saves each non-empty FCM registration token Firebase issues into driver preferences, logging
 * only a fixed message and never the token itself.
 */
package com.teldevik.pushMessage;

import android.text.TextUtils;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.google.firebase.messaging.FirebaseMessagingService;

import app.util.AppLogger;

public class FcmInstanceIdService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        AppLogger.getInstance().log("onNewToken");
        if (!TextUtils.isEmpty(token)) {
            DriverPreferenceManager.getInstance().setFcmToken(token);
            logToken(token);
        }
    }

    private void logToken(String token) {
        AppLogger.getInstance().log("FCM token received");
    }
}
