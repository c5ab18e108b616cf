/*
 * Wires the three action buttons of one order row: the navigator button opens a NavigatorDialog
 * whose three actions start Amap, Google Maps or Waze navigation through the helpers inherited
 * from OrderDetailBinder, the operation button opens an OperationDialog whose six actions are
 * forwarded to the listener, and the track button calls onTrack directly. Each click listener
 * captures the order given to bindActions, so a recycled holder gets new listeners for its new
 * order on every bind. Casting context to MainActivity requires the adapter to be built with that
 * activity as its context.
 */
package app.order.list;

import app.dialog.NavigatorDialog;
import app.dialog.OperationDialog;
import app.util.AppLogger;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.teldevik.activity.main.MainActivity;
import com.teldevik.model.OrderItem;

/**
 * This abstract class delegates
 * the button clicks of a row to the listener.
 * It includes:
 * - The navigator dialog
 * - The operation dialog
 * - The track button
 */
public abstract class OrderClickBinder extends OrderDetailBinder {

    /**
     * Binds the navigator button, the operation button
     * and the track button.
     */
    protected void bindActions(OrderItem order, OrderViewHolder holder) {

        // NavigatorDialog is a shared instance that is reconfigured with this row's order and a
        // new callback on every click, just before it is shown.
        holder.navigatorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.getInstance().log("navigatorButton");
                // The fragment manager is looked up at click time from the hosting activity, not
                // stored at bind time.
                FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
                NavigatorDialog.getInstance()
                        .configure(context, order, new NavigatorDialog.OrderActionListener() {
                            // The first dialog action runs navigateToPickup, which checks that
                            // Amap is installed and then calls onNavigateTo with only the Amap
                            // flag set.
                            @Override
                            public void onFirstAction(OrderItem item) {
                                if (listener != null)
                                    navigateToPickup(item);
                            }

                            // The second action runs callDriver, the Google Maps path.
                            @Override
                            public void onSecondAction(OrderItem item) {
                                if (listener != null)
                                    callDriver(item);
                            }

                            // The third action runs shareTrip, the Waze path, which also stops a
                            // running or pending trip before navigating.
                            @Override
                            public void onThirdAction(OrderItem item) {
                                if (listener != null)
                                    shareTrip(item);
                            }
                        }).show(fragmentManager, NavigatorDialog.class.getSimpleName());
            }
        });

        // The OperationDialog callbacks map one to one onto listener methods: primary to onChat,
        // secondary to onRebook, tertiary to onShare, cancel to onRoute, report to onSupport and
        // complete to onMap; each is skipped when no listener was given.
        holder.operationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.getInstance().log("operationButton");
                FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
                // tripStage may still be null here if updateData has not run yet.
                OperationDialog.getInstance()
                        .configure(context, order, tripStage, new OperationDialog.OperationListener() {
                            @Override
                            public void onPrimaryAction(OrderItem item) {
                                if (listener != null) {
                                    listener.onChat(item);
                                }
                            }

                            @Override
                            public void onSecondaryAction(OrderItem item) {
                                if (listener != null) {
                                    listener.onRebook(item);
                                }
                            }

                            @Override
                            public void onTertiaryAction(OrderItem item) {
                                if (listener != null) {
                                    listener.onShare(item);
                                }
                            }

                            @Override
                            public void onCancelOrder(OrderItem item) {
                                if (listener != null) {
                                    listener.onRoute(item);
                                }
                            }

                            @Override
                            public void onReportIssue(OrderItem item) {
                                if (listener != null) {
                                    listener.onSupport(item);
                                }
                            }

                            @Override
                            public void onCompleteRide(OrderItem item) {
                                if (listener != null) {
                                    listener.onMap(item);
                                }
                            }
                        }).show(fragmentManager, OperationDialog.class.getSimpleName());
            }
        });

        // The track button is shown for every order, whatever the screen width.
        holder.trackButton.setVisibility(View.VISIBLE);
        holder.trackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTrack(order);
            }
        });
        // Runs after the listeners are set; below a width of 320 it shows the navigator button and
        // price row, otherwise it hides them, so with the default width of 0 both stay visible.
        updateInfoVisibility(holder);
    }
}
