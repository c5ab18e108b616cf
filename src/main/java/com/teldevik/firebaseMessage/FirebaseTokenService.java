/*
 * Receives token refreshes from Firebase Cloud Messaging and stores each non-empty token in
 * DriverPreferenceManager.
 */
package com.teldevik.firebaseMessage;

import app.util.AppLogger;

import android.text.TextUtils;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.google.firebase.messaging.FirebaseMessagingService;

public class FirebaseTokenService extends FirebaseMessagingService {

    /**
     * Stores a newly issued FCM token.
     */
    @Override
    public void onNewToken(String s) {

        AppLogger.getInstance().log("FCM token received");

        // A null or empty token is ignored, which leaves any previously stored token in place.
        if (!TextUtils.isEmpty(s)) {
            DriverPreferenceManager.getInstance().setFcmToken(s);
        }

    }
}
