package app.order.list;

import app.util.TextFormatter;

import android.text.Html;

import androidx.core.text.HtmlCompat;

import com.teldevik.R;
import com.teldevik.model.OrderItem;

/**
 * Abstract class responsible for binding order address data to the RecyclerView items.
 *
 * It formats and displays pick-up and drop-off addresses in the order row,
 * using string templates from resources.
 */
public abstract class OrderAddressBinder extends OrderClickBinder {

    /**
     * Binds the pick-up and drop-off addresses to the view.
     *
     * @param item      The OrderItem containing address data.
     * @param holder    The ViewHolder where the addresses should be placed.
     */
    protected void bindAddresses(OrderItem item, OrderViewHolder holder) {
        // Format pick-up address by inserting it into the template string
        String formattedPickup = context.getString(R.string.mbl_new_ordpickuppoint)
                .replace("@@address@@", item.getPickup_address());

        // Format drop-off address by inserting it into the template string
        String formattedDropoff = context.getString(R.string.mbl_new_orddestination)
                .replace("@@address@@", item.getDropoff1_address());

        // Set pick-up address text (with HTML formatting and unescaping of special characters)
        holder.pickupText.setText(Html.fromHtml(
                TextFormatter.getInstance().unescapeHtml(formattedPickup),
                HtmlCompat.FROM_HTML_MODE_LEGACY));

        // Set drop-off address text (with HTML formatting and unescaping of special characters)
        holder.dropoffText.setText(Html.fromHtml(
                TextFormatter.getInstance().unescapeHtml(formattedDropoff),
                HtmlCompat.FROM_HTML_MODE_LEGACY));
        // The pickup and drop-off addresses above must be non-null, because String.replace throws
        // on a null replacement. Each address fills the "@@address@@" placeholder and is unescaped
        // before being rendered as HTML.
        holder.pickupText.applyTextSize();
        holder.dropoffText.applyTextSize();
        holder.priceOneText.applyTextSize();
        holder.priceTwoText.applyTextSize();
        // Below a width of 320 the pickup icon and badge are hidden; otherwise they are shown.
        updateTopIconVisibility(holder);
    }
}
