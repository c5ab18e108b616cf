package app.order.list2;

import app.core.TripStage;

// switches to pick-up mode when the tab becomes visible
public abstract class PickUpModeFragment extends OrderListFragment {

    /**
     * Only when shown with a host and adapter: set PICK_UP, load, then restyle the buttons.
     */
    protected void applyVisibility(boolean visible) {
        if (visible && getHostActivity() != null && adapter != null) {
            showOrders(true, currentMode = TripStage.PICK_UP);
            showPickUp();
        }
    }
}
