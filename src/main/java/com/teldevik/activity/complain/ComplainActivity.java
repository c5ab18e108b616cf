/*
 * Hosts ComplainFragment, which has a TYPE page and a CONTENT page. Back on CONTENT switches to
 * TYPE, and Back on TYPE closes the activity. While resumed, it registers messageHandler with
 * AppState so that push messages reach handlePushMessage. On each resume it also runs a pending
 * logout.
 */
package com.teldevik.activity.complain;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.core.AppState;
import app.core.OrderListType;

import com.teldevik.R;
import com.teldevik.model.PushMessageItem;

import complain.ComplainFragment;

public class ComplainActivity extends PermissionActivity {

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        {
            // The cast relies on getFragment returning the ComplainFragment made by
            // createFragment. Both Back branches return false after acting. Other keys, or Back on
            // any other page, go to the superclass.
            if(keyCode==KeyEvent.KEYCODE_BACK && ((ComplainFragment) getFragment()).getCurrentPage() == OrderListType.CONTENT){
                ((ComplainFragment) getFragment()).setCurrentPage(OrderListType.TYPE);
                return false;
            } else if (keyCode==KeyEvent.KEYCODE_BACK && ((ComplainFragment) getFragment()).getCurrentPage() == OrderListType.TYPE){
                handleBack();
                return false;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the handler on pause means AppState holds this screen's handler only between
        // onResume and onPause.
        AppState.getInstance().setHandler(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is registered first, then a logout flagged while the screen was away runs.
        AppState.getInstance().setHandler(messageHandler);
        if (AppState.getInstance().isLogoutPending()) {
            logout();
        }
    }

    @Override
    public void handleBack() {
        finish();
        overrideExitTransition();
    }

    /**
     * Only messages with what == 1 are handled. Their obj is cast to PushMessageItem and stored in
     * pushMessage before handlePushMessage runs. Any other what value is ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    pushMessage = (PushMessageItem) message.obj;
                    handlePushMessage();
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_main);
        if (AppState.getInstance().ensureMainScreen(this)) {
            showFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new ComplainFragment();
    }
}
