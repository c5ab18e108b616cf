/*
 * Hosts RecordTransactionFragment in the activity_fragment_host layout. It registers a Handler
 * with AppState while resumed so incoming push messages can be shown over it.
 */
package com.teldevik.activity.balance;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import app.core.AppState;
import base.SingleFragmentActivity;

import com.teldevik.R;
import transaction.RecordTransactionFragment;
import com.teldevik.model.PushMessageItem;

public class RecordTransactionActivity extends SingleFragmentActivity {

    /**
     * Only what == 1 is handled. obj is cast to PushMessageItem, which throws for any other type,
     * and is stored in pushMessageItem before showPushMessage is called.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    pushMessageItem = (PushMessageItem) msg.obj;
                    showPushMessage();
                    break;
            }
        }
    };

    @Override
    protected void onBackNavigation() {
        finish();
        overridePendingExitAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the onResume registration, so AppState holds this handler only while the activity
        // is in the foreground.
        AppState.getInstance().setHandler(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.getInstance().setHandler(messageHandler);
        // When AppState has a logout pending, its stored push message is shown again on every
        // resume.
        if (AppState.getInstance().isLogoutPending()) {
            showPendingPushMessage();
        }
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_fragment_host);
        // The fragment appears only if ensureMainScreen returns true.
        if (AppState.getInstance().ensureMainScreen(this))
            showContent();
    }

    @Override
    protected Fragment createFragment() {
        return new RecordTransactionFragment();
    }
}
