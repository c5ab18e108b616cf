/*
 * Builds the car-model picker list as a vertical linear list with fixed item spacing. Its adapter
 * callbacks write the shared selection fields and enable the confirm button. A driver car pick and
 * a fleet car pick exclude each other: each callback sets its own field and clears the other. The
 * remaining callbacks hand off to the parent picker's member-page, removal and add/edit dialog
 * methods, or show a message dialog.
 */
package com.teldevik.fragment.login.carModel;

import app.adapters.CarModelAdapter;
import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;
import app.util.AnalyticsTracker;
import app.util.AppLogger;
import app.util.DeviceUtil;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.teldevik.R;
import com.teldevik.activity.login.carModel.DriverCarModelActivity;
import com.teldevik.model.DriverCarModelItem;
import com.teldevik.model.FleetCarModelItem;

import decoration.SpacingItemDecoration;

public abstract class CarModelListFragment extends DriverCarModelPickerFragment {
    /**
     * Uses carModelList and confirmButton without null checks, so both must already be bound when
     * this runs.
     */
    protected void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        carModelList.setLayoutManager(layoutManager);
        // The spacing dimension is resolved to whole pixels before it is given to the item
        // decoration.
        int spacing = getResources().getDimensionPixelSize(R.dimen.car_spacing);
        carModelList.addItemDecoration(new SpacingItemDecoration(spacing));

        carModelAdapter = new CarModelAdapter(getHostActivity(), new CarModelAdapter.SelectionListener() {
            @Override
            public void onDriverSelected(DriverCarModelItem item) {
                AnalyticsTracker.getInstance().logMessage("clickDriverCarModel:" + item.toString());
                AppLogger.getInstance().log("clickDriverCarModel:" + item);
                // Keeps at most one of the two selection fields non-null; the fleet handler below
                // mirrors this.
                selectedFleetCar = null;
                selectedDriverCar = item;
                setButtonState(confirmButton, true);
            }

            @Override
            public void onFleetSelected(FleetCarModelItem item) {
                AnalyticsTracker.getInstance().logMessage("clickFleetCarModel:" + item.toString());
                AppLogger.getInstance().log("clickFleetCarModel:" + item);
                selectedFleetCar = item;
                selectedDriverCar = null;
                setButtonState(confirmButton, true);
            }

            @Override
            public void onServiceClick() {
                // With a stored auth token the member URL goes to openMemberPage. Without one it
                // is handed to the device, and if openUri reports failure a dialog is shown whose
                // text has @@app_name@@ replaced by the app name.
                String memberUrl = ApiConfig.getInstance().getMemberUrl() + ApiEndpoints.loginWithTokenFleetPath;
                if (AppState.getInstance().getAuthToken() != null) {
                    openMemberPage(memberUrl);
                } else {
                    AppLogger.getInstance().log("member url " + memberUrl);
                    boolean opened = DeviceUtil.getInstance().openUri(getHostActivity(), memberUrl);
                    if (!opened) {
                        String text = getResources().getString(R.string.driver_login_open_member_message).replace("@@app_name@@", getResources().getString(R.string.app_name));
                        ((DriverCarModelActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.driver_license_info_title), null, text, true, false);
                    }
                }
            }

            // Despite the name, this shows the given message in the info dialog; nothing is logged
            // here.
            @Override
            public void logSelection(String message) {
                ((DriverCarModelActivity) getHostActivity()).showMessageDialog(getResources().getString(R.string.driver_license_info_title), null, message, true, false);
            }

            @Override
            public void onDriverRemoveClick(DriverCarModelItem item) {
                // Removal goes by the item's id, not by the item object.
                removeDriverCar(item.getId());
            }

            @Override
            public void onDriverEditClick(DriverCarModelItem item) {
                showCarModelDialog(item);
            }

            @Override
            public void onAddClick() {
                // Passes null where the edit callback passes the chosen item.
                showCarModelDialog(null);
            }


        });

        carModelList.setAdapter(carModelAdapter);
    }
}
