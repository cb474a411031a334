/*
 * Field keys of the sales forecast result bill. They cover header fields such as status, creator,
 * scheme, org and currency, and entry fields such as material, units, warehouse, forecast time and
 * value.
 */
package kd.scmc.isf.common.consts;

/**
 * 销售预测结果单据
 */
public class ForecastResultConst {
    public static final String BILL_STATUS = "billstatus";
    public static final String CREATOR = "creator";
    public static final String FORECAST_SCHEME = "forecastscheme";
    public static final String PRE_TIME = "pretime";
    public static final String PRE_VALUE = "prevalue";
    public static final String CAL_FINISH_TIME = "calfinishtime";
    public static final String BIZ_DATE = "bizdate";
    public static final String MATERIAL = "material";
    public static final String MASTER_ID = "masterid";
    public static final String ENTRY_ENTITY = "entryentity";
    public static final String UNIT = "unit";
    /**
     * The stored key is spelled "salesunit", so queries must use this exact string.
     */
    public static final String SALE_UNIT = "salesunit";
    public static final String BASE_UNIT = "baseunit";
    public static final String WAREHOUSE = "warehouse";
    public static final String ID = "id";
    public static final String BILL_NUMBER = "billno";
    public static final String IS_BOTP = "isbotp";
    public static final String ORG = "org";
    public static final String CURRENCY = "currency";
    /**
     * This key alone is camel-case, and lookups must match that casing.
     */
    public static final String BASE_CURRENCY_ID = "baseCurrencyID";//本位币id
}
