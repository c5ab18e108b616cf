/*
 * Gathers shared date, number and JSON formatters as public static constants, inherited by
 * subclasses such as AppConfig. Each constant is one object used by every caller. SimpleDateFormat
 * and DecimalFormat are not synchronized, so each instance must be used by one thread at a time.
 * Patterns built without a Locale follow the device default, so their month and weekday names
 * change with it.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class Formats {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    /**
     * Day of the year, unpadded, counted from 1.
     */
    public static final SimpleDateFormat dayOfYearFormat = new SimpleDateFormat("D");
    /**
     * Week of the year, unpadded.
     */
    public static final SimpleDateFormat weekFormat = new SimpleDateFormat("w");
    public static final SimpleDateFormat monthDayChineseFormat = new SimpleDateFormat("M月d日");
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat timeSecondFormat = new SimpleDateFormat("HH:mm:ss");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat dateWeekdayFormat = new SimpleDateFormat("MMM dd,yyyy(EEE)");
    public static final SimpleDateFormat dateTimeSecondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateTimeMillisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
    public static final SimpleDateFormat monthDayShortFormat = new SimpleDateFormat("MMM dd");
    public static final SimpleDateFormat monthDayYearFormat = new SimpleDateFormat("MMM dd,yyyy");
    /**
     * Two lines: the date with a short weekday, then 12-hour time with AM/PM.
     */
    public static final SimpleDateFormat dateTimeWeekdayFormat = new SimpleDateFormat("MMM dd, yyyy (EEE)\nhh:mm a");
    public static final SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
    public static final SimpleDateFormat dateTimeEnglishFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    public static final SimpleDateFormat hour12Format = new SimpleDateFormat("hh:mma", Locale.ENGLISH);
    public static final SimpleDateFormat hour12AmPmFormat = new SimpleDateFormat("hh:mma", Locale.ENGLISH);
    /**
     * At most two decimals, with trailing zeros dropped: 3.456 gives "3.46" and 5.0 gives "5".
     */
    public static final DecimalFormat priceDecimalFormat = new DecimalFormat("#.##");
    public static final DecimalFormat preciseDecimalFormat = new DecimalFormat("#.#######");
    /**
     * Reads and writes Date fields with the same pattern as dateTimeSecondFormat.
     */
    public static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    /**
     * Rounds half-even by default: 2.25 gives "2.2" and 2.0 gives "2".
     */
    public static final DecimalFormat oneDecimalFormat = new DecimalFormat("#.#");

}
