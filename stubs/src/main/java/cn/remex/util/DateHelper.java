/* Stand-in for the in-house framework's date helper (cn.remex); the default format is yyyy-MM-dd HH:mm:ss. */
package cn.remex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {
	private static final String DEFAULT = "yyyy-MM-dd HH:mm:ss";

	public static String getNow() {
		return getNow(DEFAULT);
	}

	public static String getNow(String format) {
		return formatDate(new Date(), format);
	}

	public static String formatDate(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}

	/** Formats with the first of the formats. */
	public static String formatDate(Date date, String[] formats) {
		return formatDate(date, formats[0]);
	}

	/** Parses with the default format, or yyyy-MM-dd for a date alone. */
	public static Date parseDate(String date) {
		return parseDate(date, date.length() > 10 ? DEFAULT : "yyyy-MM-dd");
	}

	public static Date parseDate(String date, String format) {
		try {
			return new SimpleDateFormat(format).parse(date);
		} catch (ParseException e) {
			throw new cn.remex.exception.IllegalArgumentException("日期" + date + "不符合格式" + format);
		}
	}

	/** The date read with the first format that fits it, written as yyyy-MM-dd; null when none fits. */
	public static String parseDateString(String date, String[] formats) {
		for (String f : formats) {
			SimpleDateFormat sdf = new SimpleDateFormat(f);
			sdf.setLenient(false);
			try {
				return formatDate(sdf.parse(date), "yyyy-MM-dd");
			} catch (ParseException e) {
				continue;
			}
		}
		return null;
	}

	/** The given day of the month that lies months away from the date (null: today). */
	public static Date getTargetDate(Date date, int months, int day) {
		Calendar c = Calendar.getInstance();
		if (null != date)
			c.setTime(date);
		c.add(Calendar.MONTH, months);
		c.set(Calendar.DAY_OF_MONTH, day);
		return c.getTime();
	}
}
