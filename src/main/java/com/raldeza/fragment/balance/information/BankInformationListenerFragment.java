/*
 * Volley callbacks for the bank information screen, sharing the progress, list, content and error
 * views, the adapter and editMode with the base fragment. BankInformationListener handles a
 * response whose only effect on success is to clear editMode and call reloadData.
 * DriverWalletListener reads the bank entries under "data" and either puts them in the adapter or
 * switches to the add form when there are none. Each listener serves as both success and error
 * callback, and onResponse hands the JSON straight to handleResponse.
 */
package com.raldeza.fragment.balance.information;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldeza.R;
import com.raldeza.activity.balance.BankInformationActivity;
import com.raldeza.model.ResponseStatus;
import com.raldeza.model.WalletItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import common.EditMode;
import common.GsonHolder;

public abstract class BankInformationListenerFragment extends BankInformationBaseFragment {
    protected class BankInformationListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError e) {
            // A network failure hides the progress and list views, shows the error view with its
            // button, and passes the oops title and the literal "404" to the activity.
            progressView.setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorButton.setVisibility(View.VISIBLE);
            ((BankInformationActivity) getActivity()).showError(getResources().getString(R.string.title_error_oops), "404");
        }

        public void handleResponse(JSONObject response) {

            // Parse failures are only printed, so the progress and list views stay hidden and no
            // error view is shown.
            try {
                progressView.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);

                ResponseStatus responseStatus = GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);

                // The status code is compared as a string; a missing code makes equals throw a
                // NullPointerException, which the catch below absorbs.
                if (!responseStatus.getStatus_code().equals("200")) {
                    errorView.setVisibility(View.VISIBLE);
                    errorButton.setVisibility(View.VISIBLE);
                    ((BankInformationActivity) getActivity()).showError(responseStatus.getStatus_code(), responseStatus.getMessage());
                } else {
                    // editMode is cleared before reloadData runs, so the reload starts with no
                    // edit mode set.
                    editMode = null;
                    reloadData();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public void onResponse(JSONObject jsonObject) {
            handleResponse(jsonObject);
        }
    }
    protected class DriverWalletListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Only the progress view is hidden here; the list, content and error views keep their
            // current visibility.
            progressView.setVisibility(View.GONE);
            ((BankInformationActivity) getActivity()).showError(getResources().getString(R.string.title_error_oops), "404");

        }


        public void handleResponse(JSONObject response) {

            try {

                progressView.setVisibility(View.GONE);
                // Content and list are made visible before the status is checked, so a non-200
                // reply leaves the list showing whatever the adapter already holds.
                contentView.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.VISIBLE);
                Gson gson = GsonHolder.gson;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);

                if (!responseStatus.getStatus_code().equals("200")) {
                    ((BankInformationActivity) getActivity()).showError(responseStatus.getStatus_code(), responseStatus.getMessage());
                } else {

                    // A missing "data" object or "driver_wallet_bank" array throws JSONException,
                    // which the catch below reports through the error view.
                    List<WalletItem> walletItemList = gson.fromJson(response.getJSONObject("data").getJSONArray("driver_wallet_bank").toString(), new TypeToken<ArrayList<WalletItem>>() {
                    }.getType());

                    // No bank account yet: switch straight to the add form
                    if (walletItemList != null && walletItemList.size() > 0) {
                        adapter.setItems(walletItemList);
                    } else {
                        // editMode is set before showAddForm, so the form opens already in ADD
                        // mode.
                        editMode = EditMode.ADD;
                        showAddForm();
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the non-200 branch, a parse failure swaps the list for the error view and
                // its retry button.
                listContainer.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResponse(JSONObject jsonObject) {
            handleResponse(jsonObject);
        }
    }
}
