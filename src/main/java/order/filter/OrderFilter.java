/*
 * Shared rules that decide which orders a driver sees and gets alerted about. Subclasses call
 * notifyNewOrders to raise the new-order alert and show nearby orders on MainActivity. They use
 * the check methods for ownership, age, options, service and distance. Most checks read global
 * state: the driver's preferences, AppState's last seen order id and location, and the server time
 * offset. Order times are compared with the current UTC time plus that offset.
 */
package order.filter;

import app.util.DateUtils;
import app.util.OrderSorter;

import app.core.AppChannel;
import app.core.AppConfig;
import app.core.AppState;
import app.core.OptionType;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;

import com.teldevik.activity.main.MainActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.FleetCarModelItem;
import com.teldevik.model.OrderItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public abstract class OrderFilter {
	protected int pendingOrderCount =0;

	/**
	 * Sorts the orders by id, raises one alert if any order is newer than the last seen id while
	 * MainActivity is in the foreground, and shows the nearby orders list; it does nothing for
	 * other activity types.
	 */
	protected void notifyNewOrders(final Activity activity, List listNewOrderItems) {
		if (activity == null)
			return;
		if (activity instanceof MainActivity) {
			listNewOrderItems = OrderSorter.getInstance().sortById(new ArrayList(listNewOrderItems));
			boolean isNewOrders = false;
			List orderItems = new ArrayList<>();
			for (Object object : listNewOrderItems) {
				// When the play-audio setting is off, or an item is not an OrderItem, the item is
				// skipped entirely, so neither the alert nor the nearby list gets it.
				if (DriverPreferenceManager.getInstance().isSettingPlayAudio() && object instanceof OrderItem) {
					OrderItem orderItem = (OrderItem) object;
					if (!TextUtils.isEmpty(orderItem.getId())) {
						// The last seen id rises as a side effect: with the stored id at 100,
						// order 105 stores 105 and alerts, and a later order 103 is then ignored.
						if (Integer.parseInt(orderItem.getId()) > AppState.getInstance()
								.getAppData().getLastPickupOrderId()) {
							AppState.getInstance()
									.getAppData()
									.setLastPickupOrderId(Integer.parseInt(orderItem.getId()));
							if (activity instanceof MainActivity
									&& ((MainActivity) activity).isForeground())
								isNewOrders = true;
						}
						// Nearby orders are collected whether or not they were new, as long as
						// their id is not empty.
						if (DriverPreferenceManager.getInstance().isNearbyOrderPlayAudio() && orderItem != null && !TextUtils.isEmpty(orderItem.getId())) {
							orderItems.add(orderItem);
						}
					}
				}
			}

			if (isNewOrders)
				((MainActivity) activity).notifyNewOrder();

			if (orderItems != null && orderItems.size() > 0) {
				((MainActivity) activity).showNearbyOrders(orderItems);
			}


		}
	}

	/**
	 * True only when user type is "2", the uid matches the current driver, the order was updated
	 * within the last hour (3600000 ms) of server time, and its id is above the last accepted id.
	 */
	public boolean isValidOrder(OrderItem order) {
		if (!TextUtils.isEmpty(order.getUser_type()) && order.getUser_type().equals("2")) {
			if (!TextUtils.isEmpty(order.getUid()) && order.getUid().equals(DriverPreferenceManager.getInstance().getDriverItem().getId())) {
				// Server time is the current time converted to UTC plus the offset AppState keeps
				// between the device and the server.
				long serverNowMillis = DateUtils.getInstance().convertTimeZone(new Date(), TimeZone.getDefault(), TimeZone.getTimeZone("UTC")).getTime() + AppState.getInstance().getServerTimeOffset();
				if (order.getDate_up().getTime() > (serverNowMillis - 3600000L)) {
					if (Integer.parseInt(order.getId()) > DriverPreferenceManager.getInstance().getNewAcceptOrderId()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns milliseconds from the order's creation time to server-adjusted UTC now; an order
	 * created in the future gives a negative age.
	 */
	public long getOrderAgeMillis(OrderItem order) {
		Date sd1 = DateUtils.getInstance().convertTimeZone(new Date(), TimeZone.getDefault(), TimeZone.getTimeZone("UTC"));
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(sd1);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(order.getDate_cr());
		return cal1.getTimeInMillis() + AppState.getInstance().getServerTimeOffset() - cal2.getTimeInMillis();
	}
	public boolean isSpecialCarService(FleetCarModelItem item){
		// Only the first service in the list is checked; a null list gives false, and an empty
		// list would throw.
		if (item.getService_list() != null && (item.getService_list().get(0).getId() == -37 || item.getService_list().get(0).getId() == -38 || item.getService_list().get(0).getId() == -39)){
			return true;
		}
		return false;
	}


	public boolean hasMarkedOptions(OrderItem item) {
		// Entries are compared whole, so an entry with a ":" suffix, such as "36:2", does not
		// match here, unlike in hasOption.
		String[] options = item.getOpt().split(",");
		boolean isExists = false;
		for (String option : options) {
			if (option.equals("36") || option.equals("44") || option.equals("46") || option.equals("84")) {
				isExists = true;
			}
		}
		return isExists;
	}

	/**
	 * Only the key before ":" is compared: for opt "12:3,36" the keys "12" and "36" both match.
	 */
	protected boolean hasOption(OrderItem order, String key) {
		String[] options = order.getOpt().split(",");
		for (String item : options) {
			String[] items = item.split(":");
			if (items[0].equals(key)) {
				return true;
			}
		}
		return false;
	}

	protected String getDriverName(OrderItem _orderItem) {
		if (_orderItem.getUt() == 2) {
			return _orderItem.getDriver_name();
		}
		return null;
	}

	/**
	 * Returns the distance in metres from the current location as a string, or null when either
	 * coordinate is missing or "null", no location is known yet, or parsing throws.
	 */
	protected String getPickupDistance(OrderItem orderItem) {
		float driverDistanceInMeters = 0;
		if (!TextUtils.isEmpty(orderItem.getPickup_lat())
				&& !TextUtils.isEmpty(orderItem.getPickup_lon())
				&& !orderItem.getPickup_lat().equals("null")
				&& !orderItem.getPickup_lon().equals("null")
				&& orderItem.getPickup_lat().length() != 0
				&& orderItem.getPickup_lon().length() != 0) {
			try {
				Location pickupLocation = new Location("");
				pickupLocation.setLatitude(Double.parseDouble(orderItem.getPickup_lat()));
				pickupLocation.setLongitude(Double.parseDouble(orderItem.getPickup_lon()));

				if (AppState.getInstance()
						.getAppData().getCurrentLocation() != null) {
					driverDistanceInMeters = AppState.getInstance()
							.getAppData().getCurrentLocation()
							.distanceTo(pickupLocation);
					return Float.toString(driverDistanceInMeters);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return null;
	}

	/**
	 * Shows the order only for driver types "1", "2" or "7", and only under the call-centre
	 * provider or the meter-price mode of the other provider. The order's option keys must not
	 * include either marked option, and its service pm must not be 71.
	 */
	public boolean canShowOrder(OrderItem orderItem, String MARKED_OPTION_36 , String MARKED_OPTION_37) {
		if(!DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("1")
				&& !DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("2")
				&& !DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("7")){
			return false;
		}

		if((AppConfig.defaultProvider == AppChannel.FLY_TAXI  && DriverPreferenceManager.getInstance().getPriceMode().equals(OptionType.METER_PRICE)) || AppConfig.defaultProvider == AppChannel.CALL_CENTRE) {
			String[] options = orderItem.getOpt().split(",");
			boolean isOkay = true;
			for (String option : options) {
				String items[] = option.split(":");
				if (MARKED_OPTION_36.equals(items[0])) {
					isOkay = false;
				}
				if (MARKED_OPTION_37.equals(items[0])) {
					isOkay = false;
				}
			}
			if (orderItem.getService() != null && orderItem.getService().getPm() != 0 && orderItem.getService().getPm() == 71) {
				isOkay = false;
			}
			return isOkay;
		}else{
			return false;
		}
	}
}
