package app.driver.order;

import android.location.Location;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.teldevik.R;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.model.AcceptOrderItem;
import com.teldevik.model.DriverPlanPointItem;
import com.teldevik.model.OrderItem;
import com.teldevik.model.WarningMessageItem;

import androidx.core.content.ContextCompat;

import app.core.ActionType;
import app.core.AppState;
import order.api.OrderApi;

/**
 * The main screen's order tab: the open orders list (pay mode "1"), the map with the current
 * order's markers and route, and the ride panel. The swipe bar starts the ride once the driver is
 * at the pickup (status 21) and completes it at the drop-off (41); the action button reports
 * arrival at the pickup (14) or the drop-off (31), as the location checks do on their own.
 */
public class OrderFragment extends RideOrderFragment {

    private TextView countdownText;
    private TextView currentStatusText;
    private ProgressBar planBar;
    private TextView planText;
    private final Handler maskHandler = new Handler();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    protected void bindViews() {
        View v = rootView;
        settingLayout = v.findViewById(R.id.order_setting_layout);
        extraInfoTextView = v.findViewById(R.id.order_extra_info_text);
        mapLayout = v.findViewById(R.id.order_map_layout);
        countdownLayout = v.findViewById(R.id.order_countdown_layout);
        countdownText = v.findViewById(R.id.order_countdown_text);
        driverPanel = v.findViewById(R.id.order_driver_panel);
        statusSwitch = v.findViewById(R.id.order_status_switch);
        acceptSwipeBar = v.findViewById(R.id.order_swipe_bar);
        ordersRecyclerView = v.findViewById(R.id.order_list_recycler);
        carsRecyclerView = v.findViewById(R.id.order_log_recycler);
        warningsRecyclerView = v.findViewById(R.id.order_warning_recycler);
        bottomPanel = v.findViewById(R.id.order_bottom_panel);
        navigationButton = v.findViewById(R.id.order_navigation_button);
        navigationPanel = v.findViewById(R.id.order_navigation_panel);
        googleMapsButton = v.findViewById(R.id.order_nav_google_maps);
        amapButton = v.findViewById(R.id.order_nav_amap);
        wazeButton = v.findViewById(R.id.order_nav_waze);
        orderInfoLayout = v.findViewById(R.id.order_info_layout);
        orderIdText = v.findViewById(R.id.order_info_id_text);
        orderAddressText = v.findViewById(R.id.order_info_address_text);
        maskView = v.findViewById(R.id.order_mask_layout);
        maskTitleText = v.findViewById(R.id.order_mask_title);
        maskSubtitleText = v.findViewById(R.id.order_mask_subtitle);
        maskActionButton = v.findViewById(R.id.order_mask_button);
        topIconView = v.findViewById(R.id.order_top_icon);
        vehicleImageView = v.findViewById(R.id.order_vehicle_image);
        priceView = v.findViewById(R.id.order_price_text);
        fabView = v.findViewById(R.id.order_fab);
        bannerLayout = v.findViewById(R.id.order_banner_layout);
        bannerTextView = v.findViewById(R.id.order_banner_title);
        bannerCloseButton = v.findViewById(R.id.order_banner_close);
        overlayView = v.findViewById(R.id.order_overlay);
        progressView = v.findViewById(R.id.order_waiting_progress);
        acceptButtonsView = v.findViewById(R.id.order_accept_buttons);
        actionButtonsView = v.findViewById(R.id.order_action_buttons);
        actionButton = v.findViewById(R.id.order_action_button);
        waitingView = v.findViewById(R.id.order_waiting_layout);
        timerView = v.findViewById(R.id.order_timer_layout);
        timeElapsedTextView = v.findViewById(R.id.order_timer_text);
        currentStatusText = v.findViewById(R.id.order_current_status_text);
        planBar = v.findViewById(R.id.order_plan_bar);
        planText = v.findViewById(R.id.order_plan_text);
    }

    @Override
    protected void initData() {
        loadConfig();
    }

    @Override
    protected void setupViews() {
        setupListeners();
        setupButtons();
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderItem order = currentOrder();
                if (order == null) {
                    return;
                }
                if (order.getStatus().equals("14")) {
                    onPickupArrival(order);
                } else if (order.getStatus().equals("31")) {
                    onDropoffArrival(order);
                }
            }
        });
        refreshPayMode();
        refreshOrderStatus(null);
        updateAcceptButton();
        startRefreshTimer();
    }

    @Override
    public void onDestroyView() {
        stopRefreshTimer();
        stopPolling();
        stopCounter();
        maskHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private OrderItem currentOrder() {
        return getHostActivity() != null ? ((MainActivity) getHostActivity()).getCurrentOrder() : null;
    }

    // ==================== Calls from the main screen ====================

    public void setSelectedOrder(OrderItem order) {
        updateSendOrderItem(order);
        updateAcceptButton();
    }

    public ActionType getActionType() {
        return actionType;
    }

    public void showCountdown(long seconds) {
        countdownLayout.setVisibility(View.VISIBLE);
        countdownText.setText(String.valueOf(seconds));
    }

    public void hideCountdown() {
        countdownLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the open orders again; the list exists only in pay mode "1".
     */
    public void refreshPayMode() {
        if (getHostActivity() == null || ordersRecyclerView == null) {
            return;
        }
        if (orderListAdapter == null) {
            initOrderList();
        }
        MainActivity host = (MainActivity) getHostActivity();
        if (orderListAdapter != null) {
            orderListAdapter.refresh(host.getOrderItems(), host.getCurrentOrder(), host.getConfirmedOrders());
        }
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called after each order-list reply in pay mode "1": the setting row and the open orders are
     * shown again.
     */
    public void setupMenuButton() {
        settingLayout.setVisibility(AppState.getInstance().getAppData().getDriverPayMode().equals("1") ? View.VISIBLE : View.GONE);
        refreshPayMode();
    }

    public void setCurrentStatus(String text) {
        currentStatusText.setText(text);
        currentStatusText.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void showPlan(DriverPlanPointItem plan) {
        if (plan == null) {
            planBar.setVisibility(View.GONE);
            planText.setVisibility(View.GONE);
            return;
        }
        planBar.setProgress(plan.getPoint());
        planText.setText(String.valueOf(plan.getPoint()));
        planBar.setVisibility(View.VISIBLE);
        planText.setVisibility(View.VISIBLE);
    }

    public void updateBanner(WarningMessageItem banner) {
        refreshOrderStatus(banner);
        updateAcceptButton();
    }

    // ==================== Order steps ====================

    /**
     * First step of taking an order: lock it; LockOrderListener then sends the accept.
     */
    @Override
    protected void startOrder(OrderItem item) {
        Location location = AppState.getInstance().getAppData().getCurrentLocation();
        if (location == null) {
            ((MainActivity) getHostActivity()).validateSession();
            return;
        }
        ((MainActivity) getHostActivity()).setAcceptPending(true);
        LockOrderListener listener = new LockOrderListener(item);
        OrderApi.getInstance().lockBook(item, location, null, listener, listener);
    }

    @Override
    protected void showOrderDetail(OrderItem item) {
        setSelectedOrder(item);
        startOrder(item);
    }

    /**
     * A fleet order (one with a service) is accepted on the fleet path, any other on the plain one.
     */
    @Override
    protected void sendAcceptOrderApi(OrderItem order) {
        if (order.getService() != null) {
            AcceptOrderItem acceptOrderItem = new AcceptOrderItem();
            acceptOrderItem.setBid(Integer.parseInt(order.getId()));
            acceptOrderItem.setService_id(order.getService().getId());
            AcceptOrderV2Listener listener = new AcceptOrderV2Listener(order);
            OrderApi.getInstance().acceptOrder(acceptOrderItem, listener, listener);
        } else {
            AcceptOrderListener listener = new AcceptOrderListener(order);
            OrderApi.getInstance().acceptBook(order, AppState.getInstance().getAppData().getCurrentLocation(), null,
                    new java.util.ArrayList<>(), new java.util.ArrayList<>(), listener, listener);
        }
    }

    /** Swipe at status 21: the rider is on board, the ride starts. */
    @Override
    protected void acceptOrder(OrderItem item) {
        StartRideListener listener = new StartRideListener(item);
        OrderApi.getInstance().startRide(item, listener, listener);
    }

    /** Swipe at status 41: the ride is complete. */
    @Override
    protected void startRide(OrderItem item) {
        CompleteRideListener listener = new CompleteRideListener(item);
        OrderApi.getInstance().completeRide(item, listener, listener);
    }

    @Override
    protected void onPickupArrival(OrderItem order) {
        ArrivedPickupListener listener = new ArrivedPickupListener(order);
        OrderApi.getInstance().driverArrivedPickup(order, listener, listener);
    }

    @Override
    protected void onDropoffArrival(OrderItem order) {
        ArrivedDropOffListener listener = new ArrivedDropOffListener(order);
        OrderApi.getInstance().driverArrivedDropoff(order, listener, listener);
    }

    @Override
    protected void onArrivalDetected() {
        setNavigationButtonVisible(false);
    }

    @Override
    protected void cancelOrder(OrderItem item) {
        setSelectedOrder(null);
    }

    @Override
    protected void onOrderPicked(OrderItem item) {
        setSelectedOrder(item);
    }

    @Override
    protected void completeOrder(OrderItem item) {
        startRide(item);
    }

    @Override
    protected void updateOrder(OrderItem item) {
        setMapOrder(item);
        refreshOrderStatus(null);
    }

    @Override
    protected void startOrder() {
        if (sendOrderItem != null) {
            startOrder(sendOrderItem);
        }
    }

    @Override
    protected void finishOrder() {
        if (sendOrderItem != null) {
            startRide(sendOrderItem);
        }
    }

    // ==================== Route and map ====================

    @Override
    protected void requestRoute(OrderItem order) {
        if (order == null || requestPending) {
            return;
        }
        requestPending = true;
        CallTaxiDirectionListener listener = new CallTaxiDirectionListener(order);
        network2.OrderApi.getInstance().getBookDirection(order, listener, listener);
    }

    @Override
    protected void drawRoute() {
        if (googleMap == null || polyline == null) {
            return;
        }
        if (routePolyline != null) {
            routePolyline.remove();
        }
        routePolyline = googleMap.addPolyline(new PolylineOptions().addAll(polyline).width(10f)
                .color(ContextCompat.getColor(getHostContext(), R.color.mapRouteLine)));
    }

    @Override
    protected void createMapView() {
        initMap();
    }

    @Override
    protected void moveMapTo(LatLng latLng) {
        moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    @Override
    protected void setMapZoom(float gpsZoom) {
        moveCamera(CameraUpdateFactory.zoomTo(gpsZoom));
    }

    @Override
    protected void updateDriverLocation(Double latitude, Double longitude) {
        moveDriverMarker(latitude, longitude);
    }

    @Override
    protected void updateLocation(Location oldLocation, Location newLocation) {
        updateMarkerPositions();
    }

    @Override
    protected void refreshView() {
        refreshPayMode();
        refreshOrderStatus(null);
        updateAcceptButton();
    }

    @Override
    protected void refreshOrderDetails() {
        updateMarkerPositions();
        refreshOrderStatus(null);
    }

    // ==================== Panel ====================

    @Override
    protected void resetOrderViews() {
        timerView.setVisibility(View.GONE);
    }

    @Override
    protected void resetOrderView() {
        refreshOrderStatus(null);
        updateAcceptButton();
    }

    @Override
    protected void showIdleControls(boolean idle) {
        ordersRecyclerView.setVisibility(idle ? View.VISIBLE : View.GONE);
        orderInfoLayout.setVisibility(idle ? View.GONE : View.VISIBLE);
    }

    /**
     * The current order is followed: its status is polled and the elapsed time counted.
     */
    @Override
    protected void startOrderUpdates(OrderItem order) {
        setMapOrder(order);
        updateSendOrderItem(order);
        if (!isTimerRunning) {
            isTimerRunning = true;
            counter = 0;
            timerView.setVisibility(View.VISIBLE);
            counterHandler.post(counterRunnable);
        }
    }

    @Override
    protected void resetOrderTimer() {
        stopCounter();
        isTimerRunning = false;
        counter = 0;
    }

    @Override
    protected void onOrderStatusRefreshed() {
        updateAcceptButton();
    }

    @Override
    protected void onNoCurrentOrder() {
        stopCounter();
        updateSendOrderItem(null);
        updateAcceptButton();
    }

    @Override
    protected void setAcceptButtonEnabled(boolean enable) {
        acceptSwipeBar.setSwipe(enable);
        acceptSwipeBar.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(boolean show, String title, String msg) {
        maskMessage = msg;
        setMaskVisible(show, title, msg);
    }

    @Override
    protected void setMaskDelay(int delay) {
        scheduleTimeout(delay);
    }
}
