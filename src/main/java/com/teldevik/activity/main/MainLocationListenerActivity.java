/*
 * Issues the main screen's network requests: location upload, login token, batch info, booking
 * history, location compliance and registration document checks. Each request gets one listener
 * object that serves as both its success and its error callback. Most of these calls return early
 * once the activity is destroyed.
 */
package com.teldevik.activity.main;

import app.core.TripStage;
import app.api4.DriverDocumentApi;
import app.network.ApiRequester;
import app.util.DateUtils;
import app.util.DeviceUtil;
import app.core.AppState;
import order.api.OrderApi;
import network.api.ServerApi;
import uploads.LocationUploader;
import request.OrderListFetcher;

import android.location.Location;

import com.android.volley.Response;
import android.text.TextUtils;

public abstract class MainLocationListenerActivity extends MainListenerActivity {

    public void sendLocation(Location location, String time) {
        // A latitude or longitude of exactly 0 is treated as no fix, so such points are not
        // uploaded.
        if(!isDestroyed && location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            SendGpsListener locationListener = new SendGpsListener();
            LocationUploader.getInstance().uploadLocation(location, time, locationListener, locationListener);
        }
    }

    @Override
    protected void loadPushMessage(String item) {
        LoginTokenListener listener = new LoginTokenListener(item);
        ServerApi.getInstance().createLoginToken((Response.Listener) listener, listener);
    }

    @Override
    protected void loadOrderList() {
        if(isDestroyed) {
            return;
        }
        BatchInfoListener listener = new BatchInfoListener();
        OrderListFetcher.getInstance().fetchOrders(listener, listener);
    }

    @Override
    public void loadRideLists(boolean isQuiet, TripStage nextStage) {
        // isLoadingHistory stays set after the request is sent, so further calls do nothing until
        // it is cleared.
        if(!isDestroyed && !isLoadingHistory) {
            isLoadingHistory = true;
            HistoryListener listener = new HistoryListener(nextStage);
            ApiRequester.getInstance().getDriverBooks(null, (Response.Listener) listener, listener);
        }
    }

    @Override
    public void checkLocationCompliance() {
        // Skipped during startup, in the background, after the activity is destroyed, or while a
        // check is already running.
        if(isStartup || isLocationChecking || isInBackground || isDestroyed) {
            return;
        }
        // The flag is set before the early returns below, and each of those returns clears it.
        // Once the request is sent, the flag stays set.
        isLocationChecking = true;

        // No request is sent without a current location, with location services off, or with a
        // mock location.
        if(AppState.getInstance().getAppData().getCurrentLocation() == null || !DeviceUtil.getInstance().isLocationEnabled() || DeviceUtil.getInstance().isMockLocation(AppState.getInstance().getAppContext())) {
            isLocationChecking = false;
            return;
        }

        // An empty auth token also ends the check without a request.
        if(TextUtils.isEmpty(AppState.getInstance().getAuthToken())) {
            isLocationChecking = false;
            return;
        }

        double lat = AppState.getInstance().getAppData().getCurrentLocation().getLatitude();
        double lng = AppState.getInstance().getAppData().getCurrentLocation().getLongitude();
        JwtOrderListListener callback = new JwtOrderListListener();
        OrderApi.getInstance().updateDriverLocation(lat, lng, DateUtils.getInstance().getNow(), callback, callback);
    }

    @Override
    protected void checkRegDocuments() {
        RegDocVerifyListener listener = new RegDocVerifyListener();
        DriverDocumentApi.getInstance().verifyRegDocuments(listener, listener);
    }
}
