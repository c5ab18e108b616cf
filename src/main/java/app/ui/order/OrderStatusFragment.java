/*
 * Turns the current order's status code into an actionType and the matching map call, then sets
 * which order views are visible. refreshOrderStatus runs the dispatch, pickup, dropoff, return and
 * completed handlers in that order on the same order, and each compares the status with its own
 * codes. Codes "14", "21", "31" and "41" set ACCEPT, start order updates and draw a route; every
 * other code handled sets WAITING and calls clearMapProgress, most of them followed by a status
 * hook. actionType is the state shared between the handlers and updateButtonsForState.
 */
package app.ui.order;

import android.view.View;

import com.teldevik.activity.main.MainActivity;
import com.teldevik.model.OrderItem;
import com.teldevik.model.WarningMessageItem;

import app.core.ActionType;
import app.core.AppState;

/**
 * Turns order status strings into actionType and map/UI calls.
 */
public abstract class OrderStatusFragment extends OrderMapFragment {
    /**
     * A masked view overrides actionType. All order views are hidden, the action button is
     * disabled, and the route and timer are reset.
     */
    private void updateButtonsForState() {
        // The overlay is hidden and the order views reset on every call, before any branch runs.
        if (overlayView != null)
            overlayView.setVisibility(View.GONE);
        resetOrderViews();
        if (AppState.getInstance().getAppData().isMaskView()) {
            progressView.setVisibility(View.INVISIBLE);
            showIdleControls(true);
            acceptButtonsView.setVisibility(View.GONE);
            waitingView.setVisibility(View.GONE);
            actionButtonsView.setVisibility(View.GONE);
            routePolyline = null;
            isTimerRunning = false;
            actionButton.setClickable(false);
            actionButton.setEnabled(false);
        } else if (actionType == ActionType.ACCEPT) {
            progressView.setVisibility(View.INVISIBLE);

            showIdleControls(false);
            acceptButtonsView.setVisibility(View.VISIBLE);
            actionButtonsView.setVisibility(View.VISIBLE);
            waitingView.setVisibility(View.GONE);
        } else if (actionType == ActionType.WAITING) {
            progressView.setVisibility(View.VISIBLE);
            showIdleControls(true);
            acceptButtonsView.setVisibility(View.GONE);
            actionButtonsView.setVisibility(View.GONE);

            timerView.setVisibility(View.GONE);
            setNavigationButtonVisible(false);
            routePolyline = null;
            isTimerRunning = false;
        }
    }

    /**
     * Only codes "41", "42", "44" and "45" are handled; "41" resumes the dropoff route with the
     * dropoff radius. Each branch compares with equals against a different code, so at most one
     * runs.
     */
    protected void handleReturnStatus(OrderItem item, WarningMessageItem warningMessageItem) {

        if (item.getStatus().equals("41")) {
            actionType = ActionType.ACCEPT;
            startOrderUpdates(item);
            showDropoffRoute(item, warningMessageItem);
        }
        if (item.getStatus().equals("42")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
            onDriverDelayed(item, warningMessageItem);
        }
        if (item.getStatus().equals("44")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
            onOrderPaused(item, warningMessageItem);
        }
        if (item.getStatus().equals("45")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
            onRiderNoShow(item, warningMessageItem);
        }
    }

    /**
     * "21" draws the route with the camera on the driver and pickup and shows the navigation
     * button; "22", "24", "25" and "26" wait, each with its own hook.
     */
    protected void handlePickupStatus(OrderItem item, WarningMessageItem warningMessageItem) {
        if (item.getStatus().equals("21")) {
            actionType = ActionType.ACCEPT;
            startOrderUpdates(item);
            showInProgressRoute(item, warningMessageItem);
        }
        if (item.getStatus().equals("22")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
            onDriverDelayed(item, warningMessageItem);
        }
        if (item.getStatus().equals("24")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
            onOrderPaused(item, warningMessageItem);
        }
        if (item.getStatus().equals("25")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
            onRiderNoShow(item, warningMessageItem);
        }
        if (item.getStatus().equals("26")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
            onOrderCancelled(item, warningMessageItem);
        }
    }

    /**
     * Only "31" draws a route, through showDropoffRouteForRider; it is also the status
     * checkDropoffArrival waits for. "32" to "37" wait, and "37" ends in onOrderFinished.
     */
    protected void handleDropoffStatus(OrderItem item, WarningMessageItem warningMessageItem) {
        if (item.getStatus().equals("31")) {
            actionType = ActionType.ACCEPT;
            startOrderUpdates(item);
            showDropoffRouteForRider(item, warningMessageItem);
        }

        if (item.getStatus().equals("32")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
            onDriverDelayed(item, warningMessageItem);
        }

        if (item.getStatus().equals("34")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
            onOrderPaused(item, warningMessageItem);
        }
        if (item.getStatus().equals("35")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
            onRiderNoShow(item, warningMessageItem);
        }
        if (item.getStatus().equals("36")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
            onOrderCancelled(item, warningMessageItem);
        }
        if (item.getStatus().equals("37")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
            onOrderFinished(item, warningMessageItem);
        }
    }

    /**
     * No code here sets ACCEPT, so a match always ends in WAITING; "51" and "59" share
     * onWaitingForDriver.
     */
    protected void handleCompletedStatus(OrderItem item, WarningMessageItem warningMessageItem) {
        if (item.getStatus().equals("51")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
            onWaitingForDriver(item, warningMessageItem);
        }
        if (item.getStatus().equals("52")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
            onDriverDelayed(item, warningMessageItem);
        }
        if (item.getStatus().equals("54")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
            onOrderPaused(item, warningMessageItem);
        }

        if (item.getStatus().equals("59")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
            onWaitingForDriver(item, warningMessageItem);
        }
    }

    /**
     * Returns early without touching any view when the account is banned. getActivity must be a
     * MainActivity, and the handlers call equals on the status, so a null status throws
     * NullPointerException. For example, status "31" matches only handleDropoffStatus, which sets
     * ACCEPT, and updateButtonsForState then shows the accept and action buttons.
     */
    public void refreshOrderStatus(WarningMessageItem warningMessageItem) {
        if (AppState.getInstance().getAppData().isAccountBan()) {
            return;
        }
        if (getActivity() != null && ((MainActivity) getActivity()).getCurrentOrder() != null) {
            OrderItem item = ((MainActivity) getActivity()).getCurrentOrder();
            // All handlers run first, then updateButtonsForState reads the actionType they set.
            // A status that no handler matches leaves actionType unchanged.
            handleDispatchStatus(item, warningMessageItem);
            handlePickupStatus(item, warningMessageItem);
            handleDropoffStatus(item, warningMessageItem);
            handleReturnStatus(item, warningMessageItem);
            handleCompletedStatus(item, warningMessageItem);
            updateButtonsForState();
            onOrderStatusRefreshed();
        } else {
            // With no current order, actionType is forced to WAITING so the views switch to the
            // waiting layout before onNoCurrentOrder runs.
            actionType = ActionType.WAITING;
            updateButtonsForState();
            onNoCurrentOrder();
        }

    }
    /**
     * "11", "12" and "13" only wait and clear the map, with no hook. "14" draws the pickup route
     * with the pickup radius and is the status checkPickupArrival tests.
     */
    protected void handleDispatchStatus(OrderItem item, WarningMessageItem warningMessageItem) {
        if (item.getStatus().equals("11")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
        }
        if (item.getStatus().equals("12")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
        }
        if (item.getStatus().equals("13")) {
            actionType = ActionType.WAITING;
            clearMapProgress();
        }
        if (item.getStatus().equals("14")) { // accept
            actionType = ActionType.ACCEPT;
            startOrderUpdates(item);
            showPickupRoute(item, warningMessageItem);
        }

    }

}
