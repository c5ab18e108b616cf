package time.format;

import java.io.PrintWriter;

/**
 * Base class for static helpers that render a millisecond duration as "+1d2h3m4s5ms"; zero prints
 * as a bare "0", with no sign.
 */
public abstract class DurationFormatter {
	/**
	 * Guards the shared static buffer so that concurrent callers do not overwrite each other's
	 * characters.
	 */
	private static final Object LOCK = new Object();
	private static char[] buffer = new char[24];

	// Number of characters appendField writes for a field, including its unit suffix
	private static int paddedWidth(int value, int fraction, boolean precedingIntegral, int precedingWidth) {
		// Fraction is the unit suffix length: 1 for d, h, m and s, 2 for ms. For example, value 5
		// after a printed field of width 2 gives "05h", so 3.
		if (value > 99 || (precedingIntegral && precedingWidth >= 3))
			return fraction + 3;
		if (value > 9 || (precedingIntegral && precedingWidth >= 2))
			return fraction + 2;
		if (precedingIntegral || value > 0)
			return fraction + 1;
		return 0;
	}

	// -------------------------------------------------
	// Static members
	// -------------------------------------------------

	public static void printDifference(long time1, long time0, PrintWriter writer) {
		// A time1 of 0 prints "--" instead of a difference.
		if (time1 == 0)
			writer.print("--");
		else
			printDurationPadded(time1 - time0, writer, 0);
	}

	public static void printDuration(long durationMs, PrintWriter writer) {
		printDurationPadded(durationMs, writer, 0);
	}

	public static void printDurationPadded(long durationMs, PrintWriter writer, int width) {
		synchronized (LOCK) {
			final int bufferSize = formatToBuffer(durationMs, width);
			// The String is built while the lock is still held, before the next caller reuses the
			// buffer.
			writer.print(new String(buffer, 0, bufferSize));
		}
	}

	private static int formatToBuffer(long durationMs, int width) {
		// The default 24 chars fits every unpadded output; only a larger requested width grows the
		// buffer.
		if (buffer.length < width)
			buffer = new char[width];

		final char[] buffer = DurationFormatter.buffer;

		if (durationMs == 0) {
			int i = 0;
			for (; i < width - 1; i++)
				buffer[i] = ' ';
			buffer[i++] = '0';
			return i;
		}

		final char sign;
		if (durationMs > 0) {
			sign = '+';
		} else {
			sign = '-';
			durationMs = -durationMs;
		}

		// break down to ms, s, min, hr, and days
		int ms, s, min, hr, days;
		// calc the total int part of seconds
		s = (int) Math.floor(durationMs / 1000);
		// get the ms left over
		ms = (int) (durationMs % 1000);

		// if we're over a day, calc how many days and get hours/minutes/secs
		if (s >= 86400) {
			days = s / 86400;
			s -= days * 86400;
		} else {
			days = 0;
		}

		// if we're over an hour, calc how many hours and get minutes/secs
		if (s >= 3600) {
			hr = s / 3600;
			s -= hr * 3600;
		} else {
			hr = 0;
		}

		// if we're over a minute, calc how many minutes and get secs
		if (s >= 60) {
			min = s / 60;
			s -= min * 60;
		} else {
			min = 0;
		}

		// calculate necessary width
		int p = 0;
		// The lead spaces right-align the text to width; the extra 1 counts the sign.
		if (width != 0) {
			final int w_d = paddedWidth(days, 1, false, 0);
			final int w_h = paddedWidth(hr, 1, w_d > 0, 2);
			final int w_m = paddedWidth(min, 1, (w_d + w_h) > 0, 2);
			final int w_s = paddedWidth(s, 1, (w_d + w_h + w_m) > 0, 2);
			final int w_ms = paddedWidth(ms, 2, true, (w_d + w_h + w_m + w_s) > 0 ? 3 : 0);
			int w_all = w_d + w_h + w_m + w_s + w_ms + 1;
			for (; w_all < width; w_all++)
				buffer[p++] = ' ';
		}

		// write the sign
		buffer[p++] = sign;

		// emit days/hours/minutes/seconds/millisecs as necessary
		final boolean pad = width != 0;

		final int p0 = p;

		// Worked example: 90061001 ms is split into 1d 1h 1m 1s 1ms. It prints "+1d1h1m1s1ms", or
		// "+1d01h01m01s001ms" when width is nonzero.
		p = appendField(buffer, days, 'd', p, false, 0);

		// Once any field has printed, every later field prints too, even when its value is 0.
		final boolean didDays = p != p0;
		p = appendField(buffer, hr, 'h', p, didDays, pad ? 2 : 0);

		final boolean didHours = p != p0;
		p = appendField(buffer, min, 'm', p, didHours, pad ? 2 : 0);

		final boolean didMinutes = p != p0;
		p = appendField(buffer, s, 's', p, didMinutes, pad ? 2 : 0);

		final boolean didSeconds = p != p0;
		// The ms field always prints. The trailing 's' completes its "ms" suffix.
		p = appendField(buffer, ms, 'm', p, true, pad && didSeconds ? 3 : 0);
		buffer[p++] = 's';
		return p;
	}

	private static int appendField(char[] buffer, int value, char unit, int p, boolean pad, int width) {
		if (pad || value > 0) {
			final int start = p;
			int d;

			// emit padding
			if (pad && width >= 3 || value > 99) {
				d = value / 100;
				buffer[p++] = (char) ('0' + d);
				value -= d * 100;
			}
			// After a hundreds digit, the tens digit must follow, so that 105 prints as "105" and
			// not "15".
			if (pad && width >= 2 || value > 9 || p != start) {
				d = value / 10;
				buffer[p++] = (char) ('0' + d);
				value -= d * 10;
			}
			d = value;
			buffer[p++] = (char) ('0' + d);
			buffer[p++] = unit;
		}
		return p;
	}
}
