/*
 * Implements the order actions by showing loadingLayout, hiding orderList and sending a request
 * through OrderApi or the host activity.
 */
package app.order.list2;

import android.view.View;

import app.core.TripStage;
import order.api.OrderApi;

import com.teldevik.activity.main.MainActivity;
import com.teldevik.model.OrderItem;

/**
 * Each override guards the views against null and passes one listener object for both listener
 * arguments of the OrderApi call.
 */
public abstract class OrderListSubscreenFragment extends OrderActionFragment {
    @Override
    protected void showOrderDetail(OrderItem order) {
        if (loadingLayout != null) loadingLayout.setVisibility(View.VISIBLE);
        if (orderList != null) orderList.setVisibility(View.GONE);
        CancelOrderListener listener = new CancelOrderListener(order);
        OrderApi.getInstance().driverCancel(order, listener, listener);
    }

    @Override
    protected void showOrders(boolean isQuiet, TripStage tripStage) {
        if (loadingLayout != null) loadingLayout.setVisibility(View.VISIBLE);
        if (orderList != null) orderList.setVisibility(View.GONE);
        if (getHostActivity() != null) ((MainActivity) getHostActivity()).loadRideLists(isQuiet, tripStage);
    }

    @Override
    protected void cancelOrder(OrderItem order) {
        if (loadingLayout != null) loadingLayout.setVisibility(View.VISIBLE);
        if (orderList != null) orderList.setVisibility(View.GONE);
        RideCompleteListener listener = new RideCompleteListener();
        OrderApi.getInstance().completeRide(order, listener, listener);
    }

    @Override
    protected void openPayment(OrderItem order) {
        if (loadingLayout != null) loadingLayout.setVisibility(View.VISIBLE);
        if (orderList != null) orderList.setVisibility(View.GONE);
        NoShowListener listener = new NoShowListener();
        OrderApi.getInstance().userNoShow(order, listener, listener);
    }
}
