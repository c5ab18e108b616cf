package app.api;

import app.core.ApiConfig;
import app.core.AppState;
import app.request.MapPostRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Wallet calls of the balance screens: the wallet with its bank accounts, saving a bank account and
 * the wallet's transactions. ApiEndpoints holds no path for them; they are named here.
 */
public class WalletApi {
    public static String getDriverWalletPath = "/v6/driver/get_driver_wallet";
    public static String updateDriverWalletBankPath = "/v6/driver/update_driver_wallet_bank";
    public static String getDriverWalletTranPath = "/v6/driver/get_driver_wallet_tran";

    private static abstract class SingletonHolder {
        public static WalletApi INSTANCE = new WalletApi();
    }

    public static WalletApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private Map<String, String> driverParams() {
        Map<String, String> params = new HashMap<>();
        params.put("did", DriverPreferenceManager.getInstance().getDriverItem().getId());
        params.put("city_id", DriverPreferenceManager.getInstance().getDriverItem().getCityId());
        params.put("access_token", DriverPreferenceManager.getInstance().getDriverItem().getAccessToken());
        params.put("lang", DriverPreferenceManager.getInstance().getDriverItem().getLanguageId());
        params.put("v", String.valueOf(346));
        params.put("app", "32");
        params.put("app_id", "32");
        return params;
    }

    private void post(String path, Map<String, String> params, Response.Listener listener, Response.ErrorListener errorListener) {
        MapPostRequest request = new MapPostRequest(Request.Method.POST, ApiConfig.getInstance().getApiUrl() + path, params, listener, errorListener);
        AppState.getInstance().getRequestQueue().add(request);
    }

    /** Replies data.driver_wallet[] and data.driver_wallet_bank[] (WalletItem). */
    public void getDriverWallet(Response.Listener listener, Response.ErrorListener errorListener) {
        post(getDriverWalletPath, driverParams(), listener, errorListener);
    }

    public void updateDriverWalletBank(String bankName, String bankAccount, String address1, String address2, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, String> params = driverParams();
        params.put("payee_bank_name", bankName);
        params.put("payee_bank_id", bankAccount);
        params.put("payee_address_1", address1);
        params.put("payee_address_2", address2);
        post(updateDriverWalletBankPath, params, listener, errorListener);
    }

    /** Replies data[] (WalletTranItem). */
    public void getDriverWalletTran(Response.Listener listener, Response.ErrorListener errorListener) {
        post(getDriverWalletTranPath, driverParams(), listener, errorListener);
    }
}
