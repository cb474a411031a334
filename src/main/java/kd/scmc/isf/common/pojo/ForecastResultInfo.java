/*
 * Wraps a map from string keys to FieldProperty entries, holding the values gathered from each
 * material.
 */
package kd.scmc.isf.common.pojo;

import java.util.Map;

/**
 * 存放从各个物料中拿到的指定信息
 *
 */
public class ForecastResultInfo {
	private Map<String, FieldProperty> info;

	public Map<String, FieldProperty> getInfo() {
		return info;
	}

	public void setInfo(Map<String, FieldProperty> info) {
		this.info = info;
	}

}
