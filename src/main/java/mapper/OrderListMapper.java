package mapper;

import android.app.Activity;

import com.teldevik.model.OrderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Turns the history reply's taken and given orders into the record tab's lists, soonest pickup
 * first.
 */
public class OrderListMapper {

    private static abstract class Holder {
        public static final OrderListMapper INSTANCE = new OrderListMapper();
    }

    public static OrderListMapper getInstance() {
        return Holder.INSTANCE;
    }

    public List mapActiveOrders(Activity activity, List items) {
        return sortByPickup(items);
    }

    public List mapScheduledOrders(Activity activity, List items) {
        return sortByPickup(items);
    }

    private List sortByPickup(List items) {
        List<OrderItem> orders = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (item instanceof OrderItem) {
                    orders.add((OrderItem) item);
                }
            }
        }
        Collections.sort(orders, new Comparator<OrderItem>() {
            @Override
            public int compare(OrderItem a, OrderItem b) {
                if (a.getDate_pickup() == null || b.getDate_pickup() == null) {
                    return a.getDate_pickup() == null ? (b.getDate_pickup() == null ? 0 : 1) : -1;
                }
                return a.getDate_pickup().compareTo(b.getDate_pickup());
            }
        });
        return orders;
    }
}
