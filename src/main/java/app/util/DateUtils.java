/*
 * Date helpers behind one shared instance: adding time units, shifting between zones, correcting
 * for the server clock, setting quarter-hour picker values and writing readable durations. getNow
 * shifts the device time from its zone to UTC and adds the time-gap offset held in AppState's app
 * data; isExpired and isOlderThanMinutes measure against it. setTimeGapOffset stores, through
 * AppState.setServerTimeOffset, a server date minus the device time shifted the same way. The
 * accept-window lengths are read from config on every call.
 */
package app.util;

import android.content.Context;
import android.widget.NumberPicker;

import com.teldevik.R;

import app.core.AppState;
import app.db.driver.ConfigKeyValueDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    public static DateUtils getInstance() {
        return InstanceHolder.instance;
    }

    private static abstract class InstanceHolder {
        public static final DateUtils instance = new DateUtils();
    }

    public Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    public Date addMinutes(Date date, int mins) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, mins);
        return calendar.getTime();
    }

    public Date addSeconds(Date date, int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.SECOND, seconds);
        return calendar.getTime();
    }

    /**
     * Moves the date forward by the configured accept-after minutes; the result can serve as the
     * upper bound for isBetween.
     */
    public Calendar addAcceptWindowAfter(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, getAcceptAfterMinutes());
        return calendar;
    }

    public boolean isAfter(Date date1, Date date2) {
        if (date1.after(date2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses the config value on each call; a value that is not a number throws
     * NumberFormatException.
     */
    public int getAcceptAfterMinutes() {
        return Integer.parseInt(ConfigKeyValueDao.getInstance().getConfigKeyValue("gps_update_accepted_book_after_x_minute", "-1", "-1", "-1").getConfig_value());
    }

    /**
     * Subtracts the accept-before minutes to give the lower bound that pairs with
     * addAcceptWindowAfter.
     */
    public Calendar getCalendarBeforeAcceptWindow(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, -getAcceptBeforeMinutes());
        return calendar;
    }

    public boolean isBefore(Date date1, Date date2) {
        if (date1.before(date2)) {
            return true;
        } else {
            return false;
        }
    }

    public int getAcceptBeforeMinutes() {
        return Integer.parseInt(ConfigKeyValueDao.getInstance().getConfigKeyValue("gps_update_accepted_book_before_x_minute", "-1", "-1", "-1").getConfig_value());
    }

    /**
     * Shifts the instant by the difference between the two zones' offsets at that instant. With
     * source UTC (offset 0) and target UTC+8 (28,800,000 ms), the result is current - (0 -
     * 28,800,000), which is eight hours later.
     */
    public Date convertTimeZone(Date date, TimeZone sourceTimeZone, TimeZone targetTimeZone) {
        Calendar calDate = Calendar.getInstance();
        calDate.setTime(date);
        long current = calDate.getTimeInMillis();
        long msFromGmt2 = current - ((long) sourceTimeZone.getOffset(current) - targetTimeZone.getOffset(current));
        Calendar calDestinationZone = Calendar.getInstance();
        calDestinationZone.setTimeInMillis(msFromGmt2);
        return calDestinationZone.getTime();
    }

    /**
     * Reads the date as UTC and shifts it into the device zone, so on a UTC+8 device the result is
     * eight hours later.
     */
    public Date toUtc(Date date) {
        return convertTimeZone(date, TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
    }

    public int getHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Integer division truncates each unit. 90 minutes gives 1 plus the hours text. 20,000 minutes
     * falls in the week range and gives 13 days / 7 = 1 week. A month counts as 28 days, and 30
     * seconds gives 0 minutes.
     */
    public String formatDuration(Context context, long millis) {
        int minutes = (int) (millis / 1000 / 60);
        if (minutes < 60) {
            return minutes + context.getString(R.string.minutes);
        } else if (minutes >= 60 && minutes < 1440) {
            return minutes / 60 + context.getString(R.string.hours);
        } else if (minutes >= 1440 && minutes < 10080) {
            return minutes / 1440 + context.getString(R.string.days);
        } else if (minutes >= 10080 && minutes < 40320) {
            return minutes / 1440 / 7 + context.getString(R.string.weeks);
        } else if (minutes >= 40320) {
            return minutes / 1440 / 7 / 4 + context.getString(R.string.months);
        } else {
            return "";
        }
    }

    public int getSecond(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.SECOND);
    }

    //fromDate<toDate
    public boolean isBetween(Date checkDate, Calendar fromDate, Calendar toDate) {
        return checkDate.getTime() > fromDate.getTimeInMillis() && checkDate.getTime() < toDate.getTimeInMillis();
    }

    /**
     * Parsing is not lenient, so an impossible date such as 31-02-2020 fails instead of rolling
     * into March.
     */
    public boolean isValidDate(String inDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(inDate);
        } catch (ParseException pe) {
            return false;
        }
        return true;
    }

    /**
     * A null date counts as expired. Otherwise a date stays valid for a full day after it: an
     * expiry at midnight on 5 May is expired only once the adjusted now passes midnight on 6 May.
     */
    public boolean isExpired(Date expiredDate) {
        if (expiredDate == null) return true;
        Calendar cal1 = Calendar.getInstance(), cal2 = Calendar.getInstance();
        cal1.setTime(DateUtils.getInstance().getNow());
        cal2.setTime(expiredDate);
        cal2.add(Calendar.DAY_OF_YEAR, 1); //expiredDate includes current day
        return cal1.getTimeInMillis() > cal2.getTimeInMillis();
    }

    /**
     * Measures against the adjusted now: with minutes = 5, a date 301 seconds old counts as older,
     * but one exactly 300 seconds old does not.
     */
    public boolean isOlderThanMinutes(int minutes, Date d) {
        long msDiff = d.getTime();
        Date now = getNow();
        return (now.getTime() - msDiff) > minutes * 60 * 1000;
    }

    /**
     * Unlike getNow, this applies no zone shift; it only adds the time-gap offset, and adds
     * nothing when the app data is null.
     */
    public Date getCurrentTime() {
        Date now = new Date();
        if (AppState.getInstance().getAppData() != null) {
            now.setTime(now.getTime() + AppState.getInstance().getAppData().getTimeGapOffset());
        }
        return now;
    }

    public Date toAdjustedTime(Date date) {
        Date adjustedDate = DateUtils.getInstance().convertTimeZone(date, TimeZone.getDefault(),
                TimeZone.getTimeZone("UTC"));
        if (AppState.getInstance().getAppData() != null) {
            adjustedDate.setTime(adjustedDate.getTime() + AppState.getInstance().getAppData().getTimeGapOffset());
        }
        return adjustedDate;
    }

    /**
     * Rounds the minute up to the next quarter for two pickers: np1 gets a 12-hour hour and np2 a
     * quarter index from 0 to 3. 14:50 gives 3 and 0, 12:50 gives 0 and 0, 9:20 gives 9 and 2, and
     * 9:00 gives 9 and 0.
     */
    public void setTimePickerValues(NumberPicker np1, NumberPicker np2, int hour, int minute) {
        if (hour > 12) {
            hour = hour - 12;
        }

        if (hour == 12 && minute > 45) {
            np1.setValue(0);
            np2.setValue(0);
        } else if (hour != 12 && minute > 45) {
            np1.setValue(hour + 1);
            np2.setValue(0);
        } else if (minute > 30) {
            np1.setValue(hour);
            np2.setValue(3);
        } else if (minute > 15) {
            np1.setValue(hour);
            np2.setValue(2);
        } else if (minute > 0) {
            np1.setValue(hour);
            np2.setValue(1);
        } else {
            np1.setValue(hour);
            np2.setValue(0);
        }
    }

    /**
     * The device time is shifted from its zone to UTC before the subtraction. Any exception is
     * printed and not rethrown.
     */
    public void setTimeGapOffset(Date serverDate) {
        try {
            Date date1 = DateUtils.getInstance().convertTimeZone(new Date(), TimeZone.getDefault(), TimeZone
                    .getTimeZone("UTC"));
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(serverDate);

            long offset = cal2.getTimeInMillis() - cal1.getTimeInMillis();
            AppState.getInstance().setServerTimeOffset(offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Date getNow() {
        return toAdjustedTime(new Date());
    }

    /**
     * Turns a server date, read as UTC, into the device's time zone.
     */
    public Date parseDate(Date serverDate) {
        return convertTimeZone(serverDate, TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
    }

    /**
     * Midnight of the first day of the week that holds date.
     */
    public Date getStartOfWeek(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The first day of the week follows the default locale's Calendar, for example Sunday or
        // Monday.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * The last second of the week that holds date.
     */
    public Date getEndOfWeek(Date date) {
        // Adds seven days to the start of the week and takes off one second, so a week that starts
        // on Monday ends Sunday at 23:59:59.
        Calendar cal = Calendar.getInstance();
        cal.setTime(getStartOfWeek(date));
        cal.add(Calendar.DAY_OF_YEAR, 7);
        cal.add(Calendar.SECOND, -1);
        return cal.getTime();
    }

    /**
     * The time intervalMillis after from.
     */
    public Date calculateNextTime(Date from, long intervalMillis) {
        return new Date(from.getTime() + intervalMillis);
    }
}
