/*
 * Opens the car selection sheet for a driver car item and links its three outcomes to server
 * actions. An added car goes to addDriverCar, and an updated car goes to replaceDriverCar with its
 * id. Cancel opens the fleet member page, first requesting a login token when an auth token
 * exists. Without a token, the page opens directly, and a dialog shows if no app can handle the
 * URL.
 */
package com.teldevik.fragment.login.carModel;

import app.api.ApiEndpoints;
import app.core.ApiConfig;
import app.core.AppState;
import app.util.AppLogger;
import app.util.DeviceUtil;
import driver.car.CarSelectionSheet;

import com.teldevik.activity.login.carModel.DriverCarModelActivity;
import com.teldevik.model.DriverCarModelItem;

public abstract class DriverCarModelPickerFragment extends DriverCarModelBaseFragment {
    protected void showCarModelDialog(DriverCarModelItem driverCarModelItem){
        carModelDialog = new CarSelectionSheet(getActivity(), driverCarModelItem, new CarSelectionSheet.CarSelectListener() {

            @Override
            public void onCarAdded(DriverCarModelItem item) {
                //submit car detail to server
                addDriverCar(item.getCar_model_id(), item.getCar_number());
            }

            @Override
            public void onCarUpdated(DriverCarModelItem item) {
                //submit car detail to server
                replaceDriverCar(item.getId(), item.getCar_model_id(), item.getCar_number());
            }

            @Override
            public void onCancel() {
                // The member base URL from config plus the fleet login path.
                String memberUrl = ApiConfig.getInstance().getMemberUrl() + ApiEndpoints.loginWithTokenFleetPath;
                // Only null counts as missing here; an empty token still goes through
                // openMemberPage.
                if(AppState.getInstance().getAuthToken() != null) {
                    openMemberPage(memberUrl);
                }
                else {
                    //open member page in phone browser without token
                    AppLogger.getInstance().log("member url "+memberUrl);
                    if (!DeviceUtil.getInstance().openUri(getActivity(), memberUrl)) {
                        String msg = getResources().getString(2131820610).replace("@@app_name@@", getResources().getString(2131820609));

                        ((DriverCarModelActivity) getActivity()).showMessageDialog(getResources().getString(2131820864),
                                null,
                                msg, true, false);
                    }
                }
            }
        });
        // Each call builds a new sheet and keeps it in carModelDialog before showing it.
        carModelDialog.show();
    }
}
