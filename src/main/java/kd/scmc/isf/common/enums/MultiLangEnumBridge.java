/*
 * Keeps the three values from construction and passes them unchanged to ResManager.loadKDString on
 * each call, so the text is looked up anew every time.
 */
package kd.scmc.isf.common.enums;

import kd.bos.dataentity.resource.ResManager;

/**
 * 枚举的多语言描述，取值时按资源编号加载当前语言的文本
 */
public class MultiLangEnumBridge {
	private final String description;
	private final String resourceId;
	private final String systemType;

	public MultiLangEnumBridge(String description, String resourceId, String systemType) {
		this.description = description;
		this.resourceId = resourceId;
		this.systemType = systemType;
	}

	public String loadKDString() {
		return ResManager.loadKDString(description, resourceId, systemType);
	}
}
