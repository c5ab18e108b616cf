/*
 * Runs the screen where a driver chooses a car before going on. It holds the bound views, the list
 * adapter and the current choice, which is kept in either selectedDriverCar or selectedFleetCar. A
 * subclass binds the views and then calls initButtons and refreshList; refreshList merges the
 * stored fleet and personal car lists with one footer item and hands them to the adapter. Confirm
 * runs applySelectedCar at once when both keys and an auth token exist, and otherwise only after
 * an IntegrityChecker completes. applySelectedCar either sends a personal car to
 * selectDriverCarModel, sometimes behind a dialog, or opens FleetCarServiceActivity for a fleet
 * car.
 */
package com.teldevik.fragment.login.carModel;

import app.util.AnalyticsTracker;
import app.util.AppLogger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CarModelAdapter;
import app.util2.BaseFragment;
import app.db.driver.CarModelDao;
import app.db.driver.LanguageKeyValueDao;
import app.dialog.AlertDialogFragment;
import app.core.AppState;
import app.integrity.IntegrityChecker;
import app.integrity.IntegrityTask;
import driver.car.CarSelectionSheet;
import bundle.BundleHelper;
import android.text.TextUtils;

import com.teldevik.activity.login.carModel.DriverCarModelActivity;
import com.teldevik.activity.login.fleetCarService.FleetCarServiceActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostV2Button;
import com.teldevik.model.AddItem;
import com.teldevik.model.DriverCarModelItem;
import com.teldevik.model.FleetCarModelItem;
import com.teldevik.model.FleetCarServiceItem;
import com.teldevik.model.LanguageKeyValueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base; the six abstract methods at the end are the server actions, implemented in
 * DriverCarModelNetworkFragment.
 */
public abstract class DriverCarModelBaseFragment extends BaseFragment {

    protected View emptyView;
    protected View insetContainer;
    protected TextView selectedCarText;
    protected GhostV2Button cancelButton, confirmButton;
    protected RecyclerView carModelList;
    protected LinearLayout loadingLayout;
    protected CarModelAdapter carModelAdapter;
    /**
     * Starts at zero and is passed to the adapter on every refreshList; DriverCarModelFragment
     * sets it to the screen width in dp before its first refresh.
     */
    protected int spanCount = 0;
    /**
     * Assigned each time showCarModelDialog in DriverCarModelPickerFragment opens a new sheet.
     */
    protected CarSelectionSheet carModelDialog;
    /**
     * refreshList sets both selection fields to null. applySelectedCar checks selectedDriverCar
     * first, so a personal car wins if both fields are set.
     */
    protected DriverCarModelItem selectedDriverCar;
    protected FleetCarModelItem selectedFleetCar;

    /**
     * Empty hook. DriverCarModelFragment calls it after setupRecyclerView and before the first
     * refreshList.
     */
    protected void onPrepareView() {
    }

    /**
     * Needs the views bound first, because it dereferences both buttons, selectedCarText,
     * loadingLayout and carModelList.
     */
    protected void initButtons() {
        cancelButton.setTitle(getResources().getString(2131820616));
        confirmButton.setTitle(getResources().getString(2131821260));

        //set default selected car text
        String ct = DriverPreferenceManager.getInstance().getDriverItem().getCt();
        // The driver's ct value is looked up in the language table under the car_type key and id
        // column.
        LanguageKeyValueDao languageKeyValueDao = LanguageKeyValueDao.getInstance();
        LanguageKeyValueItem carTypeItem = languageKeyValueDao.getLanguageKeyValue("car_type", "id", ct);
        if(carTypeItem != null) {
            // A match puts its description in place of @@ct@@ in the template. For example, a
            // description of Sedan turns "... @@ct@@ ..." into "... Sedan ...".
            String text = getString(2131820696).replace("@@ct@@", carTypeItem.getLang_desc());
            selectedCarText.setText(text);
        }
        else {
            // With no matching entry, a different string resource is shown unchanged.
            selectedCarText.setText(getString(2131820692));
        }

        //disable confirm button
        setButtonState(confirmButton, false);
        // Ends in the normal state, with the list and both buttons visible and the loading layout
        // gone.
        showLoading(false);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DriverCarModelActivity) getActivity()).logout();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The integrity step is skipped only when both keys are non-null and the auth
                // token is neither null nor empty.
                if (AppState.getInstance().getPrivateKey() != null &&
                        AppState.getInstance().getPublicKey() != null &&
                        !TextUtils.isEmpty(AppState.getInstance().getAuthToken())) {

                    applySelectedCar();

                } else {//if keys or auth token are missing, perform integrity check first
                    //SHOW loading screen
                    showLoading(true);
                    // The check is asynchronous. On completion the loading state is cleared and
                    // applySelectedCar acts on the selection as it stands at that moment.
                    new IntegrityChecker(getActivity(), new IntegrityTask.Callback() {
                        @Override
                        public void onError(String errMessage) {
                            // The error dialog appears only when getActivity() is a DriverCarModelActivity;
                            // otherwise loading stays visible.
                            if (getActivity() != null && getActivity() instanceof DriverCarModelActivity) {
                                // The error dialog is shown only after the list and buttons are
                                // restored.
                                showLoading(false);
                                ((DriverCarModelActivity) getActivity()).showMessageDialog(getResources().getString(2131820864),
                                        null,
                                        errMessage, true, false);
                            }
                        }

                        @Override
                        public void onComplete() {
                            //DISMISS loading screen
                            showLoading(false);

                            applySelectedCar();
                        }
                    });
                }
            }
        });

    }

    /**
     * Appearance and enabled state always change together, so a disabled button both looks
     * disabled and ignores clicks.
     */
    protected void setButtonState(GhostV2Button ghostButton, boolean enabled) {
        // Does nothing when the button or getActivity() is null.
        if(ghostButton == null || getActivity() == null)
            return;

        if(enabled) {
            ghostButton.setTitleColor(ContextCompat.getColor(getActivity(), 2131099684));
            ghostButton.setBackground(ContextCompat.getDrawable(getActivity(), 2131231111));
            ghostButton.setEnabled(true);
        }
        else {
            ghostButton.setTitleColor(ContextCompat.getColor(getActivity(), 2131099785));
            ghostButton.setBackground(ContextCompat.getDrawable(getActivity(), 2131231125));
            ghostButton.setEnabled(false);
        }
    }

    /**
     * Toggles the list and the loading layout between VISIBLE and GONE. The buttons use INVISIBLE,
     * so they keep their space in the layout while loading.
     */
    protected void showLoading(boolean isLoading) {
        if (isLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
            carModelList.setVisibility(View.GONE);

            cancelButton.setVisibility(View.INVISIBLE);
            confirmButton.setVisibility(View.INVISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            carModelList.setVisibility(View.VISIBLE);

            cancelButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the adapter contents from stored data only, with no network call: fleet cars first,
     * then personal cars, then one footer item.
     */
    protected void refreshList() {
        // Any earlier selection is dropped, because the rebuilt list may no longer contain it.
        selectedDriverCar = null;
        selectedFleetCar = null;

        //reset confirm button
        setButtonState(confirmButton, false);

        // A raw list, because it mixes FleetCarModelItem, DriverCarModelItem and footer item
        // types.
        List items = new ArrayList();

        //add fleet car list
        List<FleetCarModelItem> fleetCars = DriverPreferenceManager.getInstance().getFleetCarModels();
        // A null stored list adds nothing; it does not clear the screen.
        if(fleetCars != null)
            items.addAll(fleetCars);

        //add personal car list
        List<DriverCarModelItem> personalCars = DriverPreferenceManager.getInstance().getCarModels();
        if(personalCars != null) {

            // Each personal car is filled in from the local car model table for the driver's city
            // and ct, matching car_model_id against the table id.
            for(DriverCarModelItem personalCar : personalCars) {

                String cityId = DriverPreferenceManager.getInstance().getDriverItem().getCityId();
                String ct = DriverPreferenceManager.getInstance().getDriverItem().getCt();
                List<DriverCarModelItem> carModelsInDB = CarModelDao.getInstance().findByCityAndCt(cityId, ct);

                // Display fields are copied onto the stored objects in place. A car with no match
                // keeps its own values, and if several rows share an id, the last one wins.
                for(DriverCarModelItem carModelInDB : carModelsInDB) {
                    if(personalCar.getCar_model_id().equals(carModelInDB.getId())) {
                        personalCar.setBrand_name(carModelInDB.getBrand_name());
                        personalCar.setModel_name(carModelInDB.getModel_name());
                        personalCar.setModel_desc(carModelInDB.getModel_desc());
                        personalCar.setSeat(carModelInDB.getSeat());
                        personalCar.setPic(carModelInDB.getPic());
                        personalCar.setCt(carModelInDB.getCt());
                        personalCar.setCar_option_allow(carModelInDB.getCar_option_allow());
                    }
                }
            }

            items.addAll(personalCars);
        }

        //add footer item
        if (DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("1") ||
                DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("2") ||
                DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("7")) {
            items.add(new AddItem());
        } else {
            items.add(new FleetCarServiceItem());
        }
        AppLogger.getInstance().log("carModelAdapter refreshList " + items);
        // The current spanCount goes to the adapter with the items, so width changes take effect
        // on the next refresh.
        carModelAdapter.updateItems(spanCount, items);
    }

    /**
     * With no activity, or with neither selection set, this only logs and does nothing else.
     */
    protected void applySelectedCar() {
        AppLogger.getInstance().log("selectDriverCarAction selectDriverCarModel " + selectedDriverCar);
        AppLogger.getInstance().log("selectDriverCarAction selectFleetCarModel " + selectedFleetCar);
        AnalyticsTracker.getInstance().logMessage("selectDriverCarAction selectDriverCarModel:" + selectedDriverCar);
        AnalyticsTracker.getInstance().logMessage("selectDriverCarAction selectFleetCarModel:" + selectedFleetCar);

        if (getActivity() != null && selectedDriverCar != null) {
            AnalyticsTracker.getInstance().logMessage("selectDriverCarAction 2");
            AppLogger.getInstance().log("selectDriverCarAction 2");

            // && binds tighter than ||, so the dialog shows if ct, seat or car_option_allow is
            // empty, or if all of these hold: ct is not 7, seat is not 6, and car_option_allow is
            // 0 or 54. For example, ct 1, seat 4 and option 0 show the dialog, while ct 7 or seat
            // 6 go straight through.
            if(TextUtils.isEmpty(selectedDriverCar.getCt()) || TextUtils.isEmpty(selectedDriverCar.getSeat()) || TextUtils.isEmpty(selectedDriverCar.getCar_option_allow()) ||
            !selectedDriverCar.getCt().equals("7") && !selectedDriverCar.getSeat().equals("6") &&
                    (selectedDriverCar.getCar_option_allow().equals("0") || selectedDriverCar.getCar_option_allow().equals("54"))) {
                if (getActivity() != null) {
                    AnalyticsTracker.getInstance().logMessage("selectDriverCarAction 4");
                    AppLogger.getInstance().log("selectDriverCarAction 4");
                    ((DriverCarModelActivity) getActivity()).showDialogWithLevel(getResources().getString(2131820684),
                            getResources().getString(2131820682),
                            2131493129,
                            new AlertDialogFragment.OnAlertClickListener() {
                                @Override
                                public void onPositiveClick() {
                                    try {
                                        // Checked again because the field can change between
                                        // showing the dialog and the click; for example,
                                        // refreshList sets it to null.
                                        if (selectedDriverCar != null) {
                                            selectDriverCarModel(selectedDriverCar.getId());
                                        }
                                    } catch (Exception e) {
                                        // Failures from the selection call are reported to
                                        // analytics with the car's details instead of leaving the
                                        // click handler.
                                        AnalyticsTracker.getInstance().logMessage("selectDriverCarAction onAlertDialogPositiveEvent");
                                        AnalyticsTracker.getInstance().logMessage(selectedDriverCar.toString());
                                        AnalyticsTracker.getInstance().recordException2(e);
                                        e.printStackTrace();
                                    }
                                }
                            },
                            getResources().getString(2131820683),
                            ContextCompat.getColor(getActivity(), 2131099685),
                            true, false);
                }

            } else {
                AnalyticsTracker.getInstance().logMessage("selectDriverCarAction 3");
                AppLogger.getInstance().log("selectDriverCarAction 3");
                // Cars outside the dialog rule are sent to the server directly.
                selectDriverCarModel(selectedDriverCar.getId());
            }
        } else if (getActivity() != null && selectedFleetCar != null) {
            AnalyticsTracker.getInstance().logMessage("selectDriverCarAction 5");
            AppLogger.getInstance().log("selectDriverCarAction 5");
            // Fleet cars make no server call here. The item becomes a Bundle of extras for
            // FleetCarServiceActivity.
            Intent intent = new Intent(context, FleetCarServiceActivity.class);
            //pass fleet detail to fleet car service page
            Bundle bundle = BundleHelper.getInstance().toBundle(selectedFleetCar);
            intent.putExtras(bundle);

            // The new activity is started before this one finishes, and the transition is then
            // applied on the host.
            getActivity().startActivity(intent);
            getActivity().finish();
            ((DriverCarModelActivity) getActivity()).overrideEnterTransition();
        }
    }

    /**
     * Each implementation in DriverCarModelNetworkFragment shows the loading state and sends one
     * request.
     */
    protected abstract void addDriverCar(String carModelId, String carNumber);

    protected abstract void openMemberPage(String memberUrl);

    protected abstract void removeDriverCar(String driverCarId);

    protected abstract void fetchCarModels();

    protected abstract void selectDriverCarModel(String driverCarId);

    protected abstract void replaceDriverCar(String driverCarId, String carModelId, String carNumber);

}
