/*
 * Provides the shared base for a driver's order screen. It holds view references, server-driven
 * config values and two tap-rate windows, and wires the order list, history list, warning list and
 * accept swipe bar to the host MainActivity. Subclasses supply the map, the order lifecycle steps
 * and message display through abstract methods. setupListeners builds the lists before calling
 * createMapView, and loadConfig replaces the default tap thresholds that checkClickRate enforces.
 * A tap on an order's detail derives confirmation flags from the order and walks them through
 * handleOrderClick's dialog chain, while the swipe bar acts on sendOrderItem according to its
 * status.
 */
package app.driver.order;

import app.teldevik.nav.ClickTracker;
import app.teldevik.nav.WhatsAppSharer;

import app.util.AnalyticsTracker;
import app.util.AppLogger;
import app.util.DateLabelFormatter;
import app.util.DateUtils;
import app.util.DeviceUtil;

import app.db.driver.ConfigKeyValueDao;

import app.core.ActionType;
import app.core.AppState;
import app.core.WarningType;

import app.dialog.AlertDialogFragment;
import app.dialog.ConfirmDialogFragment;

import app.adapters.OrderAdapter;
import app.adapters.WarningAdapter;

import app.orderlist.BaseOrderListAdapter;
import app.orderlist.OrderListAdapter;

import app.util2.BaseFragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.location.Location;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.activity.setting.SettingActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.ExperienceSeekBar;
import com.teldevik.layout.onOffSwitch.OnOffSwitch;
import com.teldevik.layout.swipeBar.SwipeBar;
import com.teldevik.model.CityItem;
import com.teldevik.model.ConfigKeyValueItem;
import com.teldevik.model.DriverAppBannerItem;
import com.teldevik.model.FleetCarServiceItem;
import com.teldevik.model.OrderItem;
import com.teldevik.model.WarningMessageItem;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.ScheduledFuture;

/**
 * Abstract fragment that owns the shared order-screen state; concrete subclasses bind the view
 * fields and implement the map and order-action hooks declared below.
 */
public abstract class BaseOrderFragment extends BaseFragment {

    protected LinearLayout settingLayout;
    protected LinearLayout reserveBadgeLayout;
    protected TextView dimensionTextView;
    protected LinearLayout driverPanel;
    protected TextView loadingTextView;
    protected TextView networkMessageTextView;
    protected LinearLayout mapLayout;
    protected TextView extraInfoTextView;
    protected String requestId;
    protected LinearLayout bannerLayout;
    protected LinearLayout contentLayout;
    protected TextView bannerTextView;
    protected LinearLayout notificationOverlayLayout;
    protected TextView orderWaitingText;
    protected ImageView reserveButton;
    protected TextView timeElapsedTextView;
    protected LinearLayout warningLogoLayout;
    protected LinearLayout warningHeaderLayout;
    protected TextView experiencePriceTextView, distanceTextView;
    protected RelativeLayout mainLayout;
    protected LinearLayout subscribeLayout;
    protected ImageView notificationClose;
    protected ImageView refreshMarker;
    protected ImageView bannerCloseButton;
    protected ImageView closeButton;
    protected OnOffSwitch statusSwitch;
    protected LinearLayout driveTouchLayout;
    protected SwipeBar acceptSwipeBar;
    protected LinearLayout countdownLayout;
    protected ExperienceSeekBar experienceSeekBar;
    protected List carItems;
    protected List serviceItems;
    protected RelativeLayout overlayLayout, headerLayout;
    protected LinearLayout bottomPanel;
    protected RelativeLayout footerLayout;
    protected TextView tollFeeTextView;
    protected LinearLayout bannerContainer;
    protected ScheduledFuture scheduledFuture;
    protected TextView titleTextView, messageTextView, timerTextView;
    protected ValueAnimator valueAnimator;

    protected RecyclerView ordersRecyclerView;
    protected LinearLayoutManager orderLayoutManager;
    protected OrderListAdapter orderListAdapter;
    protected RecyclerView carsRecyclerView;
    protected LinearLayoutManager carLayoutManager;
    protected OrderAdapter orderAdapter;
    protected RecyclerView warningsRecyclerView;
    protected LinearLayoutManager warningLayoutManager;
    protected WarningAdapter warningAdapter;

    protected boolean isLocationReady = false;
    protected boolean isOrderLoaded = false;
    protected boolean isRefreshing = false;
    protected boolean sendLocationEnd = false;
    protected Marker driverMarker;
    protected Marker pickupMarker;
    protected final int refreshIntervalMs = 5000;
    protected final int timeoutSec = 60;
    protected int orderLimit = 50;
    /**
     * Window A defaults to 10 taps in 60 seconds; loadConfig overwrites both values from per-city
     * config.
     */
    private int clickThresholdSecA = 60, clickThresholdCountA = 10;
    protected int clickCountA = 0;
    /**
     * Window B is the longer window, 30 taps in 300 seconds by default, and is also overwritten by
     * loadConfig.
     */
    private int clickThresholdSecB = 300, clickThresholdCountB = 30;
    protected int clickCountB = 0;
    // Backoff used when the click tracker reports automated clicks
    private int autoClickBackoffSec = 40;
    /**
     * Despite the name, this holds the end of the current window A (now plus clickThresholdSecA);
     * once the current time passes it, the window restarts and clickCountA is cleared.
     */
    protected Date clickRateStartA;
    protected Date clickRateStartB;
    /**
     * Milliseconds, derived in loadConfig from a seconds value under the global "-1" scope, e.g.
     * "30" gives 30000.
     */
    protected int gpsUpdateAcceptedBookMs;
    protected float fontScale;
    protected int gpsUpdateIntervalMs;
    protected int waitingTime;
    protected boolean mockLocation;
    protected ActionType actionType = ActionType.WAITING;
    /**
     * The same list instance is handed to WarningAdapter in initWarningList, so the fragment and
     * the adapter share it.
     */
    protected List warningItems = new ArrayList<>();
    protected ConfigKeyValueItem pickupRadiusConfig;
    protected ConfigKeyValueItem dropoffRadiusConfig;
    protected ConfigKeyValueItem loseSignalConfig;
    protected ConfigKeyValueItem arriveTimeConfig;
    protected DriverAppBannerItem bannerItem;
    /**
     * Order the accept swipe bar acts on; its status "21" or "41" selects both the bar styling and
     * the action run on swipe.
     */
    protected OrderItem sendOrderItem;
    protected CityItem cityItem;
    protected Timer refreshTimer;

    protected abstract void moveMapTo(LatLng latLng);

    protected abstract void updateDriverLocation(Double latitude, Double longitude);

    protected abstract void createMapView();

    protected abstract void refreshView();

    protected abstract void startOrder(OrderItem orderItem);

    protected abstract void cancelOrder(OrderItem orderItem);

    protected abstract void showOrderDetail(OrderItem orderItem);

    protected abstract void onOrderPicked(OrderItem orderItem);

    protected abstract void completeOrder(OrderItem orderItem);

    protected abstract void updateOrder(OrderItem orderItem);

    protected abstract void updateLocation(Location oldLocation, Location newLocation);

    protected abstract void startRide(OrderItem orderItem);

    protected abstract void acceptOrder(OrderItem orderItem);

    /**
     * Called by showClickThresholdMask with show set to true, the network-error title and the
     * backoff message.
     */
    public abstract void showMessage(boolean show, String title, String msg);

    /**
     * Toggled by updateAcceptButton from sendOrderItem's status, and forced off at the start of
     * every swipe.
     */
    protected abstract void setAcceptButtonEnabled(boolean enable);

    protected abstract void setMapZoom(float gpsZoom);

    /**
     * Throttles order-list taps: the host's counter is reset, then a tap is rejected with a mask
     * if either window's count has reached its limit or the tracker flags automated taps.
     * Otherwise the tap is counted in both windows. Rejected taps are not counted, and the counts
     * are compared before any window expiry is checked.
     */
    private void checkClickRate() {
        AppLogger.getInstance().log("orderListClickRateA " + clickCountA + ">=" + clickThresholdCountA);
        AppLogger.getInstance().log("orderListClickRateB " + clickCountB + ">=" + clickThresholdCountB);

        ((MainActivity) getHostActivity()).resetCounter();
        // Window A is checked first, so when both windows are full the shorter backoff is shown.
        // With the defaults, the eleventh tap within 60 seconds sees clickCountA == 10 and masks
        // for 60 seconds.
        if (clickCountA >= clickThresholdCountA) {
            showClickThresholdMask(clickThresholdSecA);
            return;
        } else if (clickCountB >= clickThresholdCountB) {
            showClickThresholdMask(clickThresholdSecB);
            return;
        } else if (ClickTracker.getInstance().isAutoClick()) {
            showClickThresholdMask(autoClickBackoffSec);
            return;
        }
        // Starts a fresh window when none exists or when DateUtils reports the stored end has
        // passed, e.g. a first tap at 12:00:00 sets the end to 12:01:00 with the count at 0.
        if (clickRateStartA == null || DateUtils.getInstance().isAfter(new Date(), clickRateStartA)) {
            clickRateStartA = DateUtils.getInstance().addSeconds(new Date(), clickThresholdSecA);
            clickCountA = 0;
        }
        if (clickRateStartB == null || DateUtils.getInstance().isAfter(new Date(), clickRateStartB)) {
            clickRateStartB = DateUtils.getInstance().addSeconds(new Date(), clickThresholdSecB);
            clickCountB = 0;
        }
        // Both counters move together, so one accepted tap counts toward the short and the long
        // window alike.
        clickCountA++;
        clickCountB++;
    }

    /**
     * Runs a chain of confirmation dialogs. Each branch shows one dialog whose positive button
     * calls this method again with the flags it covered cleared, so the steps run in a fixed
     * order: arrival, then pickup together with driver, then the dropoff, guide, payment and
     * notice group in a single dialog. Once no branch matches, the order proceeds.
     */
    protected void handleOrderClick(OrderItem item, boolean confirmArrival, boolean confirmPickup, boolean confirmDriver, boolean confirmDropoff, boolean confirmPayment, boolean confirmDropoffGuide, boolean confirmNoticeLocation) {
        if (getHostActivity() == null) {
            return;
        }

        // Arrival is confirmed first; its dialog content is the formatted pickup date, and
        // agreeing re-enters with only confirmArrival cleared.
        if (confirmArrival) {
            String result = DateLabelFormatter.getInstance().formatDateLabel(getHostActivity(), item.getDate_pickup());
            ((MainActivity) getHostActivity()).showDialog(getString(R.string.book_dp_accept_dest_confirm_title), result, 10, R.layout.dialog_alert, new AlertDialogFragment.OnAlertClickListener() {

                @Override
                public void onPositiveClick() {
                    handleOrderClick(item, false, confirmPickup, confirmDriver, confirmDropoff, confirmPayment, confirmDropoffGuide, confirmNoticeLocation);
                }
            }, getString(R.string.common_close), ContextCompat.getColor(getHostActivity(), R.color.TextMuted), true, false);
            return;

        } else if (confirmPickup && confirmDriver) {
            String title = getString(R.string.notice_driver_confirm_message);
            if (item.getService() != null) {
                // Fills the price token with the service's total amount; with no service the
                // message keeps the raw "@@price@@" token.
                title = title.replace("@@price@@", String.valueOf(item.getService().getAmount_total()));
            }

            ((MainActivity) getHostActivity()).showDialog(title, getString(R.string.notice_driver_confirm_title), 10, R.layout.dialog_alert, new AlertDialogFragment.OnAlertClickListener() {

                @Override
                public void onPositiveClick() {
                    // Agreeing clears the first three flags but keeps the dropoff group, so its
                    // dialog can still follow.
                    handleOrderClick(item, false, false, false, confirmDropoff, confirmPayment, confirmDropoffGuide, confirmNoticeLocation);
                }
            }, getString(R.string.notice_button_agree), ContextCompat.getColor(getHostActivity(), R.color.TextMuted), true, false);

            return;
        } else if (confirmDropoff || confirmDropoffGuide || confirmPayment || confirmNoticeLocation) {
            // The title stays empty when only the payment or notice flags are set, since it is
            // filled only for dropoff or dropoff guide.
            String title = "";
            String content = "";

            if (confirmDropoff) {
                title = getString(R.string.book_accept_confirm_title);
            } else if (confirmDropoffGuide) {
                title = getString(R.string.fleet_accpet_book_warning);
            }

            if (confirmDropoff || confirmDropoffGuide) {
                // The destination line ends in a newline so the payment or notice text appears on
                // the next line.
                content += getString(R.string.book_accept_dest_confirm) + "\n";
            }

            // When payment and notice are both set, one combined string replaces the two single
            // messages.
            if (confirmPayment && confirmNoticeLocation) {
                content += getString(R.string.notice_driver_and_warn_pickup);
            } else if (confirmPayment) {
                content += getString(R.string.notice_driver_accept_message);
            } else if (confirmNoticeLocation) {
                content += getString(R.string.warn_pickup);
            }

            ((MainActivity) getHostActivity()).showDialog(title, content, 10, R.layout.dialog_alert, new AlertDialogFragment.OnAlertClickListener() {

                @Override
                public void onPositiveClick() {
                    // Passing all flags as false guarantees the next call skips every dialog and
                    // proceeds.
                    handleOrderClick(item, false, false, false, false, false, false, false);
                }
            }, getString(R.string.fleet_accpet_book_button), ContextCompat.getColor(getHostActivity(), R.color.TextMuted), true, false);

            return;
        }

        ((MainActivity) getHostActivity()).clearOrderAlert();

        dismissMainLoading();

        // An order without a service opens its detail view; one with a service goes to startOrder.
        if (item.getService() == null) {

            showOrderDetail(item);

        } else {
            startOrder(item);
        }
    }

    /**
     * The order list is built only when the driver pay mode is the string "1"; in any other mode
     * ordersRecyclerView gets no layout manager or adapter here.
     */
    protected void initOrderList() {
        if (AppState.getInstance().getAppData().getDriverPayMode().equals("1")) {
            orderLayoutManager = new LinearLayoutManager(getActivity());
            ordersRecyclerView.setLayoutManager(orderLayoutManager);
            // A zero change duration keeps row refreshes from animating; requireNonNull throws if
            // the item animator has been removed.
            Objects.requireNonNull(ordersRecyclerView.getItemAnimator()).setChangeDuration(0L);
            orderListAdapter = new OrderListAdapter(getHostActivity(), ((MainActivity) getHostActivity()).getOrderItems(), new BaseOrderListAdapter.OrderListener() {

                @Override
                public void onOrderClick(OrderItem mOrderItem, Date expireTime, Long waitingTime) {
                    // The tap is counted before any validation, so taps later rejected below still
                    // use up the rate windows.
                    checkClickRate();

                    // Orders missing either pickup coordinate are ignored.
                    if (TextUtils.isEmpty(mOrderItem.getPickup_lat()) || TextUtils.isEmpty(mOrderItem.getPickup_lon())) {
                        return;
                    }

                    // Location disabled or mocked sends the host to validateSession instead of
                    // acting on the tap.
                    if (!DeviceUtil.getInstance().isLocationEnabled() || DeviceUtil.getInstance().isMockLocation(getHostActivity())) {
                        ((MainActivity) getHostActivity()).validateSession();
                        return;

                    } else if (AppState.getInstance().getAppData().isAccountBan()
                            || AppState.getInstance().getAppData().isMaskView()
                            || !DeviceUtil.getInstance().isLocationEnabled()
                            || DeviceUtil.getInstance().isMockLocation(getHostActivity())
                            || ((MainActivity) getHostActivity()).isAcceptPending()) {
                        // Reaching this point means location is enabled and not mocked, so this
                        // return is triggered by a banned account, an active mask view or an
                        // accept already pending.
                        return;
                    }

                    ((MainActivity) getHostActivity()).markConfirmedOrder(mOrderItem.getId());
                    // Redraws the list with the host's items, current order and confirmed set, so
                    // the newly marked order shows as confirmed.
                    orderListAdapter.refresh(((MainActivity) getHostActivity()).getOrderItems(), ((MainActivity) getHostActivity()).getCurrentOrder(), ((MainActivity) getHostActivity()).getConfirmedOrders());
                }

                @Override
                public void onOrderTimeout() {
                    ((MainActivity) getHostActivity()).resetCounter();

                    // On timeout the dialog's confirm does nothing, while cancel asks the host to
                    // reload the order list.
                    ConfirmDialogFragment.getInstance()
                            .configure(new ConfirmDialogFragment.ConfirmListener() {

                                @Override
                                public void onConfirm() {
                                }

                                @Override
                                public void onCancel() {
                                    ((MainActivity) getHostActivity()).refreshOrderList();
                                }
                            })
                            .show(getFragmentManager(), ConfirmDialogFragment.class.getSimpleName());
                }

                // Applies the same location, ban, mask and pending-accept gating as onOrderClick,
                // but without the rate count or the pickup-coordinate check.
                @Override
                public void onOrderDetail(OrderItem mOrderItem, Date expireTime, Long waitingTime) {
                    if (!DeviceUtil.getInstance().isLocationEnabled() || DeviceUtil.getInstance().isMockLocation(getHostActivity())) {
                        ((MainActivity) getHostActivity()).validateSession();
                        return;

                    } else if (AppState.getInstance().getAppData().isAccountBan()
                            || AppState.getInstance().getAppData().isMaskView()
                            || !DeviceUtil.getInstance().isLocationEnabled()
                            || DeviceUtil.getInstance().isMockLocation(getHostActivity())
                            || ((MainActivity) getHostActivity()).isAcceptPending()) {
                        return;
                    }

                    boolean existFleetWallet = false;
                    boolean serviceFleetWallet = false;
                    boolean ai_call = false;
                    boolean ai_relief = false;
                    boolean limousine_car = false;
                    boolean noticeLocation = false;
                    boolean needGps = false;
                    // Option codes are matched exactly after splitting on commas, e.g. "39,62"
                    // sets ai_call and noticeLocation; an entry with surrounding spaces would not
                    // match.
                    String[] opt = mOrderItem.getOpt().split(",");
                    for (int i = 0; i < opt.length; i++) {
                        if (opt[i].equals("39")) {
                            ai_call = true;
                        }

                        if (opt[i].equals("63")) {
                            ai_relief = true;
                        }

                        if (opt[i].equals("64")) {
                            limousine_car = true;
                        }

                        if (opt[i].equals("62")) {
                            noticeLocation = true;
                        }

                        if (opt[i].equals("65")) {
                            needGps = true;
                        }
                    }
                    // Only the order's own service is checked here for pay mode 71.
                    if (mOrderItem.getService() != null && mOrderItem.getService().getPay_mode() == 71) {
                        serviceFleetWallet = true;
                    }

                    // existFleetWallet becomes true if any service of the selected fleet car model
                    // has pay mode 71; with no model selected it stays false.
                    if (AppState.getInstance().getAppData().getSelectFleetCarModel() != null) {
                        for (FleetCarServiceItem service : AppState.getInstance().getAppData().getSelectFleetCarModel().getService_list()) {
                            if (service.getPay_mode() == 71) {
                                existFleetWallet = true;
                            }
                        }
                    }

                    // Arguments map by position: ai_call to confirmArrival, serviceFleetWallet to
                    // confirmPickup, existFleetWallet to confirmDriver, ai_relief to
                    // confirmDropoff, limousine_car to confirmPayment, noticeLocation to
                    // confirmDropoffGuide, and needGps to confirmNoticeLocation.
                    handleOrderClick(mOrderItem, ai_call, serviceFleetWallet, existFleetWallet, ai_relief, limousine_car, noticeLocation, needGps);
                }
            });
            ordersRecyclerView.setAdapter(orderListAdapter);

            ordersRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean b) {
                }

                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // Every finger lift is recorded with ClickTracker, which feeds the isAutoClick
                    // check in checkClickRate.
                    if (e.getAction() == MotionEvent.ACTION_UP) {
                        View v = rv.findChildViewUnder(e.getX(), e.getY());

                        ClickTracker.getInstance().recordClick(getHostActivity(), e);
                        // A lift over empty space, with no row under it, still counts toward the
                        // rate windows; returning true intercepts the gesture so it is not passed
                        // on. Taps on rows return false and are counted by onOrderClick instead.
                        if (v == null) {
                            checkClickRate();
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                }
            });
        }
    }

    /**
     * Binds the host's history list to carsRecyclerView through OrderAdapter, again with change
     * animations turned off.
     */
    protected void initCarList() {
        carLayoutManager = new LinearLayoutManager(getActivity());
        carsRecyclerView.setLayoutManager(carLayoutManager);
        Objects.requireNonNull(carsRecyclerView.getItemAnimator()).setChangeDuration(0L);
        orderAdapter = new OrderAdapter(getHostActivity(), ((MainActivity) getHostActivity()).getHistoryList());
        carsRecyclerView.setAdapter(orderAdapter);
    }

    /**
     * Hides only the status switch, and does nothing while the fragment has no host.
     */
    protected void hideOrderView() {
        if (getHostActivity() == null) {
            return;
        }

        statusSwitch.setVisibility(View.GONE);
    }

    protected void initWarningList() {
        warningLayoutManager = new LinearLayoutManager(getActivity());
        warningsRecyclerView.setLayoutManager(warningLayoutManager);
        warningAdapter = new WarningAdapter(getHostActivity(), new WarningAdapter.WarningListener() {

            @Override
            public void onWarningClick(WarningMessageItem item) {
                ((MainActivity) getHostActivity()).resetCounter();

                // Only the three GPS warning types open the system location settings; any other
                // warning just resets the host counter.
                if (item.getType() == WarningType.DISABLE_GPS
                        || item.getType() == WarningType.NO_GPS
                        || item.getType() == WarningType.SEND_GPS_FAIL) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                    startActivity(intent);

                }
            }
        }, warningItems);
        warningsRecyclerView.setAdapter(warningAdapter);
    }

    protected abstract void setMaskDelay(int delay);

    protected abstract void setupButtons();

    /**
     * Asks the host to refresh the driver status; nothing happens without a host.
     */
    protected void dismissMainLoading() {
        if (getHostActivity() != null) {
            ((MainActivity) getHostActivity()).refreshDriverStatus();
        }
    }

    /**
     * Masks the screen for a backoff, e.g. 60 fills the seconds token with "60". Setting maskView
     * in app data is what makes onOrderClick and onOrderDetail return early until it is cleared;
     * the duration goes on to setMaskDelay.
     */
    protected void showClickThresholdMask(int actionThresholdSec) {
        String message = getResources().getString(R.string.warning_action_threshold).replace("@@click_threshold_backoff_sec@@", String.valueOf(actionThresholdSec));
        AnalyticsTracker.getInstance().logMessage("Show Threshold MaskView");
        showMessage(true, getResources().getString(R.string.alert_network_error), message);
        AppState.getInstance().getAppData().setShowRejectView(true);
        AppState.getInstance().getAppData().setMaskView(true);

        setMaskDelay(actionThresholdSec);
    }

    /**
     * Logs the incoming order, or a null marker, before storing it; a null disables the swipe bar
     * on the next updateAcceptButton.
     */
    protected void updateSendOrderItem(OrderItem orderItem) {
        if (orderItem != null) {
            AnalyticsTracker.getInstance()
                    .logMessage("updateSendOrderItem id:" + orderItem.getId() + " status:" + orderItem.getStatus() + " " + orderItem.toString());
        } else {
            AnalyticsTracker.getInstance().logMessage("updateSendOrderItem null");
        }
        sendOrderItem = orderItem;
    }

    /**
     * Status "21" enables the bar with start styling and "41" with complete styling; a null order,
     * an empty status or any other status disables it. These two codes match the actions chosen in
     * the swipe listener.
     */
    protected void updateAcceptButton() {
        if (sendOrderItem == null || TextUtils.isEmpty(sendOrderItem.getStatus())) {
            setAcceptButtonEnabled(false);
            return;

        } else if (sendOrderItem.getStatus().equals("21")) {

            setAcceptButtonEnabled(true);
            acceptSwipeBar.setButtonBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.bg_accept_swip_button_start));
            acceptSwipeBar.setBarText(getHostActivity(), getResources().getString(R.string.comform_check_message_swip_start), R.color.Cloud);
        } else if (sendOrderItem.getStatus().equals("41")) {

            setAcceptButtonEnabled(true);
            acceptSwipeBar.setButtonBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.bg_accept_swip_button_complete));
            acceptSwipeBar.setBarText(getHostActivity(), getResources().getString(R.string.comform_check_message_swip_end), R.color.Cloud);

        } else {

            setAcceptButtonEnabled(false);
        }
    }

    protected void hideBottomBar() {
        if (getHostActivity() != null) {
            ((MainActivity) getHostActivity()).hideBottomBar();
        }
    }

    /**
     * Must run before checkClickRate for the configured thresholds to replace the defaults. Each
     * value is parsed with Integer.parseInt, so a non-numeric config value throws
     * NumberFormatException.
     */
    protected void loadConfig() {
        cityItem = DriverPreferenceManager.getInstance().getCityItem();
        // Uses the global "-1" scope for every key, unlike the city-scoped reads below.
        gpsUpdateAcceptedBookMs = Integer.parseInt(ConfigKeyValueDao.getInstance().getConfigKeyValue("gps_update_accepted_book_sec", "-1", "-1", "-1").getConfig_value()) * 1000;
        pickupRadiusConfig = ConfigKeyValueDao.getInstance().getConfigKeyValue("book_accept_driver_arrive_pickup_max_radius", "-1", "-1", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        arriveTimeConfig = ConfigKeyValueDao.getInstance().getConfigKeyValue("warning_driver_arrive_pickup_mins", "-1", "-1", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        loseSignalConfig = ConfigKeyValueDao.getInstance().getConfigKeyValue("warning_driver_lose_signal_mins", "-1", "-1", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        dropoffRadiusConfig = ConfigKeyValueDao.getInstance().getConfigKeyValue("book_accept_driver_arrive_dropoff1_max_radius", "-1", "-1", DriverPreferenceManager.getInstance().getDriverItem().getCityId());

        // Same key as above but scoped to the driver's city; it feeds gpsUpdateIntervalMs, e.g.
        // "10" gives 10000.
        ConfigKeyValueItem gpsIntervalItem = ConfigKeyValueDao.getInstance().getConfigKeyValue("gps_update_accepted_book_sec", "-1", "-1", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        ConfigKeyValueItem clickThresholdSecAItem = ConfigKeyValueDao.getInstance().getConfigKeyValue("click_threshold_sec", "-1", "-1", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        ConfigKeyValueItem clickThresholdCountAItem = ConfigKeyValueDao.getInstance().getConfigKeyValue("click_threshold_count", "-1", "-1", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        ConfigKeyValueItem clickThresholdSecBItem = ConfigKeyValueDao.getInstance().getConfigKeyValue("click_threshold2_sec", "-1", "-1", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        ConfigKeyValueItem clickThresholdCountBItem = ConfigKeyValueDao.getInstance().getConfigKeyValue("click_threshold2_count", "-1", "-1", DriverPreferenceManager.getInstance().getDriverItem().getCityId());

        gpsUpdateIntervalMs = (Integer.parseInt(gpsIntervalItem.getConfig_value()) * 1000);
        clickThresholdSecA = Integer.parseInt(clickThresholdSecAItem.getConfig_value());
        clickThresholdCountA = Integer.parseInt(clickThresholdCountAItem.getConfig_value());
        clickThresholdSecB = Integer.parseInt(clickThresholdSecBItem.getConfig_value());
        clickThresholdCountB = Integer.parseInt(clickThresholdCountBItem.getConfig_value());
    }

    /**
     * Sets up the screen in order: hide the status switch, build the order, history and warning
     * lists, then create the map before setting the static view states and listeners.
     */
    protected void setupListeners() {
        hideOrderView();
        initOrderList();
        initCarList();
        initWarningList();
        createMapView();

        extraInfoTextView.setText(WhatsAppSharer.getInstance().buildInviteMessage(getHostActivity()));
        mapLayout.setVisibility(View.VISIBLE);
        countdownLayout.setVisibility(View.GONE);
        driverPanel.setVisibility(View.GONE);

        settingLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The stored last activity name is cleared before opening settings.
                DriverPreferenceManager.getInstance().setLastActivityName(null);
                Intent i = new Intent(getHostActivity(), SettingActivity.class);
                startActivity(i);
                ((MainActivity) getHostActivity()).overrideEnterTransition();

            }
        });

        acceptSwipeBar.setOnActiveListener(new SwipeBar.OnActiveListener() {

            @Override
            public void onActive() {
                // The bar is disabled first so a repeated swipe cannot fire the action again while
                // it is handled.
                setAcceptButtonEnabled(false);
                if (sendOrderItem != null) {
                    AnalyticsTracker.getInstance().logMessage("acceptSwipeBar setOnActiveListener id:" + sendOrderItem.getId() + " status:" + sendOrderItem.getStatus() + " " + sendOrderItem.toString());
                } else {
                    AnalyticsTracker.getInstance().logMessage("acceptSwipeBar setOnActiveListener null");
                }

                // Status "21" accepts the order.
                if (sendOrderItem != null && !TextUtils.isEmpty(sendOrderItem.getStatus()) && sendOrderItem.getStatus().equals("21")) {
                    AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.clickDriverStartRide, null);
                    dismissMainLoading();
                    acceptOrder(sendOrderItem);
                }

                // Status "41" calls startRide; since one status cannot equal both codes, at most
                // one of the two actions runs per swipe.
                if (sendOrderItem != null && !TextUtils.isEmpty(sendOrderItem.getStatus()) && sendOrderItem.getStatus().equals("41")) {

                    AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.clickDriverCompleteRide, null);
                    dismissMainLoading();
                    startRide(sendOrderItem);
                }
            }
        });

    }

    /**
     * Toggles bottomPanel. Passing null throws NullPointerException when the Boolean is unboxed.
     */
    protected void setBannerVisible(Boolean visible) {
        bottomPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
