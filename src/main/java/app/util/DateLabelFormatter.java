/*
 * Builds a label for a booking date: "today" or "tomorrow" plus a 12-hour time, or a full date and
 * time otherwise. isToday and isTomorrow take the adjusted now from DateUtils.getNow, shift it and
 * the date with toUtc, and compare their day strings from Formats.dateFormat.
 */
package app.util;

import android.content.Context;

import com.teldevik.R;

import app.core.Formats;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateLabelFormatter {
    public static DateLabelFormatter getInstance() {
        return InstanceHolder.instance;
    }

    private static abstract class InstanceHolder {
        public static final DateLabelFormatter instance = new DateLabelFormatter();
    }
    /**
     * Both sides go through toUtc, so they are compared on the same shifted clock; they match when
     * Formats.dateFormat renders both the same.
     */
    private boolean isToday(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtils.getInstance().getNow());
        Date todayDate = DateUtils.getInstance().toUtc(cal.getTime());
        Date bookDate = DateUtils.getInstance().toUtc(date);
        DateFormat dateFormat = Formats.dateFormat;
        return dateFormat.format(todayDate).equals(dateFormat.format(bookDate));
    }

    private boolean isTomorrow(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtils.getInstance().getNow());
        // Adding a calendar day rolls over month and year ends, so 31 Dec moves to 1 Jan.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrowDate = DateUtils.getInstance().toUtc(cal.getTime());
        Date bookDate = DateUtils.getInstance().toUtc(date);
        DateFormat dateFormat = Formats.dateFormat;
        return dateFormat.format(tomorrowDate).equals(dateFormat.format(bookDate));
    }

    public String formatDateLabel(Context cxt, Date date) {
        String bookDateDesp;
        if (isToday(date)) {
            bookDateDesp = cxt.getResources().getString(R.string.today) + " " + Formats.hour12AmPmFormat.format(DateUtils.getInstance().toUtc(date));
        } else if (isTomorrow(date)) {
            bookDateDesp = cxt.getResources().getString(R.string.tomorrow) + " " + Formats.hour12AmPmFormat.format(DateUtils.getInstance().toUtc(date));
        } else {
            // Any date that is neither today nor tomorrow, past dates included, gets the full
            // English date-time format.
            bookDateDesp = Formats.dateTimeEnglishFormat.format(DateUtils.getInstance().toUtc(date));
        }
        return bookDateDesp;
    }
}
