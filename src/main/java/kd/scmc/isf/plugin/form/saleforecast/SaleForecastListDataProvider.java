/*
 * List data provider that post-processes each loaded page of sale forecast rows before display. It
 * derives pretimecycle from pretime and pretimetype, and it fills an empty preorgtype with a
 * localized default label.
 */
package kd.scmc.isf.plugin.form.saleforecast;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.mvc.list.ListDataProvider;
import kd.scmc.isf.common.utils.SaleForecastUtils;

public class SaleForecastListDataProvider extends ListDataProvider {
	private static final String PRE_TIME = "pretime";
	private static final String PRE_TIME_CYCLE = "pretimecycle";
	private static final String PRE_TIME_TYPE = "pretimetype";
	private static final String PRE_ORG_TYPE = "preorgtype";

	@Override
	public DynamicObjectCollection getData(int start, int limit) {
		DynamicObjectCollection rows = super.getData(start, limit);
		// Rows are changed in place and the same collection is returned, so callers see the
		// filled-in fields.
		if (!rows.isEmpty()) {
			rows.forEach(row -> {
				setPreTimeCycle(row);
				setPreOrgType(row);
			});
		}
		return rows;
	}

	private void setPreTimeCycle(DynamicObject row) {
		Date preDate = (Date) row.get(PRE_TIME);
		String preTimeType = row.getString(PRE_TIME_TYPE);
		// Rows missing either the date or the type are left without a cycle value.
		if (preDate == null || preTimeType == null) {
			return;
		}
		String preTimeCycle = SaleForecastUtils.getPreTimeCycle(preTimeType, preDate);
		row.set(PRE_TIME_CYCLE, preTimeCycle);
	}
	
	private void setPreOrgType(DynamicObject row) {
		String preOrgType = row.getString(PRE_ORG_TYPE);
		// Both null and an empty string count as unset and receive the default label.
		if(preOrgType ==null || "".equals(preOrgType) ) {
			row.set(PRE_ORG_TYPE, ResManager.loadKDString("销售组织", "SaleForecastListDataProvider_0", "scmc-isf-form"));
		}
		
	}

}
