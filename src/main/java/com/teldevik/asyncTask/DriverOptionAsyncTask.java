/*
 * Sends one driver option update to the server through ApiManager when performWork runs. A
 * ResponseHandler bound to that option receives the reply, casts it to a JSONObject and hands it
 * to handleResponse; onWorkStarting and onResultDelivered do nothing here.
 */
package com.teldevik.asyncTask;

import android.content.Context;

import api.ApiManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.model.DriverOptionItem;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class DriverOptionAsyncTask extends BaseAsyncTask {
    protected WeakReference contextRef;
    private DriverOptionItem driverOption;

    public DriverOptionAsyncTask(Context context, DriverOptionItem driverOption) {
        this.contextRef = new WeakReference<>(context);
        this.driverOption = driverOption;
    }

    private void requestDriverOption(DriverOptionItem option) {
        // The same handler object is passed as both success and error listener, so one instance
        // carries the option for either outcome.
        ResponseHandler handler = new ResponseHandler(option);
        ApiManager.getInstance().updateDriverOption(option, handler, handler);
    }

    @Override
    protected void onWorkStarting() {

    }

    @Override
    protected void performWork() {
        requestDriverOption(driverOption);
    }

    @Override
    protected void onResultDelivered() {

    }


    protected class ResponseHandler implements Response.Listener, Response.ErrorListener {
        private DriverOptionItem driverOption;

        public ResponseHandler(DriverOptionItem driverOption) {
            this.driverOption = driverOption;
        }

        @Override
        public void onResponse(Object o) {
            // The cast assumes the request delivers a JSONObject; any other reply type throws
            // ClassCastException here.
            JSONObject response = (JSONObject) o;
            handleResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {

        }

        public void handleResponse(JSONObject response) {

        }
    }
}
