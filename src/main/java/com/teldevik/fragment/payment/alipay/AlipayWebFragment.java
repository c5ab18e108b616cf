/*
 * Sends the network requests whose replies the listener classes handle: the driver-authorisation
 * fetch, and loadUrl, which shows the loading view and requests a login token for the given URL.
 */
package com.teldevik.fragment.payment.alipay;

import android.view.View;

import network.api.ServerApi;

import api3.DriverRequestSender;

public abstract class AlipayWebFragment extends AlipayListenerFragment {

    protected void setupPaymentListener() {
        PaymentAuthListener responseListener = new PaymentAuthListener();
        DriverRequestSender.getInstance().getDriverAuth(responseListener, responseListener);
    }

    protected void loadUrl(String url) {
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        TokenUrlListener responseListener = new TokenUrlListener(url);
        ServerApi.getInstance().createLoginToken(responseListener, responseListener);
    }

}
