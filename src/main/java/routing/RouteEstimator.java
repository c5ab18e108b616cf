package routing;

import android.text.TextUtils;

import app.util.DateUtils;

import com.teldevik.model.FleetCarModelItem;
import com.teldevik.model.OrderItem;
import com.teldevik.model.RoleItem;

/**
 * Figures about an order's reach: its age, the display radius it has grown to, and whether the
 * selected fleet car model is the driver's own taxi (no fleet company) rather than a fleet car.
 */
public class RouteEstimator {

    private static final RouteEstimator instance = new RouteEstimator();

    public static RouteEstimator getInstance() {
        return instance;
    }

    /** Milliseconds since the order was created, on the server's clock. */
    public long getOrderTimeMillis(OrderItem item) {
        if (item.getDate_cr() == null) {
            return 0;
        }
        return DateUtils.getInstance().getNow().getTime() - item.getDate_cr().getTime();
    }

    /**
     * The radius the order is shown within at its present age: it grows evenly from the role's
     * minimum radius to the given maximum over the role's display time, and stays there afterwards.
     */
    public double calculateDistance(OrderItem item, RoleItem role, int maxMeters) {
        if (role == null || TextUtils.isEmpty(role.getGps_booking_display_radius_meter_min()) || TextUtils.isEmpty(role.getGps_booking_display_time_sec())) {
            return maxMeters;
        }
        double minMeters = Double.parseDouble(role.getGps_booking_display_radius_meter_min());
        double spanMs = Double.parseDouble(role.getGps_booking_display_time_sec()) * 1000;
        if (spanMs <= 0) {
            return maxMeters;
        }
        double share = Math.min(1, Math.max(0, getOrderTimeMillis(item) / spanMs));
        return minMeters + (maxMeters - minMeters) * share;
    }

    public boolean isSupportedCarModel(FleetCarModelItem model) {
        return model != null && model.getCo_id() == 0;
    }
}
