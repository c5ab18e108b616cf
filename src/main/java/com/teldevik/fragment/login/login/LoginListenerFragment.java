/*
 * Handles the server replies of the driver login flow with Volley listeners, where each step leads
 * into the next. A login reply either ends in a templated error message or stores the driver
 * profile, countdowns, pay mode and role data in the preference manager and AppState, then
 * compares config versions to decide whether the local config is refreshed before car models load.
 * The config and file listeners fall back to loadFleetCarModels when a request or parse fails, and
 * the fleet car model listener saves both model lists and moves to the next page. Request errors
 * are sorted by async network, internet, timeout and URL checks into one of several messages. The
 * inherited timeText, errorType and message fields are shared by all of these handlers, and each
 * message shown here comes after a hideLoading call.
 */
package com.teldevik.fragment.login.login;

import app.teldevik.nav.DriverPageNavigator;

import app.util.AnalyticsTracker;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.NetworkChecker;
import app.util.TextFormatter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.R;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.activity.warning.WarningActivity;
import com.teldevik.asyncTask.SetupConfigAsyncTask;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.AppDataItem;
import com.teldevik.model.CarTypeItem;
import com.teldevik.model.ConfigKeyValueItem;
import com.teldevik.model.ConfigSqliteMetaItem;
import com.teldevik.model.DriverCarModelItem;
import com.teldevik.model.DriverRoleItem;
import com.teldevik.model.FleetCarModelItem;
import com.teldevik.model.LoginItem;
import com.teldevik.model.ResponseStatus;
import com.teldevik.model.WarningItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import app.core.ApiConfig;
import app.core.AppState;
import app.core.Formats;
import app.core.NetworkError;
import app.core.WarningType;

import app.db.driver.CarTypeDao;
import app.db.driver.CityDao;
import app.db.driver.ConfigKeyValueDao;

import app.integrity.IntegrityChecker;

import bundle.BundleHelper;

public abstract class LoginListenerFragment extends LoginActionFragment {
    /**
     * Serves as both the success and the error listener of the login request, so a single object
     * can be passed for both Volley callbacks.
     */
    protected class LoginResponseListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object o) {
            handleLoginResponse((JSONObject) o);
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // The reply can arrive after the fragment has left its activity, and the error
            // handling below needs a context and resources.
            if (getHostActivity() == null) {
                return;
            }
            // Goes through the static helper to reach the outer fragment's private
            // handleRequestError from this inner class.
            notifyRequestError(LoginListenerFragment.this, volleyError);
        }

        public void handleLoginResponse(JSONObject response) {
            // The UTC time of the reply is kept in the shared timeText so that any error message
            // built later can show it through the @@time@@ placeholder.
            Date current = DateUtils.getInstance().toUtc(DateUtils.getInstance().getNow());
            timeText = Formats.dateTimeEnglishFormat.format(current);
            // Parsed outside the try blocks because the catch below also reads the status code
            // from it.
            ResponseStatus status = Formats.gson.fromJson(response.toString(), ResponseStatus.class);

            // Logging has its own try, so a failure while copying or logging the reply cannot stop
            // the login handling below.
            try {
                AnalyticsTracker.getInstance().logMessage("LoginListener");
                // the "data" part carries the access token and is left out of the log
                JSONObject loggedResponse = new JSONObject(response.toString());
                loggedResponse.remove("data");
                AnalyticsTracker.getInstance().logMessage(loggedResponse.toString());
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            try {
                // A null status code throws here and ends in the abnormal-data catch below instead
                // of the server-error branch.
                if(status.getStatus_code().equals("200")){
                    // Starts a fresh AppDataItem, so the getAppData calls further down write into
                    // clean per-login state.
                    AppState.getInstance().setAppData(new AppDataItem());
                    DriverPreferenceManager.getInstance().setLoginCredentials(getHostActivity(), phoneInput.getEditTextContent(), passwordInput.getEditTextContent());
                    LoginItem loginItem = Formats.gson.fromJson(response.getString("data"), LoginItem.class);
                    // When the version check fails, it has already opened the update warning and
                    // finished the activity, so none of the later fields are stored.
                    if (!checkAppVersion(loginItem))
                        return;

                    DriverPreferenceManager.getInstance().setDriverId(loginItem.getId());
                    DriverPreferenceManager.getInstance().setDriverName(loginItem.getName());
                    DriverPreferenceManager.getInstance().setAccessToken(loginItem.getAccess_token());
                    DriverPreferenceManager.getInstance().setTelVerified(loginItem.getTel_verified());
                    DriverPreferenceManager.getInstance().setValreTec(loginItem.getDriver_doc());
                    DriverPreferenceManager.getInstance().setCityId(loginItem.getCity_id());
                    DriverPreferenceManager.getInstance().setCityTimeZone(loginItem.getCt());
                    DriverPreferenceManager.getInstance().setDriverOption(loginItem.getDriver_option());
                    DriverPreferenceManager.getInstance().setDriverAuth(loginItem.getDriver_auth());
                    // Looks up the city by the id read back through getDriverItem, so this line
                    // has to stay after the setters above.
                    DriverPreferenceManager.getInstance().saveCityItem(CityDao.getInstance().findCity(DriverPreferenceManager.getInstance().getDriverItem().getCityId()));
                    AnalyticsTracker.getInstance().setUserId(loginItem.getId());

                    AppState.getInstance().setLoginItem(loginItem.getUber());
                    AppLogger.getInstance().log("UberLoginItem "+loginItem.getUber());
                    // A nonzero countdown in the nested login item wins; otherwise the value comes
                    // from the local config table. If neither exists, the countdown is not set. A
                    // non-numeric config value makes parseInt throw, which leads to the
                    // abnormal-data message.
                    if(loginItem.getUber()!=null && loginItem.getUber().getDriver_submit_doc_countdown_sec() != 0){
                        AppState.getInstance().setSubmitDocCountdownSeconds(loginItem.getUber().getDriver_submit_doc_countdown_sec());
                    }
                    else{
                        ConfigKeyValueItem configKeyValueItem = ConfigKeyValueDao.getInstance().getConfigKeyValue("driver_submit_doc_countdown_sec",null,null,null);
                        if(configKeyValueItem!=null){
                            AppState.getInstance().setSubmitDocCountdownSeconds(Integer.parseInt(configKeyValueItem.getConfig_value()));
                        }
                    }
                    // Uses the same precedence as the document countdown: the server value first,
                    // then the config key, then leave the value unset.
                    if(loginItem.getUber()!=null && loginItem.getUber().getDriver_linking_countdown_sec() != 0){
                        AppState.getInstance().setLinkingCountdownSeconds(loginItem.getUber().getDriver_linking_countdown_sec());
                    }
                    else{
                        ConfigKeyValueItem configKeyValueItem = ConfigKeyValueDao.getInstance().getConfigKeyValue("driver_linking_countdown_sec",null,null,null);
                        if(configKeyValueItem!=null){
                            AppState.getInstance().setLinkingCountdownSeconds(Integer.parseInt(configKeyValueItem.getConfig_value()));
                        }
                    }
                    // Resets per-session flags and records the server time as the reference for
                    // later date calculations.
                    AppState.getInstance().setBannersLoaded(false);
                    AppState.getInstance().setLastDate(loginItem.getServer_time());
                    DateUtils.getInstance().setTimeGapOffset(loginItem.getServer_time());
                    AppState.getInstance().getAppData().setSelectFleetCarModel(null);
                    AppState.getInstance().getAppData().setLoginDate(DateUtils.getInstance().getNow());
                    AppState.getInstance().getAppData().setDriverRoleItem(loginItem.getDriver_role());
                    AppState.getInstance().getAppData().setDriverGroupList(loginItem.getDriver_groups());
                    // The car type is looked up with getCt(), and its comma-separated pay_mode
                    // picks the driver pay mode.
                    CarTypeItem carTypeItem = CarTypeDao.getInstance().findById(loginItem.getCt());
                    if(carTypeItem != null && !TextUtils.isEmpty(carTypeItem.getPay_mode())) {
                        String[] payMode = carTypeItem.getPay_mode().split(",");
                        // Needed because splitting a string made only of commas, such as ",",
                        // gives an empty array. In that case the pay mode stays unset.
                        if (payMode.length > 0) {
                            // Worked cases: "1,2" starts with "1" and stores "1"; "2" or "3,1"
                            // stores "2,3"; a missing car type or an empty pay_mode falls to the
                            // else and stores "1".
                            if (payMode[0].equals("1"))
                                AppState.getInstance().getAppData().setDriverPayMode(payMode[0]);
                            else
                                AppState.getInstance().getAppData().setDriverPayMode("2,3");
                        }
                    }
                    else{
                        AppState.getInstance().getAppData().setDriverPayMode("1");
                    }
                    AppLogger.getInstance().log("DriverPayMode:"+AppState.getInstance().getAppData().getDriverPayMode());
                    if(loginItem.getDriver_plan() != null){
                        AppState.getInstance().getAppData().setDriverPlan(loginItem.getDriver_plan());
                    }
                    // Always created so it can be logged, but it is stored as the basic role item
                    // only when display info is present.
                    DriverRoleItem driverRoleItem = new DriverRoleItem();
                    if(!TextUtils.isEmpty(loginItem.getGps_booking_display_info())){
                        // Expects at least five comma-separated parts in the order radius, radius
                        // min, time, time min, time min advance. Fewer parts make an index throw,
                        // which the catch below turns into the abnormal-data message.
                        String[] split = loginItem.getGps_booking_display_info().split(",");
                        driverRoleItem.setCt(loginItem.getCt());
                        driverRoleItem.setGps_booking_display_radius_meter(split[0]);
                        driverRoleItem.setGps_booking_display_radius_meter_min(split[1]);
                        driverRoleItem.setGps_booking_display_time_sec(split[2]);
                        driverRoleItem.setGps_booking_display_time_sec_min(split[3]);
                        driverRoleItem.setGps_booking_display_time_sec_min_advance(split[4]);
                        AppState.getInstance().getAppData().setBasicRoleItem(driverRoleItem);
                    }
                    AppLogger.getInstance().log("DriverRoleItem "+loginItem.getDriver_role());
                    AppLogger.getInstance().log("BasicRoleItem "+driverRoleItem);
                    // Continues the flow into either a config refresh or loading the car models.
                    checkConfigVersion(loginItem.getConfig_version());
                }
                else{
                    // Any non-200 status is reported as a server error. The code and message are
                    // kept in the shared fields along with the filled template.
                    errorType = NetworkError.SERVER_ERROR_CODE;
                    apiErrorCode = status.getStatus_code();
                    messageText = status.getMessage();
                    String messageTemplate = getResources().getString(R.string.login_error_server_error);

                    // Each @@...@@ placeholder is replaced in turn. Driver id and login name fall
                    // back to an empty string when they are not stored.
                    messageTemplate = messageTemplate.replace("@@time@@", timeText != null?timeText:"")
                            .replace("@@driver_id@@", !TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverItem().getId()) ? DriverPreferenceManager.getInstance().getDriverItem().getId():"")
                            .replace("@@api_error_code@@", apiErrorCode)
                            .replace("@@message@@", status.getMessage())
                            .replace("@@number@@", !TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverItem().getLoginName()) ? DriverPreferenceManager.getInstance().getDriverItem().getLoginName() : "");
                    hideLoading();
                    showMessage(messageTemplate);
                }
            }
            catch (Exception exception){
                // Catches any failure in the success branch, including JSON, number-format and
                // index errors, and reports it as abnormal data with the exception text as the
                // message.
                AnalyticsTracker.getInstance().recordException2(exception);
                exception.printStackTrace();
                errorType = NetworkError.ABNORMAL_DATA;
                messageText = exception.toString();
                String messageTemplate = getResources().getString(R.string.login_error_abnormal_data);
                messageTemplate = messageTemplate.replace("@@time@@", timeText != null?timeText:"")
                        .replace("@@driver_id@@", !TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverItem().getId()) ? DriverPreferenceManager.getInstance().getDriverItem().getId():"")
                        .replace("@@api_error_code@@", status.getStatus_code() != null ? status.getStatus_code() : "")
                        .replace("@@message@@", exception.toString())
                        .replace("@@number@@", !TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverItem().getLoginName()) ? DriverPreferenceManager.getInstance().getDriverItem().getLoginName() : "");
                hideLoading();
                showMessage(messageTemplate);
            }
        }
    }
    /**
     * Static bridge that lets the inner listener call the private handler on a given fragment
     * instance.
     */
    static void notifyRequestError(LoginListenerFragment obj,VolleyError error){
        obj.handleRequestError(error);
    }

    /**
     * Narrows a failed request down step by step. No network at all gives NO_NETWORK. A network
     * without internet gives NO_INTERNET. A timeout gives CONNECT_TIMEOUT. Anything else becomes
     * CONNECT_FAILED, after a reachability check of the API URL that picks either the certificate
     * message or the plain connect message.
     */
    private void handleRequestError(VolleyError error) {
        final Date current = DateUtils.getInstance().toUtc(DateUtils.getInstance().getNow());
        timeText = Formats.dateTimeEnglishFormat.format(current);
        // Read once before any async check starts; the callbacks check getHostActivity again
        // because the fragment may have been detached by the time they run.
        final Context activityContext = getHostActivity();
        if(NetworkChecker.getInstance().isNetworkConnected(activityContext)) {
            NetworkChecker.getInstance().checkInternetAsync(new NetworkChecker.InternetCheckCallback() {
                @Override
                public void onInternetResult(boolean isInternet) {
                    if (isInternet) {
                        // When internet is available but the host is no longer a LoginActivity,
                        // nothing is shown.
                        if (getHostActivity() != null && getHostActivity() instanceof LoginActivity) {
                            NetworkChecker.getInstance().handleVolleyError(error, new NetworkChecker.VolleyErrorCallback() {
                                @Override
                                public void onTimeoutResult(boolean isTimeout) {
                                    if (isTimeout) {
                                        errorType = NetworkError.CONNECT_TIMEOUT;
                                        String errorMessageTemplate = getResources().getString(R.string.login_error_connect_timeout);
                                        errorMessageTemplate = errorMessageTemplate.replace("@@time@@", timeText)
                                                .replace("@@driver_id@@", !TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverItem().getId()) ? DriverPreferenceManager.getInstance().getDriverItem().getId() : "");
                                        hideLoading();
                                        showMessage(errorMessageTemplate);
                                    } else {
                                        final String url = ApiConfig.getInstance().getApiUrl();
                                        NetworkChecker.getInstance().checkUrlAsync(url, new NetworkChecker.UrlCheckCallback() {
                                            @Override
                                            public void onUrlResult(boolean isReachable, String resolvedIp) {
                                                // The resolved IP is stored in the shared serverIp
                                                // and appears only masked in the messages.
                                                errorType = NetworkError.CONNECT_FAILED;
                                                serverIp = resolvedIp;
                                                // Uses the certificate message only when the
                                                // original Volley error is a pinning failure;
                                                // otherwise it uses the generic connect-failed
                                                // message.
                                                if (NetworkChecker.getInstance().isSslPinFailure(error)) {
                                                    NetworkChecker.getInstance().getPinningConfig(getHostActivity());
                                                    String certificateFailTemplate = getResources().getString(R.string.login_error_certificate_fail);
                                                    certificateFailTemplate = certificateFailTemplate.replace("@@time@@", timeText)
                                                            .replace("@@remark@@", "")
                                                            .replace("@@ip@@", TextFormatter.getInstance().maskIpAddress(resolvedIp));
                                                    hideLoading();
                                                    showMessage(certificateFailTemplate);
                                                } else {
                                                    String connectFailedTemplate = getResources().getString(R.string.login_error_connect_failed);
                                                    connectFailedTemplate = connectFailedTemplate.replace("@@time@@", timeText)
                                                            .replace("@@ip@@", TextFormatter.getInstance().maskIpAddress(resolvedIp));
                                                    hideLoading();
                                                    showMessage(connectFailedTemplate);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    } else if (getHostActivity() != null && getHostActivity() instanceof LoginActivity) {
                        errorType = NetworkError.NO_INTERNET;
                        String noInternetTemplate = getResources().getString(R.string.login_error_no_internet);
                        noInternetTemplate = noInternetTemplate.replace("@@time@@", timeText);
                        hideLoading();
                        showMessage(noInternetTemplate);
                    }
                }
            });
        }
        else {
            errorType = NetworkError.NO_NETWORK;
            String noNetworkTemplate = getResources().getString(R.string.login_error_no_network);
            noNetworkTemplate = noNetworkTemplate.replace("@@time@@", timeText);
            hideLoading();
            showMessage(noNetworkTemplate);
        }
    }
    /**
     * Returns false and opens the app-update warning when the server's version number is greater
     * than the hard-coded 346. For example, "347" triggers the warning, while "346" or an empty
     * value passes. A non-numeric value makes parseInt throw to the caller's abnormal-data catch.
     */
    protected boolean checkAppVersion(LoginItem loginItem) {
        if(!TextUtils.isEmpty(loginItem.getAndroid_version_driver()) && Integer.parseInt(loginItem.getAndroid_version_driver()) > 346) {
            String description = getResources().getString(R.string.alert_app_update).replace("@@app_version@@", "346");
            WarningItem warningItem = new WarningItem();
            warningItem.setDescription(description);
            warningItem.setConfirmText(getResources().getString(R.string.alert_app_update_button));
            warningItem.setWarningType(WarningType.APP_UPDATE);
            Intent intent = new Intent(getHostActivity(), WarningActivity.class);
            intent.putExtras(BundleHelper.getInstance().toBundle(warningItem));
            // The flags bring an existing warning activity forward instead of piling up new ones,
            // and the login activity is finished right after so the driver cannot go back to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
            ((LoginActivity) getHostActivity()).overrideEnterTransition();
            getHostActivity().finish();
            return false;
        }
        return true;
    }

    /**
     * Requests a config refresh when no driver database version has been stored yet, or when the
     * server's config version differs from the local one. Only when both match does it go straight
     * to loading fleet car models.
     */
    protected void checkConfigVersion(String configVersion) {
        IntegrityChecker integrityChecker = new IntegrityChecker(getHostActivity(), null);
        if (TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverDbVersion())) {    // first time login
            AppLogger.getInstance().log("checkConfigVersion first time");
            requestCode(configVersion);
        } else if (!configVersion.equals(ConfigKeyValueDao.getInstance().getConfigVersion())) {    // new version
            AppLogger.getInstance().log("checkConfigVersion not match:"+ConfigKeyValueDao.getInstance().getConfigVersion()+" != "+configVersion);
            requestCode(configVersion);
        }
        else {
            loadFleetCarModels();
        }
    }

    /**
     * Receives the config metadata reply and passes its download URL and checksum, with the
     * database name given at construction, to sendLoginRequest.
     */
    protected class ConfigVersionListener implements Response.Listener, Response.ErrorListener {
        String dbName;

        public ConfigVersionListener(String dbName) {
            this.dbName = dbName;
        }

        @Override
        public void onResponse(Object o) {
            handleConfigResponse((JSONObject) o);
        }

        /**
         * A failed config lookup does not block login; the flow goes on to the car models with the
         * existing local config.
         */
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            AnalyticsTracker.getInstance().recordException2(volleyError);
            loadFleetCarModels();
        }

        public void handleConfigResponse(JSONObject response) {
            // Stops silently when the fragment is detached, so in that case the flow does not
            // reach loadFleetCarModels.
            if (getHostActivity() == null) {
                return;
            }

            try {
                AnalyticsTracker.getInstance().logMessage(response.toString());

                // Missing "data" or a parse failure falls into the catch, which also falls back to
                // loadFleetCarModels.
                ConfigSqliteMetaItem configSqliteMetaItem = Formats.gson.fromJson(response.getJSONObject("data").toString(), ConfigSqliteMetaItem.class);
                sendLoginRequest(dbName, configSqliteMetaItem.getDownload_url(), configSqliteMetaItem.getChecksum());
            } catch (Exception exception) {
                AnalyticsTracker.getInstance().recordException2(exception);
                exception.printStackTrace();
                loadFleetCarModels();
            }
        }
    }

    /**
     * Holds the target file name and expected checksum of a downloaded config file until the raw
     * bytes arrive.
     */
    protected class FileDownloadListener implements Response.Listener, Response.ErrorListener {
        private String fileName;
        private String fileChecksum;

        public FileDownloadListener(String fileName, String fileChecksum) {
            this.fileName = fileName;
            this.fileChecksum = fileChecksum;
        }

        @Override
        public void onResponse(Object o) {
            handleDownloadBytes((byte[]) o);
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            loadFleetCarModels();
        }

        /**
         * Non-null bytes go to SetupConfigAsyncTask, and the car models load only after it reports
         * that setup has finished. Null bytes skip setup and load the models right away.
         */
        public void handleDownloadBytes(byte[] response) {
            if(response != null) {
                SetupConfigAsyncTask asyncTask = new SetupConfigAsyncTask(getHostActivity(), response, fileName, fileChecksum,
                        new SetupConfigAsyncTask.SetupCallback() {
                            @Override
                            public void onSetupFinished() {
                                loadFleetCarModels();
                            }
                        });
                asyncTask.start();
            } else {
                loadFleetCarModels();
            }
        }
    }

    /**
     * Final step of the login flow: it stores the regular and fleet car model lists and then hands
     * over to the page navigator.
     */
    protected class FleetCarModelListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object o) {
            handleFleetCarModelResponse((JSONObject) o);
        }

        /**
         * Unlike the config listeners there is no fallback here; a network error stops the flow
         * with a message.
         */
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            hideLoading();
            showMessage(getString(R.string.fleet_car_model_network_error));
        }

        public void handleFleetCarModelResponse(JSONObject response) {
            try {
                // Logging has its own try so that a logging failure cannot stop the model parsing.
                AnalyticsTracker.getInstance().logMessage("FleetCarModelListener");
                AnalyticsTracker.getInstance().logMessage(response.toString());

            } catch (Exception exception) {
                exception.printStackTrace();
            }

            try {
                Gson gson = Formats.gson;
                ResponseStatus result = gson.fromJson(response.toString(), ResponseStatus.class);

                // A non-200 status shows the server's own message and leaves the stored models
                // unchanged.
                if(!result.getStatus_code().equals("200")) {
                    hideLoading();
                    showMessage(result.getMessage());
                    return;
                }
                // Expects data.regular and data.fleet to be JSON arrays. If either is missing, a
                // JSONException leads to the data-error message; if only fleet is missing, the
                // regular list has already been saved.
                List<DriverCarModelItem> driverCarModelList = gson.fromJson(response.getJSONObject("data").getJSONArray("regular").toString(), new TypeToken<ArrayList<DriverCarModelItem>>(){}.getType());
                DriverPreferenceManager.getInstance().setCarModels(driverCarModelList);

                List<FleetCarModelItem> fleetCarModelList = gson.fromJson(response.getJSONObject("data").getJSONArray("fleet").toString(), new TypeToken<ArrayList<FleetCarModelItem>>(){}.getType());
                AppLogger.getInstance().log("fleetCarModelList " + fleetCarModelList);
                DriverPreferenceManager.getInstance().saveFleetCarModels(fleetCarModelList);

                hideLoading();

                // Called only after both lists are saved, so the next page can read them from
                // preferences.
                DriverPageNavigator.getInstance().goToNextPage(getHostActivity(), true);

            } catch (Exception e) {
                AnalyticsTracker.getInstance().recordException2(e);
                hideLoading();
                showMessage(getString(R.string.fleet_car_model_data_error));
                e.printStackTrace();
            }
        }
    }
}
