package app.booking;

import android.text.TextUtils;

import com.teldevik.model.OrderItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Booking form layer for the option, time and price panels: their listener and the option list
 * (order.opt, comma-separated codes, a code may carry a ":value").
 */
public abstract class BaseRideAdapter extends RideDetailAdapter {

    public interface PanelListener {
        void onApplyClick();

        void onSaveClick(String opt);

        void onPriceClick();

        void onCancel();

        void onTimeSelected(Date date);
    }

    protected PanelListener listener;
    protected OrderItem order;

    /** Adds the code, replacing an entry with the same code before the ':'. */
    protected void addOption(String option) {
        List<String> options = currentOptions();
        removeCode(options, option.split(":")[0]);
        options.add(option);
        order.setOpt(TextUtils.join(",", options));
    }

    /** Removes every entry with this code, whatever its value. */
    protected void removeOption(String option) {
        List<String> options = currentOptions();
        removeCode(options, option.split(":")[0]);
        order.setOpt(TextUtils.join(",", options));
    }

    private List<String> currentOptions() {
        List<String> options = new ArrayList<>();
        if (!TextUtils.isEmpty(order.getOpt())) {
            options.addAll(Arrays.asList(order.getOpt().split(",")));
        }
        return options;
    }

    private static void removeCode(List<String> options, String code) {
        for (int i = options.size() - 1; i >= 0; i--) {
            if (options.get(i).split(":")[0].equals(code)) {
                options.remove(i);
            }
        }
    }
}
