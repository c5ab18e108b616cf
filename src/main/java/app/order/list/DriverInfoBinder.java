/*
 * Fills parts of an order list row from an OrderItem: the order number, the driver the order was
 * given to or taken by, and the later pickup time. The driver blocks reuse the price and ETA text
 * views. They fill templates by replacing @@driver_name@@ and @@driver_number@@, using an empty
 * string for a missing name or phone, and tapping the phone line calls callDriver with the order.
 */
package app.order.list;

import app.core.Formats;
import app.db.driver.CarOptionDao;
import app.util.DateUtils;

import android.text.TextUtils;
import android.view.View;

import com.teldevik.R;
import com.teldevik.model.OrderItem;

import java.util.List;

public abstract class DriverInfoBinder extends OrderAddressBinder {
    protected void bindGiveDriver(OrderItem orderItem, BaseOrderListAdapter.OrderViewHolder holder) {
        // A non-empty give_driver_id switches the price views to driver info. Otherwise both views
        // are hidden, so a row without it shows no price text at all.
        if (!TextUtils.isEmpty(orderItem.getGive_driver_id())) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceUnitText.setVisibility(View.VISIBLE);
            String titleString = context.getResources().getString(R.string.rideinfo_view_force_close_with_user_info_drivername);
            String driverName = !TextUtils.isEmpty(orderItem.getGive_driver_name()) ? orderItem.getGive_driver_name() : "";
            titleString = titleString.replace("@@driver_name@@", driverName);
            String subtitleString = context.getResources().getString(R.string.rideinfo_view_force_close_with_user_info_tel);
            String phone_number = !TextUtils.isEmpty(orderItem.getGive_driver_tel()) ? orderItem.getGive_driver_tel() : "";
            subtitleString = subtitleString.replace("@@driver_number@@", phone_number);
            holder.priceText.setText(titleString);
            holder.priceUnitText.setText(subtitleString);
            // The listener is set on each bind, so a recycled row calls for the order bound last.
            holder.priceUnitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callDriver(orderItem);
                }
            });
        } else {
            holder.priceText.setVisibility(View.GONE);
            holder.priceUnitText.setVisibility(View.GONE);
        }
    }

    protected void bindOrderId(OrderItem orderItem, BaseOrderListAdapter.OrderViewHolder holder) {
        String orderLabelText = context.getString(R.string.list_order_number);
        // The order id fills the @@order_id@@ placeholder, and the result goes into durationText.
        orderLabelText = orderLabelText.replace("@@order_id@@", orderItem.getId());
        holder.durationText.setText(orderLabelText);
    }

    protected void bindTakeDriver(OrderItem orderItem, BaseOrderListAdapter.OrderViewHolder holder) {
        // Same pattern as bindGiveDriver, but keyed on take_driver_id and drawn into the ETA
        // views.
        if (!TextUtils.isEmpty(orderItem.getTake_driver_id())) {
            holder.etaText.setVisibility(View.VISIBLE);
            holder.etaUnitText.setVisibility(View.VISIBLE);
            String titleString = context.getResources().getString(R.string.str_driver_take_drivername);
            String driverName = !TextUtils.isEmpty(orderItem.getTake_driver_name()) ? orderItem.getTake_driver_name() : "";
            titleString = titleString.replace("@@driver_name@@", driverName);
            String subtitleString = context.getResources().getString(R.string.str_driver_take_tel);
            String phone_number = !TextUtils.isEmpty(orderItem.getTake_driver_tel()) ? orderItem.getTake_driver_tel() : "";
            subtitleString = subtitleString.replace("@@driver_number@@", phone_number);
            holder.etaText.setText(titleString);
            holder.etaUnitText.setText(subtitleString);
            holder.etaUnitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callDriver(orderItem);
                }
            });
        } else {
            holder.etaText.setVisibility(View.GONE);
            holder.etaUnitText.setVisibility(View.GONE);
        }
    }

    protected void bindLaterTime(OrderItem orderItem, BaseOrderListAdapter.OrderViewHolder holder) {
        try {
            // Passes "%_time_later" and the order's option ids to the DAO. The result only decides
            // whether dateText shows.
            List datePickUpList = CarOptionDao.getInstance().findOptionsByNameAndIds("%_time_later", orderItem.getOpt());
            // Any exception from the lookup or the conversion is swallowed. timeText is then
            // cleared and dateText hidden.
            holder.timeText.setText(Formats.dateTimeSecondFormat.format(DateUtils.getInstance().toUtc(orderItem.getDate_pickup())));
            // The pickup time has already been written, so it shows whether or not an option
            // matched. An empty or null result hides dateText.
            if (datePickUpList != null && datePickUpList.size() > 0) {
                holder.dateText.setVisibility(View.VISIBLE);
            } else {
                holder.dateText.setVisibility(View.GONE);
            }
        } catch (Exception ignore) {
            holder.timeText.setText("");
            holder.dateText.setVisibility(View.GONE);
        }
    }
}
