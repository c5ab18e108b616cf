/*
 * Shows the LicenseFragment with a page value taken from the launching intent, and passes push
 * messages on while resumed. initLayout reads the page before creating the fragment, so the value
 * is set by the time the fragment exists. The hardware back key is swallowed, and onBack from the
 * license fragment restarts the app. The handler is registered in onResume and cleared in onPause,
 * with a restart when app data is lost.
 */
package com.raldeza.activity.login.license;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.raldeza.fragment.login.license.LicenseFragment;
import com.raldeza.model.PushMessageItem;
import app.AppManager;
import base.BaseActivity;

public class DriverLicenseActivity extends BaseActivity {
	
	/**
	 * Null until loadLicensePage finds the LICENSE_PAGE_ITEM extra; it stays null when the intent
	 * has no extras or no such key.
	 */
	protected String licensePage;
	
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
		if (AppManager.getInstance().checkAppData(this)){
			// Runs before loadFragment so licensePage is already set when the fragment is created;
			// both are skipped when checkAppData fails.
			loadLicensePage();
			loadFragment();
		}
	}
	
	@Override
	protected Fragment createFragment() {
		return new LicenseFragment();
	}

	public String getLicensePage() {
		return licensePage;
	}

	protected void loadLicensePage(){
		if (getIntent()!=null && getIntent().getExtras()!=null){
			licensePage=getIntent().getExtras().getString("LICENSE_PAGE_ITEM");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returning true consumes the back key, so pressing back does not leave this screen.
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
		if (getCurrentFragment()instanceof LicenseFragment) restartApp();
		else{
			this.finish();
			exitTransition();
		}
	}

}
