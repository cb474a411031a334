/*
 * Default field mappings, each pairing a localised display name from MultiLangEnumBridge with a
 * field key such as org or pretime. getName(String) searches the constants in declaration order to
 * turn a key back into its display name.
 */
package kd.scmc.isf.common.enums;

public enum DefaultMappingEnum {
	ORG(new MultiLangEnumBridge("预测组织", "DefaultMappingEnum_0","scmc-isf-form"), "org"),
	MATERIAL(new MultiLangEnumBridge("物料编码", "DefaultMappingEnum_1","scmc-isf-form"), "material"),
	WAREHOUSE(new MultiLangEnumBridge("仓库", "DefaultMappingEnum_2","scmc-isf-form"), "warehouse"),
	BASEUNIT(new MultiLangEnumBridge("基本单位", "DefaultMappingEnum_3","scmc-isf-form"), "baseunit"),
	FORECAST_DATE(new MultiLangEnumBridge("预测时间", "DefaultMappingEnum_4","scmc-isf-form"), "pretime");
	
	DefaultMappingEnum(MultiLangEnumBridge bridge, String value){
		this.bridge = bridge;
		this.value = value;
	}
	
	private final MultiLangEnumBridge bridge;
	private final String value;

	public String getName() {
		// The name is resolved on each call, not stored at construction.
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
		for (DefaultMappingEnum localValue : DefaultMappingEnum.values()) {
			// A null value throws NullPointerException; a key that matches nothing leaves name
			// null.
			if(value.equals(localValue.getValue())){
				name = localValue.getName();
				break;
			}
		}
		return name;
	}
}
