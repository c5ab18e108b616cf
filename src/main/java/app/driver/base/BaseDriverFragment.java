package app.driver.base;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.teldevik.model.DriverAppBannerItem;
import com.teldevik.model.OrderItem;

import java.util.List;

import app.map.BaseRideMapFragment;

/**
 * Order tab state shared by the panel layers above the map (timers, map per status, warnings,
 * banner, mask, ride steps): host activity, current order and banner, the panel views, and the
 * hooks one layer calls and another implements.
 */
public abstract class BaseDriverFragment extends BaseRideMapFragment {

    protected Activity activity;
    protected OrderItem currentOrder;
    protected DriverAppBannerItem currentBanner;
    protected int counter;
    protected String maskMessage;

    // Order panel per status
    protected View overlayView;
    protected View progressView;
    protected View acceptButtonsView;
    protected View actionButtonsView;
    protected View actionButton;
    protected View waitingView;
    protected View timerView;
    protected Marker riderMarker;
    protected Polyline routePolyline;
    protected boolean isTimerRunning;
    protected boolean mapLoaded;

    // Route of the current order
    protected boolean requestPending;
    protected float distance;
    protected List<LatLng> polyline;
    protected final RouteHelper routeHelper = new RouteHelper();

    /**
     * Holds the route the map draws for the current order; a new route replaces the drawn one.
     */
    protected class RouteHelper {
        public void update(LatLng origin, LatLng destination, List route) {
            routePoints = route;
            routeDrawn = false;
            if (routePolyline != null) {
                routePolyline.remove();
                routePolyline = null;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    public Context getHostContext() {
        return getActivity();
    }

    /**
     * The order the map shows; null clears it.
     */
    protected void setMapOrder(OrderItem order) {
        currentOrder = order;
        orderItem = order;
    }

    /**
     * Clears what the map shows and draws the current order again.
     */
    protected void refreshMapView() {
        resetMapState();
        routePolyline = null;
        if (orderItem != null) {
            showOrderInfo(orderItem);
        }
    }

    protected void setNavigationButtonVisible(boolean visible) {
        if (navigationButton != null) {
            navigationButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (!visible && navigationPanel != null) {
            navigationPanel.setVisibility(View.GONE);
        }
    }

    public abstract void setMaskVisible(boolean visible, String title, String subtitle);

    protected abstract void onMapTapped(LatLng latLng);

    protected abstract void refreshWarningList();

    protected abstract void scheduleTimeout(int seconds);

    protected abstract void setBottomPanelVisible(boolean visible);

    protected abstract void resetOrderViews();

    protected abstract void showIdleControls(boolean idle);

    protected abstract void startOrderUpdates(OrderItem order);

    protected abstract void onOrderStatusRefreshed();

    protected abstract void onNoCurrentOrder();

    protected abstract void onArrivalDetected();

    protected abstract void onPickupArrival(OrderItem order);

    protected abstract void onDropoffArrival(OrderItem order);

    protected abstract void requestRoute(OrderItem order);

    protected abstract void drawRoute();

    protected abstract void refreshOrderDetails();

    protected abstract void resetOrderView();

    protected abstract void resetOrderTimer();

    protected abstract void startOrder();

    protected abstract void finishOrder();

    protected abstract void sendAcceptOrderApi(OrderItem order);
}
