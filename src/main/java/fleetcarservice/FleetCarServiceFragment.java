package fleetcarservice;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.R;
import com.teldevik.activity.login.fleetCarService.FleetCarServiceActivity;
import com.teldevik.model.AddItem;
import com.teldevik.model.FleetCarModelItem;
import com.teldevik.model.FleetCarServiceItem;
import com.teldevik.model.ResponseStatus;
import com.teldevik.layout.GhostV2Button;


import java.util.ArrayList;
import java.util.List;

import app.adapters.FleetAdapter;
import app.core.AppState;
import app.core.Formats;
import app.service.request.ServiceListRequester;
import app.teldevik.nav.DriverPageNavigator;
import app.util2.BaseFragment;

/**
 * The fleet car step of onboarding: shows the fleet car picked on the car model screen with its
 * services, lets the driver choose the services to drive, sends the choice to the server and goes
 * on to the next step. Cancel logs out, as back does.
 */
public class FleetCarServiceFragment extends BaseFragment {

    protected View headerView;
    protected TextView titleText;
    protected RecyclerView serviceList;
    protected LinearLayout loadingLayout;
    protected GhostV2Button cancelButton;
    protected GhostV2Button confirmButton;
    protected FleetAdapter fleetAdapter;
    protected FleetCarModelItem fleetCarItem;
    protected List items = new ArrayList();
    protected boolean isRequesting;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_fleet_car_service, container, false);
    }

    @Override
    protected void bindViews() {
        headerView = rootView.findViewById(R.id.fleet_service_header);
        formLayout = rootView.findViewById(R.id.fleet_service_footer);
        titleText = rootView.findViewById(R.id.fleet_service_title);
        serviceList = rootView.findViewById(R.id.fleet_service_list);
        loadingLayout = rootView.findViewById(R.id.fleet_service_loading);
        cancelButton = rootView.findViewById(R.id.fleet_service_cancel_button);
        confirmButton = rootView.findViewById(R.id.fleet_service_confirm_button);
    }

    @Override
    protected void initData() {
        fleetCarItem = ((FleetCarServiceActivity) getHostActivity()).getFleetCarItem();
        if (fleetCarItem != null) {
            items.add(fleetCarItem);
            if (fleetCarItem.getService_list() != null) {
                items.addAll(fleetCarItem.getService_list());
            }
            items.add(new AddItem());
        }
    }

    @Override
    protected void setupViews() {
        applyInsetPadding(headerView, true, false, false, false);
        applyInsetPadding(formLayout, false, false, true, true);
        titleText.setText(getString(R.string.fleet_service_title));
        cancelButton.setTitle(getString(R.string.fleet_service_cancel));
        confirmButton.setTitle(getString(R.string.fleet_service_confirm));
        loadingLayout.setVisibility(View.GONE);

        serviceList.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        fleetAdapter = new FleetAdapter(getHostActivity(), new FleetAdapter.FleetListener() {
            @Override
            public void onServiceSelected(FleetCarServiceItem carService) {
                carService.setSelected(!carService.isSelected());
                refreshList();
            }

            @Override
            public void onSelectAllChanged(boolean isSelected) {
                for (FleetCarServiceItem service : fleetCarItem.getService_list()) {
                    service.setSelected(isSelected);
                }
                refreshList();
            }
        });
        serviceList.setAdapter(fleetAdapter);
        refreshList();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHostActivity().logout();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSelectedServices();
            }
        });
    }

    protected void refreshList() {
        int screenWidth = getResources().getConfiguration().screenWidthDp;
        if (fleetCarItem != null) {
            fleetAdapter.setCarModel(fleetCarItem, screenWidth, items);
        }
        setButtonEnabled(confirmButton, !selectedServiceIds().isEmpty());
    }

    /**
     * The ids of the chosen services, comma separated, e.g. "12,15".
     */
    protected String selectedServiceIds() {
        List<String> ids = new ArrayList<>();
        if (fleetCarItem != null && fleetCarItem.getService_list() != null) {
            for (FleetCarServiceItem service : fleetCarItem.getService_list()) {
                if (service.isSelected()) {
                    ids.add(String.valueOf(service.getId()));
                }
            }
        }
        return TextUtils.join(",", ids);
    }

    protected void sendSelectedServices() {
        if (isRequesting || fleetCarItem == null) {
            return;
        }
        isRequesting = true;
        showLoading(true);
        SelectServiceListener listener = new SelectServiceListener();
        ServiceListRequester.getInstance().sendServiceListRequest(String.valueOf(fleetCarItem.getId()),
                selectedServiceIds(), listener, listener);
    }

    protected void showLoading(boolean loading) {
        loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        serviceList.setVisibility(loading ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        confirmButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }

    protected void setButtonEnabled(GhostV2Button button, boolean enabled) {
        button.setTitleColor(ContextCompat.getColor(getHostActivity(), enabled ? R.color.teldevik_black : R.color.teldevik_gray));
        button.setBackground(ContextCompat.getDrawable(getHostActivity(), enabled ? R.drawable.button_default : R.drawable.button_disabled));
        button.setEnabled(enabled);
    }

    /**
     * On success the fleet car with its chosen services becomes the driver's car for this session
     * and the car model step counts as done; otherwise the server's message is shown.
     */
    protected class SelectServiceListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object response) {
            isRequesting = false;
            if (getHostActivity() == null) {
                return;
            }
            ResponseStatus status = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
            if (status.getStatus_code().equals("200") && AppState.getInstance().getAppData() != null) {
                AppState.getInstance().getAppData().setSelectFleetCarModel(fleetCarItem);
                AppState.getInstance().getAppData().setGoCarModelPage(true);
                DriverPageNavigator.getInstance().goToNextPage(getHostActivity(), true);
                return;
            }
            showLoading(false);
            getHostActivity().showMessageDialog(getString(R.string.fleet_service_error_title),
                    status.getStatus_code(), status.getMessage(), false, false);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            isRequesting = false;
            if (getHostActivity() == null) {
                return;
            }
            showLoading(false);
            String statusCode = error != null && error.networkResponse != null
                    ? String.valueOf(error.networkResponse.statusCode) : "404";
            getHostActivity().showMessageDialog(getString(R.string.fleet_service_error_title),
                    statusCode, getString(R.string.unknown_error), false, false);
        }
    }
}
