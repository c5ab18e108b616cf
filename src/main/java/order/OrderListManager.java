package order;

import android.app.Activity;
import android.text.TextUtils;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.AllOrderItem;
import com.teldevik.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

import app.core.OptionType;
import app.core.OrderListType;
import order.filter.RadiusCalculator;

/**
 * Builds the nearby-order list from a book-list reply: sorts out the orders the driver may not
 * take, fills in tips and pickup distance, and announces new ones on the main screen.
 */
public class OrderListManager extends RadiusCalculator {

    private static abstract class Holder {
        public static final OrderListManager INSTANCE = new OrderListManager();
    }

    public static OrderListManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * In meter-price mode an order with the time-later or meter-price option is rejected.
     */
    public AllOrderItem buildOrderList(Activity activity, List<OrderItem> items, String timeLaterOptionId, String meterPriceOptionId, String tipsOptionId) {
        List<Object> orderList = new ArrayList<>();
        List<Object> rejectList = new ArrayList<>();
        boolean meterPriceMode = DriverPreferenceManager.getInstance().getPriceMode() == OptionType.METER_PRICE;
        for (OrderItem item : items) {
            if (item.getOpt() == null) {
                item.setOpt("");
            }
            if (meterPriceMode && !canShowOrder(item, String.valueOf(timeLaterOptionId), String.valueOf(meterPriceOptionId))) {
                rejectList.add(item);
                continue;
            }
            if (!TextUtils.isEmpty(tipsOptionId)) {
                for (String option : item.getOpt().split(",")) {
                    String[] pair = option.split(":");
                    if (pair.length == 2 && pair[0].equals(tipsOptionId)) {
                        try {
                            item.setTipsPrice(Integer.parseInt(pair[1]));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            String distance = getPickupDistance(item);
            if (distance != null) {
                item.setDistance(distance);
            }
            orderList.add(item);
        }
        notifyNewOrders(activity, orderList);

        AllOrderItem result = new AllOrderItem();
        result.setOrderList(orderList);
        result.setRejectList(rejectList);
        result.setOrderDisplayMode(OrderListType.BASIC_ORDER);
        return result;
    }
}
