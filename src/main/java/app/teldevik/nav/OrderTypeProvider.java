/*
 * Chooses the comma-separated list of order types to request for the stored driver, through one
 * shared instance.
 */
package app.teldevik.nav;

import app.core.ListStyle;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

public class OrderTypeProvider {

    public static OrderTypeProvider getInstance() {
        return OrderTypeProvider.Holder.INSTANCE;
    }

    public String getOrderTypes(String mDriverTypeAllow, ListStyle style) {

        // Driver types 1, 2 and 7 get the drop type in the general list style
        if (DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("1") ||
                DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("2") ||
                DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("7")) {
            // Only the GENERAL style adds drop. SIMPLE and any other style, including null, fall
            // back to the two base types, as do drivers of other types.
            if (style == ListStyle.SIMPLE) {
                return "record,order";
            } else if (style == ListStyle.GENERAL) {
                return "record,order,drop";
            } else {
                return "record,order";
            }
        }

        return "record,order";
    }


    private static abstract class Holder {
        public static final OrderTypeProvider INSTANCE = new OrderTypeProvider();
    }

}
