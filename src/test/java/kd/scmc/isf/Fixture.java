package kd.scmc.isf;

import static kd.scmc.isf.example.SaleForecastExample.create;
import static kd.scmc.isf.example.SaleForecastExample.put;

import java.math.BigDecimal;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.db.DB;
import kd.scmc.isf.common.utils.DateUtils;

/**
 * Test data put into the store as the platform would hold it: units piece (11) and box (12, precision
 * 2, 1 box = 12 pieces), materials 21 and 22 with their sales info in boxes, org 2 of company 1 whose
 * base currency is 99, warehouse 41, and the sale forecast bill's entity object.
 */
public class Fixture {
    public static DynamicObject drawBill;

    public static void baseData() {
        DB.clear();
        RequestContext.get().setCurrUserId(7L);
        DynamicObject box = put("bd_measureunits", "id", 12L, "precision", 2, "precisionaccount", "1");
        put("bd_measureunits", "id", 11L, "precision", 0);
        put("bd_measureunitconv", "srcunit", 11L, "desunit", 12L, "numerator", 1, "denominator", 12);
        for (long material : new long[] {21L, 22L}) {
            put("bd_materialsalinfo", "id", material + 10, "masterid", put("bd_material", "id", material),
                    "salesunit", box);
        }
        put("bos_org", "id", 1L);
        put("bos_org", "id", 2L, "company", 1L);
        put("bd_accountinginfo", "company", 1L, "basecurrency", 99L);
        drawBill = put("bos_entityobject", "id", "BILL", "number", "isf_saleforecastbill",
                "name", new OrmLocaleValue("销售预测单"));
    }

    /** A forecast scheme of forecast type PT1 by org and material: value "fqty" or "famount", cycle and length. */
    public static DynamicObject forecastScheme(String value, String cycle, int length) {
        return put("isf_forecastscheme", "number", "FS-" + value, "pretype", "PT1", "forecastvalue", value,
                "forecastcycle", cycle, "forecastlength", length, "orgdimension", "org", "productdimension", "material");
    }

    /** An audited, enabled, auto-draw scheme with the five default fields mapped, grouped by the fields given. */
    public static DynamicObject billCreateScheme(DynamicObject forecastScheme, String... groupFields) {
        DynamicObject scheme = create("isf_billcreatescheme", "number", "BCS", "status", "C", "enable", "1",
                "isautodraw", "1", "forecastscheme", forecastScheme, "drawbill", drawBill);
        map(scheme, "org", "org", null);
        for (String key : new String[] {"material", "warehouse", "baseunit", "pretime"}) {
            map(scheme, key, key, "entryentity");
        }
        for (String groupField : groupFields) {
            scheme.getDynamicObjectCollection("drawtypeentry").addNew().set("groupfieldkey", groupField);
        }
        DB.store(scheme);
        return scheme;
    }

    public static void map(DynamicObject scheme, String resultKey, String billKey, String parent) {
        DynamicObject row = scheme.getDynamicObjectCollection("fieldmappingentry").addNew();
        row.set("forecastresultfieldkey", resultKey);
        row.set("drawbillfieldkey", billKey);
        row.set("drawbillfieldparent", parent);
    }

    /** A weekly result of type PT1 for org 2, warehouse 41 and the base unit piece, not yet drawn. */
    public static DynamicObject result(long id, String calFinishTime, long material, String preTime, String value) {
        return put("isf_saleforecast_result", "id", id, "org", 2L, "warehouse", 41L, "material", material,
                "baseunit", 11L, "pretype", "PT1", "pretimetype", "fweek", "isbotp", "0",
                "calfinishtime", DateUtils.getDateFromString(calFinishTime),
                "pretime", DateUtils.getShortDateFromString(preTime), "prevalue", new BigDecimal(value));
    }
}
