/*
 * Sends pager page selection and data-change events to the fragments registered by id. Ride
 * changes refresh the "record" list, and app-data updates refresh the views and, in one pay mode,
 * the order fragment.
 */
package app.driver.banner;

import androidx.fragment.app.Fragment;

import app.core.AppState;
import app.core.TripStage;
import app.driver.order.OrderFragment;
import app.order.list2.RideListFragment;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import java.util.List;

public abstract class MainPagerActivity extends DriverStatusActivity {
    @Override
    public void selectPage(String id) {
        // The position is looked up even when viewPager is null, in which case nothing changes.
        int position= fragmentRegistry.getPosition(id);
        if(viewPager!=null) {
            viewPager.setCurrentItem(position);
        }

    }


    @Override
    public void onRidesChanged(List pickupRides,List dropoffRides,TripStage status) {
        if (fragmentRegistry.getFragment("record") != null) {
            // For city "1", the refresh follows the trip stage: PICK_UP, DROP_OFF, or otherwise
            // the current list. Every other city always refreshes the pick-up rides.
            if (DriverPreferenceManager.getInstance().getDriverItem().getCityId().equals("1")) {

                if (status==TripStage.PICK_UP) {
                    ((RideListFragment) fragmentRegistry.getFragment("record")).refreshPickUpRides();
                } else if (status==TripStage.DROP_OFF) {
                    ((RideListFragment) fragmentRegistry.getFragment("record")).refreshDropOffRides();
                } else {
                    ((RideListFragment) fragmentRegistry.getFragment("record")).refreshCurrentList();
                }
            } else {
                ((RideListFragment) fragmentRegistry.getFragment("record")).refreshPickUpRides();
            }
        }
    }
    @Override
    public void onAppDataUpdated() {
        // refreshViews always runs first; the pay-mode refresh is added only when driver pay mode
        // is "1" and the order fragment exists.
        refreshViews();
        Fragment orderFragment = fragmentRegistry.getFragment("order");
        if (AppState.getInstance().getAppData().getDriverPayMode().equals("1")) {
            if (orderFragment != null) {
                ((OrderFragment) orderFragment).refreshPayMode();
            }
        }


    }
}
