/*
 * Volley callbacks for the bank information screen: DriverWalletListener loads the driver's bank
 * accounts into the list, and InputBankInfoListener handles the reply to a submitted bank form.
 * Both toggle views owned by the base fragment, and both read formMode and the views set up there.
 * Each onResponse casts the raw result to JSONObject and hands it to handleResponse. Each
 * onErrorResponse hides the spinner and shows a dialog with the HTTP status, or "404" when no
 * response arrived. Success is decided by the status_code string in the body.
 */
package com.teldevik.fragment.balance.information;

import app.core.Formats;
import app.core.ActionType;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.activity.balance.BankInformationActivity;
import com.teldevik.model.ResponseStatus;
import com.teldevik.model.WalletItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.util.AppLogger;

public abstract class BankInformationListenerFragment extends BalanceBaseFragment {
    /**
     * Loads the driver's bank account list; an empty list switches the screen into add mode.
     */
    protected class DriverWalletListener implements Response.Listener, Response.ErrorListener {

        public void handleResponse(JSONObject response) {
            try {
                AppLogger.getInstance().log("DriverWalletListener");
                AppLogger.getInstance().log(response.toString());
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
            }
            try {
                // The spinner is hidden and the list and actions are shown before parsing. They
                // stay that way even if parsing throws; the catch below then shows the error dialog.
                BankInformationListenerFragment.this.progressView.setVisibility(View.GONE);
                BankInformationListenerFragment.this.bankListView.setVisibility(View.VISIBLE);
                BankInformationListenerFragment.this.actionLayout.setVisibility(View.VISIBLE);
                Gson gson = Formats.gson;
                ResponseStatus item = gson.fromJson(response.toString(), ResponseStatus.class);
                // Compared as a string, so only exactly "200" counts as success; any other code
                // shows the server's own message in the dialog below.
                if (item.getStatus_code().equals("200")) {
                    // Reads data.driver_wallet_bank. If the key is missing, this throws and the
                    // catch below shows the error dialog.
                    List<WalletItem> bankList = gson.fromJson(response.getJSONObject("data").getJSONArray("driver_wallet_bank").toString(), new TypeToken<ArrayList<WalletItem>>() {
                    }.getType());
                    // A null or empty array, e.g. "driver_wallet_bank": [], means no account is
                    // saved yet.
                    if (bankList == null || bankList.size() <= 0) {
                        // No bank account yet: open the form in add mode
                        BankInformationListenerFragment.this.formMode = ActionType.ADD;
                        BankInformationListenerFragment.this.showBankForm();
                        return;
                    } else {
                        // The adapter gets the parsed list as is; returning here skips the failure
                        // dialog.
                        BankInformationListenerFragment.this.bankListAdapter.setItems(bankList);
                        return;
                    }
                }
                ((BankInformationActivity) BankInformationListenerFragment.this.getHostActivity()).showMessageDialog(BankInformationListenerFragment.this.getResources().getString(2131820765), item.getStatus_code(), item.getMessage(), true, false);
            } catch (Exception e2) {
                // Any exception in the parsing above, including a null status_code, ends here;
                // optString is used so a missing key cannot throw again inside the catch.
                e2.printStackTrace();
                ((BankInformationActivity) BankInformationListenerFragment.this.getHostActivity()).showMessageDialog(BankInformationListenerFragment.this.getResources().getString(2131820765), response.optString("status_code"), BankInformationListenerFragment.this.getResources().getString(2131820715), true, false);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            String statusCode;
            // A null error or one with no networkResponse (for example a connection failure) has
            // no HTTP status, so "404" is shown instead.
            if (error == null || error.networkResponse == null) {
                statusCode = "404";
            } else {
                statusCode = String.valueOf(error.networkResponse.statusCode);
            }
            // Only the spinner is hidden; the list and action views keep whatever visibility they
            // had.
            BankInformationListenerFragment.this.progressView.setVisibility(View.GONE);
            ((BankInformationActivity) BankInformationListenerFragment.this.getHostActivity()).showMessageDialog(BankInformationListenerFragment.this.getResources().getString(2131820765), statusCode, BankInformationListenerFragment.this.getResources().getString(2131820715), true, false);
        }

        @Override
        public void onResponse(Object o) {
            // The listener is raw, so the cast assumes the request delivers a JSONObject; anything
            // else throws ClassCastException here.
            handleResponse((JSONObject) o);
        }
    }

    /**
     * Handles the reply to submitting the bank form: success clears form mode and reloads the
     * list, and failure restores the form's buttons so the user can retry.
     */
    protected class InputBankInfoListener implements Response.Listener, Response.ErrorListener {
        public void handleResponse(JSONObject response) {
            try {
                AppLogger.getInstance().log("InputBankInfoListener");
                AppLogger.getInstance().log(response.toString());
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
            }
            try {
                BankInformationListenerFragment.this.progressView.setVisibility(View.GONE);
                // The action layout is hidden on both outcomes; only the failure path re-shows
                // submit and back.
                BankInformationListenerFragment.this.actionLayout.setVisibility(View.GONE);
                ResponseStatus item = Formats.gson.fromJson(response.toString(), ResponseStatus.class);
                if (item.getStatus_code().equals("200")) {
                    // Clearing formMode before refreshBankList leaves the fragment with no active
                    // form mode when the list reloads.
                    BankInformationListenerFragment.this.formMode = null;
                    BankInformationListenerFragment.this.refreshBankList();
                    return;
                }
                // On a non-200 reply the submit and back views come back so the form can be sent
                // again or left.
                BankInformationListenerFragment.this.submitView.setVisibility(View.VISIBLE);
                BankInformationListenerFragment.this.backView.setVisibility(View.VISIBLE);
                ((BankInformationActivity) BankInformationListenerFragment.this.getHostActivity()).showMessageDialog(BankInformationListenerFragment.this.getResources().getString(2131820765), item.getStatus_code(), item.getMessage(), true, false);
            } catch (Exception e2) {
                // Parsing failures here are only printed; unlike the other listener, no dialog is
                // shown.
                e2.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            String statusCode;
            // Same view restore as the non-200 path, done before the dialog so the form stays
            // usable behind it.
            BankInformationListenerFragment.this.progressView.setVisibility(View.GONE);
            BankInformationListenerFragment.this.actionLayout.setVisibility(View.GONE);
            BankInformationListenerFragment.this.submitView.setVisibility(View.VISIBLE);
            BankInformationListenerFragment.this.backView.setVisibility(View.VISIBLE);
            // Same rule as above: no networkResponse means "404" is displayed.
            if (error == null || error.networkResponse == null) {
                statusCode = "404";
            } else {
                statusCode = String.valueOf(error.networkResponse.statusCode);
            }
            ((BankInformationActivity) BankInformationListenerFragment.this.getHostActivity()).showMessageDialog(BankInformationListenerFragment.this.getResources().getString(2131820765), statusCode, BankInformationListenerFragment.this.getResources().getString(2131820715), true, false);
        }

        @Override
        public void onResponse(Object o) {
            // Assumes the request delivers a JSONObject, as in the other listener.
            handleResponse((JSONObject) o);
        }
    }
}
