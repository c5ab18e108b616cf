package app.orderlist;

import com.teldevik.model.OrderItem;

import java.util.Date;

import orderlist.OrderItemRenderer;

/**
 * The order tab's list adapter with its row renderer; declares what a row tap reports.
 */
public abstract class BaseOrderListAdapter extends OrderItemRenderer {

    public interface OrderListener {
        void onOrderClick(OrderItem orderItem, Date expireTime, Long waitingTime);

        void onOrderDetail(OrderItem orderItem, Date expireTime, Long waitingTime);

        void onOrderTimeout();
    }
}
