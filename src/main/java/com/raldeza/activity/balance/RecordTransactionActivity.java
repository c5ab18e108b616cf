/*
 * Screen that hosts RecordTransactionFragment, added only when AppManager.checkReady succeeds. It
 * follows the same push pattern as the other single-fragment screens: register the Handler in
 * onResume, handle a pending message, and clear the handler in onPause. Back finishes with an exit
 * animation.
 */
package com.raldeza.activity.balance;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.raldeza.R;
import com.raldeza.model.PushMessageItem;

import transaction.RecordTransactionFragment;

import core.AppManager;

import base.BaseActivity;

public class RecordTransactionActivity extends BaseActivity {

    @Override
    protected void initContent(){
        setContentView(R.layout.single_fragment_layout);

        if(AppManager.getInstance().checkReady(this)){
            addFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new RecordTransactionFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the handler here keeps push delivery limited to the time this screen is
        // resumed.
        AppManager.getInstance().setHandler(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppManager.getInstance().setHandler(messageHandler);
        if(AppManager.getInstance().hasPendingMessage()){
            handlePendingMessage();
        }
    }

    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only code 1 is treated as a push message, with its PushMessageItem in obj. Other
            // codes are ignored beyond super.handleMessage.
            if(msg.what == 1){
                pushMessageItem = (PushMessageItem) msg.obj;
                onPushMessageReceived();
            }
        };
    };

    @Override
    protected void onBack() {
        finish();
        exitWithAnimation();
    }
}
