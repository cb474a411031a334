/*
 * On a sale forecast form, derives the pretimecycle field from pretime and pretimetype after data
 * binding, using the same SaleForecastUtils call as the list provider. It also switches the view
 * to VIEW status before the form closes.
 */
package kd.scmc.isf.plugin.form.saleforecast;

import java.util.Date;
import java.util.EventObject;

import kd.bos.bill.OperationStatus;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.scmc.isf.common.utils.SaleForecastUtils;

public class SaleForecastPlugin extends AbstractFormPlugin{
	private  static final String PRE_TIME = "pretime";
	private static final String PRE_TIME_TYPE = "pretimetype";
	private static final String PRE_TIME_CYCLE = "pretimecycle";
	
	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		Date preDate = (Date) this.getModel().getValue(PRE_TIME);
		String preTimeType = (String) this.getModel().getValue(PRE_TIME_TYPE);
		// If either input is null, the cycle field keeps whatever value it already had.
		if (preDate == null || preTimeType == null) {
			return;
		}
		String preTimeCycle = SaleForecastUtils.getPreTimeCycle(preTimeType, preDate);
		this.getModel().setValue(PRE_TIME_CYCLE, preTimeCycle);
	}
	
	@Override
    public void beforeClosed(BeforeClosedEvent e) {
        super.beforeClosed(e);
        this.getView().setStatus(OperationStatus.VIEW);
    }

	
}
