/*
 * Turns the user's selections on the order form back into the order's option string.
 * applyInputsToOrder walks each InputTypeItem's car options and turns them into "id" or "id:value"
 * entries according to the input type, and copies remark messages into the order. It then drops
 * zero-tip placeholders when a real tip was chosen, and stores the entries joined by commas. Meter
 * price and tips are kept as a pair: choosing either adds both, found by option name through
 * CarOptionDao.
 */
package app.teldevik.nav;

import android.text.TextUtils;

import com.teldevik.model.CarOptionItem;
import com.teldevik.model.InputTypeItem;
import com.teldevik.model.OrderItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.db.driver.CarOptionDao;
import app.util.AppLogger;

public class OrderOptionsBuilder {
    private static class InstanceHolder {
        public static final OrderOptionsBuilder INSTANCE = new OrderOptionsBuilder();
    }

    public static OrderOptionsBuilder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Changes and returns the same orderItem, and elements that are not InputTypeItem are ignored.
     * The option string is replaced outright, not merged with the old value.
     */
    public OrderItem applyInputsToOrder(OrderItem orderItem, List inputTypes) {
        List<String> option = new ArrayList();

        // Becomes true once any tips option carries a non-zero whole amount.
        boolean tipsAmountSelected = false;

        for (Object inputType : inputTypes) {
            if (inputType instanceof InputTypeItem) {
                InputTypeItem inputTypeItem = (InputTypeItem) inputType;

                if (inputTypeItem.getCarOptionList() != null) {
                    for (CarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {
                        if (inputTypeItem.getInputType().equals("group_select") && carOptionItem.isSelect()) {
                            // Meter price alone adds the meter id plus the tips id with ":0", e.g.
                            // "12" and "5:0".
                            if (carOptionItem.getOption_name().equals("hkg_taxi_misc_meter_price")) {
                                addOnce(option, carOptionItem.getId());
                                CarOptionItem tips = CarOptionDao.getInstance().findByOptionName("hkg_taxi_misc_tips");

                                addOnce(option, tips.getId() + ":0");
                            } else if (carOptionItem.getOption_name().equals("hkg_taxi_misc_tips")) {
                                CarOptionItem meter = CarOptionDao.getInstance().findByOptionName("hkg_taxi_misc_meter_price");
                                addOnce(option, meter.getId());
                                CarOptionItem tips = CarOptionDao.getInstance().findByOptionName("hkg_taxi_misc_tips");
                                addOnce(option, tips.getId() + ":" + (int) carOptionItem.getInputNumber());
                                // The compound OR keeps the flag set even when a later tips option
                                // has a zero amount.
                                tipsAmountSelected |= (int) carOptionItem.getInputNumber() != 0;
                            } else {
                                option.add(carOptionItem.getId() + (TextUtils.isEmpty(null) ? "" : null));
                            }
                        } else if (inputTypeItem.getInputType().equals("group_select_time") && carOptionItem.isSelect()) {
                            option.add(carOptionItem.getId());
                        } else if (inputTypeItem.getGroupName().indexOf("_remark") > 0) {
                            orderItem.setRemark(carOptionItem.getMessage());
                        } else if (inputTypeItem.getInputType().equals("checkbox") && carOptionItem.isSelect()) {
                            if (carOptionItem.getOption_name().equals("hkg_taxi_misc_meter_price")) {
                                addOnce(option, carOptionItem.getId());
                                CarOptionItem tips = CarOptionDao.getInstance().findByOptionName("hkg_taxi_misc_tips");
                                addOnce(option, tips.getId() + ":0");
                            } else if (carOptionItem.getOption_name().equals("hkg_taxi_misc_tips")) {
                                CarOptionItem meter = CarOptionDao.getInstance().findByOptionName("hkg_taxi_misc_meter_price");
                                addOnce(option, meter.getId());
                                CarOptionItem tips = CarOptionDao.getInstance().findByOptionName("hkg_taxi_misc_tips");
                                addOnce(option, tips.getId() + ":" + (int) carOptionItem.getInputNumber());
                                tipsAmountSelected |= (int) carOptionItem.getInputNumber() != 0;
                            } else {
                                option.add(carOptionItem.getId());
                            }

                        } else if (inputTypeItem.getInputType().equals("empty")) {
                            option.add(carOptionItem.getId());
                        } else {
                            AppLogger.getInstance().log("changeCarOptionToOpt not insert " + inputTypeItem.toString());


                        }
                    }
                } else {
                    AppLogger.getInstance().log("changeCarOptionToOpt not insert " + inputTypeItem.toString());
                }
            }
        }

        // A tip amount was chosen, so the zero-tip placeholders are dropped
        if (tipsAmountSelected) {
            CarOptionItem tipsItem = CarOptionDao.getInstance().findByOptionName("hkg_taxi_misc_tips");
            // Removes every placeholder entry, e.g. ["12", "5:0", "5:20"] becomes ["12", "5:20"].
            for (Iterator<String> iter = option.listIterator(); iter.hasNext(); ) {
                String entry = iter.next();
                if (entry.equals(tipsItem.getId() + ":0")) {
                    iter.remove();
                }
            }
        }

        // For example, ["12", "5:20", "34"] is stored as "12,5:20,34", and an empty list stores an
        // empty string.
        orderItem.setOption(TextUtils.join(",", option));

        return orderItem;
    }

    /**
     * Skips only exact duplicate strings, so two entries with the same id but different values
     * both stay. The contains check is a linear scan.
     */
    private static void addOnce(List<String> option, String entry) {
        if (!option.contains(entry)) {
            option.add(entry);
        }
    }
}
