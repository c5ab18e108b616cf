/*
 * Hosts the PermissionFragment, passes push messages on while resumed, and blocks the hardware
 * back key. Unlike most of the other entry screens, it loads its fragment without a checkAppData
 * call. onResume still restarts the app when AppManager reports lost data. onBack finishes with
 * the exit transition.
 */
package com.raldeza.activity.login.permission;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.raldeza.model.PushMessageItem;
import permission.PermissionFragment;
import app.AppManager;
import base.BaseActivity;

public class PermissionSettingActivity extends BaseActivity {
	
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
		// Loaded with no checkAppData guard, so the fragment is added whatever state the app data
		// is in.
		loadFragment();
	}
	
	@Override
	protected Fragment createFragment() {
		return new PermissionFragment();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // true consumes the back key, so pressing back does not leave this screen.
	    if (keyCode==KeyEvent.KEYCODE_BACK) return true;				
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
		this.finish();
		exitTransition();
	}
	
}
