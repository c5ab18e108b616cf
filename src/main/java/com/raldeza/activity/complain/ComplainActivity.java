/*
 * Screen that hosts ComplainFragment, a two-step flow with a TYPE step and a CONTENT step. The
 * back key steps backward through that flow instead of closing the screen at once. While resumed,
 * push messages arrive through a Handler registered with AppManager, and a message pending at
 * resume is handled immediately. The handler is cleared on pause.
 */
package com.raldeza.activity.complain;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.raldeza.R;
import com.raldeza.model.PushMessageItem;

import complain.ComplainFragment;

import core.AppManager;

import core.ComplainStep;

import base.BaseActivity;

public class ComplainActivity extends BaseActivity {

    @Override
    protected void initContent(){
        setContentView(R.layout.single_fragment_layout);

        if(AppManager.getInstance().checkReady(this)){
            addFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new ComplainFragment();
    }

    /**
     * Both branches cast the current fragment to ComplainFragment, so this handler expects that
     * fragment to be the one shown. For example, back in CONTENT switches to TYPE, and a second
     * back finishes the screen through onBack.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from the content step returns to the type step; back from the type step leaves
        if (keyCode == KeyEvent.KEYCODE_BACK && ((ComplainFragment)getCurrentFragment()).getStep() == ComplainStep.CONTENT) {
            ((ComplainFragment)getCurrentFragment()).setStep(ComplainStep.TYPE);
            // Returning false in both branches still means the step change or finish has already
            // happened here.
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && ((ComplainFragment)getCurrentFragment()).getStep() == ComplainStep.TYPE) {
            onBack();
            return false;
        }
        // Back in any step other than CONTENT or TYPE, and every other key, gets the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so no handler from this screen stays registered while it is paused.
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

            // Code 1 carries a PushMessageItem in obj. It is stored in the inherited field before
            // onPushMessageReceived runs.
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
