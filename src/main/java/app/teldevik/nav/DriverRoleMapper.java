/*
 * Builds the GPS booking display settings from app state as a new RoleItem, through one shared
 * instance. The settings are the radius, the minimum radius, the display time and its two
 * minimums. The driver plan wins over the driver role item, and null is returned when app data is
 * missing or neither source exists.
 */
package app.teldevik.nav;

import app.core.AppState;

import com.teldevik.model.DriverPlanItem;
import com.teldevik.model.DriverRoleItem;
import com.teldevik.model.RoleItem;

public class DriverRoleMapper {

    public static DriverRoleMapper getInstance() {
        return DriverRoleMapper.Holder.INSTANCE;
    }

    public RoleItem resolveRole() {
        if (AppState.getInstance().getAppData() == null) {
            return null;
        }
        // A plan is used even when a role item is also present, and the role item is then ignored.
        if (AppState.getInstance().getAppData().getDriverPlan() != null) {
            DriverPlanItem item = AppState.getInstance().getAppData().getDriverPlan();
            // A fresh RoleItem is made on every call, so setting fields on it does not change the
            // stored plan or role item.
            RoleItem role = new RoleItem();
            role.setGps_booking_display_radius_meter(item.getGps_booking_display_radius_meter());
            role.setGps_booking_display_radius_meter_min(item.getGps_booking_display_radius_meter_min());
            role.setGps_booking_display_time_sec(item.getGps_booking_display_time_sec());
            role.setGps_booking_display_time_sec_min(item.getGps_booking_display_time_sec_min());
            role.setGps_booking_display_time_sec_min_advance(item.getGps_booking_display_time_sec_min_advance());
            return role;
        }

        DriverRoleItem item;
        // Stays null when no role item exists, and that null is what the method returns.
        RoleItem role = null;

        if (AppState.getInstance().getAppData().getDriverRoleItem() != null) {
            item = AppState.getInstance().getAppData().getDriverRoleItem();
            role = new RoleItem();
            role.setGps_booking_display_radius_meter(item.getGps_booking_display_radius_meter());
            role.setGps_booking_display_radius_meter_min(item.getGps_booking_display_radius_meter_min());
            role.setGps_booking_display_time_sec(item.getGps_booking_display_time_sec());
            role.setGps_booking_display_time_sec_min(item.getGps_booking_display_time_sec_min());
            role.setGps_booking_display_time_sec_min_advance(item.getGps_booking_display_time_sec_min_advance());
        }

        return role;

    }

    private static abstract class Holder {
        public static final DriverRoleMapper INSTANCE = new DriverRoleMapper();
    }

}
