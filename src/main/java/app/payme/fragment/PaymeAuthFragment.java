/*
 * Sends the Payme link typed in the form to the driver API: it swaps the form for the result view,
 * then posts paymeHomeUrl plus the typed text, either as a new entry or, with authId, as an
 * update.
 */
package app.payme.fragment;

import android.view.View;

import app.api.ApiEndpoints;
import app.driver.DriverRequests;

public abstract class PaymeAuthFragment extends PaymeRequestFragment {
    @Override
    protected void submit() {
        resultLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);

        AddListener listener = new AddListener();
        // The same listener handles success and error, and each of its paths restores the views
        // hidden above.
        DriverRequests.getInstance().sendDriverMisc(ApiEndpoints.paymeHomeUrl + inputField.getEditTextContent(), listener, listener);
    }

    @Override
    protected void submitUpdate(String authId) {
        resultLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);

        UpdateListener listener = new UpdateListener();
        DriverRequests.getInstance().sendDriverAuthAndMisc(authId, ApiEndpoints.paymeHomeUrl + inputField.getEditTextContent(), listener, listener);
    }
}
