/*
 * Hosts an AccessibilityFragment in a single content layout and passes push messages on while the
 * screen is in the foreground. The handler below is handed to AppManager in onResume and taken
 * back in onPause. onResume also restarts the app when AppManager reports that app data was lost.
 */
package com.raldeza.activity.login.accessibilityService;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.raldeza.model.PushMessageItem;
import accessibility.AccessibilityFragment;
import app.AppManager;
import base.BaseActivity;

public class AccessibilityServiceActivity extends BaseActivity {
	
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
		// The fragment is added only when checkAppData passes; otherwise no fragment is added
		// here.
		if (AppManager.getInstance().checkAppData(this)) loadFragment();
	}
	
	@Override
	protected Fragment createFragment() {
		return new AccessibilityFragment();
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
		this.finish();
		exitTransition();
	}
	
}
