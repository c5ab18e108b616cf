/*
 * Serves as the concrete car model screen. It inflates the layout, binds the views the base class
 * uses, and sets them up in a fixed order. The screen width in dp becomes spanCount and is updated
 * on configuration changes, and every resume fetches the car lists again from the server.
 */
package com.teldevik.fragment.login.carModel;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.R;

public class DriverCarModelFragment extends DriverCarModelNetworkFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(2131492952, container, false);
    }

    @Override
    protected void setupViews() {
        applyInsetPadding(emptyView, true, false, false, false);
        applyInsetPadding(insetContainer, false, false, true, true);

        // Width in dp, passed through as given; a 360 dp wide screen gives 360.
        spanCount = getResources().getConfiguration().screenWidthDp;

        // refreshList runs last, after the buttons and list are prepared and onPrepareView has
        // run.
        initButtons();
        setupRecyclerView();
        onPrepareView();

        refreshList();
    }

    @Override
    protected void bindViews() {
        emptyView = rootView.findViewById(R.id.emptyView);
        insetContainer = rootView.findViewById(R.id.llCarTypeDescription);
        selectedCarText = rootView.findViewById(R.id.selectedCarText);
        cancelButton = rootView.findViewById(R.id.cancelButton);
        confirmButton = rootView.findViewById(R.id.confirmButton);
        carModelList = rootView.findViewById(R.id.carModelList);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //update screen width and redraw list
        spanCount = newConfig.screenWidthDp;

        // Redraws from stored lists only; no request is sent.
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first. FleetCarModelListener stores the reply and
        // calls refreshList.
        fetchCarModels();
    }


}
