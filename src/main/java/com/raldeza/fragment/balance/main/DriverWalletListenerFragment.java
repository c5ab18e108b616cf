/*
 * Volley callback that fills the driver wallet screen from one response holding two arrays under
 * "data": "driver_wallet" for balances and "driver_wallet_bank" for bank entries. The balance
 * shown is the entry whose currency_id equals the currency of the stored user's city, prefixed
 * with that currency's symbol. The bank area shows the first bank's payee name, or an empty state
 * when no bank is listed. It shares the views and the isLoading flag with the base fragment, and
 * onResponse forwards to handleResponse.
 */
package com.raldeza.fragment.balance.main;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldeza.R;
import com.raldeza.activity.balance.DriverWalletActivity;
import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;
import com.raldeza.model.CityItem;
import com.raldeza.model.CurrencyItem;
import com.raldeza.model.ResponseStatus;
import com.raldeza.model.WalletItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import manager.CityManager;
import manager.CurrencyManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import common.GsonHolder;

public abstract class DriverWalletListenerFragment extends DriverWalletBaseFragment {
    protected class DriverWalletListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError e) {

            // Only the progress view is hidden on a network failure; the activity gets the oops
            // title and the literal "404".
            progressView.setVisibility(View.GONE);
            ((DriverWalletActivity) getActivity()).showError(getResources().getString(R.string.title_error_oops), "404");

        }


        public void handleResponse(JSONObject response) {

            try {

                progressView.setVisibility(View.GONE);
                // isLoading is cleared as soon as any response arrives, before the status check,
                // so a non-200 reply or a parse failure still ends the loading state.
                isLoading = false;
                Gson gson = GsonHolder.gson;
                ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);

                if (!responseStatus.getStatus_code().equals("200")) {
                    ((DriverWalletActivity) getActivity()).showError(responseStatus.getStatus_code(), responseStatus.getMessage());
                } else {
                    contentView.setVisibility(View.VISIBLE);
                    // Both arrays must exist under "data"; a missing key throws JSONException, and
                    // the catch below only prints it, leaving the balance and bank views
                    // unchanged.
                    List<WalletItem> walletItemList = gson.fromJson(response.getJSONObject("data").getJSONArray("driver_wallet").toString(), new TypeToken<ArrayList<WalletItem>>() {
                    }.getType());
                    List<WalletItem> walletItemBankList = gson.fromJson(response.getJSONObject("data").getJSONArray("driver_wallet_bank").toString(), new TypeToken<ArrayList<WalletItem>>() {
                    }.getType());

                    // The city comes from the stored user's city id, and its currency_id chooses
                    // both the symbol and which wallet entry is shown.
                    CityItem cityItem = CityManager.getInstance().getCityItem(SharedPreferenceManager.getInstance().getUser().getCityId());

                    CurrencyItem currencyItem = CurrencyManager.getInstance().getCurrency(cityItem.getCurrency_id());

                    // Show the wallet in the city's currency, or zero if there is none
                    if (walletItemList != null && walletItemList.size() > 0) {
                        // Every entry is scanned, so if several share the city's currency the last
                        // one wins; for example, entries in currencies 1 (amount 50) and 2 (amount
                        // 20) with city currency 2 show the symbol followed by 20.
                        boolean isDriverWallet = false;
                        for (WalletItem walletItem : walletItemList) {
                            if (walletItem.getCurrency_id().equals(cityItem.getCurrency_id())) {
                                if (balanceView != null) {
                                    // The symbol and amount are joined with no separator, so a
                                    // symbol S and amount 12.5 give "S12.5".
                                    balanceView.setText(currencyItem.getSymbol() + walletItem.getAmount());
                                    isDriverWallet = true;
                                }
                            }
                        }

                        // No entry in the city's currency falls back to the symbol followed by
                        // "0", the same text as an empty list.
                        if (!isDriverWallet) {
                            balanceView.setText(currencyItem.getSymbol() + "0");

                        }

                    } else {
                        balanceView.setText(currencyItem.getSymbol() + "0");

                    }


                    if (walletItemBankList != null && walletItemBankList.size() > 0) {
                        bankEmptyView.setVisibility(View.GONE);
                        // Only the first bank entry's payee name is shown; the filled background
                        // and grey text mark that a bank exists.
                        bankNameView.setText(walletItemBankList.get(0).getPayee_bank_name());
                        bankNameView.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_button_cooperate_filled));
                        bankNameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_898989));

                    } else {
                        // With no bank, the empty view appears and the name view shows placeholder
                        // text on a white background.
                        bankEmptyView.setVisibility(View.VISIBLE);
                        bankNameView.setText(getResources().getString(R.string.bank_empty_text));
                        bankNameView.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_button_white));
                        bankNameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.viewLine));


                    }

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
}
