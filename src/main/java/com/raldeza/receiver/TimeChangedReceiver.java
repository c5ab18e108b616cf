/*
 * Counts received broadcasts: each onReceive reads AppManager's time-change count, stores that
 * count plus one and logs the new value, so the counter lives in AppManager rather than in this
 * receiver.
 */
package com.raldeza.receiver;

import V2.AppLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import v1.AppManager;

public class TimeChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Counts system time changes
        AppManager.getInstance().setTimeChangeCount(AppManager.getInstance().getTimeChangeCount()+1);
        AppLogger.getInstance().log("TimeChangedReceiver "+AppManager.getInstance().getTimeChangeCount());
    }
}
