/*
 * Handles the forecast-result business event. It reads the first record of the event source JSON
 * array. If that record's execution status is success, it loads the audited, enabled bill creation
 * scheme with isautodraw "1" whose forecast scheme number equals the model type id, and passes it
 * to GenerationBillServiceImpl. A non-success status returns null. A missing scheme is only
 * logged, and the event id is still returned.
 */
package kd.scmc.isf.plugin.event;

import com.alibaba.fastjson.JSON;

import kd.bos.bec.api.IEventServicePlugin;
import kd.bos.bec.model.KDBizEvent;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scmc.isf.common.enums.EnableEnum;
import kd.scmc.isf.common.enums.StatusEnum;
import kd.scmc.isf.service.mservice.GenerationBillService;
import kd.scmc.isf.service.mservice.impl.GenerationBillServiceImpl;

/**
 * 预测结果订阅事件
 */
public class SaleForecastBillPlugin implements IEventServicePlugin {

	private static final Log LOG = LogFactory.getLog(SaleForecastBillPlugin.class);

	private static final String SUCCESS_STATUS = "success";

	@Override
	public Object handleEvent(KDBizEvent evt) {
		LOG.info("SaleForecastBillPlugin evt:{}", JSON.toJSONString(evt));

		Long eventId = evt.getEventId();
		String source = evt.getSource();

		// Only the first array element is read; any further records in the source are ignored.
		ForecastEventSourceResult eventSourceResult = JSON
				.parseArray(source, ForecastEventSourceResult.class)
				.get(0);
		ForecastEventSourceParams params = eventSourceResult.getParams();

		LOG.info("params:{}", JSON.toJSONString(params));

		// params is null when the record has no params string, and this call then throws
		// NullPointerException.
		String execStatus = params.getExecstatus();

		// With the constant first, a null status takes the warning branch instead of throwing.
		if (!SUCCESS_STATUS.equals(execStatus)) {
			LOG.warn(execStatus);
			return null;
		}

		generateResult(params);
		return eventId;
	}

	private void generateResult(ForecastEventSourceParams params) {

		String modelTypeId = params.getModeltypeid();

		// All four filters must hold: scheme number equal to the model type id, isautodraw "1",
		// audited status and enabled. loadSingleFromCache gives one match or null.
		QFilter forecastScheme = new QFilter("forecastscheme.number", "=", modelTypeId);
		QFilter autoDraw = new QFilter("isautodraw", "=", "1");
		QFilter status = new QFilter("status", "=", StatusEnum.AUDIT.getValue());
		QFilter enable = new QFilter("enable", "=", EnableEnum.ENABLE.getValue());
		DynamicObject billCreateScheme =
				BusinessDataServiceHelper.loadSingleFromCache("isf_billcreatescheme",
						new QFilter[] {forecastScheme, autoDraw, status, enable});
		if (billCreateScheme == null) {
			LOG.info("没有找到对应的结果应用策略");
			return;
		}

		GenerationBillService generationBillService = new GenerationBillServiceImpl();
		generationBillService.generateBillByBillCreateScheme(billCreateScheme);
	}
}
