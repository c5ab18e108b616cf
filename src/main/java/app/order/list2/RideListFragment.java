/*
 * Shows a driver's rides in two tabs. Pick-up rows come from MainActivity.getOrderList() and
 * drop-off rows from getBookList(). The current tab lives in the inherited currentMode and the
 * screen width in dp in selectedStatus, and both are passed to every adapter.updateData call.
 * showPickUp and showDropOff clear the adapter with an empty list and restyle the two buttons.
 * refreshPickUpRides and refreshDropOffRides fill the list from the host on the UI thread and
 * switch between the list, the header and the empty layouts. refreshCurrentList reloads the
 * current tab's rows without changing those layouts. When the tab becomes visible,
 * setUserVisibleHint goes through applyVisibility, which forces pick-up mode.
 */
package app.order.list2;

import app.core.AppState;
import app.core.TripStage;
import app.util.AppLogger;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.teldevik.R;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class RideListFragment extends OrderListSubscreenFragment {

    /**
     * The null checks allow this to be called before bindViews has assigned the layouts.
     */
    public void showPlaceholder() {
        if (retryLayout != null) retryLayout.setVisibility(View.VISIBLE);
        if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // Passing false leaves attaching the view to the fragment framework.
        return inflater.inflate(R.layout.fragment_ride_list, parent, false);
    }

    @Override
    protected void setupViews() {
        // When ensureMainScreen returns false, nothing is set up: selectedStatus keeps its old
        // value and no list is loaded.
        if (AppState.getInstance().ensureMainScreen(getHostActivity())) {
            // selectedStatus carries the screen width in dp into every adapter.updateData call; it
            // is set before super.setupViews() and refreshCurrentList() run.
            selectedStatus = getResources().getConfiguration().screenWidthDp;
            super.setupViews();
            // refreshCurrentList quietly returns unless the retry layout, the loading layout and
            // the adapter are all set, so it has to follow super.setupViews().
            refreshCurrentList();
        }
    }

    @Override
    protected void bindViews() {
        // Fills the inherited view fields. showPickUp, showDropOff and the refresh methods use
        // pickupButton, dropoffButton, headerLayout and orderList without null checks, so they
        // depend on this having run.
        refreshLayout = rootView.findViewById(R.id.feedSwipeRefresh);
        orderList = rootView.findViewById(R.id.orderList);
        cityLayout = rootView.findViewById(R.id.cityLayout);
        pickupButton = rootView.findViewById(R.id.pick_up);
        dropoffButton = rootView.findViewById(R.id.drop_off);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        headerLayout = rootView.findViewById(R.id.headerLayout);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        retryLayout = rootView.findViewById(R.id.retryLayout);
        retryView = rootView.findViewById(R.id.retry);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On rotation the width changes, for example from 360 to 640 dp. The refresh is posted to
        // the view's queue, so it runs after this callback returns, and only while a view exists.
        selectedStatus = newConfig.screenWidthDp;
        if (getView() != null)
            getView().post(this::refreshCurrentList);
    }

    @Override
    protected void showDropOff() {
        currentMode = TripStage.DROP_OFF;
        // The empty list clears the rows straight away. Drop-off rows come back only through
        // refreshDropOffRides or refreshCurrentList.
        ArrayList<OrderItem> rides = new ArrayList<>();
        if (adapter != null)
            adapter.updateData(rides, selectedStatus, currentMode);
        // Dims the pick-up button (_9197ac, ghost_90) and highlights drop-off (tripeng, ghost_ed).
        // showPickUp applies the reverse pair.
        pickupButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color._9197ac));
        pickupButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.ghost_90));
        dropoffButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.tripeng));
        dropoffButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.ghost_ed));


        headerLayout.setVisibility(View.GONE);
        showOrders(false, currentMode);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLogger.getInstance().log("setUserVisibleHint");
        // applyVisibility acts only when the tab is visible and both the host and the adapter
        // exist, and each time it resets the tab to pick-up.
        applyVisibility(isVisibleToUser);
    }

    @Override
    protected void showPickUp() {
        currentMode = TripStage.PICK_UP;
        ArrayList<OrderItem> rides = new ArrayList<>();
        if (adapter != null)
            adapter.updateData(rides, selectedStatus, currentMode);
        pickupButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.tripeng));
        pickupButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.ghost_ed));
        dropoffButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color._9197ac));
        dropoffButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.ghost_90));

        headerLayout.setVisibility(View.GONE);
        showOrders(false, currentMode);

    }


    /**
     * Hides the retry and loading layouts. For a driver whose city id is "1" it also hides the
     * list and empty layouts and shows the header. It requires a non-null driver item and a bound
     * orderList.
     */
    public void resetViews() {
        if (getHostActivity() != null) {
            if (retryLayout != null)
                retryLayout.setVisibility(View.GONE);
            if (loadingLayout != null)
                loadingLayout.setVisibility(View.GONE);
            if (DriverPreferenceManager.getInstance().getDriverItem().getCityId().equals("1")) {
                orderList.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drop-off rows come from MainActivity.getBookList(). The host, when present, must be a
     * MainActivity, since it is cast without a check.
     */
    public void refreshDropOffRides() {
        if (getHostActivity() == null)
            return;
        // Runs its view changes through runOnUiThread. The host is checked again inside because
        // the fragment may have detached by the time the Runnable runs.
        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resetting first lets either branch below override the city "1" layout state.
                resetViews();
                // check there is any order in the list of orderItems
                if (getHostActivity() != null && ((MainActivity) getHostActivity()).getBookList() != null && ((MainActivity) getHostActivity()).getBookList().size() > 0) {
                    orderList.setVisibility(View.VISIBLE);
                    // empty layout doesn't show when we have orderList
                    headerLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    if (adapter != null)
                        adapter.updateData(((MainActivity) getHostActivity()).getBookList(), selectedStatus, currentMode);
                    pickupButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color._9197ac));
                    pickupButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.ghost_90));
                    dropoffButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.tripeng));
                    dropoffButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.ghost_ed));

                } else {// if no orderItem in the list
                    // With no bookings, a city id of "1" shows the header and every other city
                    // shows the empty layout. In both cases the adapter keeps its previous rows,
                    // which are hidden.
                    if (DriverPreferenceManager.getInstance().getDriverItem().getCityId().equals("1")) {
                        orderList.setVisibility(View.GONE);
                        headerLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        orderList.setVisibility(View.GONE);
                        headerLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                }

            }
        });
    }


    /**
     * Mirrors refreshDropOffRides, but reads getOrderList() and highlights the pick-up button.
     */
    public void refreshPickUpRides() {
        if (getHostActivity() == null)
            return;
        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetViews();
                // check there is any order in the list of orderItems
                if (getHostActivity() != null && ((MainActivity) getHostActivity()).getOrderList() != null && ((MainActivity) getHostActivity()).getOrderList().size() > 0) {
                    orderList.setVisibility(View.VISIBLE);
                    // empty layout doesn't show when we have orderList
                    headerLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    if (adapter != null)
                        adapter.updateData(((MainActivity) getHostActivity()).getOrderList(), selectedStatus, currentMode);
                    pickupButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.tripeng));
                    pickupButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.ghost_ed));
                    dropoffButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color._9197ac));
                    dropoffButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.ghost_90));
                } else {// if no orderItem in the list
                    if (DriverPreferenceManager.getInstance().getDriverItem().getCityId().equals("1")) {
                        orderList.setVisibility(View.GONE);
                        headerLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        orderList.setVisibility(View.GONE);
                        headerLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    public void refreshCurrentList() {
        // Unlike the other refresh methods, this one also checks that the host really is a
        // MainActivity before casting it.
        if (getHostActivity() == null || retryLayout == null || loadingLayout == null || adapter == null || !(getHostActivity() instanceof MainActivity))
            return;
        retryLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        // A null host list leaves the adapter's previous rows in place. A mode other than PICK_UP
        // or DROP_OFF changes nothing.
        if (currentMode == TripStage.PICK_UP) {
            List<OrderItem> rides = ((MainActivity) getHostActivity()).getOrderList();
            if (rides != null)
                adapter.updateData(rides, selectedStatus, currentMode);
        } else if (currentMode == TripStage.DROP_OFF) {
            List<OrderItem> scheduleList = ((MainActivity) getHostActivity()).getBookList();
            if (scheduleList != null)
                adapter.updateData(scheduleList, selectedStatus, currentMode);
        }
    }
}
