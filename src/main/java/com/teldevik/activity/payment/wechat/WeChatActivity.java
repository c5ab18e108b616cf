/*
 * Prepares the WeChat SDK and shows the WeChat payment fragment; back opens PaymentActivity and
 * finishes. The WeChat API object is built from the APP_ID string resource, stored in AppState and
 * registered before showFragment runs.
 */
package com.teldevik.activity.payment.wechat;

import app.util.AppLogger;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.core.AppState;
import com.teldevik.R;
import com.teldevik.activity.payment.main.PaymentActivity;
import com.teldevik.fragment.payment.wechat.WeChatPaymentFragment;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatActivity extends PermissionActivity {


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleBack() {
        Intent intent = new Intent(this, PaymentActivity.class);
        startActivity(intent);
        overrideExitTransition();
        finish();
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_content);
        String APP_ID = getString(R.string.APP_ID);
        AppLogger.getInstance().log("appId:" + APP_ID);
        // Storing the API in AppState lets other code fetch the same instance through getWxApi.
        // registerApp is called on that instance right away, so registration happens before the
        // fragment appears.
        AppState.getInstance().setWxApi(WXAPIFactory.createWXAPI(this, APP_ID, true));
        AppState.getInstance().getWxApi().registerApp(APP_ID);
        showFragment();
    }

    @Override
    protected Fragment createFragment() {
        return new WeChatPaymentFragment();
    }
}
