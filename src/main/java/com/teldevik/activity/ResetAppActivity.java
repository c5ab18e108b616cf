/*
 * Restarts the app at SplashScreenActivity in a fresh task, carrying over any PUSH_MESSAGE_ITEM
 * parcelable from the launching intent. Then it finishes itself along with the activities of its
 * affinity below it.
 */
package com.teldevik.activity;

import app.util.AppLogger;

import bundle.BundleHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teldevik.activity.splashScreen.SplashScreenActivity;
import com.teldevik.model.PushMessageItem;

public class ResetAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(this, SplashScreenActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM") != null) {
            PushMessageItem pushMessage = getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM");
            i.putExtras(BundleHelper.getInstance().toBundle(pushMessage));
            AppLogger.getInstance().log("ResetAppActivity pushMessageItem " + pushMessage);
        }
        // NEW_TASK together with CLEAR_TASK clears the existing task before the splash screen
        // starts, so Back cannot return to earlier screens.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finishAffinity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getIntent().removeExtra("PUSH_MESSAGE_ITEM");
    }
}
