/*
 * Receives WeChat SDK callbacks. Each incoming intent, whether it arrives at creation or is
 * re-delivered to a running instance, is handed to the shared IWXAPI from AppState, which calls
 * back onReq or onResp on this activity. A mini-program launch response has its extMsg stored in
 * AppState and then closes the activity; requests and other responses are only logged.
 */
package com.teldevik.wxapi;

import app.util.AppLogger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.core.AppState;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        AppState.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        AppState.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

        AppLogger.getInstance().log("WXEntryActivity onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {


        AppLogger.getInstance().log("WXEntryActivity onResp getType:"+ baseResp.getType());

        // 判断是否来自微信小程序的回调
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast holds because the type check above admits only mini-program launch
            // responses.
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProgramResp.extMsg;

            AppLogger.getInstance().log("WXEntryActivity extraData:"+extraData);

            // 业务逻辑处理
            AppState.getInstance().setMiniProgramExtMsg(extraData);
            // finish is called only in this branch, so other response types leave the activity
            // open.
            finish();
        }
    }

}
