package com.teldevik.activity.main;

import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapsInitializer;
import com.teldevik.R;
import com.google.android.gms.maps.model.LatLng;
import com.teldevik.model.DriverAppBannerItem;
import com.teldevik.model.EstimateRouteItem;
import com.teldevik.model.MainTabModel;
import com.teldevik.model.OrderItem;
import com.teldevik.model.SlideMenuItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.core.AppState;
import app.core.ListStyle;
import app.core.TripStage;
import app.util.AppLogger;

/**
 * Root of the main screen's own levels: the state, views and steps that the levels above share,
 * and the start of the GPS service.
 */
public abstract class MainRootActivity extends MainGpsBindingActivity {

    // Orders
    protected List bidList;
    protected OrderItem pendingOrder;
    protected Date selectedDate;
    protected boolean acceptPending;
    protected boolean pickUpRequested;
    protected boolean isMapReady;
    protected boolean active;

    // Tabs
    protected List<MainTabModel> tabModels = new ArrayList<>();
    protected SparseArray<Fragment> pageFragments = new SparseArray<>();
    protected ListStyle cachedDisplayMode;

    // Banners
    protected List<DriverAppBannerItem> banners;
    protected DriverAppBannerItem currentBanner;
    protected int currentBannerDuration;

    // Timers
    protected Handler countdownHandler = new Handler();
    protected Handler gpsCheckHandler = new Handler();
    protected Handler batchReloadHandler = new Handler();
    protected Handler refreshHandler = new Handler();
    protected Runnable countdownRunnable;
    protected List<String> minuteOptions;

    /**
     * Sends the accepted order's GPS and reloads the order history again; posted while an order
     * is active and after a failed history load.
     */
    protected Runnable statusCheckRunnable = new Runnable() {
        @Override
        public void run() {
            scheduleGpsUpdate();
        }
    };

    // Slide menu
    protected List<SlideMenuItem> menuItems;
    protected ActionBarDrawerToggle drawerToggle;
    protected RecyclerView recyclerView;
    protected View closeButton;
    protected View menuButton;
    protected View licenseButton;
    protected TextView driverIdView;
    protected TextView driverNameView;
    protected TextView phoneView;

    // Device info
    protected TextView addressView;
    protected TextView locationView;
    protected TextView gpsTimeView;
    protected TextView fleetCarView;
    protected TextView fleetServiceView;
    protected TextView deviceInfoView;

    // Screen saver video
    protected View videoPanel;
    protected View toggleButton;
    protected View touchArea;

    // Main views bound by MainActivity
    protected View panelView;
    protected ImageView logoImage;
    protected LinearLayout bottomBar;
    protected RelativeLayout driverContactPanel;
    protected TextView contactLabel;
    protected TextView contactValue;
    protected LinearLayout contactButton;
    protected RelativeLayout videoLayout;
    protected LinearLayout videoButtons;
    protected LinearLayout videoHint;
    protected ImageView panelIcon;
    protected LinearLayout panelHeader;
    protected TextView panelTitle;
    protected TextView panelSubtitle;
    protected TextView panelCount;
    protected TextView panelStatus;
    protected ImageView panelBadge;
    protected LinearLayout panelFooter;
    protected TextView panelButton1;
    protected TextView panelButton2;
    protected TextView panelButton3;
    protected TextView panelButton4;
    protected TextView panelButton5;
    protected RecyclerView panelList;

    // Steps the levels above supply
    public abstract void selectPage(String id);
    public abstract void onRidesChanged(List pickupRides, List dropoffRides, TripStage status);
    public abstract void onAppDataUpdated();
    public abstract List getOrderList();
    public abstract void resetCounter();
    public abstract void hideBottomBar();
    public abstract void showBottomBar();
    public abstract void updateDeviceInfo();
    public abstract void refreshTabs();
    protected abstract void setupViewPager();
    protected abstract void checkDisplayMode();
    protected abstract void startWaitingTimer();
    protected abstract void scheduleRefresh();
    protected abstract void cancelRefresh();
    protected abstract void scheduleGpsUpdate();
    protected abstract void stopAllTimers();
    protected abstract void setupTouchControls();
    protected abstract void hideVideoPanel();
    protected abstract void playStartSound();
    public abstract void updateOrders(List items);

    public boolean isForeground() {
        return isActivityResumed();
    }

    public void notifyNewOrder() {
        playStartSound();
    }

    /**
     * Nearby orders found by the order-list poll, for the speech check.
     */
    public void showNearbyOrders(List items) {
        updateOrders(items);
    }

    /**
     * Reads the configured intervals and starts the GPS service, which keeps running while the
     * main screen is up.
     */
    protected void initState() {
        isDestroyed = false;
        loadConfigValues();
        startGpsService();
    }

    /**
     * Binds the drawer, device-info and screen-saver views of activity_main.
     */
    protected void initAdapters() {
        mainLayout = findViewById(R.id.mainLayout);
        leftLayout = findViewById(R.id.leftLayout);
        rightLayout = findViewById(R.id.rightLayout);
        overlayLayout = findViewById(R.id.overlayLayout);
        recyclerView = findViewById(R.id.menuList);
        orderRecyclerView = recyclerView;
        closeButton = findViewById(R.id.menuCloseButton);
        menuButton = findViewById(R.id.menuButton);
        licenseButton = findViewById(R.id.licenseButton);
        driverIdView = findViewById(R.id.driverIdText);
        driverNameView = findViewById(R.id.driverNameText);
        phoneView = findViewById(R.id.driverPhoneText);
        addressView = findViewById(R.id.nowAddressText);
        locationView = findViewById(R.id.nowLocationText);
        gpsTimeView = findViewById(R.id.gpsTimeText);
        fleetCarView = findViewById(R.id.fleetCarText);
        fleetServiceView = findViewById(R.id.fleetServiceText);
        deviceInfoView = findViewById(R.id.deviceInfoText);
        videoPanel = videoLayout;
        toggleButton = videoButtons;
        touchArea = videoHint;
    }

    protected void initMap() {
        MapsInitializer.initialize(getApplicationContext());
    }

    /**
     * Builds the tab pages, then handles a push that came with the launching intent.
     */
    protected void setupNavigation() {
        setupViewPager();
        handleIntentPush();
    }

    protected void initListeners() {
        isInBackground = false;
        setupListeners();
        setupTouchControls();
    }

    @Override
    protected void setupViews() {
        updateMainView();
    }

    protected void resetViews() {
        if (videoPanel != null) {
            hideVideoPanel();
        }
        resetCounter();
    }

    /**
     * The drawer starts closed whenever the screen comes back.
     */
    protected void setupDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * The document check, which then loads the driver's status (batch info).
     */
    protected void loadDriverState() {
        checkRegDocuments();
    }

    protected void checkOrderState() {
        loadOrderList();
    }

    /**
     * Uploads the driver's position for the active order.
     */
    protected void advanceOrder() {
        OrderItem order = getCurrentOrder();
        if (order != null && AppState.getInstance().getAppData() != null) {
            sendLocation(AppState.getInstance().getAppData().getCurrentLocation(), order.getId());
        }
    }

    public abstract void sendLocation(android.location.Location location, String bid);

    /**
     * The open orders the driver has tapped, whose rows show the confirm button.
     */
    public List getConfirmedOrders() {
        List confirmed = new ArrayList();
        if (openOrders != null) {
            for (Object item : openOrders) {
                if (item instanceof OrderItem && ((OrderItem) item).isDisplayConfirmLayout()) {
                    confirmed.add(item);
                }
            }
        }
        return confirmed;
    }

    /**
     * The estimated route of the current order as map points; null when it has none.
     */
    public List<LatLng> getOrderRoute() {
        OrderItem order = getCurrentOrder();
        if (order == null || order.getEstimatePointItemList() == null) {
            return null;
        }
        List<LatLng> points = new ArrayList<>();
        for (EstimateRouteItem point : order.getEstimatePointItemList()) {
            points.add(new LatLng(Double.parseDouble(point.getLat()), Double.parseDouble(point.getLng())));
        }
        return points;
    }

    /**
     * Stops a nearby-order announcement that is being spoken, once the driver takes an order.
     */
    public void clearOrderAlert() {
        if (textToSpeech != null && textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
    }

    public void setRecordTag(String tag) {
        switchTab(tag);
    }

    protected void saveOrderTel(String tag, String tel) {
        AppLogger.getInstance().log("accepted order tel " + tel);
        setRecordTag(tag);
    }

    @Override
    public void switchTab(String item) {
        selectPage(item);
    }

    /**
     * Runs on the poll timer's thread; the nearby-order request is sent from the main thread.
     */
    protected void triggerMinuteRefresh() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                checkLocationCompliance();
            }
        });
    }

    public void refreshOrderList(boolean isQuiet, boolean force) {
        checkLocationCompliance();
    }

    @Override
    public void refreshOrderList() {
        refreshOrderList(true, false);
    }

    @Override
    public void refreshData() {
        loadRideLists(true, TripStage.NONE);
    }

    @Override
    protected void reloadData() {
        loadRideLists(true, TripStage.NONE);
    }

    @Override
    protected void onOrdersLoaded(List active, List scheduled, TripStage stage) {
        onRidesChanged(active, scheduled, stage);
    }

    protected void refreshViews() {
        updateMainView();
        refreshTabs();
    }

    @Override
    protected void updateMainView() {
        updateDeviceInfo();
    }

    protected void updateLayout() {
        updateMainView();
    }

    @Override
    public void refreshMainScreen() {
        updateMainView();
    }

    @Override
    protected void updateToolbar() {
        if (titleText != null) {
            titleText.setText(getString(R.string.app_name));
        }
    }

    protected void onTabPageChanged() {
        resetCounter();
    }

    /**
     * Shows the loading overlay while a member page is being opened.
     */
    protected void showLoading() {
        if (overlayLayout != null) {
            overlayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the loading overlay again.
     */
    @Override
    public void refreshDriverStatus() {
        if (overlayLayout != null) {
            overlayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void stopTimers() {
        stopAllTimers();
    }

    protected void stopServices() {
        stopAllTimers();
        unbindGpsService();
        stopGpsService();
    }

    protected void restartMainScreen() {
        startGpsService();
    }

    protected void clearSession() {
        stopServices();
    }

    protected void saveState() {
        isInBackground = true;
    }

    protected void cleanup() {
        isDestroyed = true;
        stopServices();
        uiHandler.removeCallbacksAndMessages(null);
        reloadHandler.removeCallbacksAndMessages(null);
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }
}
