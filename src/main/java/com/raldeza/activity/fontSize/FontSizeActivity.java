/*
 * Screen that hosts FontSizeFragment. Before adding the fragment it reads two intent extras: a
 * caller tag and a go-to-register flag, which fragment code can read through the getters. What the
 * back key does depends on the caller tag: if the screen was opened from settings it simply
 * closes, otherwise the app goes back to the splash screen. While resumed, push messages arrive
 * through a Handler registered with AppManager.
 */
package com.raldeza.activity.fontSize;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.raldeza.R;
import com.raldeza.activity.splashScreen.SplashScreenActivity;
import com.raldeza.model.PushMessageItem;

import fontsize.FontSizeFragment;

import core.AppManager;

import base.BaseActivity;

import text.StringUtils;

public class FontSizeActivity extends BaseActivity {
    /**
     * Caller tag taken from the ACTIVITY_ITEM extra. It stays null when the extra is absent or
     * when checkReady fails, because the extras are then not read.
     */
    private String activityItem;
    /**
     * False unless the GO_REGISTER_PAGE_ITEM extra is true, since getBoolean falls back to false
     * for a missing key.
     */
    private boolean goRegisterPage;

    @Override
    protected void initContent(){
        setContentView(R.layout.single_fragment_layout);

        if(AppManager.getInstance().checkReady(this)){
            readIntentExtras();
            addFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new FontSizeFragment();
    }

    public String getActivityItem() {
        return activityItem;
    }

    public boolean getGoRegisterPage() {
        return goRegisterPage;
    }

    protected void readIntentExtras(){
        if(getIntent() != null && getIntent().getExtras() != null){
            activityItem = getIntent().getExtras().getString("ACTIVITY_ITEM");
            goRegisterPage = getIntent().getExtras().getBoolean("GO_REGISTER_PAGE_ITEM");
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String activityItem = getActivityItem();
            // Opened from the settings screen: just close; otherwise restart from the splash screen
            if(!StringUtils.isEmpty(activityItem) && activityItem.equals("setting")){
                finish();
            } else {
                Intent intent = new Intent(this, SplashScreenActivity.class);
                // With CLEAR_TOP, if a splash screen activity is already in the task, the
                // activities above it are closed and it receives this intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                // onBack finishes this screen with the exit animation after the splash screen has
                // been started.
                onBack();
            }
            // The back key is consumed on both paths, so the default back handling never runs
            // here.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the handler pairs with the registration in onResume, so messages arriving while
        // the screen is paused stay pending in AppManager.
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
            // onPushMessageReceived is called.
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
