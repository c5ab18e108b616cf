/*
 * Hosts the PhoneVerifyFragment and passes push messages from AppManager on while the screen is
 * resumed. The fragment loads only when checkAppData passes, and resuming after app data is lost
 * restarts the app. The back key-down event returns unhandled without reaching the base handling.
 * onBack from the verify fragment restarts the app rather than going back.
 */
package com.raldeza.activity.login.phoneVerify;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.raldeza.model.PushMessageItem;
import phoneverify.PhoneVerifyFragment;
import app.AppManager;
import base.BaseActivity;

public class PhoneVerifyActivity extends BaseActivity {

	Handler handler = new Handler() {    	
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1: a push message arrived
            if(msg.what==1) {
            	pushMessageItem=(PushMessageItem)msg.obj;
        		showPushMessage();
        	}
        }
    };
	
	@Override
	protected void initLayout() {
		setContentView(2131492963);
		if (AppManager.getInstance().checkAppData(this)) loadFragment();
	}
	
	@Override
	protected Fragment createFragment() {
		return new PhoneVerifyFragment();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returns false without calling super, so the base Activity handling of this back key-down
	    // is skipped; the license and permission screens return true instead.
	    if (keyCode==KeyEvent.KEYCODE_BACK) return false;				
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
		AppManager.getInstance().setHandler(handler);
		if (AppManager.getInstance().isAppDataLost()) restartApp();
	}

	@Override
	protected void onBack() {
		// From the verify fragment, back restarts the app; otherwise the activity finishes with
		// the exit transition.
		if (getCurrentFragment()instanceof PhoneVerifyFragment) restartApp();
		else{
			this.finish();
			exitTransition();
		}
	}
	
}
