/*
 * Builds a drop-order form on top of OrderManager, which is set as the RecyclerView adapter, and
 * turns each OrderManager.OrderListener event into an edit of the shared order field followed by
 * an update or switchTo call. The list, message, empty-state and options panes are toggled so that
 * each helper or button leaves exactly one of them visible. Subclasses supply the view fields,
 * voice parsing, submission and the route and booking network calls. The view fields must be
 * assigned before either setup method runs. setupControls must run before any listener callback
 * fires, because the callbacks scroll through the layoutManager it creates.
 */
package app.taxi.order;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.OrderManager;
import app.core.AppState;
import app.core.OptionType;
import app.db.driver.ConfigKeyValueDao;
import app.dialog.SpeechDialogFragment;
import app.util.DateUtils;
import app.util.DeviceUtil;

import com.teldevik.activity.main.MainActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostButton;
import com.teldevik.model.ConfigKeyValueItem;
import com.teldevik.model.OrderItem;

import app.util2.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseOrderActivity extends BaseFragment {

    protected abstract void uploadRoute(String source, float distance, float duration, String routePoints);

    protected abstract void createBooking();

    protected abstract void requestBookDirection();

    protected abstract void requestGoogleRoute();

    protected abstract void requestMapboxRoute();

    /**
     * Launches the system speech recognizer only when at least one activity resolves
     * ACTION_RECOGNIZE_SPEECH; otherwise a resource message is shown. The result comes back
     * through startActivityForResult with request code 800.
     */
    private void startVoiceRecognition() {

        PackageManager pm = getHostActivity().getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            showMessage(getResources().getString(2131820866));
        } else {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getText(2131820899));

            // Only the exact code zh-HK selects yue-HK recognition, with zh-HK and yue-HK as
            // preferences; any other code, such as zh-hk or zh-TW, falls back to en-US.
            if (DriverPreferenceManager.getInstance().getDriverItem().getLanguageCode().equals("zh-HK")) {
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "yue-HK");

                ArrayList<String> extraList = new ArrayList<String>();
                extraList.add("zh-HK");
                extraList.add("yue-HK");
                intent.putStringArrayListExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, extraList);

            } else {
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
            }

            startActivityForResult(intent, 800);
        }

    }

    /**
     * optionsLayout, messageLayout, emptyStateLayout and recyclerView act as mutually exclusive
     * panes. showMessage, showEmptyState and the three button handlers each set one of them to
     * VISIBLE and the other three to GONE.
     */
    protected LinearLayout optionsLayout;
    protected LinearLayout messageLayout;
    protected LinearLayout emptyStateLayout;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected GhostButton cancelButton;
    protected GhostButton retryButton;
    protected GhostButton confirmButton;
    /**
     * The order being edited. initOrder and onOrderItemChanged both replace it with a new object,
     * so a reference to an earlier instance goes stale.
     */
    protected OrderItem order;
    protected OrderManager orderManager;
    protected TextView messageText;

    /**
     * Posts the pane switch to the UI thread, so it may be called from background callbacks such
     * as geocoding results.
     */
    protected void showMessage(final String message) {

        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                recyclerView.setVisibility(View.GONE);
                messageLayout.setVisibility(View.VISIBLE);
                emptyStateLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);

                messageText.setText(message);
            }
        });
    }

    protected abstract void parseVoiceOrder(String voice);

    /**
     * Stores the phone number on the order and re-renders the DROP_ORDER view; it does not call
     * submitOrder itself.
     */
    public void setTelAndSubmit(String tel) {
        order.setTel(tel);
        orderManager.update(OptionType.DROP_ORDER, order);
    }

    /**
     * Creates a fresh OrderItem on every call, so earlier edits are dropped. ct is copied from the
     * driver only when the new item has none, and tunnel 17 and opt 40 are the defaults. Because
     * 40 is the key onOrderItemChanged looks for, an order whose opt is left unchanged ends at the
     * empty state instead of reaching submitOrder.
     */
    protected void initOrder() {
        order = new OrderItem();

        if (TextUtils.isEmpty(order.getCt())) {
            order.setCt(DriverPreferenceManager.getInstance().getDriverItem().getCt());
        }

        order.setTunnel("17");
        order.setOpt("40");

    }

    private void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.VISIBLE);
        optionsLayout.setVisibility(View.GONE);
    }

    protected void setupOrderPanel() {


        // initOrder runs first so OrderManager is built around a non-null order.
        initOrder();

        orderManager = new OrderManager(getHostActivity(), order, OptionType.DROP_ORDER, new OrderManager.OrderListener() {

            @Override
            public void onPickupDateChanged(Date pickupDate) {
                // A pickup date already in the past is rejected with a message and not stored. A
                // null date skips the check and is stored, which clears the date.
                if (pickupDate != null
                        && DateUtils.getInstance().isAfter(DateUtils.getInstance().getNow(), pickupDate)) {
                    showMessage(getResources().getString(2131821522));

                } else {
                    order.setDate_pickup(pickupDate);
                    orderManager.update(OptionType.DROP_ORDER, order);
                    layoutManager.scrollToPosition(0);
                }
            }

            @Override
            public void onTimeEditStarted() {
                orderManager.update(OptionType.TIME, order);
                layoutManager.scrollToPosition(0);
            }

            @Override
            public void onFixedPriceSelected() {
                orderManager.switchTo(OptionType.FIXED_PRICE);
                layoutManager.scrollToPosition(0);
            }

            @Override
            public void onTunnelSelected(String tunnel) {
                order.setTunnel(tunnel);
                orderManager.update(OptionType.DROP_ORDER, order);
            }

            @Override
            public void onOptionEditStarted() {
                // Saving the current opt into oldOpt lets onOptionCancelled restore it if the edit
                // is abandoned.
                order.setOldOpt(order.getOpt());
                orderManager.update(OptionType.OPTION, order);
                layoutManager.scrollToPosition(0);
            }

            @Override
            public void onOptionPanelOpened() {
                orderManager.switchTo(OptionType.OPTION);
                layoutManager.scrollToPosition(0);
            }

            @Override
            public void onCtChanged(String ct) {
                order.setCt(ct);
                orderManager.update(OptionType.DROP_ORDER, order);
            }

            @Override
            public void onTelChanged(String tel) {
                // Only OrderManager receives the number here; order.tel changes later, through
                // setTelAndSubmit.
                orderManager.setTel(tel);
            }

            @Override
            public void onContactSelected() {
                // An external contact app is launched only when both city config values are
                // non-empty and the named package is installed; every other case opens the
                // built-in CONTACT panel. The app's result returns under request code 3012.
                ConfigKeyValueItem response = ConfigKeyValueDao.getInstance().getConfigKeyValueForCurrentCity("contact_list_app_android", "-1", "-1");
                ConfigKeyValueItem response_class_name = ConfigKeyValueDao.getInstance().getConfigKeyValueForCurrentCity("contact_list_app_class_name", "-1", "-1");

                if (response != null && response_class_name != null &&
                        !TextUtils.isEmpty(response.getConfig_value()) &&
                        !TextUtils.isEmpty(response_class_name.getConfig_value()) &&
                        DeviceUtil.getInstance().isPackageInstalled(response.getConfig_value())) {

                    Intent intent = new Intent();
                    intent.setClassName(response.getConfig_value(), response_class_name.getConfig_value());

                    startActivityForResult(intent, 3012);

                } else {
                    orderManager.switchTo(OptionType.CONTACT);
                    layoutManager.scrollToPosition(0);
                }
            }

            @Override
            public void onTelSubmitted(String tel) {
                setTelAndSubmit(tel);
            }

            @Override
            public void onVoiceInputRequested() {
                // The preference chooses between the system recognizer and the in-app
                // SpeechDialogFragment. The in-app path clears the pickup and dropoff coordinates
                // first and shows the dialog only while the host reports itself resumed.
                if(DriverPreferenceManager.getInstance().isGoogleNativeVoice()){
                    startVoiceRecognition();
                }else{
                    order.setPickup_lat(null);
                    order.setPickup_lon(null);
                    order.setDropoff1_lat(null);
                    order.setDropoff1_lon(null);
                    if (((MainActivity) getHostActivity()).isActivityResumed()) {
                        SpeechDialogFragment.getInstance()
                                .configure(getHostActivity(), getResources().getString(2131820899), new SpeechDialogFragment.ResultListener() {
                                    @Override
                                    public void onSpeechResults(ArrayList matches) {
                                        // Only the first match is parsed; a null or empty list is
                                        // ignored.
                                        if (matches != null && matches.size() > 0) {
                                            parseVoiceOrder((String) matches.get(0));
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Cancelling the dialog stores the native preference, so
                                        // this request and every later one go to the system
                                        // recognizer.
                                        DriverPreferenceManager.getInstance().setGoogleNativeVoice(true);
                                        startVoiceRecognition();
                                    }
                                })
                                .show(getFragmentManager(), SpeechDialogFragment.class.getSimpleName());
                    }
                }
            }

            @Override
            public void onOptionChanged(String opt) {
                order.setOpt(opt);
                orderManager.update(OptionType.DROP_ORDER, order);
                layoutManager.scrollToPosition(0);
            }

            @Override
            public void onGroupSelected() {
                // The GROUP panel opens only when the app holds at least one driver group; a null
                // or empty list shows a message instead.
                if (AppState.getInstance().getAppData().getDriverGroupList() != null
                        && AppState.getInstance().getAppData().getDriverGroupList().size() > 0) {
                    orderManager.switchTo(OptionType.GROUP);
                    layoutManager.scrollToPosition(0);
                } else {
                    showMessage(getResources().getString(2131820962));
                }
            }

            @Override
            public void onOptionCancelled() {
                order.setOpt(order.getOldOpt());
                orderManager.update(OptionType.DROP_ORDER, order);
                layoutManager.scrollToPosition(0);
            }

            @Override
            public void onFormReset() {
                // Starts over with a new default order from initOrder and redraws the form from
                // the top.
                initOrder();
                orderManager.update(OptionType.DROP_ORDER, order);
                layoutManager.scrollToPosition(0);
            }

            @Override
            public void onOrderItemChanged(OrderItem newOrder) {

                ((MainActivity) getHostActivity()).resetCounter();

                order = newOrder;

                // Both the pickup and the dropoff address are required before the order goes
                // further; if either is missing, a message is shown.
                if (TextUtils.isEmpty(order.getPickup_address()) || TextUtils.isEmpty(order.getDropoff1_address())) {
                    showMessage(getResources().getString(2131820961));
                } else {
                    // opt is a comma-separated list of key:value entries, and any entry whose key
                    // is 40 marks a fixed price. For example, 12:1,40:2 splits into 12:1 and 40:2,
                    // and the second has key 40. A bare 40 also matches, because split(":")
                    // returns the whole entry.
                    boolean isFixPrice = false;
                    if (!TextUtils.isEmpty(order.getOpt())) {
                        String[] extraArray = order.getOpt().split(",");
                        for (String extra : extraArray) {
                            if (extra.split(":")[0].equals("40")) {
                                isFixPrice = true;
                            }
                        }
                    }

                    // A fixed-price order stops at the empty state; any other order goes straight
                    // to submitOrder.
                    if (isFixPrice) {
                        showEmptyState();
                    } else {
                        submitOrder();
                    }
                }
            }
        });

        recyclerView.setAdapter(orderManager);
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
                // A finger lift over blank space, with no child under it, resets the host counter
                // and returns true to intercept the event. A lift over an item returns false, so
                // the item still receives the tap.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if(child==null) {
                        ((MainActivity) getHostActivity()).resetCounter();
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

        });

        // Any scroll also resets the host counter.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                ((MainActivity) getHostActivity()).resetCounter();
            }
        });
    }

    protected abstract void submitOrder();

    protected void setupControls() {

        // layoutManager is created here, and every setupOrderPanel callback that scrolls depends
        // on it.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Cancel and retry behave the same: both reset the counter and return to the list pane.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((MainActivity) getHostActivity()).resetCounter();
                recyclerView.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.GONE);
                emptyStateLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((MainActivity) getHostActivity()).resetCounter();
                recyclerView.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.GONE);
                emptyStateLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);
            }
        });

        // Confirm is the only button that submits, and it leaves only the options pane visible.
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((MainActivity) getHostActivity()).resetCounter();
                recyclerView.setVisibility(View.GONE);
                messageLayout.setVisibility(View.GONE);
                emptyStateLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.VISIBLE);

                submitOrder();
            }
        });
    }

}
