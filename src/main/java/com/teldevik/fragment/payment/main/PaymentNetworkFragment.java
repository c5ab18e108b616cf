/*
 * Sends the three network calls behind the payment screen: fetching the driver's auth list, and
 * removing a type "6" or a type "5" entry. Each call first hides the list and every control and
 * shows the loading layout. It then sends the request with a new listener that serves as both the
 * success and the error callback, and that listener's refreshView brings the controls back.
 */
package com.teldevik.fragment.payment.main;

import android.view.View;

import api2.ApiClient;
import api3.DriverRequestSender;
import app.driver.DriverRequests;

public abstract class PaymentNetworkFragment extends PaymentListenerFragment {

    @Override
    protected void loadDriverAuth() {
        emptyText.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        noticeText.setVisibility(View.GONE);

        // One object is passed twice, once as Response.Listener and once as
        // Response.ErrorListener.
        PaymentAuthListener listener = new PaymentAuthListener();
        DriverRequestSender.getInstance().getDriverAuth(listener,listener);
    }

    @Override
    protected void removeOctopus(String id) {
        emptyText.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        noticeText.setVisibility(View.GONE);

        OctopusRemoveListener listener = new OctopusRemoveListener();
        // On success the removal listener calls loadDriverAuth, so a successful delete shows
        // loading twice in a row before the list returns.
        ApiClient.getInstance().removeOctopusDriverAuth(id,listener,listener);
    }

    @Override
    protected void removePayme(String id) {
        emptyText.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        noticeText.setVisibility(View.GONE);

        PaymeRemoveListener listener = new PaymeRemoveListener();
        // The id is the long-pressed item's id, read when the delete dialog was confirmed.
        DriverRequests.getInstance().sendDriverAuthId(id,listener,listener);
    }
}
