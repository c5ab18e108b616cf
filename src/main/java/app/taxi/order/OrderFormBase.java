/*
 * Validates an order before booking and rebuilds its option data. The pickup and drop-off
 * coordinates and the pickup date are checked first. The comma separated opt string is then turned
 * into selected car options and remark text, the order's existing input groups are read into fare
 * option items, and tunnel and scheduled-time entries are added. Every collected car option ends
 * up in one shared list, which becomes the single group stored back on the order before the
 * hand-off to requestBookDirection.
 */
package app.taxi.order;

import app.util.DateUtils;

import android.text.TextUtils;
import android.view.View;

import com.teldevik.R;
import com.teldevik.model.CarOptionItem;
import com.teldevik.model.FareOptionItem;
import com.teldevik.model.InputTypeItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Turns the order's raw "opt" string, tunnel and pickup date into one option group on the order,
 * then requests the route for the booking.
 */
public abstract class OrderFormBase extends BaseOrderActivity {

    /**
     * Checks run in order and stop at the first failure with a message. On success the order's car
     * option input list is replaced, the book charge id is set to "-1" and requestBookDirection is
     * called.
     */
    @Override
    protected void submitOrder() {
        // Switches the screen to the options panel before any check runs, so the list and message
        // views are hidden even when a check below fails and returns early.
        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.GONE);
                messageLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.VISIBLE);
            }
        });

        // Filled by the loop over the order's existing input groups: one entry per selected
        // checkbox-style option, or one per group for single-value input types.
        List<FareOptionItem> fareOptionItemList = new ArrayList<>();
        // Shared by every branch below. Each recognised opt id, the tunnel and the scheduled-time
        // entry append to this one list, and each temporary InputTypeItem is pointed at it. At the
        // end it holds every option in the order they were added.
        List<CarOptionItem> carOptionItemList = new ArrayList<>();
        List<InputTypeItem> inputTypeItemList = new ArrayList<>();

        // Holds remark texts from the remark-only ids; they are joined with commas into the order
        // remark once the opt loop ends.
        List<String> orderRemarkList = new ArrayList<>();

        // A missing pickup latitude or longitude stops submission before anything on the order has
        // been changed.
        if (TextUtils.isEmpty(order.getPickup_lat()) || TextUtils.isEmpty(order.getPickup_lon())) {

            showMessage(getResources().getString(R.string.error_location_empty));

            return;
        }

        // Only the first drop-off point is required; it uses the same early return, and the order
        // is still untouched.
        if (TextUtils.isEmpty(order.getDropoff1_lat()) || TextUtils.isEmpty(order.getDropoff1_lon())) {

            showMessage(getResources().getString(R.string.error_drop_empty));

            return;
        }

        if (order.getDate_pickup() != null) {

            Date nowDate = DateUtils.getInstance().getNow();

            // The pickup date is optional. When it is set, the order is rejected with
            // error_book_time if DateUtils reports the current time as after it. With no pickup
            // date this check is skipped and no scheduled-time option is added later.
            if (DateUtils.getInstance().isAfter(nowDate, order.getDate_pickup())) {

                showMessage(getResources().getString(R.string.error_book_time));

                return;
            }
        }

        // Options come as a comma separated list of "id" or "id:value" entries
        if (!TextUtils.isEmpty(order.getOpt())) {

            // For example, "34,45:20,1907" gives three entries, each matched against the id checks
            // below; an id matching none of them is ignored.
            String[] options = order.getOpt().split(",");

            for (String item : options) {

                // "45:20" splits into ["45", "20"], while "34" gives a one-element array, which is
                // why the value is length-checked before optionItem[1] is read.
                String[] optionItem = item.split(":");

                // Ids 34 and 35 add a selected stop option, hkg_taxi_stop_2 or hkg_taxi_stop_3, to
                // the shared list; any value after the colon is ignored.
                if (optionItem[0].equals("34")) {

                    InputTypeItem inputTypeItem = new InputTypeItem();
                    inputTypeItem.setGroupName("hkg_taxi_stop");

                    CarOptionItem carOptionItem = new CarOptionItem();
                    carOptionItem.setId("34");
                    carOptionItem.setOption_name("hkg_taxi_stop_2");
                    carOptionItem.setSelect(true);
                    carOptionItemList.add(carOptionItem);

                    inputTypeItem.setCarOptionList(carOptionItemList);
                }

                if (optionItem[0].equals("35")) {

                    InputTypeItem inputTypeItem = new InputTypeItem();
                    inputTypeItem.setGroupName("hkg_taxi_stop");

                    CarOptionItem carOptionItem = new CarOptionItem();
                    carOptionItem.setId("35");
                    carOptionItem.setOption_name("hkg_taxi_stop_3");
                    carOptionItem.setSelect(true);
                    carOptionItemList.add(carOptionItem);

                    inputTypeItem.setCarOptionList(carOptionItemList);
                }

                // Ids 1907, 1900, 1901, 1902, 1903, 1908, 86, 1904 and 1905 each add one fixed
                // remark string and no car option.
                if (optionItem[0].equals("1907")) {

                    String remark = getResources().getString(R.string.alert_22);
                    orderRemarkList.add(remark);
                }

                // Id 45 fills the price placeholder of alert_21 with its value, so "45:120" adds
                // the template with @@price@@ replaced by "120". Without a non-empty value nothing
                // is added.
                if (optionItem[0].equals("45")) {

                    String template = getResources().getString(R.string.alert_21);
                    if (optionItem.length > 1) {

                        if (!TextUtils.isEmpty(optionItem[1])) {

                            String remark = template.replace("@@price@@", optionItem[1]);
                            orderRemarkList.add(remark);
                        }
                    }
                }

                if (optionItem[0].equals("1900")) {

                    String remark = getResources().getString(R.string.alert_27);
                    orderRemarkList.add(remark);
                }

                // Id 40 with a non-empty value becomes the tips option carrying that number; a
                // bare "40" or "40:" becomes the meter-price option instead. Both keep id 40 and
                // differ only in option name.
                if (optionItem[0].equals("40")) {

                    if (optionItem.length > 1 && !TextUtils.isEmpty(optionItem[1])) {

                        InputTypeItem inputTypeItem = new InputTypeItem();
                        inputTypeItem.setGroupName("hkg_taxi_misc");

                        CarOptionItem carOptionItem = new CarOptionItem();
                        carOptionItem.setId("40");
                        carOptionItem.setOption_name("hkg_taxi_misc_tips");
                        carOptionItem.setSelect(true);
                        // A value that is not a whole number, such as "40:5.5", makes parseInt
                        // throw NumberFormatException, which is not caught in this method.
                        carOptionItem.setInputNumber(Integer.parseInt(optionItem[1]));
                        carOptionItemList.add(carOptionItem);

                        inputTypeItem.setCarOptionList(carOptionItemList);
                    }
                    else {

                        InputTypeItem inputTypeItem = new InputTypeItem();
                        inputTypeItem.setGroupName("hkg_taxi_misc");

                        CarOptionItem carOptionItem = new CarOptionItem();
                        carOptionItem.setId("40");
                        carOptionItem.setOption_name("hkg_taxi_misc_meter_price");
                        carOptionItem.setSelect(true);
                        carOptionItemList.add(carOptionItem);

                        inputTypeItem.setCarOptionList(carOptionItemList);
                    }
                }

                if (optionItem[0].equals("1901")) {

                    String remark = getResources().getString(R.string.alert_9);
                    orderRemarkList.add(remark);
                }

                if (optionItem[0].equals("1902")) {

                    String remark = getResources().getString(R.string.alert_10);
                    orderRemarkList.add(remark);
                }

                if (optionItem[0].equals("1903")) {

                    String remark = getResources().getString(R.string.alert_23);
                    orderRemarkList.add(remark);
                }

                if (optionItem[0].equals("1908")) {

                    String remark = getResources().getString(R.string.alert_1);
                    orderRemarkList.add(remark);
                }

                if (optionItem[0].equals("86")) {

                    String remark = getResources().getString(R.string.alert_3);
                    orderRemarkList.add(remark);
                }

                // Ids 44 and 46 add hkg_taxi_misc_5seat and hkg_taxi_misc_6seat to the same shared
                // list.
                if (optionItem[0].equals("44")) {

                    InputTypeItem inputTypeItem = new InputTypeItem();
                    inputTypeItem.setGroupName("hkg_taxi_misc");

                    CarOptionItem carOptionItem = new CarOptionItem();
                    carOptionItem.setId("44");
                    carOptionItem.setOption_name("hkg_taxi_misc_5seat");
                    carOptionItem.setSelect(true);
                    carOptionItemList.add(carOptionItem);

                    inputTypeItem.setCarOptionList(carOptionItemList);
                }

                if (optionItem[0].equals("46")) {

                    InputTypeItem inputTypeItem = new InputTypeItem();
                    inputTypeItem.setGroupName("hkg_taxi_misc");

                    CarOptionItem carOptionItem = new CarOptionItem();
                    carOptionItem.setId("46");
                    carOptionItem.setOption_name("hkg_taxi_misc_6seat");
                    carOptionItem.setSelect(true);
                    carOptionItemList.add(carOptionItem);

                    inputTypeItem.setCarOptionList(carOptionItemList);
                }

                if (optionItem[0].equals("1904")) {

                    String remark = getResources().getString(R.string.alert_11);
                    orderRemarkList.add(remark);
                }

                if (optionItem[0].equals("1905")) {

                    String remark = getResources().getString(R.string.alert_5);
                    orderRemarkList.add(remark);
                }
            }

            // Runs only when opt is non-empty, so an order without opt keeps its previous remark.
            // With remarks A and B the result is "A,B", and with none it is an empty string.
            order.setRemark(TextUtils.join(",", orderRemarkList));
        }

        // Fare options are built from every input group except the car group and car type
        if (order.getCarOptionInputList() != null) {

            // Reads the order's input groups as they were before this call, since the list is
            // replaced with the rebuilt group near the end of the method. Entries that are not
            // InputTypeItem are skipped.
            for (Object item : order.getCarOptionInputList()) {

                if (item instanceof InputTypeItem) {

                    InputTypeItem inputTypeItem = (InputTypeItem)item;

                    // A null group name is skipped too, so equals is never called on null here.
                    if (inputTypeItem.getGroupName() == null || inputTypeItem.getGroupName().equals("car_group_name") || inputTypeItem.getGroupName().equals("car_type_name")) {

                        continue;
                    }

                    // This one item serves the single-value input types (group_select, dropdown,
                    // group_select_time and other non-text types); checkbox, checkbox_number and
                    // text options build their own items instead.
                    FareOptionItem fareOptionItem = new FareOptionItem();

                    if (inputTypeItem.getCarOptionList() != null) {

                        for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {

                            // Each selected option overwrites the same item, so with several
                            // selected the last one's name is kept, with value1 "1".
                            if (inputTypeItem.getInputType().equals("group_select")) {

                                if (carOptionItem.isSelect()) {

                                    fareOptionItem.setCar_option_name(carOptionItem.getOption_name());
                                    fareOptionItem.setValue1("1");
                                }
                                else {

                                    continue;
                                }
                            }
                            else if (inputTypeItem.getInputType().equals("checkbox")) {

                                if (carOptionItem.isSelect()) {

                                    // Each selected checkbox becomes its own fare item and is
                                    // added at once. The tips option carries its stored input
                                    // number (20 becomes "20"); any other option gets "1".
                                    fareOptionItem = new FareOptionItem();
                                    fareOptionItem.setCar_option_name(carOptionItem.getOption_name());

                                    if (carOptionItem.getOption_name().equals("hkg_taxi_misc_tips")) {

                                        fareOptionItem.setValue1(carOptionItem.getInputNumber() + "");
                                    }
                                    else {

                                        fareOptionItem.setValue1("1");
                                    }
                                }
                                else {

                                    fareOptionItem = null;
                                }

                                if (fareOptionItem == null) {

                                    continue;
                                }
                                else {

                                    fareOptionItemList.add(fareOptionItem);
                                    // Reset to null after adding, so the group-level add after
                                    // this loop does not add the same item a second time.
                                    fareOptionItem = null;
                                }
                            }
                            else if (inputTypeItem.getInputType().equals("checkbox_number")) {

                                if (carOptionItem.isSelect()) {

                                    fareOptionItem = new FareOptionItem();
                                    fareOptionItem.setCar_option_name(carOptionItem.getOption_name());
                                    // checkbox_number uses the input number as value1 for each
                                    // selected option; for example, 3 gives "3".
                                    fareOptionItem.setValue1(carOptionItem.getInputNumber() + "");
                                }
                                else {

                                    fareOptionItem = null;
                                }

                                if (fareOptionItem == null) {

                                    continue;
                                }
                                else {

                                    fareOptionItemList.add(fareOptionItem);
                                    fareOptionItem = null;
                                }
                            }
                            else if (inputTypeItem.getInputType().equals("dropdown")) {

                                // Not filtered by selection: each option overwrites the item, so
                                // the last option in the list sets the name and its default value.
                                fareOptionItem.setCar_option_name(carOptionItem.getOption_name());
                                fareOptionItem.setValue1(carOptionItem.getOption_default() + "");
                            }
                            else if (inputTypeItem.getInputType().equals("group_select_time")) {

                                // Records the selected option's name with no value1; continue only
                                // moves on to the next option.
                                if (carOptionItem.isSelect()) {

                                    fareOptionItem.setCar_option_name(carOptionItem.getOption_name());
                                }

                                continue;
                            }
                            else if (!inputTypeItem.getInputType().equals("text")) {

                                // Any other type except text behaves like dropdown, taking the
                                // last option's name and default without looking at selection.
                                fareOptionItem.setCar_option_name(carOptionItem.getOption_name());
                                fareOptionItem.setValue1(carOptionItem.getOption_default());
                            }
                            else {

                                // A text option keeps a fresh item only when a message was
                                // entered. An empty message sets the item to null, and a later
                                // option in the same group can replace it.
                                if (!TextUtils.isEmpty(carOptionItem.getMessage())) {

                                    fareOptionItem = new FareOptionItem();
                                    fareOptionItem.setCar_option_name(carOptionItem.getOption_name());
                                    fareOptionItem.setValue1(carOptionItem.getMessage());
                                }
                                else {

                                    fareOptionItem = null;
                                }
                            }
                        }
                    }

                    // Adds the group's final item, if any. A group with no options, or a null
                    // option list, still adds the empty item created above.
                    if (fareOptionItem != null) {

                        fareOptionItemList.add(fareOptionItem);
                    }
                }
            }
        }

        // A non-empty tunnel id becomes one selected tunnel option whose id is the tunnel value
        // itself.
        if (!TextUtils.isEmpty(order.getTunnel())) {

            InputTypeItem inputTypeItem = new InputTypeItem();
            inputTypeItem.setGroupName("hkg_taxi_tunnel");
            inputTypeItem.setInputType("group_select");

            CarOptionItem carOptionItem = new CarOptionItem();
            carOptionItem.setId(order.getTunnel());
            carOptionItem.setOption_name("hkg_tunnel_any");
            carOptionItem.setSelect(true);

            // Ids 18, 19 and 20 map to the red, west and east names; any other id, e.g. "21",
            // keeps hkg_tunnel_any.
            if (order.getTunnel().equals("18")) {

                carOptionItem.setOption_name("hkg_tunnel_red");
            }

            if (order.getTunnel().equals("19")) {

                carOptionItem.setOption_name("hkg_tunnel_west");
            }

            if (order.getTunnel().equals("20")) {

                carOptionItem.setOption_name("hkg_tunnel_east");
            }

            carOptionItemList.add(carOptionItem);

            inputTypeItem.setCarOptionList(carOptionItemList);
        }

        // A scheduled pickup, already checked against the current time above, adds the fixed
        // option id 39 (hkg_taxi_time_later).
        if (order.getDate_pickup() != null) {

            InputTypeItem inputTypeItem = new InputTypeItem();
            inputTypeItem.setGroupName("hkg_taxi_time");
            inputTypeItem.setInputType("group_select_time");

            CarOptionItem carOptionItem = new CarOptionItem();
            carOptionItem.setId("39");
            carOptionItem.setOption_name("hkg_taxi_time_later");
            carOptionItem.setSelect(true);

            carOptionItemList.add(carOptionItem);

            inputTypeItem.setCarOptionList(carOptionItemList);
        }

        // The stored group has input type group_select and no group name, and it holds every
        // option collected above.
        InputTypeItem inputTypeItem = new InputTypeItem();
        inputTypeItem.setInputType("group_select");
        inputTypeItem.setCarOptionList(carOptionItemList);

        inputTypeItemList.add(inputTypeItem);

        // Replaces the order's previous input groups with this one-element list.
        order.setCarOptionInputList(inputTypeItemList);

        order.setBookChargeId("-1");

        // Called last, so the route request sees the rebuilt options, remark and charge id.
        requestBookDirection();
    }
}
