package app.orderlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.teldevik.R;
import com.teldevik.model.OrderItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The order tab's list of open orders. A row tap reports onOrderClick (the host marks the order so
 * its row shows the confirm button); the confirm button reports onOrderDetail, or onOrderTimeout
 * once the order's expiry has passed.
 */
public class OrderListAdapter extends BaseOrderListAdapter {

    private OrderItem currentOrder;
    private List confirmedOrders;

    public OrderListAdapter(Context context, List items, OrderListener listener) {
        this.context = context;
        this.items = items != null ? items : new ArrayList();
        this.orderListener = listener;
    }

    public void refresh(List items, OrderItem currentOrder, List confirmedOrders) {
        this.items = items != null ? items : new ArrayList();
        this.currentOrder = currentOrder;
        this.confirmedOrders = confirmedOrders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final OrderItem item = (OrderItem) items.get(position);
        bindAddresses(item, holder);
        bindOptions(item, holder);
        bindFixedPrice(item, holder);
        bindRemainingTime(item, holder);
        bindPoints(item, holder);
        bindDriverInfo(item, holder);
        bindConfirmButton(item, holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderListener.onOrderClick(item, item.getDate_exp(), item.getDiffTime());
            }
        });
    }

    /**
     * The confirm button's action: an expired order reports the timeout, any other the detail.
     */
    public void onConfirm(OrderItem item) {
        if (item.getDate_exp() != null && item.getDate_exp().before(new Date())) {
            orderListener.onOrderTimeout();
        } else {
            orderListener.onOrderDetail(item, item.getDate_exp(), item.getDiffTime());
        }
    }
}
