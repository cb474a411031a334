/*
 * Field and entity keys for material sales info and measure units, plus the precisionaccount codes
 * that getRoundMode maps to rounding modes.
 */
package kd.scmc.isf.common.consts;

public class ComplementBaseDataConst {
    public static final String MASTER_ID = "masterid";
    public static final String ENTITY_MATERIAL_SALE_INFO = "bd_materialsalinfo";
    public static final String BD_MEASURE_UNITS = "bd_measureunits";
    public static final String DENOMINATOR = "denominator";
    public static final String PRECISION = "precision";
    public static final String NUMERATOR = "numerator";
    public static final String PRECISION_ACCOUNT = "precisionaccount";
    /**
     * Compared as strings with a unit's precisionaccount; any other code means half-up.
     */
    public static final String ROUND_DOWN = "2";
    public static final String ROUND_UP = "3";
}
