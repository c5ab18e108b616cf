/*
 * Starts the driver-authorisation request, with one PaymentAuthListener handling both its success
 * and error callbacks.
 */
package com.teldevik.fragment.payment.alipayApplyRequest;

import api3.DriverRequestSender;

public abstract class AlipayApplyRequestWebFragment extends AlipayApplyRequestListenerFragment {

    protected void fetchAuthItems() {
        PaymentAuthListener responseListener = new PaymentAuthListener();
        DriverRequestSender.getInstance().getDriverAuth(responseListener, responseListener);
    }

}
