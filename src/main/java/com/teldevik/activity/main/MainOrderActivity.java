/*
 * Selects the newest accessible order with status 14 for the driver. It also examines the first
 * entry of orderList and either schedules a delayed status check or stops GPS updates.
 */
package com.teldevik.activity.main;

import app.core.AppState;
import app.driver.order.OrderFragment;
import app.order.tracking.TimerBaseActivity;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.OrderItem;

import app.teldevik.nav.OrderChecker;

import java.util.ArrayList;
import java.util.List;

public abstract class MainOrderActivity extends TimerBaseActivity {

    /**
     * Among status 14 orders that OrderChecker accepts, the highest numeric id wins; for example,
     * ids "97" and "102" give 102. The start sound plays once per accessible order, because
     * filteredList is rebuilt on each pass. Ids must parse as integers.
     */
    protected void selectLatestValidOrder() {
        // 去入面找一個最新的的訂單, 然後先自動選擇這個
        List orderItems = new ArrayList();
        for(Object item : orderList) {
            if(item instanceof OrderItem) {
                OrderItem order = (OrderItem) item;
                if(order.getStatus().equals("14")) {
                    orderItems.add(order);
                }
            }
        }
        OrderItem newestOrder = null;
        for(Object item : orderItems) {
            OrderItem order = (OrderItem) item;

            List filteredList = new ArrayList();
            if (OrderChecker.getInstance().isOrderAccessible(order)) {
                if (newestOrder == null) {
                    newestOrder = order;
                } else if (Integer.parseInt(order.getId()) > Integer.parseInt(newestOrder.getId())) {
                    newestOrder = order;
                }
                filteredList.add(order);
            }

            if(filteredList.size() > 0) {
                playStartSound();
            }
        }
        // The chosen id is saved, the order fragment's selection is cleared, and banners are
        // marked for loading again.
        if(newestOrder != null) {
            DriverPreferenceManager.getInstance().setNewAcceptOrderId(Integer.parseInt(newestOrder.getId()));
            if(((OrderFragment) fragmentRegistry.getFragment("order")) != null) {
                ((OrderFragment) fragmentRegistry.getFragment("order")).setSelectedOrder(null);
            }
            AppState.getInstance().setBannersLoaded(false);
        }
    }

    protected void checkOrderStatus() {
        // Only the first entry of the list is examined.
        if(orderList != null && orderList.size() > 0) {
            if(orderList.get(0) instanceof OrderItem) {
                OrderItem orderItem = (OrderItem) orderList.get(0);
                if(orderItem.getStatus().equals("14") ||
                        orderItem.getStatus().equals("21") ||
                        orderItem.getStatus().equals("31")  ||
                        orderItem.getStatus().equals("41")) {
                    // Removing every pending callback first leaves a single status check scheduled
                    // after acceptedBookTimeoutMillis. Any other status, or an empty list, stops
                    // GPS updates.
                    reloadHandler.removeCallbacksAndMessages(null);
                    reloadHandler.postDelayed(statusCheckRunnable, acceptedBookTimeoutMillis);
                    return;
                }
            }
        }
        stopGpsUpdate();
    }
}
