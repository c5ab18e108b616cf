/*
 * Hosts the LoginFragment, passes push messages on while resumed, and decides what the back key
 * does. Opening the screen clears the backup kept by SharedPreferenceManager, which MainActivity
 * writes in onSaveInstanceState and reads in onRestoreInstanceState. Back is blocked while
 * processing is true. Otherwise it goes back inside the fragment when the fragment can, and if not
 * it reopens the splash screen and closes this one. Unlike most of the other entry screens, it
 * loads its fragment without checkAppData and never checks for lost app data on resume.
 */
package com.raldeza.activity.login.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.raldeza.activity.splashScreen.SplashScreenActivity;
import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;
import com.raldeza.fragment.login.login.LoginFragment;
import com.raldeza.model.PushMessageItem;
import app.AppManager;
import base.BaseActivity;

public class LoginActivity extends BaseActivity{
	
	/**
	 * Set from outside through setProcessing; while it is true, back key presses are consumed and
	 * do nothing.
	 */
	protected boolean processing;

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
		SharedPreferenceManager.getInstance().saveBackup(null);
		loadFragment();
	}

	@Override
	protected Fragment createFragment() {
		return new LoginFragment();
	}

	public void setProcessing(boolean processing) {
		this.processing = processing;
	}

	public boolean isProcessing() {
		return processing;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode==KeyEvent.KEYCODE_BACK){
	    	// During processing the back press is consumed, so no navigation happens.
	    	if (isProcessing()) return true;				
	    	else{
	    		if(!isProcessing() && getCurrentFragment() instanceof LoginFragment && ((LoginFragment)getCurrentFragment()).canGoBack()){
	    			((LoginFragment)getCurrentFragment()).goBack();
	    		}else{
	    			// Reached when the current fragment is not a LoginFragment or cannot go back;
	    			// the splash screen is started before finish, so it replaces this one.
	    			startActivity(new Intent(this, SplashScreenActivity.class));
					this.finish();
					exitTransition();
	    		}					
					// Both branches consume the back press, so the default Activity back handling
					// never runs for it.
					return true;
	    	}
		}
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onBack() {}
	
	@Override
	protected void onPause() {
		super.onPause();
		AppManager.getInstance().setHandler(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppManager.getInstance().setHandler(handler);	
		// Every resume of this screen clears any pending forced logout.
		AppManager.getInstance().setLogoutPending(false);
	}
}
