/*
 * Processes the replies of the driver login sequence through four nested Volley listeners plus
 * helper methods, storing results in SharedPreferenceManager and in the AppManager driver info.
 * LoginResponseListener validates the login reply, applies the app version gate and persists the
 * account fields and server time. It then derives pay mode and basic role settings and hands off
 * to handleDriverJobs and checkConfigVersion. checkConfigVersion either calls downloadConfig or
 * calls onConfigReady directly, and ConfigFileListener ends in onConfigReady whether the download
 * succeeded, returned nothing or failed. BatchInfoListener stores the traffic radius and calls
 * onBatchInfoLoaded, while DriverCarModelListener saves car models and advances the app state.
 * Malformed data in the three JSON reply handlers is caught, recorded with CrashReporter and shown
 * as a data error.
 */
package com.raldeza.fragment.login.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldeza.R;
import com.raldeza.activity.login.login.LoginActivity;
import com.raldeza.activity.warning.WarningActivity;
import com.raldeza.asyncTask.ConfigDownloadTask;
import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;
import com.raldeza.model.AppDataItem;
import com.raldeza.model.BatchInfoItem;
import com.raldeza.model.CarTypeItem;
import com.raldeza.model.DriverCarModelItem;
import com.raldeza.model.DriverJobItem;
import com.raldeza.model.DriverRoleItem;
import com.raldeza.model.LoginItem;
import com.raldeza.model.ResponseStatus;
import com.raldeza.model.WarningItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import g2.CarTypeRepository;
import g2.CityManager;
import g2.SessionStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import O2.AppStateManager;
import V2.AppLogger;
import V2.CrashReporter;
import V2.DateUtil;
import V2.FileHelper;
import d2.BundleMapper;
import v1.AppManager;
import v1.GsonHolder;
import v1.WarningType;

public abstract class LoginListenerFragment extends BaseFragment {

    protected class LoginResponseListener implements Response.Listener, Response.ErrorListener {

        public void handleResponse(final JSONObject response) {
            try {
                Gson gson = GsonHolder.gson;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                // Non-"200" replies hide the progress and show the server message before anything
                // is stored.
                if (!responseStatus.getStatus_code().equals("200")) {
                    hideProgress();
                    showError(responseStatus.getMessage());
                    return;
                }

                // Resets app data and stores the entered credentials before the data block is
                // parsed or the version is checked, so both happen even when the version gate
                // later stops the login.
                AppManager.getInstance().setAppData(new AppDataItem());
                SharedPreferenceManager.getInstance().saveCredentials(usernameInput.getEditTextContent(), passwordInput.getEditTextContent());

                // The "data" field is read as a string and parsed into LoginItem; if it is
                // missing, JSONException is thrown and caught below as a data error.
                LoginItem loginItem = gson.fromJson(response.getString("data"), LoginItem.class);

                // When the gate fails it has already started the warning screen and finished the
                // activity, so the handler just stops and none of the fields below are stored.
                if(!checkAppVersion(loginItem)) return;

                SharedPreferenceManager.getInstance().saveUserId(loginItem.getId());
                SharedPreferenceManager.getInstance().saveValue(loginItem.getName());
                SharedPreferenceManager.getInstance().saveAccessToken(loginItem.getAccess_token());
                SharedPreferenceManager.getInstance().saveTelVerified(loginItem.getTel_verified());
                SharedPreferenceManager.getInstance().saveDriverDocs(loginItem.getDriver_doc());
                SharedPreferenceManager.getInstance().saveCityId(loginItem.getCity_id());
                SharedPreferenceManager.getInstance().saveCarType(loginItem.getCt());
                // Stored as a boolean that is true only when status_takeb is exactly "1".
                SharedPreferenceManager.getInstance().saveTakeBStatus(loginItem.getStatus_takeb().equals("1"));

                SharedPreferenceManager.getInstance().saveDriverOption(loginItem.getDriver_option());
                SharedPreferenceManager.getInstance().saveDriverAuth(loginItem.getDriver_auth());

                // Clears any session info stored by a previous login.
                SharedPreferenceManager.getInstance().saveSessionInfo(null);

                // Looks the city up by the id read back from the stored login info, so it has to
                // follow saveCityId above.
                SharedPreferenceManager.getInstance().saveCity(CityManager.getInstance().findById(SharedPreferenceManager.getInstance().getLoginInfo().getCityId()));
                CrashReporter.getInstance().setUserId(loginItem.getId());

                AppManager.getInstance().setServerTime(loginItem.getServer_time());
                DateUtil.getInstance().setServerTime(loginItem.getServer_time());
                AppManager.getInstance().getDriverInfo().setLoginDate(DateUtil.getInstance().getLoginDate());
                AppManager.getInstance().getDriverInfo().setDriverRoleItem(loginItem.getDriver_role());
                AppManager.getInstance().getDriverInfo().setDriverGroupList(loginItem.getDriver_groups());

                CarTypeItem ctItem = CarTypeRepository.getInstance().findById(loginItem.getCt());
                // Pay mode is derived only for city id "1"; for other cities the driver info keeps
                // its existing value. The car type's comma list decides it: "1,2" starts with "1"
                // and gives "1", while "2,3" or an empty string (split yields one empty element)
                // gives "2,3".
                if (loginItem.getCity_id().equals("1")) {
                    String [] payMode = ctItem.getPay_mode().split(",");
                    if (payMode.length > 0) {
                        if (payMode[0].equals("1")) {
                            AppManager.getInstance().getDriverInfo().setDriverPayMode("1");
                        } else {
                            AppManager.getInstance().getDriverInfo().setDriverPayMode("2,3");
                        }
                    }
                }

                AppLogger.getInstance().log("DriverPayMode:" + AppManager.getInstance().getDriverInfo().getDriverPayMode());

                // The plan is only overwritten when the login reply carries one.
                if (loginItem.getDriver_plan() != null) {
                    AppManager.getInstance().getDriverInfo().setDriverPlan(loginItem.getDriver_plan());
                }

                DriverRoleItem basicRoleItem = new DriverRoleItem();

                // The display info is a comma list read by position: "a,b,c,d,e" fills radius,
                // radius min, time, time min and time min advance in that order. Fewer than five
                // parts throws ArrayIndexOutOfBoundsException, which sends the handler to the data
                // error path before jobs and config are handled. When the list is empty, an empty
                // role item is still logged but not stored.
                if (!TextUtils.isEmpty(loginItem.getGps_booking_display_info())) {
                    String [] content = loginItem.getGps_booking_display_info().split(",");
                    basicRoleItem.setCt(loginItem.getCt());
                    basicRoleItem.setGps_booking_display_radius_meter(content[0]);
                    basicRoleItem.setGps_booking_display_radius_meter_min(content[1]);
                    basicRoleItem.setGps_booking_display_time_sec(content[2]);
                    basicRoleItem.setGps_booking_display_time_sec_min(content[3]);
                    basicRoleItem.setGps_booking_display_time_sec_min_advance(content[4]);

                    AppManager.getInstance().getDriverInfo().setBasicRoleItem(basicRoleItem);
                }

                AppLogger.getInstance().log("DriverRoleItem " + loginItem.getDriver_role());
                AppLogger.getInstance().log("BasicRoleItem " + basicRoleItem);

                // Runs last, because checkConfigVersion leads on to onConfigReady, either directly
                // or after a download.
                handleDriverJobs(loginItem.getDriver_jobs());
                checkConfigVersion(loginItem.getConfig_version());

            } catch (Exception e) {
                // Any failure above, including parse errors and bad numbers, lands here; values
                // stored before the failure stay stored.
                CrashReporter.getInstance().recordException(e);
                showError(getString(R.string.error_data_exception));
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(Object response) {
            this.handleResponse((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if(getActivity() == null) return;

            showError(getString(R.string.error_network));
        }
    }

    /**
     * Receives the raw bytes of a downloaded config file; the file name given at construction is
     * passed on to ConfigDownloadTask.
     */
    protected class ConfigFileListener implements Response.Listener, Response.ErrorListener {

        private String fileName;

        public ConfigFileListener(String fileName) {
            this.fileName = fileName;
        }

        public void saveFile(final byte[] response) {

            // Non-null bytes go to ConfigDownloadTask, whose finish callback calls onConfigReady;
            // null bytes skip the task. Either way onConfigReady is reached, as it is on a network
            // error, so the login flow continues even without a new config.
            if (response != null) {
                new ConfigDownloadTask(getActivity(), response, fileName, new ConfigDownloadTask.TaskCallback() {
                    @Override
                    public void onTaskFinished() {
                        onConfigReady();
                    }
                }).execute();

            } else {
                onConfigReady();
            }
        }


        @Override
        public void onResponse(Object response) {
            this.saveFile((byte[]) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            onConfigReady();
        }
    }

    protected class BatchInfoListener implements Response.Listener, Response.ErrorListener {

        public void handleResponse(final JSONObject response) {
            try {

                // The raw reply is logged to CrashReporter before any parsing.
                CrashReporter.getInstance().log(response.toString());

                Gson gson = GsonHolder.gson;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.getStatus_code().equals("200")) {
                    hideProgress();
                    showError(responseStatus.getMessage());
                    return;
                }

                BatchInfoItem infoItem = gson.fromJson(response.getJSONObject("data").toString(), BatchInfoItem.class);
                // traffic_radius arrives as text and is parsed with Float.parseFloat, so "1500"
                // becomes 1500.0f. A non-numeric or missing value throws, is reported as a data
                // error, and onBatchInfoLoaded is then not called.
                AppManager.getInstance().getDriverInfo().setTrafficRadius(Float.parseFloat(infoItem.getOnline_status().getTraffic_radius()));

                onBatchInfoLoaded();

            } catch (Exception e) {

                CrashReporter.getInstance().recordException(e);
                showError(getString(R.string.error_data_exception));
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(Object response) {
            this.handleResponse((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {

            showError(getString(R.string.error_network));
        }
    }

    protected class DriverCarModelListener implements Response.Listener, Response.ErrorListener {

        public void handleResponse(final JSONObject response) {
            try {
                CrashReporter.getInstance().log("DriverCarModelListener");
                CrashReporter.getInstance().log(response.toString());

                Gson gson = GsonHolder.gson;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.getStatus_code().equals("200")) {
                    hideProgress();
                    showError(responseStatus.getMessage());
                    return;
                }

                // Parses the "data" array into car model items and stores them; the progress is
                // hidden and the app state advanced only after the save succeeds.
                List<DriverCarModelItem> carModels = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<DriverCarModelItem>>() {}.getType());
                SharedPreferenceManager.getInstance().saveDriverCarModels(carModels);

                hideProgress();
                AppStateManager.getInstance().updateState(getActivity(), true);

            } catch (Exception e) {

                CrashReporter.getInstance().recordException(e);
                showError(getString(R.string.error_data_exception));
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(Object response) {
            this.handleResponse((JSONObject) response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {

            showError(getString(R.string.error_network));
        }
    }

    /**
     * Returns true when login may continue. An empty required version passes; otherwise the value
     * is parsed as an int, so a non-numeric value throws to the caller's catch.
     */
    protected boolean checkAppVersion(LoginItem loginItem) {
        if (TextUtils.isEmpty(loginItem.getAndroid_version_driver())) return true;

        int nowVersion = Integer.parseInt(loginItem.getAndroid_version_driver());

        // 297 is the version code of this build
        if (nowVersion <= 297) return true;

        // For example, a required version of "298" exceeds 297 and reaches this point; the message
        // placeholder is then filled with that same 297.
        String message = getResources().getString(R.string.error_update_app);
        message = message.replace("@@app_version@@", "297");

        WarningItem warningItem = new WarningItem();
        warningItem.setDescription(message);
        warningItem.setConfirmText(getResources().getString(R.string.app_update));
        warningItem.setWarningType(WarningType.APP_UPDATE);

        // The warning travels as a bundle built by BundleMapper, and the intent carries CLEAR_TOP
        // so activities above an existing warning screen are cleared.
        Intent intent = new Intent(getActivity(), WarningActivity.class);
        Bundle bundle = BundleMapper.getInstance().toBundle(warningItem);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);

        ((LoginActivity) getActivity()).clearLoginState();
        // The login activity clears its login state and finishes right after starting the warning,
        // so the warning screen takes its place.
        getActivity().finish();

        return false;
    }

    /**
     * Compares the login reply's config version with the one held in SessionStore: a difference
     * triggers downloadConfig, while equality goes straight to onConfigReady.
     */
    protected void checkConfigVersion(String version) {
        try {
            if (!version.equals(SessionStore.getInstance().getConfigVersion())) {
                AppLogger.getInstance().log(SessionStore.getInstance().getConfigVersion() + " != " + version);
                downloadConfig(version);
            } else {
                onConfigReady();
            }

        } catch (Exception e) {
            // Any exception here, such as a null version making version.equals throw, leads to
            // recovery. The local driver_config_sqlite.sqlite under the stored data path is
            // deleted (when a path is set), the saved config version is cleared, and the config is
            // downloaded again.
            e.printStackTrace();

            if(!TextUtils.isEmpty(SharedPreferenceManager.getInstance().getDataPath())) {
                FileHelper.getInstance().removeFile(getActivity(), SharedPreferenceManager.getInstance().getDataPath() + "driver_config_sqlite.sqlite");
            }

            SharedPreferenceManager.getInstance().saveConfigVersion(null);

            downloadConfig(version);
        }
    }

    /**
     * Null or empty lists change nothing. Every job's comma list of type ids is scanned, and any
     * id equal to "32" turns the CS tab service on; for example, "5,32" sets it. The flag is never
     * turned off here.
     */
    protected void handleDriverJobs(List<DriverJobItem> driverJobs) {
        if (driverJobs != null && driverJobs.size() > 0) {
            for (DriverJobItem item : driverJobs) {
                String [] jobTypes = item.getJob_type_id().split(",");
                for (String jobTypeId : jobTypes) {
                    if (jobTypeId.equals("32")) {
                        AppManager.getInstance().getDriverInfo().setCsTabService(true);
                    }
                }
            }
        }
    }
}
