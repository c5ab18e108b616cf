/*
 * Binds a date-and-time picker row in a RecyclerView and reports the chosen moment to the
 * listener. Today and Tomorrow buttons toggle the day, and three number pickers hold a 12-hour
 * clock with quarter-hour minutes. On each bind the pickers are tinted, given their ranges and
 * preset to five minutes after the current time in the driver's city, selecting Tomorrow when that
 * step crosses midnight. The chosen day lives in the holder's isTomorrow flag. Only the two style
 * methods write that flag, and the Confirm handler reads it to build the Date it passes on.
 */
package app.booking;

import app.util.ColorTinter;
import app.util.DateUtils;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.BigTextSizeNumberPicker;
import com.teldevik.layout.GhostButton;
import com.teldevik.model.CityItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public abstract class TimeSlotAdapter extends KeypadAdapter {

    /**
     * Delegates to applyTodayStyle on the given adapter, so the button looks and the isTomorrow
     * flag change together in one call.
     */
    static void onTodayClicked(TimeSlotAdapter adapter,
                               TimeSlotViewHolder holder) {
        adapter.applyTodayStyle(holder);
    }

    /**
     * Mirror of onTodayClicked; goes through applyTomorrowStyle so the flag is set along with the
     * styling.
     */
    static void onTomorrowClicked(TimeSlotAdapter adapter,
                                  TimeSlotViewHolder holder) {
        adapter.applyTomorrowStyle(holder);
    }
    /**
     * Today gets the colour id that is also used to tint the pickers, plus the gradient
     * background, while Tomorrow gets the other colour id and the outline; applyTomorrowStyle is
     * the exact swap, so edit both together or both buttons can end up styled alike.
     */
    private void applyTodayStyle(TimeSlotViewHolder holder) {
        holder.todayButton.setTitleColor(ContextCompat.getColor(context, 2131099706));
        holder.todayButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_grad_state_red));
        holder.tomorrowButton.setTitleColor(ContextCompat.getColor(context, 2131099780));
        holder.tomorrowButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_outline_state));
        holder.isTomorrow = false;
    }

    private void applyTomorrowStyle(TimeSlotViewHolder holder) {
        holder.todayButton.setTitleColor(ContextCompat.getColor(context, 2131099780));
        holder.todayButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_outline_state));
        holder.tomorrowButton.setTitleColor(ContextCompat.getColor(context, 2131099706));
        holder.tomorrowButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_grad_state_red));
        holder.isTomorrow = true;
    }

    /**
     * Runs on every bind: it replaces all four click listeners and re-presets the pickers, so a
     * recycled row loses any earlier choice. The cast throws ClassCastException if the holder is
     * not a TimeSlotViewHolder.
     */
    protected void bindTimeSlotHolder(RecyclerView.ViewHolder holder, int position) {
        // Each listener captures this holder, so a click always acts on the row bound here.
        final TimeSlotViewHolder viewHolder = (TimeSlotViewHolder) holder;
        viewHolder.todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTodayClicked(TimeSlotAdapter.this, viewHolder);
            }
        });

        viewHolder.tomorrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTomorrowClicked(TimeSlotAdapter.this, viewHolder);
            }
        });
        viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        viewHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // t1 is the shown hour, 1 to 12, because of the range set further down.
                int t1 = viewHolder.hourPicker.getValue();

                // Starts from now shifted by the city's utc value in hours, and parseInt throws
                // NumberFormatException if that value is not a plain integer. The hour and minute
                // set next are both overwritten below, so only the date of this calendar survives.
                Calendar lastday = Calendar.getInstance();
                lastday.setTime(DateUtils.getInstance().getNow());
                lastday.add(Calendar.HOUR, Integer.parseInt(DriverPreferenceManager.getInstance().getCityItem().getUtc()));
                lastday.set(Calendar.HOUR_OF_DAY, 0);
                lastday.set(Calendar.MINUTE, viewHolder.minutePicker.getValue());

                // Calendar carries the day over into month and year, so 31 December becomes 1
                // January; setting HOUR_OF_DAY afterwards does not move the date.
                if (viewHolder.isTomorrow) {
                    lastday.add(Calendar.DAY_OF_YEAR, 1);
                }

                // hour picker shows 1..12, converted to 24-hour form with the AM/PM picker
                if (viewHolder.amPmPicker.getValue() == 0 && t1 == 12) {
                    // 12 AM maps to hour 0 and 12 PM stays 12; otherwise PM adds 12, so 3 PM gives
                    // 15 and 3 AM gives 3.
                    lastday.set(Calendar.HOUR_OF_DAY, 0);

                } else if (viewHolder.amPmPicker.getValue() == 1 && t1 == 12) {
                    lastday.set(Calendar.HOUR_OF_DAY, 12);

                } else if (viewHolder.amPmPicker.getValue() == 1) {
                    lastday.set(Calendar.HOUR_OF_DAY, 12 + t1);

                } else {
                    lastday.set(Calendar.HOUR_OF_DAY, t1);
                }

                // minute picker index maps to quarter hours
                if (viewHolder.minutePicker.getValue() == 3) {
                    // Minute-picker values are indexes: 3 gives 45, 2 gives 30, 1 gives 15, and
                    // anything else gives 0, matching the labels 00, 15, 30 and 45.
                    lastday.set(Calendar.MINUTE, 45);
                } else if (viewHolder.minutePicker.getValue() == 2) {
                    lastday.set(Calendar.MINUTE, 30);
                } else if (viewHolder.minutePicker.getValue() == 1) {
                    lastday.set(Calendar.MINUTE, 15);
                } else {
                    lastday.set(Calendar.MINUTE, 0);
                }
                // The listener receives whatever toAdjustedTime returns for the shifted local
                // time, not the Calendar value itself.
                Date serverTimezone = DateUtils.getInstance().toAdjustedTime(lastday.getTime());

                listener.onTimeSelected(serverTimezone);
            }
        });
        // All three pickers share the colour id used for the selected day button's title.
        ColorTinter.getInstance().tintPicker(viewHolder.amPmPicker, ContextCompat.getColor(context, 2131099706));
        ColorTinter.getInstance().tintPicker(viewHolder.hourPicker, ContextCompat.getColor(context, 2131099706));
        ColorTinter.getInstance().tintPicker(viewHolder.minutePicker, ContextCompat.getColor(context, 2131099706));

        // AM is index 0 and PM index 1; both the Confirm conversion and the preset below depend on
        // this order.
        viewHolder.amPmPicker.setMinValue(0);
        viewHolder.amPmPicker.setMaxValue(1);
        viewHolder.amPmPicker.setDisplayedValues(new String[]{context.getResources().getString(R.string.am),
                context.getResources().getString(R.string.pm)});
        // Labels "1" to "12" line up with the range 1 to 12, so getValue returns the hour exactly
        // as shown.
        ArrayList<String> s = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            s.add(String.valueOf(i));
        }
        viewHolder.hourPicker.setDisplayedValues(s.toArray(new String[s.size()]));
        viewHolder.hourPicker.setMinValue(1);
        viewHolder.hourPicker.setMaxValue(12);

        // Values run 0 to 3 as indexes, not minutes; Confirm maps them back to 0, 15, 30 or 45.
        viewHolder.minutePicker.setDisplayedValues(new String[]{"00", "15", "30", "45"});
        viewHolder.minutePicker.setMinValue(0);
        viewHolder.minutePicker.setMaxValue(3);

        // today and nextNearestTime start from the same shifted now, with nextNearestTime five
        // minutes ahead; comparing the two decides the default day.
        CityItem city = DriverPreferenceManager.getInstance().getCityItem();
        Calendar today = Calendar.getInstance();
        today.setTime(DateUtils.getInstance().getNow());
        today.add(Calendar.HOUR,Integer.parseInt(city.getUtc()));
        Calendar nextNearestTime = Calendar.getInstance();
        nextNearestTime.setTime(DateUtils.getInstance().getNow());
        nextNearestTime.add(Calendar.HOUR,Integer.parseInt(city.getUtc()));
        nextNearestTime.add(Calendar.MINUTE, 5);

        // For example, a shifted time of 11:57 becomes 12:02, so PM is preselected.
        if (nextNearestTime.get(Calendar.HOUR_OF_DAY) >= 12) {
            viewHolder.amPmPicker.setValue(1);
        } else {
            viewHolder.amPmPicker.setValue(0);
        }
        // A five-minute step past midnight, such as 23:57 to 00:02, changes DAY_OF_YEAR, so
        // Tomorrow is preselected and isTomorrow is set. The year-end step from 365 to 1 differs
        // too.
        if(nextNearestTime.get(Calendar.DAY_OF_YEAR)!=today.get(Calendar.DAY_OF_YEAR)){
            applyTomorrowStyle(viewHolder);
        }else{
            applyTodayStyle(viewHolder);
        }
        // Passes nextNearestTime's 24-hour hour and exact minute, for example 14 and 7; nothing
        // here rounds to a quarter hour or converts to 12-hour form.
        DateUtils.getInstance().setTimePickerValues(viewHolder.hourPicker, viewHolder.minutePicker, nextNearestTime.get(Calendar.HOUR_OF_DAY), nextNearestTime.get(Calendar.MINUTE));
    }

    /**
     * Inner class holding the row's buttons, pickers and selected-day flag, looked up once when
     * the row view is created.
     */
    public class TimeSlotViewHolder extends RecyclerView.ViewHolder {
        /**
         * false means Today; written only by applyTodayStyle and applyTomorrowStyle.
         */
        public boolean isTomorrow;
        public GhostButton todayButton, tomorrowButton, cancelButton, confirmButton;

        public BigTextSizeNumberPicker amPmPicker;
        public BigTextSizeNumberPicker hourPicker;
        public BigTextSizeNumberPicker minutePicker;

        public TimeSlotViewHolder(View view) {
            super(view);
            todayButton = view.findViewById(R.id.select_date_time_today);
            tomorrowButton = view.findViewById(R.id.select_date_time_tomorrow);
            amPmPicker = view.findViewById(R.id.select_date_time_ampm);
            hourPicker = view.findViewById(R.id.select_date_time_hour);
            minutePicker = view.findViewById(R.id.select_date_time_minute);
            cancelButton = view.findViewById(R.id.prefix_cancel);
            confirmButton = view.findViewById(R.id.prefix_accept);
        }
    }

}
