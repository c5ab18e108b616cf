/*
 * Shows a driver's order list in a RecyclerView and turns each row action into a screen launch,
 * dialog, call, share or map navigation. setupViews must run after the view fields are bound: it
 * installs the layout manager, calls setupAdapter, and wires the pickup, drop-off, pull-to-refresh
 * and retry controls. setupAdapter routes adapter callbacks either to activities started with the
 * order serialized as JSON or to abstract hooks that subclasses fill in. Many interactions also
 * call the host MainActivity's resetCounter, and currentMode decides which list a refresh reloads.
 */
package app.order.list2;

import app.core.Formats;
import app.core.TripStage;
import app.dialog.AlertDialogFragment;
import app.dialog.MapNavigationDialog;
import app.teldevik.nav.WhatsAppSharer;
import app.order.list.BaseOrderListAdapter;
import app.order.list.DefaultOrderListAdapter;
import app.util.AnalyticsTracker;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.DeviceUtil;
import app.util.MapNavigator;

import app.util2.BaseFragment;

import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teldevik.R;
import com.teldevik.activity.calculator.CalculatorActivity;
import com.teldevik.activity.complain.ComplainActivity;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.activity.payment.octopusCalculator.OctopusCalculatorActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostButton;
import com.teldevik.model.OrderItem;

import java.util.Date;

import app.main.MainTabActivity;

/**
 * Base fragment for displaying the order list and handling driver actions.
 * Subclasses provide concrete implementations for interacting with orders.
 */
public abstract class OrderListFragment extends BaseFragment {

    protected SwipeRefreshLayout refreshLayout;
    protected LinearLayout headerLayout;
    protected LinearLayout loadingLayout;
    protected LinearLayout emptyLayout;
    protected LinearLayout cityLayout;
    protected GhostButton pickupButton;
    protected GhostButton dropoffButton;
    protected RecyclerView orderList;
    /**
     * Stage that pull-to-refresh and retry reload; a pull acts only when this is PICK_UP or
     * DROP_OFF.
     */
    protected TripStage currentMode;
    protected DefaultOrderListAdapter adapter;
    protected int selectedStatus = 0;

    /**
     * Shown in place of the list; tapping retryView hides it and shows loadingLayout while the
     * host reloads.
     */
    protected LinearLayout retryLayout;
    protected TextView retryView;

    /**
     * Called by the drop-off button and by pull-to-refresh while currentMode is DROP_OFF.
     */
    protected abstract void showDropOff();

    /**
     * Called by the pickup button and by pull-to-refresh while currentMode is PICK_UP.
     */
    protected abstract void showPickUp();

    /**
     * Called with the row's order only after the user confirms the dialog opened by onRebook.
     */
    protected abstract void cancelOrder(OrderItem orderItem);

    /**
     * Called directly from onChat after an analytics event, with no confirmation dialog.
     */
    protected abstract void openPayment(OrderItem orderItem);

    /**
     * Called only after the user confirms the dialog opened by onMap.
     */
    protected abstract void showOrderDetail(OrderItem orderItem);

    protected abstract void showOrders(boolean isQuiet, TripStage tripStage);

    /**
     * Builds the adapter with a listener that maps each row action to a response, then attaches it
     * and two further listeners to orderList, so orderList must already be assigned and have its
     * layout manager, as setupViews arranges.
     */
    protected void setupAdapter() {
        adapter = new DefaultOrderListAdapter(getHostActivity(), null, new BaseOrderListAdapter.OrderActionListener() {
            @Override
            public void onTrack(OrderItem orderItem) {
                // The order is serialized with Formats.gson and passed as the ORDER_JSON extra, so
                // the started activity receives JSON text rather than this object.
                Intent calculator = new Intent(getHostActivity(), CalculatorActivity.class);
                calculator.putExtra("ORDER_JSON", Formats.gson.toJson(orderItem));
                startActivity(calculator);
                ((MainActivity) getHostActivity()).hideBottomBar();
            }

            @Override
            public void onRoute(OrderItem orderItem) {
                // Clears the stored last activity name before launching the second calculator
                // screen; onTrack leaves it unchanged.
                DriverPreferenceManager.getInstance().setLastActivityName(null);
                Intent calculator = new Intent(getHostActivity(), OctopusCalculatorActivity.class);
                calculator.putExtra("ORDER_JSON", Formats.gson.toJson(orderItem));
                startActivity(calculator);
                ((MainActivity) getHostActivity()).hideBottomBar();
            }

            @Override
            public void onInvoice(OrderItem orderItem) {
                ((MainActivity) getHostActivity()).showDriverContact(orderItem);

                // Checks the host for null again before dialing, and falls back to a message
                // dialog when the device reports no telephony.
                if (getHostActivity() != null && DeviceUtil.getInstance().hasTelephony(getHostActivity())) {
                    DeviceUtil.getInstance().callNumber(getHostActivity(), orderItem.getTel());
                } else if (getHostActivity() != null) {
                    ((MainActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.dialog_alert),
                            null, getString(R.string.msg_can_not_make_call), true, false);
                }
            }

            @Override
            public void onChat(OrderItem orderItem) {
                AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.clickDriverConfirmedCancel5min, null);
                ((MainActivity) getHostActivity()).resetCounter();
                // Goes straight to openPayment without asking for confirmation.
                openPayment(orderItem);
            }

            // The same host is also cast to MainTabActivity here, so it must be of that type too
            // or a ClassCastException is thrown; cancelOrder runs only from the positive button,
            // with the order captured from this call.
            @Override
            public void onRebook(OrderItem orderItem) {
                ((MainActivity) getHostActivity()).resetCounter();
                ((MainTabActivity) getHostActivity()).showDialogWithLevel(getResources().getString(R.string.title_norefund),
                        getResources().getString(R.string.msg_norefund), 0,
                        new AlertDialogFragment.OnAlertClickListener() {
                            @Override
                            public void onPositiveClick() {
                                AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.clickDriverRegisterMainpage, null);
                                cancelOrder(orderItem);
                            }
                        },
                        getResources().getString(R.string.dialog_ok),
                        ContextCompat.getColor(getHostActivity(), R.color.colorAccent),
                        true, false);
            }

            @Override
            public void onSupport(OrderItem orderItem) {
                AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.clickDriverClickComplain, null);
                Intent complain = new Intent(getHostActivity(), ComplainActivity.class);
                complain.putExtra("ORDER_JSON", Formats.gson.toJson(orderItem));
                getHostActivity().startActivity(complain);
                ((MainActivity) getHostActivity()).hideBottomBar();
                AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.actionDriverClickComplain, null);
            }

            @Override
            public void onMap(OrderItem orderItem) {
                AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.clickDriverConfirmedCancel, null);
                // Fills the template with String.replace, which swaps every occurrence; for
                // example a template containing "#@@bid@@" and an order id of "42" yields "#42".
                // Each getter must return non-null, since replace throws NullPointerException on a
                // null replacement.
                String msg = getResources().getString(R.string.msg_norefund2)
                        .replace("@@bid@@", orderItem.getId())
                        .replace("@@pickup_address@@", orderItem.getPickup_address())
                        .replace("@@dropoff_address@@", orderItem.getDropoff1_address());
                ((MainActivity) getHostActivity()).resetCounter();
                ((MainTabActivity) getHostActivity()).showDialogWithLevel(
                        getResources().getString(R.string.title_norefund2),
                        msg,
                        0,
                        new AlertDialogFragment.OnAlertClickListener() {
                            @Override
                            public void onPositiveClick() {
                                // Runs only when the user confirms, never when the dialog is
                                // dismissed otherwise.
                                showOrderDetail(orderItem);
                            }
                        },
                        getResources().getString(R.string.dialog_ok),
                        ContextCompat.getColor(getHostActivity(), R.color.colorAccent),
                        true, false);
            }

            @Override
            public void onShare(OrderItem orderItem) {
                // The pickup date is converted by DateUtils.toUtc and then printed with
                // Formats.dateTimeSecondFormat into the @@time@@ slot.
                Date pickUpDate = DateUtils.getInstance().toUtc(orderItem.getDate_pickup());
                // Eight placeholders are filled the same way as in onMap, adding the pickup time
                // and both pairs of coordinates.
                String message = getResources().getString(R.string.share_to_techteam_msg)
                        .replace("@@bid@@", orderItem.getId())
                        .replace("@@time@@", Formats.dateTimeSecondFormat.format(pickUpDate))
                        .replace("@@pickup_address@@", orderItem.getPickup_address())
                        .replace("@@pickup_lat@@", orderItem.getPickup_lat())
                        .replace("@@pickup_lon@@", orderItem.getPickup_lon())
                        .replace("@@dropoff_address@@", orderItem.getDropoff1_address())
                        .replace("@@dropoff_lat@@", orderItem.getDropoff1_lat())
                        .replace("@@dropoff_lon@@", orderItem.getDropoff1_lon());
                String whatsAppMessage = message;
                // Logs the complete text before it is sent.
                AppLogger.getInstance().log("whatsAppMessage " + whatsAppMessage);

                // Sends to the tech team number held by WhatsAppSharer, prefixed by its country
                // code.
                WhatsAppSharer.getInstance().sendWhatsAppMessage(getHostActivity(),
                        WhatsAppSharer.getInstance().getCountryCode(),
                        WhatsAppSharer.getInstance().getTechTeamPhone(), whatsAppMessage);
            }

            // Each choice in the navigation dialog launches every enabled app in the order Google
            // Maps, Amap, Waze, so with two flags set one choice opens two apps.
            @Override
            public void onNavigateTo(Location location, String pickupAddress, String dropOffAddress,
                                     String title, boolean enableGoogleMap, boolean enableAmap, boolean enableWaze) {
                ((MainActivity) getHostActivity()).resetCounter();
                // Configures the shared MapNavigationDialog instance with both addresses, then
                // shows it using its simple class name as the fragment tag.
                MapNavigationDialog.getInstance().configure(location, title, new MapNavigationDialog.NavigationListener() {
                    @Override
                    public void onExtraInfoSelected(String extraInfo) {
                        // Text choices use each app's address-search variant instead of
                        // coordinates.
                        if (enableGoogleMap) MapNavigator.getInstance().openGoogleNavigationToAddress(getHostActivity(), extraInfo);
                        if (enableAmap) MapNavigator.getInstance().openAmapRoute(getHostActivity(), extraInfo);
                        if (enableWaze) MapNavigator.getInstance().openWazeSearch(getHostActivity(), MainActivity.class, new Handler(), extraInfo);
                    }

                    @Override
                    public void onEndLocationSelected(Location location) {
                        // Coordinate choices pass the chosen location's latitude and longitude;
                        // the start, end and current location callbacks behave identically.
                        if (enableGoogleMap) MapNavigator.getInstance().openGoogleNavigation(getHostActivity(), location.getLatitude(), location.getLongitude());
                        if (enableAmap) MapNavigator.getInstance().openAmapNavigation(getHostActivity(), location.getLatitude(), location.getLongitude());
                        if (enableWaze) MapNavigator.getInstance().openWaze(getHostActivity(), MainActivity.class, new Handler(), location.getLatitude(), location.getLongitude());
                    }

                    @Override
                    public void onCurrentLocationSelected(Location location) {
                        if (enableGoogleMap) MapNavigator.getInstance().openGoogleNavigation(getHostActivity(), location.getLatitude(), location.getLongitude());
                        if (enableAmap) MapNavigator.getInstance().openAmapNavigation(getHostActivity(), location.getLatitude(), location.getLongitude());
                        if (enableWaze) MapNavigator.getInstance().openWaze(getHostActivity(), MainActivity.class, new Handler(), location.getLatitude(), location.getLongitude());
                    }

                    @Override
                    public void onStartLocationSelected(Location location) {
                        if (enableGoogleMap) MapNavigator.getInstance().openGoogleNavigation(getHostActivity(), location.getLatitude(), location.getLongitude());
                        if (enableAmap) MapNavigator.getInstance().openAmapNavigation(getHostActivity(), location.getLatitude(), location.getLongitude());
                        if (enableWaze) MapNavigator.getInstance().openWaze(getHostActivity(), MainActivity.class, new Handler(), location.getLatitude(), location.getLongitude());
                    }

                    @Override
                    public void onSubtitleSelected(String subtitle) {
                        if (enableGoogleMap) MapNavigator.getInstance().openGoogleNavigationToAddress(getHostActivity(), subtitle);
                        if (enableAmap) MapNavigator.getInstance().openAmapRoute(getHostActivity(), subtitle);
                        if (enableWaze) MapNavigator.getInstance().openWazeSearch(getHostActivity(), MainActivity.class, new Handler(), subtitle);
                    }
                }, pickupAddress, dropOffAddress, true, false)
                        .show(getFragmentManager(), MapNavigationDialog.class.getSimpleName());
            }

            // Shows the message supplied by the adapter in an alert dialog.
            @Override
            public void onAppNotInstalled(String message) {
                ((MainActivity) getHostActivity()).resetCounter();
                ((MainActivity) getHostActivity()).showMessageDialog(
                        getResources().getString(R.string.dialog_alert),
                        null,
                        message,
                        true, false);
            }
        });
        orderList.setAdapter(adapter);

        // Notices taps on empty space in the list without affecting taps on rows.
        orderList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {}

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {}

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only the finger-up event is examined, so presses and moves pass through
                // untouched.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    View view = rv.findChildViewUnder(e.getX(), e.getY());
                    // No row under the finger: calls resetCounter and returns true, intercepting
                    // the gesture so its remaining events go to the empty onTouchEvent.
                    if (view == null) {
                        ((MainActivity) getHostActivity()).resetCounter();
                        return true;
                    } else {
                        // Over a row, returning false lets the row's own click handling run.
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });

        // Every scroll step, in either direction, calls resetCounter, so one fling calls it many
        // times.
        orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                ((MainActivity) getHostActivity()).resetCounter();
            }
        });
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void onDataLoaded() {}

    protected void setupViews() {
        // The city layout stays visible only when the driver's city id is exactly the string "1".
        if (!DriverPreferenceManager.getInstance().getDriverItem().getCityId().equals("1")) {
            cityLayout.setVisibility(View.GONE);
        }

        // The layout manager is set before setupAdapter attaches the adapter to the same list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        orderList.setLayoutManager(layoutManager);

        setupAdapter();

        pickupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getHostActivity()).resetCounter();
                showPickUp();
            }
        });
        dropoffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getHostActivity()).resetCounter();
                showDropOff();
            }
        });

        refreshLayout.setColorSchemeResources(R.color.colorAccentGray);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner at once rather than when loading finishes.
                refreshLayout.setRefreshing(false);
                // With currentMode neither PICK_UP nor DROP_OFF, for instance null, a pull only
                // hides the spinner.
                if (currentMode == TripStage.PICK_UP) {
                    ((MainActivity) getHostActivity()).resetCounter();
                    showPickUp();
                }
                if (currentMode == TripStage.DROP_OFF) {
                    ((MainActivity) getHostActivity()).resetCounter();
                    showDropOff();
                }
            }
        });

        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the retry panel for the loading panel, then asks the host for a non-quiet
                // reload (isQuiet false) of currentMode's lists.
                retryLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                ((MainActivity) getHostActivity()).resetCounter();
                ((MainActivity) getHostActivity()).loadRideLists(false, currentMode);
            }
        });
    }
}
