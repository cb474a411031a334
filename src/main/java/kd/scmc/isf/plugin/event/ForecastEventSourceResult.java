/*
 * A map view of one element of an event's source JSON array; getParams decodes the nested JSON
 * string stored under "params" into ForecastEventSourceParams.
 */
package kd.scmc.isf.plugin.event;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 获取预测结果表内容的返回结果
 */
public class ForecastEventSourceResult extends HashMap<String, Object> {
	/**
	 * 获取结果表内容
	 * 
	 * @return 结果表内容
	 */
	public ForecastEventSourceParams getParams() {
		// A missing, null or empty "params" entry returns null instead of being parsed.
		String params = (String) this.get("params");
		if (StringUtils.isEmpty(params)) {
			return null;
		}
		return JSON.parseObject(params, ForecastEventSourceParams.class);
	}
}
