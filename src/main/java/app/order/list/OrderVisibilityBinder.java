package app.order.list;

import android.view.View;

/**
 * Handles dynamic visibility adjustments for various order row UI elements
 * based on screen width constraints to ensure a clean layout.
 */
public abstract class OrderVisibilityBinder extends BaseOrderListAdapter {

    /**
     * Adjusts the visibility of navigator button and price row
     * depending on screen width.
     *
     * @param holder The OrderViewHolder instance.
     */
    protected void updateInfoVisibility(OrderViewHolder holder) {
        // priceRow changes only together with navigatorButton, keyed on the navigator's current
        // state. If priceRow is set anywhere else, the two can drift apart.
        if (screenWidth < 320) {
            if (holder.navigatorButton.getVisibility() != View.VISIBLE) {
                holder.navigatorButton.setVisibility(View.VISIBLE);
                holder.priceRow.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.navigatorButton.getVisibility() == View.VISIBLE) {
                holder.navigatorButton.setVisibility(View.GONE);
                holder.priceRow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles visibility of pickup icon and badge
     * based on available screen width.
     *
     * @param holder The OrderViewHolder instance.
     */
    protected void updateTopIconVisibility(OrderViewHolder holder) {
        // This is the reverse of the navigator rule: narrow screens hide the pickup icon and
        // badge. The badge follows the icon's current state.
        if (screenWidth < 320) {
            if (holder.pickupIcon.getVisibility() == View.VISIBLE) {
                holder.pickupIcon.setVisibility(View.GONE);
                holder.pickupBadge.setVisibility(View.GONE);
            }
        } else {
            if (holder.pickupIcon.getVisibility() != View.VISIBLE) {
                holder.pickupIcon.setVisibility(View.VISIBLE);
                holder.pickupBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Toggles the visibility of vehicle fleet image
     * depending on screen width.
     *
     * @param holder The OrderViewHolder instance.
     */
    protected void updateVehicleImageVisibility(OrderViewHolder holder) {
        // Below a width of 320 the fleet image is hidden; at 320 or more it is shown.
        if (screenWidth < 320) {
            if (holder.fleetImage.getVisibility() != View.GONE) {
                holder.fleetImage.setVisibility(View.GONE);
            }
        } else {
            if (holder.fleetImage.getVisibility() != View.VISIBLE) {
                holder.fleetImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Toggles visibility of the fare text
     * based on available screen width.
     *
     * @param holder The OrderViewHolder instance.
     */
    protected void updateBadgeVisibility(OrderViewHolder holder) {
        // This uses a wider threshold of 370. A width of 340, for example, hides the fare text but
        // still shows the icons controlled by the 320 rules.
        if (screenWidth < 370) {
            if (holder.fareText.getVisibility() == View.VISIBLE) {
                holder.fareText.setVisibility(View.GONE);
            }
        } else {
            if (holder.fareText.getVisibility() != View.VISIBLE) {
                holder.fareText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Toggles visibility of price labels
     * based on available screen width.
     *
     * @param holder The OrderViewHolder instance.
     */
    protected void updatePriceVisibility(OrderViewHolder holder) {
        // The narrow case is keyed on priceOneText and the wide case on priceTwoText. Each branch
        // sets all three views together.
        if (screenWidth < 320) {
            if (holder.priceOneText.getVisibility() != View.VISIBLE) {
                holder.priceOneText.setVisibility(View.VISIBLE);
                holder.priceTwoText.setVisibility(View.GONE);
                holder.priceBadgeRow.setVisibility(View.GONE);
            }
        } else {
            if (holder.priceTwoText.getVisibility() != View.VISIBLE) {
                holder.priceOneText.setVisibility(View.GONE);
                holder.priceTwoText.setVisibility(View.VISIBLE);
                holder.priceBadgeRow.setVisibility(View.VISIBLE);
            }
        }
    }
}
