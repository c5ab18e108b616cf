/*
 * Defines the two Volley callback objects that carry the authorization flow. AddWeChatAuthListener
 * handles the reply to sending a mini-program result, and on status "200" calls queryPaymentAuth.
 * That request's PaymentAuthListener stores the returned authorization list in driver preferences,
 * then leaves the screen when hasAuthType12 reports true. Both log the raw JSON first and parse it
 * into ResponseStatus with the shared Gson; for any other status code, they show the activity's
 * message dialog. As inner classes, they reach the fragment's views and its abstract methods
 * directly.
 */
package com.teldevik.fragment.payment.wechat;

import app.core.Formats;
import app.teldevik.nav.WeChatMiniProgramLauncher;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.R;
import com.teldevik.activity.payment.wechat.WeChatActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.DriverAuthItem;
import com.teldevik.model.ResponseStatus;
import com.google.gson.reflect.TypeToken;

import app.util.AnalyticsTracker;
import app.dialog.AlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class WeChatListenerFragment extends WeChatBaseFragment {
    /**
     * Keeps the query so a failed request can be resent unchanged from the retry dialog.
     */
    protected class AddWeChatAuthListener implements Response.Listener, Response.ErrorListener {
        private String query;

        public AddWeChatAuthListener(String query) {
            this.query = query;
        }

        @Override
        public void onResponse(Object response) {
            // Volley hands over Object; the cast assumes the request was made as a JSON object
            // request.
            JSONObject jsonObject = (JSONObject)response;
            handleAddResponse(jsonObject);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Restores the content view before anything else, so the screen is usable again even
            // when the host is not a WeChatActivity and the method returns early.
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            if (getBaseActivity() == null || !(getBaseActivity() instanceof WeChatActivity)) {
                return;
            }
            ((WeChatActivity)getBaseActivity()).showDialogWithLevel(getResources().getString(R.string.connect_failed_message),
                    getResources().getString(R.string.retry), 0, new AlertDialogFragment.OnAlertClickListener() {
                @Override
                public void onPositiveClick() {
                    // The retry sends the same query through requestAuthorization, which shows the
                    // loading view again.
                    WeChatListenerFragment.this.requestAuthorization(query);
                }
            }, getResources().getString(R.string.cancel), ContextCompat.getColor(getBaseActivity(), R.color.type2primaryColor), true, false);
        }

        public void handleAddResponse(JSONObject jsonObject) {
            // Logging failures are caught separately so they never stop the response from being
            // handled.
            try {
                AnalyticsTracker.getInstance().logMessage("AddWeChatAuthListener");
                AnalyticsTracker.getInstance().logMessage(jsonObject.toString());
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            try{
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                ResponseStatus responseStatus = Formats.gson.fromJson(jsonObject.toString(), ResponseStatus.class);
                // The status code is compared as a string. A null code throws here and is caught
                // below, leaving the content view shown with no dialog.
                if (!responseStatus.getStatus_code().equals("200")) {
                    ((WeChatActivity)getBaseActivity()).showMessageDialog(getResources().getString(2131820863),
                            responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
                } else {
                    // Success chains straight into refreshing the authorization list.
                    queryPaymentAuth();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Handles the authorization list fetch; its error callback does nothing, so the screen stays
     * as it was.
     */
    protected class PaymentAuthListener implements Response.Listener, Response.ErrorListener {
        @Override
        public void onResponse(Object response) {
            JSONObject jsonObject = (JSONObject)response;
            handlePaymentResponse(jsonObject);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }

        public void handlePaymentResponse(JSONObject jsonObject) {
            try {
                AnalyticsTracker.getInstance().logMessage("PaymentAuthListener");
                AnalyticsTracker.getInstance().logMessage(jsonObject.toString());
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            try{
                ResponseStatus responseStatus = Formats.gson.fromJson(jsonObject.toString(), ResponseStatus.class);
                if (!responseStatus.getStatus_code().equals("200")) {
                    ((WeChatActivity)getBaseActivity()).showMessageDialog(getResources().getString(2131820863),
                            responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
                } else {
                    // The list sits under the "data" key. A missing key throws JSONException,
                    // which is caught below, so nothing is stored and the screen stays.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    List<DriverAuthItem> driverAuthItemList = Formats.gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<DriverAuthItem>>(){}.getType());
                    // The list is persisted before the check that decides whether to leave the
                    // screen.
                    DriverPreferenceManager.getInstance().setDriverAuth(driverAuthItemList);
                    if (WeChatMiniProgramLauncher.getInstance().hasAuthType12()) {
                        ((WeChatActivity)getBaseActivity()).handleBack();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }
}
