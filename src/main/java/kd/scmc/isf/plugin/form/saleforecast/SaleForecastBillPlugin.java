/*
 * Sets up the sale forecast bill's entry grid after data binding, using the forecast scheme the
 * bill references. It hides the period columns past the scheme's length and hides the amount or
 * the quantity pair of each used period. It then titles each used period column with a date range
 * from getAllForecastCycle.
 */
package kd.scmc.isf.plugin.form.saleforecast;

import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.List;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.form.control.EntryGrid;
import kd.scmc.isf.common.consts.configscheme.ForecastSchemeConst;
import kd.scmc.isf.common.utils.DateUtils;

public class SaleForecastBillPlugin extends AbstractBillPlugIn {

	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		DynamicObject forecastScheme = (DynamicObject) this.getModel().getValue("forecastscheme");
		if(forecastScheme==null) {
			return;
		}
		String forecastCycle = forecastScheme.getString("forecastcycle");
		String forecastLength = forecastScheme.getString("forecastlength");
		// The length arrives as a string and fixes the used columns period1..periodN; for example,
		// length 3 keeps period1 to period3.
		int length = Integer.parseInt(forecastLength);
		String forecastValue = forecastScheme.getString("forecastvalue");
		List<String> allForecastCycle = getAllForecastCycle(length,forecastCycle);
		// Columns from length+1 up to ForecastSchemeConst.MAX_COUNT are hidden, so with length 3
		// everything from period4 onward disappears.
		for (int i = length+1; i <= ForecastSchemeConst.MAX_COUNT; i++) {
			String ctlKey = "period" + i;
			getView().setVisible(Boolean.FALSE, ctlKey);
		}
		// For quantity forecasts the amount columns of each used period are hidden; any other
		// value hides the quantity columns instead.
		if("fqty".equals(forecastValue)){
			for (int i = 1; i <= length; i++) {
				String oriPreAmountKey="oripreamount"+i;
				String preAmountKey = "preamount" + i;
				getView().setVisible(Boolean.FALSE, oriPreAmountKey,preAmountKey);
			}
		}else {
			for (int i = 1; i <= length; i++) {
				String oriPreQtyKey="oripreqty"+i;
				String preQtyKey = "preqty" + i;
				getView().setVisible(Boolean.FALSE, oriPreQtyKey,preQtyKey);
			}				
		}
		
		EntryGrid entryGrid = this.getControl("entryentity");
		for (int i = 1; i <= length; i++) {
			String ctlKey = "period" + i;
			// Titles are indexed from zero while column keys start at 1, so period1 takes the
			// first range.
			String title = allForecastCycle.get(i-1);
			entryGrid.setColumnProperty(ctlKey, "header", new LocaleString(title));
		}
	}
	
	/**
	 * Builds length consecutive start~end titles, starting from pretime of entry row 0. Each next
	 * range starts the day after (week) or on the first of the following month (month) after the
	 * previous end, and a null pretime raises a business exception.
	 */
	private List<String> getAllForecastCycle(int length, String forecastCycle) {
		Date forecastDate = (Date) this.getModel().getValue("pretime", 0);
		if(forecastDate==null) {
			throw new KDBizException(ResManager.loadKDString("单据数据异常，预测时间为空。", "SaleForecastBillPlugin_0", "scmc-isf-form"));
		}
		List<String> list=new ArrayList<>();
		if ("fweek".equals(forecastCycle)) {
			for (int i = 0; i < length; i++) {
				Date endDate = DateUtils.getEndDateByStartDate(forecastDate);
				String startDateStr = DateUtils.getStringFromShortDate(forecastDate);
				String endDateStr = DateUtils.getStringFromShortDate(endDate);
				String titleStr = startDateStr+"~"+endDateStr;
				list.add(titleStr);
				forecastDate=DateUtils.getTomorrowByDate(endDate);
			}
		} else if ("fmonth".equals(forecastCycle)) {
			for (int i = 0; i < length; i++) {
				 Date endDate=DateUtils.getLastDayOfCurrentMonth(forecastDate);
				 String startDateStr = DateUtils.getStringFromShortDate(forecastDate);
				 String endDateStr = DateUtils.getStringFromShortDate(endDate);
				 String titleStr = startDateStr+"~"+endDateStr;
				 list.add(titleStr);
				 forecastDate=DateUtils.getFirstDayOfNextMonth(endDate); 
			}
		}
		return list;
	}
}
