/*
 * Fields a grouping can use: org, customer, customer group, material, warehouse and forecast time.
 * Each has a localised name and a key, and getName(String) maps a key back to its display name.
 */
package kd.scmc.isf.common.enums;

public enum GroupEnum {
	ORG(new MultiLangEnumBridge("预测组织", "GroupEnum_0","scmc-isf-form"), "org"),
	CUSTOMER(new MultiLangEnumBridge("客户", "GroupEnum_1","scmc-isf-form"), "customer"),
	/**
	 * The key is spelled "customgroup", so lookups must use that string rather than "customer".
	 */
	CUSTOMER_GROUP(new MultiLangEnumBridge("客户分组","GroupEnum_2","scmc-isf-form"),"customgroup"),
	MATERIAL(new MultiLangEnumBridge("物料编码", "GroupEnum_3","scmc-isf-form"), "material"),
	WAREHOUSE(new MultiLangEnumBridge("仓库", "GroupEnum_4","scmc-isf-form"), "warehouse"),
	FORECAST_DATE(new MultiLangEnumBridge("预测时间", "GroupEnum_5","scmc-isf-form"), "pretime");
	
	GroupEnum(MultiLangEnumBridge bridge, String value){
		this.bridge = bridge;
		this.value = value;
	}
	
	private final MultiLangEnumBridge bridge;
	private final String value;

	public String getName() {
		return bridge.loadKDString();
	}

	public String getValue() {
		return value;
	}
	/**
	 * 根据value取name值
	 */
	public static String getName(String value){
		String name = null;
		for (GroupEnum localValue : GroupEnum.values()) {
			// Stops at the first match; null input throws NullPointerException and an unknown key
			// returns null.
			if(value.equals(localValue.getValue())){
				name = localValue.getName();
				break;
			}
		}
		return name;
	}
}
