/*
 * Bill status codes A, B and C for saved, submitted and audited, each with a localised name.
 * getName(String) turns a stored code into its display name.
 */
package kd.scmc.isf.common.enums;

public enum StatusEnum {
	SAVE(new MultiLangEnumBridge("保存", "StatusEnum_0","scmc-isf-form"), "A"),
	SUBMIT(new MultiLangEnumBridge("已提交", "StatusEnum_1","scmc-isf-form"),"B"),
	AUDIT(new MultiLangEnumBridge("已审核", "StatusEnum_2","scmc-isf-form"), "C");
	
	StatusEnum(MultiLangEnumBridge bridge, String value){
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
		for (StatusEnum localValue : StatusEnum.values()) {
			// For example, "B" gives the submitted name, "D" gives null, and null input throws
			// NullPointerException.
			if(value.equals(localValue.getValue())){
				name = localValue.getName();
				break;
			}
		}
		return name;
	}
}
