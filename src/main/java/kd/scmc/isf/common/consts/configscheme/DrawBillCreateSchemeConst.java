/*
 * Field keys of the bill-creation scheme. They cover its status and enable flag, the filter grid
 * and filter rule, the grouping field, the drawn bill, and the field-mapping entry that links
 * forecast-result fields to drawn-bill fields.
 */
package kd.scmc.isf.common.consts.configscheme;

/**
 * 单据生成方案
 */
public class DrawBillCreateSchemeConst {
    public static final String ID = "id";
    public static final String NUMBER = "number";
    public static final String STATUS = "status";
    public static final String ENABLE = "enable";
    public static final String FILTER_GRID = "filtergridap";
    public static final String DATA_FILTER_RULE = "datafilterrule";
    public static final String GROUP_FIELD = "groupfield";
    /**
     * A separate key beside GROUP_FIELD; the same FIELD and FIELD_KEY pairing repeats below for
     * drawn-bill and forecast-result fields.
     */
    public static final String GROUP_FIELD_KEY = "groupfieldkey";
    public static final String DRAW_BILL = "drawbill";
    public static final String DRAW_BILL_FIELD = "drawbillfield";
    public static final String DRAW_BILL_FIELD_KEY = "drawbillfieldkey";
    public static final String DRAW_BILL_FIELD_PARENT = "drawbillfieldparent";
    public static final String FORECAST_RESULT_FIELD = "forecastresultfield";
    public static final String FORECAST_RESULT_FIELD_KEY = "forecastresultfieldkey";
    public static final String FIELD_MAPPING_ENTRY = "fieldmappingentry";
    public static final String DRAW_TYPE_ENTRY = "drawtypeentry";
    public static final String BOTP_SELECT_FIELD = "botp_selectfield";
    public static final String TREE_NODES = "treenodes";
    public static final String PRE_TYPE = "pretype";
}
