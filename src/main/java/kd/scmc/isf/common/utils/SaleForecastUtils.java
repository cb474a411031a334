/*
 * Builds a forecast period label "start~end" in yyyy-MM-dd form from a period type and start date,
 * taking the end date from DateUtils.
 */
package kd.scmc.isf.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import kd.bos.exception.KDBizException;

public class SaleForecastUtils {
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	
	private static final String ONE_WEEK = "fweek";
	
	private static final String ONE_MONTH = "fmonth";
	
	/**
	 * fweek ends six days after preDate and fmonth on the last day of preDate's month. Any other
	 * type throws KDBizException, and a null type makes the string switch throw
	 * NullPointerException.
	 */
	public static String getPreTimeCycle(String preTimeType, Date preDate) {
		// A new SimpleDateFormat is created on each call, so no instance is shared between
		// threads.
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		Date endDate;
		switch (preTimeType) {
			case ONE_WEEK:
				endDate = DateUtils.getEndDateByStartDate(preDate);
				break;
			case ONE_MONTH:
				endDate = DateUtils.getLastDayOfCurrentMonth(preDate);
				break;
			default:
				throw new KDBizException("错误的预测时间类型");
		}
		String preTime = format.format(preDate);
		return preTime + "~" + format.format(endDate);
	}
	
	private SaleForecastUtils() {
	}
}
