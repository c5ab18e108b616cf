/*
 * Implements the route upload, booking, booking-direction and routing hooks by handing the current
 * order to API singletons. Each call creates one new listener object and passes it in both
 * listener slots.
 */
package app.taxi.order;

import network2.DirectionsApi;
import order.api.OrderApi;
import network2.RouteApi;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderRequestActivity extends RouteRequestBase {

    @Override
    protected void uploadRoute(String source, float distance, float duration, String routePoints) {
        UpdateDirectionListener directionListener = new UpdateDirectionListener();
        // The fully qualified network2.OrderApi is needed because the imported name OrderApi
        // refers to order.api.OrderApi.
        network2.OrderApi.getInstance().updateBookDirection(order, source, distance, duration, routePoints, directionListener, directionListener);
    }

    @Override
    protected void createBooking() {
        // The car options are copied into a fresh list, which stays empty when the order has none,
        // so createBooking always receives a non-null list.
        List carOptionInputList = new ArrayList<>();
        if(order.getCarOptionInputList()!=null){
            carOptionInputList.addAll(order.getCarOptionInputList());
        }
        CreateOrderListener createOrderListener = new CreateOrderListener();
        OrderApi.getInstance().createBooking(order, carOptionInputList, createOrderListener, createOrderListener);
    }


    @Override
    protected void requestBookDirection() {
        CallTaxiDirectionListener callTaxiDirectionListener = new CallTaxiDirectionListener();
        network2.OrderApi.getInstance().getBookDirection(order, callTaxiDirectionListener, callTaxiDirectionListener);
    }

    @Override
    protected void requestGoogleRoute() {
        GoogleDirectionListener googleDirectionListener = new GoogleDirectionListener();
        DirectionsApi.getInstance().requestDirections(getHostActivity(), order, googleDirectionListener, googleDirectionListener);
    }

    @Override
    protected void requestMapboxRoute() {
        MapBoxDirectionListener mapBoxDirectionListener = new MapBoxDirectionListener();
        RouteApi.getInstance().requestRoute(getHostActivity(), order, mapBoxDirectionListener, mapBoxDirectionListener);
    }
}
