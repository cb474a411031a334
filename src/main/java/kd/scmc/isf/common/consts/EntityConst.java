/*
 * Entity codes for forecast results, sales forecast bills, forecast analysis schemes and
 * bill-creation schemes.
 */
package kd.scmc.isf.common.consts;

/**
 * 实体编码
 */
public class EntityConst {
    public static final String ENTITY_FORECAST_RESULT = "isf_saleforecast_result"; //销售预测结果
    public static final String ENTITY_SALE_FORECAST_BILL = "isf_saleforecastbill"; //销售预测单
    public static final String ENTITY_FORECAST_SCHEME = "isf_forecastscheme";      //预测分析方案
    public static final String ENTITY_BILL_CREATE_SCHEME = "isf_billcreatescheme"; //拉单方案

}
