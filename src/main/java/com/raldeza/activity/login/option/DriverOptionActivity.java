/*
 * Hosts the OptionFragment and passes push messages from AppManager to showPushMessage while the
 * screen is resumed. The handler is registered on resume and cleared on pause, and resuming after
 * app data is lost restarts the app. Back from the option fragment restarts the app; from any
 * other fragment it finishes with the exit transition.
 */
package com.raldeza.activity.login.option;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.raldeza.model.PushMessageItem;
import option.OptionFragment;
import app.AppManager;
import base.BaseActivity;

public class DriverOptionActivity extends BaseActivity {
	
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
		// No fragment is added when checkAppData fails.
		if (AppManager.getInstance().checkAppData(this)) loadFragment();
	}
	
	@Override
	protected Fragment createFragment() {
		return new OptionFragment();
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
		if (getCurrentFragment()instanceof OptionFragment) restartApp();
		else{
			this.finish();
			exitTransition();
		}
	}
	

}
