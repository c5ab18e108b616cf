/*
 * A base RecyclerView adapter for customer-service rows: every position uses one view type and one
 * inflated layout, and binding is handed to three abstract hooks. onBindViewHolder casts the item
 * to CustomerServiceItem and the holder to CustomerServiceViewHolder, then calls bindTrip,
 * bindComplaint and bindParties in that order. The context, items and listener fields are
 * protected, and only items has a setter here, so subclasses assign them, as ComplaintOrderAdapter
 * does in its constructor. The holder looks up its views once per inflated row and is reused
 * across bindings, and row actions go out through CustomerServiceListener.
 */
package app.orders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ChargeDetailAdapter;

import com.teldevik.R;
import com.teldevik.layout.GhostButton;
import com.teldevik.model.CustomerServiceItem;

import java.util.List;

public abstract class CustomerServiceAdapter extends RecyclerView.Adapter {

    protected Context context;
    /**
     * A raw list; each element must be a CustomerServiceItem or onBindViewHolder throws
     * ClassCastException, and null counts as an empty list.
     */
    protected List items;
    protected CustomerServiceListener listener;

    protected abstract void bindParties(CustomerServiceItem item, CustomerServiceViewHolder holder);

    protected abstract void bindTrip(CustomerServiceItem item, CustomerServiceViewHolder holder);

    protected abstract void bindComplaint(CustomerServiceItem item, CustomerServiceViewHolder holder);

    /**
     * Replaces the list reference and requests a full refresh of every row.
     */
    public void setItems(List items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Delegates to the default, which returns 0 for every position, so a single holder type is
     * used.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The casts assume the holder came from onCreateViewHolder and the list holds
     * CustomerServiceItem objects.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CustomerServiceItem item = (CustomerServiceItem) items.get(position);
        CustomerServiceViewHolder customerServiceViewHolder = (CustomerServiceViewHolder) holder;
        bindTrip(item, customerServiceViewHolder);
        bindComplaint(item, customerServiceViewHolder);
        bindParties(item, customerServiceViewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the cast requires
        // the layout's root to be a ViewGroup.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_service, parent, false);
        return new CustomerServiceViewHolder(view);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter; all of its
     * child views are found once, in the constructor.
     */
    public class CustomerServiceViewHolder extends RecyclerView.ViewHolder {
        public TextView orderIdText;
        public TextView pickupTimeText;
        public LinearLayout bidLayout;
        public TextView bidIdText;
        public TextView pickupAddressText;
        public TextView dropoffAddressText;
        public TextView carTypeText;
        public TextView priceText;
        public TextView totalAmountText;
        public RecyclerView chargeDetailsList;
        /**
         * Not filled in the constructor; bindCharges in the subclass assigns a new adapter each
         * time charges are bound.
         */
        public ChargeDetailAdapter chargeAdapter;
        public TextView complainTypeText;
        public TextView complainDescText;
        public TextView complainValue1Text;
        public TextView complainValue2Text;
        public TextView complainValue3Text;

        public TextView suspendTypeText;
        public TextView suspendReasonText;

        public LinearLayout driverContactLayout;
        public TextView driverInfoText;

        public ImageView driverCallButton;
        public ImageView driverMessageButton;

        public TextView customerInfoText;

        public ImageView customerCallButton;
        public ImageView customerMessageButton;

        public GhostButton acceptButton;
        public GhostButton rejectButton;

        public ImageView complainButton;

        public CustomerServiceViewHolder(View v) {
            super(v);
            orderIdText = v.findViewById(R.id.order_id_text);
            pickupTimeText = v.findViewById(R.id.pickup_time_text);
            bidLayout = v.findViewById(R.id.bid_layout);
            bidIdText = v.findViewById(R.id.bid_id_text);
            pickupAddressText = v.findViewById(R.id.pickup_address_text);
            dropoffAddressText = v.findViewById(R.id.dropoff_address_text);
            carTypeText = v.findViewById(R.id.car_type_text);
            priceText = v.findViewById(R.id.price_text);
            totalAmountText = v.findViewById(R.id.total_amount_text);
            chargeDetailsList = v.findViewById(R.id.chargeDetailsList);

            complainTypeText = v.findViewById(R.id.complain_type_text);
            complainDescText = v.findViewById(R.id.complain_description_text);
            complainValue1Text = v.findViewById(R.id.complain_value1_text);
            complainValue2Text = v.findViewById(R.id.complain_value2_text);
            complainValue3Text = v.findViewById(R.id.complain_value3_text);

            suspendTypeText = v.findViewById(R.id.suspend_type_text);
            suspendReasonText = v.findViewById(R.id.suspend_reason_text);

            driverContactLayout = v.findViewById(R.id.driver_contact_layout);
            driverInfoText = v.findViewById(R.id.driver_info_text);

            driverCallButton = v.findViewById(R.id.driver_call_button);
            driverMessageButton = v.findViewById(R.id.driver_message_button);

            customerInfoText = v.findViewById(R.id.customer_info_text);

            customerCallButton = v.findViewById(R.id.customer_call_button);
            customerMessageButton = v.findViewById(R.id.customer_message_button);

            acceptButton = v.findViewById(R.id.accept_button);
            rejectButton = v.findViewById(R.id.reject_button);

            complainButton = v.findViewById(R.id.complain_button);
        }
    }

    /**
     * Row actions; onMessage and onCall receive the phone number of the tapped control, either the
     * driver's or the customer's.
     */
    public interface CustomerServiceListener {
        void onComplainDetails(CustomerServiceItem item);
        void onAccept(CustomerServiceItem item);

        void onMessage(CustomerServiceItem item, String number);

        void onCall(CustomerServiceItem item, String tel);

        void onReject(CustomerServiceItem item);
    }


}
