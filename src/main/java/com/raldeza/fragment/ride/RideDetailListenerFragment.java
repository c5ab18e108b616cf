/*
 * Loads one ride's details into the fragment's orderItem and redraws the screen.
 * OrderDetailListener forwards the Volley reply to c. On a non-200 code, c shows an error dialog.
 * Otherwise it decodes "book_detail" into an OrderItem, attaches charge data when present, and
 * then runs the bind methods in a fixed order.
 */
package com.raldeza.fragment.ride;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldeza.activity.ride.RideDetailActivity;
import com.raldeza.model.BillDetailItem;
import com.raldeza.model.OrderItem;
import com.raldeza.model.ResponseStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import v1.GsonHolder;

/**
 * Order Detail Listener Fragment.
 */

public abstract class RideDetailListenerFragment extends RideDetailBaseFragment {


    /**
     * Get Order Detail.
     */
    protected class OrderDetailListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        @Override
        public void onErrorResponse(final VolleyError error) {
        }

        @Override
        public void onResponse(JSONObject response) {
            c(response);
        }

        /**
         * Called when getting Order Detail response is received.
         */
        public void c(final JSONObject response) {
            try {
                Gson gson = GsonHolder.gson;
                ResponseStatus status = gson.fromJson(response.toString(), ResponseStatus.class);
                if (!status.getStatus_code().equals("200")) {
                    // The dialog is shown only while the host is an active RideDetailActivity;
                    // otherwise the error is dropped. Its text comes from the raw "message" field,
                    // not from the parsed status.
                    if (getHostActivity() instanceof RideDetailActivity && ((RideDetailActivity) getHostActivity()).isActive()) {
                        ((RideDetailActivity) getHostActivity()).showErrorDialog(status.getStatus_code(), response.getString("message"), false, true);
                    }
                } else {
                    // The new item is built here and replaces orderItem only after the charge
                    // fields are parsed. If a later step throws, orderItem keeps its previous value.
                    OrderItem item = gson.fromJson(response.getJSONObject("data").getString("book_detail"),
                            OrderItem.class);
                    // isNull is true for a missing key as well as for JSON null, so an order
                    // without charges keeps whatever charge fields Gson built from book_detail.
                    if (!response.getJSONObject("data").isNull("book_charge")) {
                        BillDetailItem billDetailItem = gson.fromJson(response.getJSONObject("data").getString("book_charge"),
                                BillDetailItem.class);
                        // Once "book_charge" is present, "book_charge_detail" must be present too;
                        // getString throws otherwise and the whole update is abandoned.
                        List<BillDetailItem> billDetailItems = gson.fromJson(response.getJSONObject("data").getString("book_charge_detail"),
                                new TypeToken<ArrayList<BillDetailItem>>() {
                                }.getType());
                        // The order's direction id is overwritten with the one carried by the
                        // charge record.
                        item.setDirection_id(billDetailItem.getDirection_id());
                        item.setBookCharge(billDetailItem);
                        item.setOrderConfirmList(billDetailItems);
                    }
                    orderItem = item;
                    // The bind methods read orderItem, which is why the assignment comes first;
                    // refreshViews runs last, after every section is filled.
                    bindHeader();
                    bindPrice();
                    bindBill();
                    bindItems();
                    bindStatus();
                    refreshViews();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
