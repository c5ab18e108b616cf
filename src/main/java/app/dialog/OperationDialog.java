/*
 * Shows one shared action menu for a single order and reports a tapped entry to an
 * OperationListener. Which entries are visible depends on the order's status, the trip stage and
 * elapsed times. configure stores the order, stage and listener on the shared instance before
 * show. onCreateDialog then calls createContentView, which looks up the views and binds the
 * clicks. It closes at once if no order is set; otherwise it runs bindData and arms a 20-second
 * auto-dismiss. bindData reads the current time, a per-city config value and a payment-auth check,
 * so visibility reflects the moment the dialog is built and is not refreshed while it is open.
 */
package app.dialog;

import app.util.DateUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.db.driver.ConfigKeyValueDao;

import app.core.TripStage;

import app.teldevik.nav.PaymentAppHelper;

import app.util.AnalyticsTracker;

import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.ConfigKeyValueItem;
import com.teldevik.model.OrderItem;

import java.util.Date;

public class OperationDialog extends DialogFragment {

    public interface OperationListener {

        void onPrimaryAction(final OrderItem order);

        void onSecondaryAction(final OrderItem order);

        void onTertiaryAction(final OrderItem order);

        void onCancelOrder(final OrderItem order);

        void onReportIssue(final OrderItem order);

        void onCompleteRide(final OrderItem order);

    }


    private Context context;
    private OrderItem order;
    private OperationListener listener;
    /**
     * Combined with the status in bindData, it decides whether the drop-off and start-ride entries
     * appear.
     */
    private TripStage stage;
    private TextView arrivalText, dropOffText, startText, cancelText, finishText, reportText, orderIdText, closeText;
    /**
     * A single handler per instance lets createContentView remove a pending timer before posting
     * another.
     */
    private final Handler autoDismissHandler = new Handler(Looper.getMainLooper());



    // Singleton class
    private static abstract class InstanceHolder {
        public static final OperationDialog instance = new OperationDialog();
    }

    public static OperationDialog getInstance() {
        return OperationDialog.InstanceHolder.instance;
    }

    /**
     * Sets the visibility of the arrival, drop-off, cancel and start-ride entries and fills the
     * order id. Other entries keep their layout visibility. Status codes are compared as strings.
     * The order must be non-null, which createContentView checks before calling this.
     */
    private void bindData() {
        // Any @@order_id@@ token in the order-id string resource is replaced by the id. An empty
        // id leaves orderIdText as inflated.
        String orderId = getString(R.string.order_id_key);
        if (!TextUtils.isEmpty(order.getId())) {
            orderId = orderId.replace("@@order_id@@", order.getId());
            orderIdText.setText(orderId);
        }
        // Arrive text
        if (order.getDate_driver_arrive_pickup() != null && !TextUtils.isEmpty(order.getStatus()) && order.getStatus().equals("21")) {
            Date startRide = order.getDate_driver_arrive_pickup();

            // The arrival entry needs status "21", a recorded pickup-arrival time, and DateUtils
            // to report now as after that time plus 5 minutes. For an arrival at 12:00, the
            // comparison is made against 12:05. Any other status, an empty status or a null time
            // hides the entry.
            Date fiveMinutesLater = DateUtils.getInstance().addMinutes(startRide, 5);

            if (DateUtils.getInstance().isAfter(DateUtils.getInstance().getNow(), fiveMinutesLater)) {
                arrivalText.setVisibility(View.VISIBLE);
            } else {
                arrivalText.setVisibility(View.GONE);
            }
        } else {
            arrivalText.setVisibility(View.GONE);
        }

        // Drop Text
        if (stage == TripStage.DROP_OFF && order.getStatus().equals("11")) {
            // Drop-off shows for status "11" only in the DROP_OFF stage, and for "14" or "21" in
            // any stage. From here on the status must be non-null, because it is dereferenced
            // without the empty check used above.
            dropOffText.setVisibility(View.VISIBLE);
        } else if (order.getStatus().equals("14") || order.getStatus().equals("21")) {
            dropOffText.setVisibility(View.VISIBLE);
        } else {
            dropOffText.setVisibility(View.GONE);
        }

        // Cancel Text
        if (order.getStatus().equals("14") || order.getStatus().equals("21") || order.getStatus().equals("22") ||
                order.getStatus().equals("24") || order.getStatus().equals("31") || order.getStatus().equals("32") || order.getStatus().equals("34")
                || order.getStatus().equals("41") || order.getStatus().equals("42") || order.getStatus().equals("44")
                || order.getStatus().equals("51") || order.getStatus().equals("52") || order.getStatus().equals("54") || order.getStatus().equals("59")) {

            // Cancel visibility changes only when hasAuthType6 is true: the listed statuses then
            // show it and all others hide it. When it is false, cancelText keeps the visibility
            // the layout gave it, whatever the status.
            if (PaymentAppHelper.getInstance().hasAuthType6()) {
                cancelText.setVisibility(View.VISIBLE);
            }

        } else {
            if (PaymentAppHelper.getInstance().hasAuthType6()) {
                cancelText.setVisibility(View.GONE);
            }
        }

        // Start Ride

        // Fetch the value
        ConfigKeyValueItem item = ConfigKeyValueDao.getInstance().getConfigKeyValue("warning_driver_arrive_pickup_mins", "-1", "-1", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        if (order.getDate_start_ride() != null) {
            // The per-city config value is a number of minutes added to the ride start time. With
            // a value of 3 and a start at 12:00, the comparison is made against 12:03, and the
            // entry can show only in the PICK_UP stage with status "31". The value goes through
            // Integer.parseInt, so a non-numeric value throws NumberFormatException.
            boolean startRide = DateUtils.getInstance().isAfter(DateUtils.getInstance().getNow(), DateUtils.getInstance().addMinutes(order.getDate_start_ride(), Integer.parseInt(item.getConfig_value())));
            if (stage == TripStage.PICK_UP && startRide && order.getStatus().equals("31")) {
                startText.setVisibility(View.VISIBLE);
            } else {
                startText.setVisibility(View.GONE);
            }
        } else {
            startText.setVisibility(View.GONE);
        }
    }

    /**
     * Each entry calls its listener method and dismisses, while close only dismisses. These are
     * bound before the order check in createContentView, so they exist even on a view that closes
     * at once.
     */
    private void bindClickListeners() {

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other entries, cancel dismisses before notifying and calls the
                // listener without a null check, so it relies on configure having supplied a
                // listener.
                if(getDialog() != null) {
                    getDialog().dismiss();
                }
                listener.onCancelOrder(order);
            }
        });

        arrivalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onPrimaryAction(order);
                }
                if(getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        dropOffText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onCompleteRide(order);
                }
                if(getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onSecondaryAction(order);
                }
                if(getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onTertiaryAction(order);
                }

                if(getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        reportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onReportIssue(order);
                }

                if(getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getDialog() != null) {
                    getDialog().dismiss();
                }

            }
        });
    }

    /**
     * Looks up every view into fields before bindClickListeners and bindData, which both use them.
     */
    private View createContentView() {
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_actions_menu_v2, null, false);
        orderIdText = contentView.findViewById(R.id.operation_order_id_text);
        arrivalText = contentView.findViewById(R.id.operation_arrival_text);
        dropOffText = contentView.findViewById(R.id.operation_drop_text);
        startText = contentView.findViewById(R.id.operation_start_ride_text);
        cancelText = contentView.findViewById(R.id.operation_cancel_text);
        finishText = contentView.findViewById(R.id.operation_finish_text);
        reportText = contentView.findViewById(R.id.operation_report_text);
        closeText = contentView.findViewById(R.id.navigator_close_text);
        bindClickListeners();
        if (order == null) {
            // A recreated instance has no order to show, so it closes.
            dismissAllowingStateLoss();
            return contentView;
        }
        bindData();

        OperationDialog operationDialog = this;
        // Each build posts a new 20-second timer, replacing any earlier one. It dismisses only if
        // the dialog is still showing, and it allows state loss so a late firing does not throw.
        autoDismissHandler.removeCallbacksAndMessages(null);
        autoDismissHandler.postDelayed(() -> {
            if (operationDialog.getDialog() != null && operationDialog.getDialog().isShowing()) {
                operationDialog.dismissAllowingStateLoss();
            }
        }, 20_000); // 20 seconds in milliseconds

        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy that the system restores after a rotation is not the shared instance that
        // configure set up, and has no caller to report to: it closes instead of showing, and is
        // opened again from its screen.
        if (this != getInstance()) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new dialog is built on each show, so bindData runs again with the order, stage and
        // time current at that moment. The window spans the full width and takes its content's
        // height, and touching outside closes it.
        Dialog dialog = new Dialog(getActivity(), R.style.AppTeldeVikTheme_Dialog);
        dialog.setContentView(createContentView());
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Drops any target fragment reference when the host saves its state.
        setTargetFragment(null, -1);
    }
    /**
     * Sets the order, stage and listener on the receiver, but cancelability and the returned
     * object belong to the shared instance, so call this on getInstance(). These fields persist
     * after dismissal, so the next show without configure reuses them.
     */
    public OperationDialog configure(Context context, OrderItem order, TripStage stage, OperationListener listener) {
        this.context = context;
        this.order = order;
        this.stage = stage;
        this.listener = listener;
        getInstance().setCancelable(true);
        return getInstance();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        AnalyticsTracker.getInstance().logMessage("OperationDialogFragment=>" + tag);
        try {
            fragmentManager.beginTransaction().remove(this).commit();
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
