package app.order.list;

import app.core.TripStage;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.layout.FontTextView;
import com.teldevik.model.OrderItem;

import java.util.List;

/**
 * Base adapter for the order list.
 *
 * This adapter is responsible for displaying a list of order items (OrderItem) in a RecyclerView.
 *
 * Features:
 * - Displays key order information (pickup, destination, fleet type and action buttons).
 * - Only OrderItem rows get a view holder.
 * - Handles hiding/showing UI elements (badges, images, icons) based on the screen width.
 * - Provides action buttons: navigator, operation, tracking, etc.
 */
public abstract class BaseOrderListAdapter extends RecyclerView.Adapter {
    /** Single view type for all order rows */
    protected final int itemViewType = 1;

    /**
     * Rows shown in the list. Only OrderItem entries get a view type with a holder. A null list is
     * treated as empty by getItemCount.
     */
    protected List items;                  // Rows shown in the list
    protected Context context;             // Context to access resources/services
    protected OrderActionListener listener;      // Receives the row actions
    /**
     * Compared against 320 and 370 by the visibility binders. It stays 0 until updateData runs, so
     * rows bound before that take the narrow-screen layout.
     */
    protected int screenWidth = 0;                       // Current screen width
    /**
     * Passed unchanged to the operation dialog. It is null until updateData has been called.
     */
    protected TripStage tripStage;
    protected String contactPhone;

    /**
     * ViewHolder pattern - holds references to all views inside
     * a single item in the RecyclerView for efficient reuse.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        // Top header elements
        LinearLayout topBar;
        LinearLayout pickupRow;
        ImageView pickupIcon;
        ImageView pickupBadge;
        TextView timeText, dateText;

        // Pickup & destination row
        TextView distanceText, durationText;
        TextView fareText;
        FontTextView pickupText, dropoffText;

        // Vehicle fleet info
        LinearLayout routeRow, fleetRow, seatRow, seatsRow, payRow;
        ImageView fleetImage;
        TextView fleetName, seatsText, seatLabel;

        // Payment info
        TextView payLabel, payAmount;

        // Remark + options + operation button
        LinearLayout remarkRow;
        TextView remarkText, routeText;
        FontTextView operationButton;

        LinearLayout priceBadgeRow;
        LinearLayout priceRow;
        // Price badge
        TextView priceText, priceUnitText;

        FontTextView priceOneText, priceTwoText;
        // Footer action icons
        FontTextView navigatorButton;
        ImageView trackButton;
        ImageView callButton;
        ImageView chatButton;
        ImageView shareButton;

        // ETA
        TextView etaText, etaUnitText;

        /**
         * Constructor - Links all UI elements in the item layout
         * to their respective references in the ViewHolder.
         */
        public OrderViewHolder(View itemView) {
            super(itemView);

            // Header
            topBar = itemView.findViewById(R.id.row_top_content_ll);

            // Every lookup assumes the row_order_list layout. An id absent from that layout leaves
            // its field null, and any binder that touches that field fails.
            pickupIcon   = itemView.findViewById(R.id.row_top_icon_pickup_img);
            pickupRow = itemView.findViewById(R.id.row_top_pickup_rl);
            timeText     = itemView.findViewById(R.id.row_top_time_txt);
            dateText     = itemView.findViewById(R.id.row_top_date_txt);

            // Pickup/Destination block
            distanceText = itemView.findViewById(R.id.row_top_distance_txt);
            durationText = itemView.findViewById(R.id.row_top_duration_txt);
            fareText     = itemView.findViewById(R.id.row_top_price_txt);
            routeRow = itemView.findViewById(R.id.row_top_dest_rl);

            pickupText   = itemView.findViewById(R.id.row_top_pickup_txt);
            pickupBadge   = itemView.findViewById(R.id.row_top_pickup_badge_circle);
            dropoffText  = itemView.findViewById(R.id.row_top_destination_txt);

            // Fleet Info
            fleetRow = itemView.findViewById(R.id.row_fleet_rl);
            fleetImage   = itemView.findViewById(R.id.row_fleet_img);
            seatRow = itemView.findViewById(R.id.row_fleet_seat_rl);
            seatLabel   = itemView.findViewById(R.id.row_fleet_seat_txt);
            fleetName    = itemView.findViewById(R.id.row_fleet_txt);
            seatsRow = itemView.findViewById(R.id.row_order_seats_rl);
            seatsText    = itemView.findViewById(R.id.row_order_seats_txt);

            // Payment info
            payRow = itemView.findViewById(R.id.row_pay_rl);
            payLabel     = itemView.findViewById(R.id.row_pay_txt);
            payAmount    = itemView.findViewById(R.id.row_pay_price_txt);

            // Remark + options + action
            remarkText   = itemView.findViewById(R.id.row_remark_txt);
            remarkRow = itemView.findViewById(R.id.row_remark_rl);
            routeText = itemView.findViewById(R.id.row_route_txt);
            operationButton = itemView.findViewById(R.id.row_top_lock_txt);

            // Footer buttons
            navigatorButton  = itemView.findViewById(R.id.row_fab_remind_btn);
            trackButton   = itemView.findViewById(R.id.row_fab_track_btn);

            // ETA
            etaText    = itemView.findViewById(R.id.row_eta_txt);
            etaUnitText     = itemView.findViewById(R.id.row_eta_value);

            // Price
            priceText = itemView.findViewById(R.id.row_price_txt);
            priceUnitText     = itemView.findViewById(R.id.row_price_currency_txt);
            priceRow = itemView.findViewById(R.id.row_top_price_rl);
            priceBadgeRow = itemView.findViewById(R.id.row_top_fare_badge_rl);

            // Two copies of the same badge text. bindFleetLabel writes both, and
            // updatePriceVisibility chooses which one is visible from the screen width.
            priceOneText = itemView.findViewById(R.id.row_price_circle1);
            priceTwoText = itemView.findViewById(R.id.row_price_circle2);

            //Footer
            callButton = itemView.findViewById(R.id.row_callButton);
            chatButton = itemView.findViewById(R.id.row_chatButton);
            shareButton = itemView.findViewById(R.id.row_shareButton);

        }
    }

    /**
     * Interface to delegate click events
     * from UI elements (buttons, dialogs)
     * back to the host.
     */
    public interface OrderActionListener {
        void onRebook(OrderItem item);
        void onInvoice(OrderItem item);
        void onChat(OrderItem item);
        void onShare(OrderItem item);
        void onTrack(OrderItem item);
        void onSupport(OrderItem item);
        void onMap(OrderItem item);
        void onRoute(OrderItem item);
        void onAppNotInstalled(String message);    // Shows a message
        /**
         * The location is null when the order has no rider coordinates. Each of the three
         * navigation helpers sets exactly one of enableGoogleMap, enableAmap and enableWaze.
         */
        void onNavigateTo(Location location,
                          String pickupAddress, String dropOffAddress,
                          String title, boolean enableGoogleMap,
                          boolean enableAmap, boolean enableWaze);
    }

    /**
     * RecyclerView method - Returns total count of items.
     */
    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return (items != null) ? items.size() : 0;
    }

    /**
     * RecyclerView method - Returns the view type based on object type.
     */
    @Override
    public int getItemViewType(int position) {
        // Any entry that is not an OrderItem falls through to the default view type 0, which has
        // no holder below.
        Object object = items.get(position);
        if (object instanceof OrderItem)
            return itemViewType; // Regular order row
        else
            return super.getItemViewType(position);
    }

    /**
     * RecyclerView method - Binds data to the ViewHolder
     * depending on the type of view.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            // Usable as a case label only because itemViewType is final and initialised with a
            // constant. Making it non-final or computed stops this switch from compiling.
            case itemViewType:
                bindOrderItem(viewHolder, position);
                break;
            // Other view types are left unbound.
            default:
                break;
        }
    }

    /**
     * Abstract method - Subclasses must define how
     * to bind data into an OrderViewHolder.
     */
    protected abstract void bindOrderItem(RecyclerView.ViewHolder viewHolder, int position);

    /**
     * RecyclerView method - Inflates the layout when ViewHolder is created.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case itemViewType:
                // Passing the parent with attachToRoot false applies the parent's layout params.
                // RecyclerView attaches the view itself.
                ViewGroup itemOrderRow = (ViewGroup) inflater.inflate(R.layout.row_order_list, parent, false);
                viewHolder = new OrderViewHolder(itemOrderRow);
                break;
            default:
                // Only itemViewType produces a holder, so only OrderItem rows can be created here.
                viewHolder = null;
                break;
        }
        return viewHolder;
    }
}
