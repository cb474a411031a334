/*
 * Loads a material's sales info and measure units through the platform cache, and converts a
 * quantity from one unit of a material to another. The conversion multiplies by the numerator and
 * divides by the denominator of the record from BaseDataServiceHelper.getMUConv. It rounds to the
 * target unit's precision, using the mode that getRoundMode derives from that unit. The methods
 * are static and share no state.
 */
package kd.scmc.isf.business;

import static kd.scmc.isf.common.consts.ComplementBaseDataConst.BD_MEASURE_UNITS;
import static kd.scmc.isf.common.consts.ComplementBaseDataConst.DENOMINATOR;
import static kd.scmc.isf.common.consts.ComplementBaseDataConst.ENTITY_MATERIAL_SALE_INFO;
import static kd.scmc.isf.common.consts.ComplementBaseDataConst.MASTER_ID;
import static kd.scmc.isf.common.consts.ComplementBaseDataConst.NUMERATOR;
import static kd.scmc.isf.common.consts.ComplementBaseDataConst.PRECISION;
import static kd.scmc.isf.common.consts.ComplementBaseDataConst.PRECISION_ACCOUNT;
import static kd.scmc.isf.common.consts.ComplementBaseDataConst.ROUND_DOWN;
import static kd.scmc.isf.common.consts.ComplementBaseDataConst.ROUND_UP;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;

public class ComplementBaseDataHelper {
	
	/**
     * 根据物料获取销售信息单据体数据
     */
    public static DynamicObject getMaterialSaleInfoByMaterialId(Long materialId) {
        // A null id returns null without running any query.
        if(materialId == null){
            return null;
        }
        QFilter qFilter = new QFilter(MASTER_ID, "=", materialId);
        // Matches the sales-info record whose masterid equals the material id.
        return BusinessDataServiceHelper.loadSingleFromCache(ENTITY_MATERIAL_SALE_INFO,
                new QFilter[]{qFilter});
    }
    
    /**
     * 根据计量单位id，得到计量单位
     */
    public static DynamicObject getUnitById(Long unitId) {
        // Unlike the sales-info lookup, there is no null check on the id here.
        return BusinessDataServiceHelper.loadSingleFromCache(unitId, BD_MEASURE_UNITS);
    }
    
   
    /**
     * 数量换算（字段精度需要提前转换）
     *
     * @param material   物料
     * @param srcUnit    原单位
     * @param srcQty     换算数量
     * @param desUnit    目标单位
     */
    public static BigDecimal getDesQtyConv(DynamicObject material, DynamicObject srcUnit, BigDecimal srcQty, DynamicObject desUnit) {
        // A null argument or a zero quantity skips conversion and returns ZERO, so a zero result
        // does not tell a missing conversion from a zero input.
        if (material != null && srcUnit != null && desUnit != null && srcQty != null && srcQty.compareTo(BigDecimal.ZERO) != 0) {
            // Same unit returns the input as is, without rounding to the target precision.
            if (srcUnit.getPkValue().equals(desUnit.getPkValue())) {
                return srcQty;
            } else {
                DynamicObject muConv = BaseDataServiceHelper.getMUConv((Long) material.getPkValue(), (Long) srcUnit.getPkValue(), (Long) desUnit.getPkValue());
                //获取基本单位舍入位数
                if (muConv != null && muConv.getInt(DENOMINATOR) != 0) {
                    // Example: 10 with numerator 1, denominator 3 and precision 2 gives 3.33 with
                    // half-up, or 3.34 with ROUND_UP.
                    int precision = desUnit.getInt(PRECISION);
                    //基本单位舍入方式
                    return srcQty.multiply(new BigDecimal(muConv.getInt(NUMERATOR))).divide(new BigDecimal(muConv.getInt(DENOMINATOR)), precision, getRoundMode(desUnit));
                }
            }
        }
        // Also reached when no conversion record exists or its denominator is zero.
        return BigDecimal.ZERO;
    }
    /**
     * 获取舍入方式：精度处理为2时舍，为3时进，其余四舍五入
     * @param unit 基本单位
     */
    public static int getRoundMode(DynamicObject unit) {
        // A missing unit falls back to half-up.
        if (unit == null) {
            return BigDecimal.ROUND_HALF_UP;
        }
        String precisionAccount = unit.getString(PRECISION_ACCOUNT);
        //默认四舍五入
        int baseUnitPrecisionType = BigDecimal.ROUND_HALF_UP;
        // The constant is the receiver, so a null precisionaccount is safe and keeps half-up; only
        // "2" and "3" change the mode.
        if (ROUND_DOWN.equals(precisionAccount)) {
            //舍
            baseUnitPrecisionType = BigDecimal.ROUND_DOWN;
        } else if (ROUND_UP.equals(precisionAccount)) {
            //进
            baseUnitPrecisionType = BigDecimal.ROUND_UP;
        }
        return baseUnitPrecisionType;
    }
}
