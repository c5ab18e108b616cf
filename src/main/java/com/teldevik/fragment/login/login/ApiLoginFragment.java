/*
 * Implements the network hooks declared by the base login fragment by handing each one to a
 * singleton API client, together with a newly created listener object. submitLogin gathers the
 * stored push token, the device id and the last known location along with the entered number,
 * password and city id, and sends them in one login request.
 */
package com.teldevik.fragment.login.login;

import app.api3.ApiService;

import app.util.DeviceUtil;

import app.api2.ApiRequests;
import app.core.AppState;
import network.api.ServerApi;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

public abstract class ApiLoginFragment extends LoginListenerFragment
{
    @Override
    public void sendLoginRequest(String kmlFile, String underlineFile, String overlapFile)
    {
        // Same listener handles both callbacks
        FileDownloadListener listener = new FileDownloadListener(kmlFile, overlapFile);
        // The file named by underlineFile is the one fetched; kmlFile and overlapFile are only
        // handed to the listener.
        ApiService.getInstance().fetch(underlineFile, listener, listener);
    }

    @Override
    public void requestCode(String newVersion)
    {
        // Same listener handles both callbacks
        ConfigVersionListener listener = new ConfigVersionListener(newVersion);
        ApiService.getInstance().getConfigSqliteMeta(listener, listener);
    }

    @Override
    protected void loadFleetCarModels()
    {
        FleetCarModelListener listener = new FleetCarModelListener();
        ApiRequests.getInstance().getCarDriverList(listener, listener);
    }

    @Override
    protected void submitLogin(String number, String password, String cityId)
    {

        String deviceToken = DriverPreferenceManager.getInstance().getDriverItem().getFcmToken();

        // Use a placeholder when no usable token is stored
        if (android.text.TextUtils.isEmpty(deviceToken))
        {
            deviceToken = "invalid_fcm_key";
        }
        // Both application flags are set to true before the request is sent, not when its answer
        // arrives.
        AppState.getInstance().setReady(true);
        AppState.getInstance().setHidden(true);
        LoginResponseListener listener = new LoginResponseListener();
        ServerApi.getInstance().requestLogin(getHostActivity(), number, password, cityId,
                DeviceUtil.getInstance().getDeviceId(getHostActivity()), deviceToken,
                currentLocation, listener, listener);
    }
}
