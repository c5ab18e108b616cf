/*
 * Supplies the network side of the WeChat authorization screen: requestAuthorization swaps the
 * content for a loading view, closes the help sheet and sends the mini-program reply to the
 * server. queryPaymentAuth fetches the driver's current authorization list.
 */
package com.teldevik.fragment.payment.wechat;

import android.view.View;

import api3.DriverRequestSender;
import auth.WeChatAuthRequestSender;

public abstract class WeChatAuthorizeFragment extends WeChatListenerFragment {
    @Override
    protected void requestAuthorization(String query) {
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        hideSheet();

        // One object serves as both success and error callback, so a failed send can be retried
        // with the same query.
        AddWeChatAuthListener addWeChatAuthListener = new AddWeChatAuthListener(query);
        WeChatAuthRequestSender.getInstance().addWeChatAuth(query, addWeChatAuthListener, addWeChatAuthListener);
    }

    @Override
    protected void queryPaymentAuth() {
        PaymentAuthListener paymentAuthListener = new PaymentAuthListener();
        DriverRequestSender.getInstance().getDriverAuth(paymentAuthListener, paymentAuthListener);
    }
}
