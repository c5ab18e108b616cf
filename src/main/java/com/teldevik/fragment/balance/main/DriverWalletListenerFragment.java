/*
 * Volley callback that loads the driver's wallet summary. It shows the balance of the wallet whose
 * currency matches the driver's city and styles the bank button by whether any bank account
 * exists. The driver's city comes from DriverPreferenceManager and is resolved through CityDao and
 * CurrencyDao. A parsing exception hides the content and is wrapped in a VolleyError, so failures
 * reach the same dialog path as network errors. It also clears the base fragment's isLoading flag
 * once a response arrives.
 */
package com.teldevik.fragment.balance.main;

import app.db.driver.CityDao;
import app.db.driver.CurrencyDao;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.activity.balance.DriverWalletActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.CityItem;
import com.teldevik.model.CurrencyItem;
import com.teldevik.model.ResponseStatus;
import com.teldevik.model.WalletItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.core.Formats;

import app.util.AppLogger;

public abstract class DriverWalletListenerFragment extends DriverWalletBaseFragment {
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
                DriverWalletListenerFragment.this.progressView.setVisibility(View.GONE);
                // isLoading is cleared only here; onErrorResponse leaves it unchanged.
                isLoading = false;
                Gson gson = Formats.gson;
                ResponseStatus item = gson.fromJson(response.toString(), ResponseStatus.class);
                if (item.getStatus_code().equals("200")) {
                    // Content is revealed only for a "200" status; the catch below hides it again
                    // on any parse error.
                    contentView.setVisibility(View.VISIBLE);
                    List<WalletItem> wallList = gson.fromJson(response.getJSONObject("data").getJSONArray("driver_wallet").toString(), new TypeToken<ArrayList<WalletItem>>() {
                    }.getType());
                    List<WalletItem> bankList = gson.fromJson(response.getJSONObject("data").getJSONArray("driver_wallet_bank").toString(), new TypeToken<ArrayList<WalletItem>>() {
                    }.getType());
                    // The city's currency_id is used both to pick the matching wallet and to get
                    // the symbol prefixed to amounts.
                    CityItem driverCityItem = CityDao.getInstance().findCity(DriverPreferenceManager.getInstance().getDriverItem().getCityId());
                    CurrencyItem currencyItem = CurrencyDao.getInstance().findCurrency(driverCityItem.getCurrency_id());
                    if (wallList != null && wallList.size() > 0) {
                        // Show the balance of the wallet in the driver's city currency
                        boolean walletFound = false;
                        // Each matching wallet overwrites the text, so if several match, the last
                        // wins. Example: wallets [(currency "1", 50), (currency "2", 10)] with
                        // city currency "2" display the symbol followed by 10.
                        for (WalletItem wi : wallList) {
                            if (wi.getCurrency_id().equals(driverCityItem.getCurrency_id())) {
                                if (balanceText != null) {
                                    balanceText.setText(currencyItem.getSymbol() + wi.getAmount());
                                    walletFound = true;
                                }
                            }
                        }
                        // walletFound is set only when balanceText is non-null, so no match shows
                        // the symbol followed by "0".
                        if (!walletFound) {
                            balanceText.setText(currencyItem.getSymbol() + "0");
                        }
                    } else {
                        balanceText.setText(currencyItem.getSymbol() + "0");
                    }
                    // Only the first bank entry's payee bank name is shown on the button.
                    if (bankList != null && bankList.size() > 0) {
                        noBankView.setVisibility(View.GONE);
                        bankButton.setText(bankList.get(0).getPayee_bank_name());
                        // These drawable and colour resources style the button for the has-bank
                        // case; the else branch uses a different set.
                        bankButton.setBackgroundDrawable(ContextCompat.getDrawable(getHostActivity(), 2131231122));
                        bankButton.setTextColor(ContextCompat.getColor(getHostActivity(), 2131099780));
                    } else {
                        noBankView.setVisibility(View.VISIBLE);
                        bankButton.setText(DriverWalletListenerFragment.this.getResources().getString(2131821138));
                        bankButton.setBackgroundDrawable(ContextCompat.getDrawable(getHostActivity(), 2131231554));
                        bankButton.setTextColor(ContextCompat.getColor(getHostActivity(), 2131100497));
                    }
                    return;
                }
                ((DriverWalletActivity) getHostActivity()).showMessageDialog(DriverWalletListenerFragment.this.getResources().getString(2131820765), item.getStatus_code(), item.getMessage(), true, false);
            } catch (Exception e1) {
                e1.printStackTrace();
                try {
                    contentView.setVisibility(View.GONE);
                    // new VolleyError(Throwable) carries no networkResponse, so the dialog shown
                    // for a parse failure always reports "404".
                    onErrorResponse(new VolleyError(e1));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String statusCode;
            // Network failures without an HTTP response are reported as "404".
            if (volleyError == null || volleyError.networkResponse == null) {
                statusCode = "404";
            } else {
                statusCode = String.valueOf(volleyError.networkResponse.statusCode);
            }
            progressView.setVisibility(View.GONE);
            ((DriverWalletActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820765), statusCode, getResources().getString(2131820715), true, false);
        }

        @Override
        public void onResponse(Object o) {
            handleResponse((JSONObject) o);
        }
    }
}
