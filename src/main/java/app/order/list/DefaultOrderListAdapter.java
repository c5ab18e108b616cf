package app.order.list;

import app.core.TripStage;
import app.teldevik.nav.WhatsAppSharer;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.model.OrderItem;

import java.util.List;

/**
 * DefaultOrderListAdapter
 *
 * Concrete implementation of BaseOrderListAdapter that provides the actual
 * binding logic for each order row in the list.
 *
 * This class extends DriverInfoBinder and applies all binding steps in a fixed order
 * to build the complete order row layout with:
 * - Pickup/destination addresses
 * - Fleet info
 * - Payment details
 * - Fleet labels
 * - Action buttons and icons
 */
public class DefaultOrderListAdapter extends DriverInfoBinder {

    /**
     * Constructor - Sets the context, item list, listener for user actions.
     *
     * @param context    Context of the hosting MainActivity
     * @param items      List of OrderItem and other supported views (model)
     * @param listener   Callback interface for the row actions
     */
    public DefaultOrderListAdapter(Context context, List items, OrderActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // Built once, when the adapter is constructed. For example, country code "44" and phone
        // "1234" give "(+44) 1234". Later changes in WhatsAppSharer do not reach this adapter.
        this.contactPhone = "(+" + WhatsAppSharer.getInstance().getCountryCode() + ") "
                + WhatsAppSharer.getInstance().getTechTeamPhone();
    }

    /**
     * Replaces the order list and refreshes the rows.
     *
     * @param items        The updated list of OrderItem objects
     * @param screenWidth  Screen width for responsive layout
     * @param tripStage    Passed on to the operation dialog
     */
    public void updateData(List items, int screenWidth, TripStage tripStage) {
        this.items = items;
        // screenWidth and tripStage are read during every bind, so they must be stored before
        // the refresh below.
        this.screenWidth = screenWidth;
        this.tripStage = tripStage;
        // A full refresh rebinds every visible row with the new width and trip stage.
        notifyDataSetChanged(); // Refresh the RecyclerView
    }

    /**
     * Called by BaseOrderListAdapter to bind the data into each row view.
     * Applies progressive binding steps.
     *
     * @param viewHolder RecyclerView.ViewHolder instance for this position
     * @param position   Index of the item in the data list
     */
    @Override
    protected void bindOrderItem(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because this method is only reached for itemViewType, which
        // getItemViewType returns only for OrderItem entries.
        OrderItem item = (OrderItem) items.get(position);
        OrderViewHolder orderViewHolder = (OrderViewHolder) viewHolder;

        // These steps run in this order on every bind. Holders are reused, so each step must set
        // every view it touches in both outcomes, or values from a previous row remain visible.
        bindStatus(item, orderViewHolder);
        bindOrderId(item, orderViewHolder);
        bindLaterTime(item, orderViewHolder);
        bindAddresses(item, orderViewHolder);
        bindFleetInfo(item, orderViewHolder);
        bindPayment(item, orderViewHolder);
        bindFleetLabel(item, orderViewHolder);
        bindTakeDriver(item, orderViewHolder);
        bindGiveDriver(item, orderViewHolder);
        bindActions(item, orderViewHolder);
        bindIconActions(item, orderViewHolder);
    }
}
