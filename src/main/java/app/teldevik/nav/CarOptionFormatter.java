/*
 * Turns an order's option string into display lines. The string is a comma-separated list of "id"
 * or "id:value" entries, and each id is matched against car options from CarOptionDao. Labels come
 * from language key-value rows, string resources and fleet fare surcharges. buildOptionLabels
 * produces priced lines: meter or fixed price, tips, tunnels, airport car park, baggage and pets.
 * buildOptionDescriptions produces descriptive lines, some wrapped in font tags, plus the vehicle
 * type and a label for each remaining id. The lookup lists are loaded from the DAOs on first use
 * and kept in fields of the singleton, while fleetFareItems is replaced on every buildOptionLabels
 * call for findPrice to use.
 */
package app.teldevik.nav;

import android.content.Context;
import android.text.TextUtils;

import com.teldevik.R;
import com.teldevik.model.CarOptionItem;
import com.teldevik.model.CarTypeItem;
import com.teldevik.model.FleetFareCarOptionItem;
import com.teldevik.model.LanguageKeyValueItem;
import com.teldevik.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

import app.db.driver.CarOptionDao;
import app.db.driver.CarTypeDao;
import app.db.driver.LanguageKeyValueDao;
import app.util.AppLogger;

public class CarOptionFormatter {
    private static class InstanceHolder {
        public static final CarOptionFormatter INSTANCE = new CarOptionFormatter();
    }

    public static CarOptionFormatter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Replaced on each buildOptionLabels call, so findPrice reads whatever list the latest call
     * passed.
     */
    private List fleetFareItems;
    /**
     * Loaded once and never refreshed, so later database changes are not seen by this instance.
     */
    private List languageItems;
    private List carOptions;
    private List carTypes;

    /**
     * Returns the surcharge of the first fare item with a matching name, cut to an int by the cast
     * (12.9 becomes 12), or 0 when there is no list or no match. A negative surcharge comes back
     * negative.
     */
    private int findPrice(String name) {
        if (fleetFareItems != null) {
            for (FleetFareCarOptionItem item : (List<FleetFareCarOptionItem>) fleetFareItems) {
                if (name.equals(item.getName())) {
                    return (int) item.getSurcharge();
                }
            }
        }
        return 0;
    }

    public List buildOptionLabels(Context context, List fleetFareItems, OrderItem orderItem, int baggageAmt, int petAmt, int driverCheckin) {
        List<String> opts = new ArrayList();

        this.fleetFareItems = fleetFareItems;

        // For example, "86,5:20,12" gives the entries "86", "5:20" and "12". Each entry is later
        // split on ":" into an id and an optional value.
        String[] options = orderItem.getOpt().split(",");

        if (languageItems == null) {
            languageItems = LanguageKeyValueDao.getInstance().getLanguageKeyValues("car_option", null, null);
        }

        if (carOptions == null) {
            carOptions = CarOptionDao.getInstance().getAllOptions();
        }


        // The first pass only sets flags, because the pricing label must come first in the result
        // and hasTime must be known before tunnel lines are built.
        boolean hasMeterPrice = false;
        boolean hasTime = false;

        for (String option : options) {
            for (CarOptionItem carOption : (List<CarOptionItem>) carOptions) {
                String[] pair = option.split(":");
                if (carOption.getId().equals(pair[0])) {
                    if (carOption.getOption_name().equals("hkg_taxi_misc_meter_price")) {
                        hasMeterPrice = true;
                    }

                    // Checks the raw id from the entry, whichever car option matched it.
                    if (pair[0].equals("86")) {
                        hasTime = true;
                    }
                }
            }
        }

        // Exactly one pricing label is always added, and fixed price is used when no meter option
        // is present.
        if (hasMeterPrice) {
            opts.add(context.getResources().getString(R.string.hkg_taxi_misc_meter_price));
        } else {
            opts.add(context.getResources().getString(R.string.hkg_taxi_fixed_price));
        }


        // The second pass adds the tips line. For example, an entry "5:20" whose option is the
        // tips option gives the language description followed by "$20", and no amount is shown
        // when the value is missing.
        for (String option : options) {
            for (CarOptionItem carOption : (List<CarOptionItem>) carOptions) {
                String[] pair = option.split(":");

                if (carOption.getId().equals(pair[0])) {
                    if (carOption.getOption_name().equals("hkg_taxi_misc_tips")) {

                        LanguageKeyValueItem languageKeyValue = null;

                        // Every language row with the matching key adds its own line, because this
                        // loop has no break.
                        for (LanguageKeyValueItem item : (List<LanguageKeyValueItem>) languageItems) {
                            if (item.getLang_key().equals(carOption.getOption_name())) {
                                languageKeyValue = item;

                                String tips = "";

                                if (pair.length > 1 && !TextUtils.isEmpty(pair[1])) {
                                    tips = "$" + pair[1];
                                }

                                opts.add(languageKeyValue.getLang_desc() + tips);
                            }
                        }
                    }
                }
            }
        }


        // The third pass adds tunnel and airport car park lines in the order the entries appear in
        // the option string.
        for (String option : options) {
            for (CarOptionItem carOption : (List<CarOptionItem>) carOptions) {
                String[] pair = option.split(":");

                if (carOption.getId().equals(pair[0])) {
                    if (carOption.getCar_option_group_name().equals("hkg_taxi_tunnel")) {
                        // The any-tunnel option breaks out of the car option scan for this entry,
                        // so it adds no line and is not checked for the car park either.
                        if (carOption.getOption_name().equals("hkg_tunnel_any")) {
                            break;
                        }


                        for (LanguageKeyValueItem languageKeyValueItem : (List<LanguageKeyValueItem>) languageItems) {
                            if (languageKeyValueItem.getLang_key().equals(carOption.getOption_name())) {
                                String tunnelPassingCombined = "";
                                String tunnelNo = "";

                                AppLogger.getInstance().log("selectCarOption " + languageKeyValueItem + " " + carOption);


                                // A value after the colon is shown padded with spaces, e.g. "7:2"
                                // gives " 2 ".
                                if (pair.length > 1 && !TextUtils.isEmpty(pair[1])) {
                                    tunnelNo = " " + pair[1] + " ";
                                }

                                // When the timed id was seen, the three named tunnels get an extra
                                // one-way note with its price placeholder filled in. For example,
                                // a one-way surcharge of -8 becomes "8" once the minus sign is
                                // stripped.
                                if (hasTime && (carOption.getOption_name().equals("hkg_tunnel_red") || carOption.getOption_name().equals("hkg_tunnel_west") || carOption.getOption_name().equals("hkg_tunnel_east"))) {
                                    int oneway_tunnel_price = findPrice("hkg_taxi_misc_oneway_tunnel");
                                    tunnelPassingCombined = String.valueOf(oneway_tunnel_price).replace("-", "");
                                    String oneway_web = context.getString(R.string.hkg_taxi_misc_oneway_tunnel).replace("@@price@@", tunnelPassingCombined);

                                    // The tunnel's own price comes from the fare item named after
                                    // the tunnel option.
                                    opts.add(languageKeyValueItem.getLang_desc() + tunnelNo +  "$" + findPrice(carOption.getOption_name()) + oneway_web);
                                } else {
                                    opts.add(languageKeyValueItem.getLang_desc() + tunnelNo +  "$" + findPrice(carOption.getOption_name()));
                                }

                                // Only the first matching description is used
                                break;
                            }
                        }
                    }

                    if (carOption.getOption_name().equals("hkg_taxi_misc_airport_carpark")) {
                        String carPark = context.getString(R.string.hkg_taxi_misc_airport_carpark);
                        opts.add(carPark + "$" + findPrice("hkg_airport_parking_fee"));

                        // Stops scanning car options for this entry once the car park line has
                        // been added.
                        break;
                    }
                }
            }
        }

        // Each fee is the unit surcharge times the count, e.g. a surcharge of 10 with baggageAmt 3
        // gives "$30". Only a count of zero is skipped.
        if (baggageAmt != 0) {
            int price = findPrice("hkg_baggage_fee");
            String fee = context.getString(R.string.hkg_baggage_fee);
            opts.add(fee +  "$" + price*baggageAmt);
        }

        if (petAmt != 0) {
            int price = findPrice("hkg_pets_fee");
            String fee = context.getString(R.string.hk_pets_fee);
            opts.add(fee + "$" + price*petAmt);
        }

        return opts;
    }

    /**
     * includeVehicleType chooses between the long form, which adds price-mode lines and the
     * vehicle type, and the short form, which lists only positive tips. A carType of 71 skips the
     * price-mode and tips block entirely.
     */
    public List buildOptionDescriptions(Context context, OrderItem orderItem, boolean includeVehicleType, int carType) {
        List<String> opts = new ArrayList();

        String[] options = orderItem.getOpt().split(",");

        if (languageItems == null) {
            languageItems = LanguageKeyValueDao.getInstance().getLanguageKeyValues("car_option", null, null);
        }

        if (carOptions == null) {
            carOptions = CarOptionDao.getInstance().getAllOptions();
        }

        if (carTypes == null) {
            carTypes = CarTypeDao.getInstance().getAll();
        }

        // Starts true and becomes false once any entry matches meter price, tips or fixed price.
        // The break leaves only the inner loop, but one match is enough.
        boolean hasTips = true;

        for (String option : options) {
            for (CarOptionItem carOption : (List<CarOptionItem>) carOptions) {
                String[] pair = option.split(":");

                if (carOption.getId().equals(pair[0])) {
                    if (carOption.getOption_name().equals("hkg_taxi_misc_meter_price") || carOption.getOption_name().equals("hkg_taxi_misc_tips") || carOption.getOption_name().equals("hkg_taxi_fixed_price")) {
                        hasTips = false;
                        break;
                    }
                }
            }
        }

        // For car type 71, no price-mode or tips lines are added.
        if (carType != 71) {
            if (includeVehicleType && hasTips) {
                // A single resource string stands in for the price mode when no price-mode option
                // is present.
                opts.add(context.getResources().getString(2131821618));
            } else if (includeVehicleType) {
                // Otherwise, each matching price-mode entry adds its language description, plus
                // any value as "$value", wrapped in a font tag with a fixed colour for HTML
                // display.
                for (String option : options) {
                    for (CarOptionItem carOption : (List<CarOptionItem>) carOptions) {
                        String[] pair = option.split(":");

                        if (carOption.getId().equals(pair[0])) {
                            if (carOption.getOption_name().equals("hkg_taxi_misc_meter_price") || carOption.getOption_name().equals("hkg_taxi_misc_tips") || carOption.getOption_name().equals("hkg_taxi_fixed_price")) {
                                LanguageKeyValueItem languageKeyValue = null;

                                for (LanguageKeyValueItem item : (List<LanguageKeyValueItem>) languageItems) {
                                    if (item.getLang_key().equals(carOption.getOption_name())) {
                                        languageKeyValue = item;
                                        String tips = "";

                                        if (pair.length > 1 && !TextUtils.isEmpty(pair[1])) {
                                            tips = "$" + pair[1];
                                        }

                                        opts.add("<font color='#FFC400'>" + languageKeyValue.getLang_desc() + tips + "</font>");
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                for (String option : options) {
                    for (CarOptionItem carOption : (List<CarOptionItem>) carOptions) {
                        String[] pair = option.split(":");

                        if (carOption.getId().equals(pair[0])) {
                            if (carOption.getOption_name().equals("hkg_taxi_misc_tips")) {
                                // A tips entry with no value or a non-numeric value is skipped. Only
                                // tips above zero are listed.
                                if (pair.length > 1 && pair[1].matches("\\d+(\\.\\d+)?") && Float.parseFloat(pair[1]) > 0) {
                                    LanguageKeyValueItem languageKeyValue = null;

                                    for (LanguageKeyValueItem item : (List<LanguageKeyValueItem>) languageItems) {
                                        if (item.getLang_key().equals(carOption.getOption_name())) {
                                            languageKeyValue = item;
                                            String tips = "";

                                            // The regex check above already guarantees a non-empty
                                            // value, so the amount is always appended here.
                                            if (!TextUtils.isEmpty(pair[1])) {
                                                tips = "$" + pair[1];
                                            }

                                            opts.add("<font color='#FFC400'>" + languageKeyValue.getLang_desc() + tips + "</font>");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The vehicle type line looks up the language row for the order's car type id, querying
        // the DAO for each match instead of using the cached lists.
        if (includeVehicleType) {
            for (CarTypeItem carTypeItem : (List<CarTypeItem>) carTypes) {
                if (carTypeItem.getId().equals(orderItem.getCt())) {
                    opts.add(LanguageKeyValueDao.getInstance().getLanguageKeyValue("car_type", "id", carTypeItem.getId()).getLang_desc());
                }
            }
        }

        // The final pass gives a line to every entry that is not skipped, in option-string order.
        for (String option : options) {
            String[] pair = option.split(":");

            // Ids 18 to 20 are listed only in the long form.
            if (!includeVehicleType) {
                if (pair[0].equals(String.valueOf(18)) || pair[0].equals(String.valueOf(19)) || pair[0].equals(String.valueOf(20))) {
                    continue;
                }
            }

            // These ids never get a generic line in this pass, whichever form is chosen.
            if (pair[0].equals(String.valueOf(17)) || pair[0].equals(String.valueOf(21)) || pair[0].equals(String.valueOf(22)) || pair[0].equals(String.valueOf(23)) || pair[0].equals(String.valueOf(24)) || pair[0].equals(String.valueOf(25)) || pair[0].equals(String.valueOf(26)) || pair[0].equals(String.valueOf(27)) || pair[0].equals(String.valueOf(28)) || pair[0].equals(String.valueOf(29)) || pair[0].equals(String.valueOf(30)) || pair[0].equals(String.valueOf(31)) || pair[0].equals(String.valueOf(32)) | pair[0].equals(String.valueOf(33)) || pair[0].equals(String.valueOf(37))
                    || pair[0].equals(String.valueOf(38)) || pair[0].equals(String.valueOf(40)) || pair[0].equals(String.valueOf(41)) || pair[0].equals(String.valueOf(42)) || pair[0].equals(String.valueOf(43)) || pair[0].equals(String.valueOf(45)) || pair[0].equals(String.valueOf(62)) || pair[0].equals(String.valueOf(63))) {
                continue;
            }

            String optionName = "";

            // Known ids map to fixed resource strings, and any other id gets the car-level string
            // followed by the id, e.g. "12" becomes that string plus "12".
            if (pair[0].equals(String.valueOf(18))) {
                optionName = context.getString(R.string.hkg_taxi_driver_checkin_with_sign);
            } else if (pair[0].equals(String.valueOf(19))) {
                optionName = context.getString(R.string.hkg_taxi_driver_checkin_without_sign);
            } else if (pair[0].equals(String.valueOf(20))) {
                optionName = context.getString(R.string.hkg_taxi_driver_checkin);
            } else if (pair[0].equals(String.valueOf(34))) {
                optionName = context.getString(R.string.hkg_taxi_child_seat);
            } else if (pair[0].equals(String.valueOf(35))) {
                optionName = context.getString(R.string.hkg_taxi_wheelchair);
            } else if (pair[0].equals(String.valueOf(36))) {
                optionName = context.getString(R.string.hkg_taxi_oku_card);
            } else if (pair[0].equals(String.valueOf(39))) {
                optionName = context.getString(R.string.hkg_taxi_child_seat_u1);
            } else if (pair[0].equals(String.valueOf(44))) {
                optionName = context.getString(R.string.hkg_taxi_green_meter);
            } else if (pair[0].equals(String.valueOf(46))) {
                optionName = context.getString(R.string.hkg_taxi_driver_level2);
            } else if (pair[0].equals(String.valueOf(53))) {
                optionName = context.getString(R.string.hkg_taxi_driver_level3);
            } else if (pair[0].equals(String.valueOf(54))) {
                optionName = context.getString(R.string.hkg_taxi_booking_fee);
            } else if (pair[0].equals(String.valueOf(64))) {
                optionName = context.getString(R.string.hkg_taxi_driver_level4);
            } else if (pair[0].equals(String.valueOf(65))) {
                optionName = context.getString(R.string.hkg_taxi_driver_level5);
            } else if (pair[0].equals(String.valueOf(66))) {
                optionName = context.getString(R.string.hkg_taxi_driver_level6);
            } else if (pair[0].equals(String.valueOf(67))) {
                optionName = context.getString(R.string.hkg_taxi_driver_vip);
            } else if (pair[0].equals(String.valueOf(68))) {
                optionName = context.getString(R.string.hkg_taxi_driver_manager);
            } else if (pair[0].equals(String.valueOf(69))) {
                optionName = context.getString(R.string.hkg_taxi_driver_especial);
            } else if (pair[0].equals(String.valueOf(84))) {
                optionName = context.getString(R.string.hkg_taxi_driver_pay);
            } else if (pair[0].equals(String.valueOf(85))) {
                optionName = context.getString(R.string.hkg_taxi_green_meter_u1);
            } else if (pair[0].equals(String.valueOf(86))) {
                optionName = context.getString(R.string.hkg_taxi_tunnel);
            } else if (pair[0].equals(String.valueOf(90))) {
                optionName = context.getString(R.string.hkg_taxi_driver_billing);
            } else if (pair[0].equals(String.valueOf(95))) {
                optionName = context.getString(R.string.hkg_taxi_ev_car);
            } else {
                optionName = context.getString(R.string.hkg_taxi_car_level) + pair[0];
            }

            String offBoardPrice = "";

            // A non-empty value is appended after a space, e.g. "34:2" gives the child seat label
            // plus " 2".
            if (pair.length > 1) {
                if (!TextUtils.isEmpty(pair[1])) {
                    offBoardPrice = " " + pair[1];
                }
            }

            opts.add(optionName + offBoardPrice);
        }

        return opts;
    }

}
