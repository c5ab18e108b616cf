/*
 * Volley callbacks for the car model step of login, each also serving as its own error listener.
 * DriverCarModelListener stores the model list from "data" in SharedPreferenceManager and then
 * calls onCarModelsLoaded. CarModelSelectListener, after a successful selection, flags the driver
 * and lets AppStateManager navigate, or returns to the splash screen when no driver is loaded.
 * CarModelStatusListener calls onRequestComplete on any status it can parse. All three error
 * callbacks act only while getActivity is non-null, show the oops message and clear loading, and
 * every parse failure is recorded with CrashReporter.
 */
package com.raldeza.fragment.login.carModel;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldeza.R;
import com.raldeza.activity.login.carModel.DriverCarModelActivity;
import com.raldeza.activity.splashScreen.SplashScreenActivity;
import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;
import com.raldeza.model.DriverCarModelItem;
import com.raldeza.model.ResponseStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import common.AppManager;
import common.GsonHolder;
import appstate.AppStateManager;
import reporting.CrashReporter;

public abstract class DriverCarModelListenerFragment extends CarModelBaseFragment {
    protected class DriverCarModelListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // getActivity returns null once the fragment is detached, so a late network failure is
            // dropped instead of casting and reading resources.
            if (getActivity() != null) {
                ((DriverCarModelActivity) getActivity()).showError(null, getResources().getString(R.string.title_error_oops));
                setLoading(false);
            }
        }

        public void handleResponse(JSONObject response) {
            try {
                // Loading is cleared first, so every parsed or failed response ends the loading
                // state.
                setLoading(false);
                // The listener name and the raw response are logged before parsing, so an
                // exception recorded below carries the payload as context.
                CrashReporter.getInstance().log("DriverCarModelListener");
                CrashReporter.getInstance().log(response.toString());
                Gson gson = GsonHolder.gson;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.getStatus_code().equals("200")) {
                    ((DriverCarModelActivity) getActivity()).showError(responseStatus.getStatus_code(), responseStatus.getMessage());
                } else {
                    // Here "data" must be a JSON array; any other shape throws JSONException,
                    // which is recorded and printed.
                    List<DriverCarModelItem> carModels = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<DriverCarModelItem>>() {
                    }.getType());

                    // The list is saved before onCarModelsLoaded runs, so the stored copy is
                    // already updated when the callback executes.
                    SharedPreferenceManager.getInstance().saveCarModels(carModels);

                    onCarModelsLoaded();
                }

            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
                e.printStackTrace();
            }

        }

        @Override
        public void onResponse(JSONObject jsonObject) {
            handleResponse(jsonObject);
        }
    }
    protected class CarModelSelectListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (getActivity() != null) {
                ((DriverCarModelActivity) getActivity()).showError(null, getResources().getString(R.string.title_error_oops));
                setLoading(false);
            }
        }


        public void handleResponse(JSONObject response) {
            try {
                CrashReporter.getInstance().log("SelectCarModelListener");
                CrashReporter.getInstance().log(response.toString());
                ResponseStatus responseStatus = GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
                if (!responseStatus.getStatus_code().equals("200")) {
                    // Loading is cleared only on a non-200 reply; on success it stays set while
                    // the app moves to the next screen.
                    setLoading(false);
                    ((DriverCarModelActivity) getActivity()).showError(responseStatus.getStatus_code(), responseStatus.getMessage());
                } else {
                    // Without a loaded driver, restart from the splash screen
                    if (AppManager.getInstance().getDriver() != null) {
                        // The driver is flagged before navigate is called, so the state manager
                        // sees the flag when it picks the next screen.
                        AppManager.getInstance().getDriver().setGoCarModelPage(true);
                        AppStateManager.getInstance().navigate(getActivity(), true);
                    } else {
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                            // splash screen instance in the task instead of stacking a new one on
                            // top of them.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            startActivity(intent);
                        }
                    }
                }

            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(JSONObject jsonObject) {
            handleResponse(jsonObject);
        }
    }
    protected class CarModelStatusListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError e) {
            if (getActivity() != null) {
                ((DriverCarModelActivity) getActivity()).showError(null, getResources().getString(R.string.title_error_oops));
                setLoading(false);
            }
        }


        public void handleResponse(JSONObject response) {
            try {
                ResponseStatus responseStatus = GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
                // onRequestComplete runs for both outcomes, with a non-200 reply also showing the
                // error; only a parse exception skips it.
                if (!responseStatus.getStatus_code().equals("200")) {
                    ((DriverCarModelActivity) getActivity()).showError(responseStatus.getStatus_code(), responseStatus.getMessage());
                    onRequestComplete();
                } else {
                    onRequestComplete();
                }

            } catch (Exception e) {
                // Unlike the other two listeners, this one logs no raw response before recording
                // the exception.
                CrashReporter.getInstance().recordException(e);

                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(JSONObject jsonObject) {
            handleResponse(jsonObject);
        }
    }
}
