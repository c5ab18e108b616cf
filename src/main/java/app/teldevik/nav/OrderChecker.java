/*
 * Decides whether the current driver may open an order. It may when the order's uid equals the
 * driver id from shared preferences, or when its ut is 1 or 2. An empty uid skips the first case,
 * and item must not be null.
 */
package app.teldevik.nav;

import android.text.TextUtils;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.OrderItem;

public class OrderChecker {
    private static abstract class OrderCheckerHolder {
        public static final OrderChecker instance = new OrderChecker();
    }

    public static OrderChecker getInstance() {
        return OrderCheckerHolder.instance;
    }

    public boolean isOrderAccessible(OrderItem item) {
        // case1: checking order was self taking order
        if (!TextUtils.isEmpty(item.getUid())) {
            if (item.getUid().equals(DriverPreferenceManager.getInstance().getDriverItem().getId())) {
                return true;
            }
        }

        // case2: ut is 1 or 2
        if (item.getUt() == 1 || item.getUt() == 2) return true;
        return false;
    }
}
