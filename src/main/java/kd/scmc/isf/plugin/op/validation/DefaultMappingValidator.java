/*
 * Checks each submitted scheme so that every DefaultMappingEnum value has a mapping entry, adding
 * one error message that names each unmapped enum value.
 */
package kd.scmc.isf.plugin.op.validation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.scmc.isf.common.enums.DefaultMappingEnum;

public class DefaultMappingValidator extends AbstractValidator {
    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            // 获取基础资料数据实体
            DynamicObject baseData = dataEntity.getDataEntity();
            // 获取字段映射分录
            DynamicObjectCollection entrys = baseData.getDynamicObjectCollection("fieldmappingentry");
            // Each enum value is tested against all entries; for example, with three enum values
            // and only one mapped, two errors are added to the same entity.
            for (DefaultMappingEnum defaultMapping : DefaultMappingEnum.values()) {
                final String value = defaultMapping.getValue();
                boolean flag = false;
                for (DynamicObject entry : entrys) {
                    String resultKey = entry.getString("forecastresultfieldkey");
                    String billKey = entry.getString("drawbillfieldkey");
                    // An entry counts only when both keys are non-empty and the result key equals
                    // the enum value, so an entry with an empty bill key does not satisfy the
                    // mapping.
                    if (resultKey != null && !resultKey.isEmpty()) {
                        if (billKey != null && !billKey.isEmpty()) {
                            if (resultKey.equals(value)) {
                                flag = true;
                            }
                        }
                    }
                }
                if (!flag) {
                    addErrorMessage(dataEntity, String.format(ResManager.loadKDString("字段映射方案中预测结果字段'%s'未映射，请检查。", "DefaultMappingValidator_0", "scmc-isf-form"), defaultMapping.getName()));
                }
            }
        }
    }
}
