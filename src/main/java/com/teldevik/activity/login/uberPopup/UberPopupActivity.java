package com.teldevik.activity.login.uberPopup;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.bratanex.TortaLorStartScreen;
import app.core.AppState;
import com.teldevik.R;
import com.teldevik.model.PushMessageItem;

/**
 * Account-link step of login: hosts the linking popup screen. It handles pushes while resumed.
 */
public class UberPopupActivity extends PermissionActivity {

    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what == 1 is handled, with a PushMessageItem in obj.
            switch (msg.what) {
                case 1:
                    pushMessage = (PushMessageItem) msg.obj;
                    handlePushMessage();
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        AppState.getInstance().setHandler(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.getInstance().setHandler(messageHandler);

        // Resuming with a forced logout pending in AppState ends the session.
        if (AppState.getInstance().isLogoutPending()) {
            logout();
        }
    }

    @Override
    protected void handleBack() {
        // Back from the popup ends the session, as on the other login steps.
        if (getFragment() instanceof TortaLorStartScreen) {
            logout();
        } else {
            finish();
            overrideExitTransition();
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_base);

        if (AppState.getInstance().ensureMainScreen(this)) {
            showFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new TortaLorStartScreen();
    }
}
