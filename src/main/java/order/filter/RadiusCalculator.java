/*
 * Works out how far away an order may be and still be shown to the driver, widening the radius as
 * the order ages.
 */
package order.filter;

import com.teldevik.model.OrderItem;
import com.teldevik.model.RoleItem;

public abstract class RadiusCalculator extends OrderFilter {
	
	public float getDisplayRadius(OrderItem orderItem, RoleItem driverModel, int driverRadius) {
		float radius;
		float minSeconds = Integer.parseInt(driverModel.getGps_booking_display_time_sec_min()) * 1000;
		float maxSeconds = Integer.parseInt(driverModel.getGps_booking_display_time_sec()) * 1000;

		float maxMetersByMilli = driverRadius;
		float minMetersByMilli = Integer.parseInt(driverModel.getGps_booking_display_radius_meter_min());

		float orderAgeMillis = (int) getOrderAgeMillis(orderItem);

		// Grow the radius linearly with the order age, then clamp it to [min radius, driver radius]
		float delta = maxMetersByMilli - minMetersByMilli;
		// With bounds of 10000 to 60000 ms, radii of 500 to 3000 m and an age of 35000 ms, the
		// radius is 2500 × 25000 / 50000 + 500 = 1750 m.
		radius = (delta * (orderAgeMillis - minSeconds) / (maxSeconds - minSeconds)) + minMetersByMilli;
		radius = Math.max(minMetersByMilli, radius);
		radius = Math.min(maxMetersByMilli, radius);

		return radius;
	}
}
