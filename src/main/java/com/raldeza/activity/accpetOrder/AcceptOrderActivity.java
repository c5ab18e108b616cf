/*
 * Screen that hosts AcceptOrderFragment, clears the stored current order when it starts and
 * ignores the back key. While resumed it registers a Handler with AppManager, so a message with
 * what equal to 1 passes a PushMessageItem to the base class's onPushMessageReceived. onPause
 * unregisters the handler, and onResume handles any message that AppManager held in the meantime.
 */
package com.raldeza.activity.accpetOrder;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.raldeza.R;
import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;
import com.raldeza.model.PushMessageItem;

import acceptorder.AcceptOrderFragment;

import core.AppManager;

import base.BaseActivity;

public class AcceptOrderActivity extends BaseActivity {

    @Override
    protected void initContent(){
        setContentView(R.layout.single_fragment_layout);
        // The current order is cleared even when checkReady fails and no fragment is added.
        SharedPreferenceManager.getInstance().setCurrentOrder(null);

        if(AppManager.getInstance().checkReady(this)){
            addFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new AcceptOrderFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is ignored on this screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppManager.getInstance().setHandler(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppManager.getInstance().setHandler(messageHandler);
        // The handler is registered first, then any message queued while no handler was set is
        // processed through handlePendingMessage.
        if(AppManager.getInstance().hasPendingMessage()){
            handlePendingMessage();
        }
    }

    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only code 1 is acted on. msg.obj is cast to PushMessageItem and stored in the
            // inherited pushMessageItem field before onPushMessageReceived is called.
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
