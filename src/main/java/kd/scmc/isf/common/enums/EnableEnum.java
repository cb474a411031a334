/*
 * Enabled and disabled states with codes "1" and "0" and localised names; getName(String) maps a
 * code to its name.
 */
package kd.scmc.isf.common.enums;

public enum EnableEnum {
	ENABLE(new MultiLangEnumBridge("可用", "EnableEnum_0","scmc-isf-form"), "1"),
	DISABLE(new MultiLangEnumBridge("禁用","EnableEnum_1","scmc-isf-form"),"0");
	
	EnableEnum(MultiLangEnumBridge bridge, String value){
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
		for (EnableEnum localValue : EnableEnum.values()) {
			// A null code throws NullPointerException here; an unknown code such as "2" returns
			// null.
			if(value.equals(localValue.getValue())){
				name = localValue.getName();
				break;
			}
		}
		return name;
	}
}
