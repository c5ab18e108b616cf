/*
 * Restarts the app at the splash screen in a fresh task and then calls finishAffinity to close the
 * old activities. If this activity's intent carries a push message item, the item is passed on to
 * the splash screen.
 */
package com.raldeza.activity;

import util.AppLogger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldeza.activity.splashScreen.SplashScreenActivity;
import com.raldeza.model.PushMessageItem;

import mapper.BundleMapper;

public class ResetAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, SplashScreenActivity.class);
        // The item is mapped into the new intent's extras only when the PUSH_MESSAGE_ITEM extra is
        // non-null. Otherwise the splash screen starts with no extras.
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM") != null){
            PushMessageItem pushMessageItem = getIntent().getExtras().getParcelable("PUSH_MESSAGE_ITEM");
            intent.putExtras(BundleMapper.getInstance().toBundle(pushMessageItem));

            AppLogger.getInstance().log("ResetAppActivity pushMessageItem " + pushMessageItem);
        }

        // NEW_TASK together with CLEAR_TASK clears the existing task and makes the splash screen
        // its new root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getIntent().removeExtra("PUSH_MESSAGE_ITEM");
    }
}
