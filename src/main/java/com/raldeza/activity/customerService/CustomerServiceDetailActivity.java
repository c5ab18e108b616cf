/*
 * Screen that shows CustomerServiceDetailFragment once AppManager.checkReady passes. Push messages
 * reach it through a Handler that is registered with AppManager in onResume and cleared in
 * onPause. Any message pending at resume is handled right after registration. Back finishes with
 * an exit animation.
 */
package com.raldeza.activity.customerService;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.raldeza.R;
import com.raldeza.model.PushMessageItem;

import customerservice.CustomerServiceDetailFragment;

import core.AppManager;

import base.BaseActivity;

public class CustomerServiceDetailActivity extends BaseActivity {

    @Override
    protected void initContent(){
        setContentView(R.layout.single_fragment_layout);

        if(AppManager.getInstance().checkReady(this)){
            addFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new CustomerServiceDetailFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the handler on pause means messages arriving while the screen is in the
        // background wait in AppManager.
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

            // Only code 1 is handled. obj is cast to PushMessageItem, kept in pushMessageItem, and
            // then onPushMessageReceived is called.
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
