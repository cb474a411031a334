/*
 * Holds one field mapping between forecast results and a downstream bill: the key on the forecast
 * result, the target property key, the target's parent entity key and the value carried across.
 */
package kd.scmc.isf.common.pojo;

public class FieldProperty {
	// 预测结果的Key
	private String sourceBillKey;

	// 下游单据的属性Key
	private String drawBillKey;

	// 下游单据的父实体Key
	private String drawBillParentKey;

	// 属性值
	private Object propertyValue;

	public String getSourceBillKey() {
		return sourceBillKey;
	}

	public void setSourceBillKey(String sourceBillKey) {
		this.sourceBillKey = sourceBillKey;
	}

	public String getDrawBillKey() {
		return drawBillKey;
	}

	public void setDrawBillKey(String drawBillKey) {
		this.drawBillKey = drawBillKey;
	}

	public Object getPropertyValue() {
		return propertyValue;
	}

	/**
	 * The value is stored as a plain Object, with no check that it fits the property named by
	 * drawBillKey.
	 */
	public void setPropertyValue(Object propertyValue) {
		this.propertyValue = propertyValue;
	}

	public String getDrawBillParentKey() {
		return drawBillParentKey;
	}

	public void setDrawBillParentKey(String drawBillParentKey) {
		this.drawBillParentKey = drawBillParentKey;
	}

}
