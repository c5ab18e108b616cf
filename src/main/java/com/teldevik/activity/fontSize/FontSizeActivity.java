/*
 * Hosts FontSizeFragment and reads a source tag (ACTIVITY_ITEM) and a register-page flag from the
 * intent. What Back does depends on the source: when opened from "setting" it simply finishes;
 * otherwise it starts SplashScreenActivity and closes with the exit transition. While resumed, it
 * passes push messages through the AppState handler, and it runs a pending logout on resume.
 */
package com.teldevik.activity.fontSize;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.core.AppState;

import com.teldevik.R;
import com.teldevik.activity.splashScreen.SplashScreenActivity;
import com.teldevik.model.PushMessageItem;

import fontsize.FontSizeFragment;

import android.text.TextUtils;

public class FontSizeActivity extends PermissionActivity {

    private boolean goRegisterPage;
    private String activityItem;

    public String getActivityItem() {
        return activityItem;
    }

    public boolean isGoRegisterPage() {
        return goRegisterPage;
    }

    /**
     * If the extras are missing, activityItem stays null and goRegisterPage stays false.
     */
    protected void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            activityItem = getIntent().getExtras().getString("ACTIVITY_ITEM");
            goRegisterPage = getIntent().getExtras().getBoolean("GO_REGISTER_PAGE_ITEM");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String activityItem = getActivityItem();
            // Only the exact, case-sensitive value "setting" takes the else branch. For example,
            // null, "" or "Setting" all go to the splash path.
            if (TextUtils.isEmpty(activityItem) || !activityItem.equals("setting")) {
                Intent intent = new Intent(this, SplashScreenActivity.class);
                // CLEAR_TOP finishes the activities above an existing SplashScreenActivity in the
                // task and relaunches it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                this.startActivity(intent);
                handleBack();
                return true;
            } else {
                // This branch closes without overrideExitTransition, unlike handleBack.
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppState.getInstance().setHandler(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and cleared in onPause, so messages reach this screen only
        // while it is in front.
        AppState.getInstance().setHandler(messageHandler);
        if (AppState.getInstance().isLogoutPending()) {
            logout();
        }
    }

    @Override
    protected void handleBack() {
        finish();
        overrideExitTransition();
    }

    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    // The cast requires obj to be a PushMessageItem when what == 1. Other what
                    // values are ignored.
                    pushMessage = (PushMessageItem) message.obj;
                    handlePushMessage();
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_main);
        // Extras are read before showFragment. Neither step runs when ensureMainScreen fails,
        // which leaves the defaults in place.
        if (AppState.getInstance().ensureMainScreen(this)) {
            readIntentExtras();
            showFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new FontSizeFragment();
    }
}
