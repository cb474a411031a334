package kd.scmc.isf.service.mservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.scmc.isf.common.pojo.ServiceResult;

/**
 * 生单服务
 */
public interface GenerationBillService {

    /**
     * 根据生单方案生成单据
     *
     * @param billCreateScheme 方案
     * @return 生单结果
     */
    ServiceResult generateBillByBillCreateScheme(DynamicObject billCreateScheme);

}
