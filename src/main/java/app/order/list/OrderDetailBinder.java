/*
 * Provides the three navigation helpers and the fleet section of an order row. Each helper checks
 * that one navigation app is installed (Amap, Google Maps or Waze), reports onAppNotInstalled with
 * a matching message if not, and otherwise calls onNavigateTo with the rider location, both
 * addresses, a title string and exactly one app flag set. bindFleetInfo fills the option list,
 * remark, company name, seat count and vehicle icon from the order's json_fleet data and the
 * driver's car type held by DriverPreferenceManager, then applies the width rule for the icon.
 * bindIconActions wires the footer call, chat and share icons to the same helpers.
 */
package app.order.list;

import app.teldevik.nav.CarOptionFormatter;
import app.teldevik.nav.FleetIconBuilder;
import app.db.driver.LanguageKeyValueDao;
import app.trip.TripManager;
import app.util.MapNavigator;

import android.graphics.Bitmap;
import android.location.Location;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.LanguageKeyValueItem;
import com.teldevik.model.OrderItem;

import java.util.List;

/**
 * Handles binding of key order details like fleet info
 * and the navigation buttons.
 */
public abstract class OrderDetailBinder extends OrderPriceBinder {

    /**
     * Opens navigation for the order in Amap.
     *
     * @param item OrderItem containing location data.
     */
    protected void navigateToPickup(OrderItem item) {
        // A null order does nothing and produces no callback.
        if (item != null) {
            // Check if Amap is installed
            if (!MapNavigator.getInstance().isAmapInstalled(context)) {
                ((OrderActionListener) listener).onAppNotInstalled(context.getResources().getString(R.string.mbl_drv_msgamapnotinstalled));
                // Returning here means onNavigateTo is never reached when Amap is missing; the
                // host only receives the message string.
                return;
            }

            // Pickup point
            Location pickupLocation = new Location("");
            // The pickup coordinates must be numeric strings; the drop-off ones are parsed only
            // when present. Double.parseDouble throws on null or malformed values before the
            // listener is reached.
            pickupLocation.setLatitude(Double.parseDouble(item.getPickup_lat()));
            pickupLocation.setLongitude(Double.parseDouble(item.getPickup_lon()));

            // Drop-off point
            Location dropOffLocation = new Location("");
            // A new Location starts at latitude and longitude 0, so when either drop-off
            // coordinate is null or empty the drop-off point stays at 0,0.
            if (!TextUtils.isEmpty(item.getDropoff1_lat()) && !TextUtils.isEmpty(item.getDropoff1_lon())) {
                dropOffLocation.setLatitude(Double.parseDouble(item.getDropoff1_lat()));
                dropOffLocation.setLongitude(Double.parseDouble(item.getDropoff1_lon()));
            }

            // Rider's current location (if available)
            Location riderLocation = new Location("");
            // Both rider coordinates must be non-null; if either is null the listener receives a
            // null location, as the interface documents.
            if ((item.getRider_lat() != null) && (item.getRider_lon() != null)) {
                riderLocation.setLatitude(Double.parseDouble(item.getRider_lat()));
                riderLocation.setLongitude(Double.parseDouble(item.getRider_lon()));
            } else
                riderLocation = null;

            ((OrderActionListener) listener).onNavigateTo(riderLocation,
                    item.getPickup_address(),
                    item.getDropoff1_address(),
                    context.getResources().getString(R.string.mbl_txt_1lineaddress), false, true, false);

        }
    }

    /**
     * Opens navigation for the order in Google Maps.
     *
     * @param item OrderItem containing pickup/drop-off data.
     */
    protected void callDriver(OrderItem item) {
        // Follows the same steps as navigateToPickup but checks for Google Maps, uses the
        // pickup-button title and sets only enableGoogleMap.
        if (item != null) {
            // Check if Google Maps is installed
            if (!MapNavigator.getInstance().isGoogleMapsInstalled(context)) {
                ((OrderActionListener) listener).onAppNotInstalled(context.getResources().getString(R.string.mbl_drv_msggmapnotinstalled));
                // Without Google Maps only onAppNotInstalled is called and no location is parsed.
                return;
            }

            // Pickup point
            Location pickupLocation = new Location("");
            pickupLocation.setLatitude(Double.parseDouble(item.getPickup_lat()));
            pickupLocation.setLongitude(Double.parseDouble(item.getPickup_lon()));

            // Drop-off point
            Location dropOffLocation = new Location("");
            // Same drop-off rule as the Amap path: empty coordinates leave the point at 0,0.
            if (!TextUtils.isEmpty(item.getDropoff1_lat()) && !TextUtils.isEmpty(item.getDropoff1_lon())) {
                dropOffLocation.setLatitude(Double.parseDouble(item.getDropoff1_lat()));
                dropOffLocation.setLongitude(Double.parseDouble(item.getDropoff1_lon()));
            }

            // Rider's current location (if available)
            Location riderLocation = new Location("");
            // Same rider rule: a null coordinate yields a null location for onNavigateTo.
            if ((item.getRider_lat() != null) && (item.getRider_lon() != null)) {
                riderLocation.setLatitude(Double.parseDouble(item.getRider_lat()));
                riderLocation.setLongitude(Double.parseDouble(item.getRider_lon()));
            } else
                riderLocation = null;

            ((OrderActionListener) listener).onNavigateTo(riderLocation,
                    item.getPickup_address(),
                    item.getDropoff1_address(),
                    context.getResources().getString(R.string.mbl_drv_btnpickup), true, false, false);
        }
    }

    /**
     * Binds fleet-related information such as options, remark,
     * fleet company, vehicle icon and seat info to the UI.
     */
    protected void bindFleetInfo(OrderItem item, OrderViewHolder holder) {

        // useUnbranded starts true, so an order without fleet service data is drawn as unbranded;
        // with service data a co_id of -1 keeps it true, while 15 and 16 instead set their own
        // flags for FleetIconBuilder.
        boolean useUnbranded = true;
        boolean co15 = false;
        boolean co16 = false;
        // The pay mode stays 0 when json_fleet or its service is missing and is then passed as 0
        // to the option formatter.
        int nPayMode = 0;

        if (item.getJson_fleet() != null && item.getJson_fleet().getService() != null) {
            useUnbranded = (item.getJson_fleet().getService().getCo_id() == -1);
            co15         = (item.getJson_fleet().getService().getCo_id() == 15);
            co16         = (item.getJson_fleet().getService().getCo_id() == 16);
        }

        if (item.getJson_fleet() != null && item.getJson_fleet().getService() != null) {
            nPayMode = item.getJson_fleet().getService().getPay_mode();
        }

        // Get fleet options
        List<String> routeOptions = CarOptionFormatter.getInstance().buildOptionDescriptions(context, item, true, nPayMode);

        // Set route info
        String routeName = TextUtils.join(
                context.getString(R.string.mbl_opt_devidestring),
                routeOptions);

        // The options are joined with the divider string and rendered as HTML, so an empty option
        // list leaves the route text empty.
        holder.routeText.setText(Html.fromHtml(routeName, HtmlCompat.FROM_HTML_MODE_LEGACY));

        // Set remarks if available
        if (!TextUtils.isEmpty(item.getRemark())) {
            // The remark is placed into the template at the @@remark@@ placeholder.
            String remarkWithPlaceholder = context.getResources()
                    .getString(R.string.mbl_new_ordlabelremark)
                    .replace("@@remark@@", item.getRemark());
            holder.remarkText.setText(remarkWithPlaceholder);
            holder.remarkText.setVisibility(View.VISIBLE);
        } else {
            // The remark text is hidden explicitly because a recycled holder may still show the
            // previous order's remark.
            holder.remarkText.setVisibility(View.GONE);
        }

        // Hide remarks row if no data
        if (routeOptions.isEmpty() && TextUtils.isEmpty(item.getRemark())) {
            // The whole remark row collapses only when there are no options and no remark; for
            // example one option and no remark keeps the row visible with only the remark text
            // hidden.
            holder.remarkRow.setVisibility(View.GONE);
        } else {
            holder.remarkRow.setVisibility(View.VISIBLE);
        }

        // Fleet company and vehicle info
        if (item.getJson_fleet() != null && item.getJson_fleet().getService() != null) {
            // The company name is looked up by the co_id as a string key; a null result hides the
            // fleet row further down.
            LanguageKeyValueItem coName = LanguageKeyValueDao.getInstance().getLanguageKeyValue("fleet_co", "name", String.valueOf(item.getJson_fleet().getService().getCo_id()));

            // Car types 1, 2 and 7
            if (DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("1") || DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("2")
                    || DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("7")) {

                // Car types 1, 2 and 7 share one seat label and draw the icon with style 1.
                holder.seatLabel.setText(context.getString(R.string.drv_msg_etripedit));
                if (item.getJson_fleet().getCd() != null && item.getJson_fleet().getCd().getC() != null && !TextUtils.isEmpty(item.getJson_fleet().getCd().getC().getColor())) {
                    // With a car color present, the service's seat string is parsed with
                    // Integer.parseInt and the icon is drawn in that color.
                    Bitmap iconB = FleetIconBuilder.getInstance().getFleetIcon(context, holder.fleetImage, 1, DriverPreferenceManager.getInstance().getDriverItem().getCt(), Integer.parseInt(item.getJson_fleet().getService().getSeat()), item.getJson_fleet().getCd().getC().getColor(), true, useUnbranded, useUnbranded, co15, co16, null);
                    // When the builder returns no bitmap the app logo is shown instead, so the
                    // image never keeps a stale icon.
                    if (iconB != null) {
                        holder.fleetImage.setImageBitmap(iconB);

                    } else {
                        // Set a default or empty bitmap
                        holder.fleetImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.app_logo));

                    }
                } else {
                    // No car color: use the color for the car type and 4 seats
                    String fillColor = FleetIconBuilder.getInstance().colorForStatus(DriverPreferenceManager.getInstance().getDriverItem().getCt());
                    // Without a car color the icon is drawn for 4 seats in the color chosen for
                    // the driver's car type.
                    Bitmap iconB = FleetIconBuilder.getInstance().getFleetIcon(context, holder.fleetImage, 1, DriverPreferenceManager.getInstance().getDriverItem().getCt(), 4, fillColor, true, useUnbranded, useUnbranded, co15, co16, null);
                    if (iconB != null) {
                        holder.fleetImage.setImageBitmap(iconB);

                    } else {
                        // Set a default or empty bitmap
                        holder.fleetImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.app_logo));

                    }
                }

            } else {
                // Any other car type draws the icon with style 5 when a car color exists;
                // otherwise it falls back straight to the app logo.
                if (item.getJson_fleet().getCd() != null && item.getJson_fleet().getCd().getC() != null && !TextUtils.isEmpty(item.getJson_fleet().getCd().getC().getColor())) {
                    Bitmap iconB = FleetIconBuilder.getInstance().getFleetIcon(context, holder.fleetImage, 5, DriverPreferenceManager.getInstance().getDriverItem().getCt(), Integer.parseInt(item.getJson_fleet().getService().getSeat()), item.getJson_fleet().getCd().getC().getColor(), true, useUnbranded, useUnbranded, co15, co16, null);
                    if (iconB != null) {
                        holder.fleetImage.setImageBitmap(iconB);

                    } else {
                        // Set a default or empty bitmap
                        holder.fleetImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.app_logo));
                    }
                } else {
                    // Set a default or empty bitmap
                    holder.fleetImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.app_logo));
                }
                // Car types 11, 14 and 17 get their own seat labels; any other type clears the
                // label so a recycled row shows none.
                if (DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("11")) {
                    holder.seatLabel.setText(context.getString(R.string.drv_car_model_truck_bike));
                } else if (DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("14")) {
                    holder.seatLabel.setText(context.getString(R.string.drv_car_model_truck_blv));
                } else if (DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("17")) {
                    holder.seatLabel.setText(context.getString(R.string.drv_car_model_truck));
                } else {
                    holder.seatLabel.setText("");
                }
            }

            // Display company name
            if (coName != null) {
                // The seat count shown is the service's seat value as given, with the company name
                // from the lookup.
                holder.fleetName.setText(coName.getLang_desc());
                holder.seatsText.setText(String.valueOf(item.getJson_fleet().getService().getSeat()));
                holder.fleetRow.setVisibility(View.VISIBLE);
            } else {
                holder.fleetRow.setVisibility(View.GONE);
            }
        } else {
            // Without service data the fleet row is hidden entirely.
            holder.fleetRow.setVisibility(View.GONE);
        }
        // Runs after the image is set, so below a width of 320 the vehicle image is hidden
        // regardless of which icon was chosen.
        updateVehicleImageVisibility(holder);
    }

    /**
     * The footer icons reuse the navigation helpers: call opens Google Maps through callDriver,
     * chat opens Amap through navigateToPickup, and share opens Waze through shareTrip.
     */
    protected void bindIconActions(OrderItem order, OrderViewHolder holder) {
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDriver(order);
            }
        });

        holder.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToPickup(order);
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTrip(order);
            }
        });
    }

    /**
     * Opens navigation for the order in Waze.
     *
     * @param item OrderItem containing location data.
     */
    protected void shareTrip(OrderItem item) {
        // A null order does nothing, as in the other helpers.
        if (item != null) {
            // Check if Waze is installed
            if (!MapNavigator.getInstance().isWazeInstalled(context)) {
                ((OrderActionListener) listener).onAppNotInstalled(context.getResources().getString(R.string.mbl_drv_msgwazenotinstalled));
                return;
            }

            // The trip is stopped only after the Waze check passes, so a missing Waze leaves a
            // running or pending trip untouched.
            if ((TripManager.getInstance() != null && TripManager.getInstance().isOnTrip()) || TripManager.getInstance().isPending()) {
                TripManager.getInstance().stopTrip();
            }

            // Pickup point
            Location pickupLocation = new Location("");
            pickupLocation.setLatitude(Double.parseDouble(item.getPickup_lat()));
            pickupLocation.setLongitude(Double.parseDouble(item.getPickup_lon()));

            // Drop-off point
            Location dropOffLocation = new Location("");
            if (!TextUtils.isEmpty(item.getDropoff1_lat()) && !TextUtils.isEmpty(item.getDropoff1_lon())) {
                dropOffLocation.setLatitude(Double.parseDouble(item.getDropoff1_lat()));
                dropOffLocation.setLongitude(Double.parseDouble(item.getDropoff1_lon()));
            }

            // Rider's current location (if available)
            Location riderLocation = new Location("");
            // Only non-null rider coordinates are parsed; otherwise the listener receives a null
            // location together with the Waze flag.
            if ((item.getRider_lat() != null) && (item.getRider_lon() != null)) {
                riderLocation.setLatitude(Double.parseDouble(item.getRider_lat()));
                riderLocation.setLongitude(Double.parseDouble(item.getRider_lon()));
            } else
                riderLocation = null;

            ((OrderActionListener) listener).onNavigateTo(riderLocation, item.getPickup_address(),
                    item.getDropoff1_address(),
                    context.getResources().getString(R.string.mbl_drv_msgshareaddress), false, false, true);
        }
    }
}
