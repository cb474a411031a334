/*
 * Static date helpers built on Joda-Time. They parse fixed-pattern strings, format dates as
 * yyyy-MM-dd, and move a date to a week end, the start of its day, the end of its month or the
 * start of the next month. Each helper converts through DateTime in the JVM default time zone.
 */
package kd.scmc.isf.common.utils;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class DateUtils {

	/**
	 * Parses a yyyy-MM-dd string to midnight of that day; a string not matching the pattern makes
	 * Joda throw IllegalArgumentException.
	 */
	public static Date getShortDateFromString(String dateStr) {
		DateTime dateTime = DateTime.parse(dateStr, DateTimeFormat.forPattern("yyyy-MM-dd"));
		return dateTime.toDate();
	}

	public static Date getDateFromString(String dateStr) {
		DateTime dateTime = DateTime.parse(dateStr, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
		return dateTime.toDate();
	}

	/**
	 * Returns the sixth day after the start, with the same time of day, so start and end together
	 * cover seven days inclusive.
	 */
	public static Date getEndDateByStartDate(Date startDate) {
		DateTime startDateTime = new DateTime(startDate);
		DateTime endDateTime = startDateTime.plusDays(6);
		return endDateTime.toDate();
	}

	public static Date getShortDateFromLongDate(Date date) {
		DateTime dateTime = new DateTime(date);
		DateTime shortDate = dateTime.withTimeAtStartOfDay();
		return shortDate.toDate();
	}

	public static String getStringFromShortDate(Date date) {
		DateTime dateTime = new DateTime(date);
		return dateTime.toString("yyyy-MM-dd");
	}

	public static Date getTomorrowByDate(Date date) {
		DateTime dateTime = new DateTime(date);
		return dateTime.plusDays(1).toDate();
	}

	/**
	 * Sets the day of month to that month's maximum, 28 to 31, and keeps the time of day.
	 */
	public static Date getLastDayOfCurrentMonth(Date date) {
		DateTime dateTime = new DateTime(date);
		return dateTime.dayOfMonth().withMaximumValue().toDate();
	}

	/**
	 * The month is added before the day is reset, so a day 31 that plusMonths clamps to a shorter
	 * month's last day is still moved to day 1.
	 */
	public static Date getFirstDayOfNextMonth(Date date) {
		DateTime dateTime = new DateTime(date);
		return dateTime.plusMonths(1).dayOfMonth().withMinimumValue().toDate();
	}
}
