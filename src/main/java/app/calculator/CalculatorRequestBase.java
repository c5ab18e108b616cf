/*
 * Shows the progress panel and sends the amount and item id as a card payment request, with one
 * listener taking both the reply and the error.
 */
package app.calculator;

import android.view.View;

import api2.ApiClient;

public abstract class CalculatorRequestBase extends CalculatorNetworkBase {

    @Override
    protected void submitRequest(String amount, String itemId) {
        // INVISIBLE keeps the back image's space in the layout while the request is pending.
        backImageView.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        
        OctopusRequestListener listener = new OctopusRequestListener(amount, itemId);
        ApiClient.getInstance().requestCardPayment(amount, itemId, listener, listener);
    }
}
