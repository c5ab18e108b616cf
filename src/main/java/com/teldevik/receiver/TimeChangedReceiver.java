package com.teldevik.receiver;

import app.core.AppState;
import app.util.AppLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimeChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast adds one to the shared time-change count, then logs the new value.
        AppState.getInstance().setTimeChangeCount(AppState.getInstance().getTimeChangeCount() + 1);
        AppLogger.getInstance().log("TimeChangedReceiver " + AppState.getInstance().getTimeChangeCount());
    }
}
