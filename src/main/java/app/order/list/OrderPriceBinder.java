package app.order.list;

import app.core.AppState;
import routing.RouteEstimator;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teldevik.R;
import com.teldevik.model.OrderItem;

/**
 * Abstract class to handle the Pt badges and the payment row of the order row.
 * It draws the badges based on the Pt value.
 */
public abstract class OrderPriceBinder extends OrderStatusBinder {

    /**
     * Binds the Pt value to the badges.
     * Takes the Pt value from json_fleet --> pt, else from item.getPt().
     *
     * @param item       The OrderItem model
     * @param viewHolder The RecyclerView.ViewHolder containing UI elements
     */
    protected void bindFleetLabel(OrderItem item, OrderViewHolder viewHolder) {
        // Stays 0 when neither source is present, which gives a grey badge reading "0".
        int nPt = 0;
        // Determine Pt
        // If json_fleet data available
        if (item.getJson_fleet() != null && item.getJson_fleet().getService() != null) {
            int nPayMode = 0;
            // When service data exists its pt wins, even if it is 0. The string pt is read only
            // when there is no service.
            nPayMode = item.getJson_fleet().getService().getPt();
            nPt = nPayMode;
        }
        // Else if the pt string exists
        else if (!TextUtils.isEmpty(item.getPt())) {
            // Throws NumberFormatException if pt is present but not an integer.
            int nType = Integer.parseInt(item.getPt());
            nPt = nType;
        }

        // ---------------------------------------------
        // Set badge background and text color based on Pt value
        // ---------------------------------------------
        if (nPt > 0) {
            // Positive Pt → Use a success badge style
            viewHolder.priceOneText.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.success_badge_r16dp_bg));
            viewHolder.priceTwoText.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.success_badge_r16dp_bg));
            viewHolder.priceOneText.setTextColor(ContextCompat.getColor(context, R.color.md_blue_50));
            viewHolder.priceTwoText.setTextColor(ContextCompat.getColor(context, R.color.md_blue_50));
        } else {
            // Zero or negative Pt → Use a grey badge style
            viewHolder.priceOneText.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.gray50_badge_r16dp_bg));
            viewHolder.priceTwoText.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.gray50_badge_r16dp_bg));
            viewHolder.priceOneText.setTextColor(ContextCompat.getColor(context, R.color.md_gray_600));
            viewHolder.priceTwoText.setTextColor(ContextCompat.getColor(context, R.color.md_gray_600));
        }

        // Set badge text (prefix with "+" if positive)
        viewHolder.priceOneText.setText(nPt > 0 ? "+" + String.valueOf(nPt) : String.valueOf(nPt));
        // For example, 3 shows "+3", 0 shows "0" and -2 shows "-2".
        viewHolder.priceTwoText.setText(nPt > 0 ? "+" + String.valueOf(nPt) : String.valueOf(nPt));

        // Below a width of 320 only priceOneText is shown and the badge row is hidden. Otherwise
        // priceTwoText and the badge row are shown.
        updatePriceVisibility(viewHolder);
    }

    /**
     * Binds the payment label and amount to the UI when the order is not supported car model.
     *
     * @param item       The OrderItem model
     * @param viewHolder The RecyclerView.ViewHolder containing UI elements
     */
    protected void bindPayment(OrderItem item, OrderViewHolder viewHolder) {
        // Check if the app state has a fleet car model and if it's not a supported car model
        if (AppState.getInstance().getAppData().getSelectFleetCarModel() != null &&
                !RouteEstimator.getInstance().isSupportedCarModel(AppState.getInstance().getAppData().getSelectFleetCarModel())) {
            // Check if the order item has valid fleet and service data
            if (item.getJson_fleet() != null && item.getJson_fleet().getService() != null) {
                // Check if the payment mode in the service is set to 71
                if (item.getJson_fleet().getService().getPay_mode() == 71) {
                    // Set the payment label text to the string resource value
                    viewHolder.payLabel.setText(context.getString(R.string.mbl_new_outofservice));
                    // Set the payment amount text with dollar sign and total amount
                    viewHolder.payAmount.setText(String.valueOf("$" + item.getJson_fleet().getService().getAmount_total()));
                    // Make the payment row visible
                    viewHolder.payRow.setVisibility(View.VISIBLE);
                } else {
                    // If the payment mode is not 71, reset the payment label and amount
                    viewHolder.payLabel.setText("");
                    // The row appears only when a selected car model exists, RouteEstimator does
                    // not support it, the order has service data, and pay_mode is 71. Every other
                    // branch clears both texts and hides the row, so a recycled holder never keeps
                    // the previous order's amount.
                    viewHolder.payAmount.setText("");
                    // Hide the payment row
                    viewHolder.payRow.setVisibility(View.GONE);
                }
            } else {
                // If the order item doesn't have valid fleet or service data, reset the payment label and amount
                viewHolder.payLabel.setText("");
                // With no service data the row stays hidden, even for an unsupported car model.
                viewHolder.payAmount.setText("");
                // Hide the payment row
                viewHolder.payRow.setVisibility(View.GONE);
            }
        } else {
            // If there is no car model or it's a supported car model, reset the payment label and amount
            viewHolder.payLabel.setText("");
            // The selected car model is app-wide, so this branch hides the payment row for every
            // order.
            viewHolder.payAmount.setText("");
            // Hide the payment row
            viewHolder.payRow.setVisibility(View.GONE);
        }
    }
}
