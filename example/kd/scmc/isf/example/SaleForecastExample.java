/*
 * Puts piece and box units, a material, an org with its company's base currency and the sale
 * forecast bill's entity object straight into the store. It then builds a three-week quantity
 * scheme and a bill creation scheme that goes through submit and audit. Three undrawn weekly
 * results for one org, warehouse and material come next, then the forecast result event. The event
 * makes the audited auto-draw scheme draw bills from those results, and the loop prints each
 * bill's entries and its form's period headers. Every record is made through create or put, so
 * each field is given by name.
 */
package kd.scmc.isf.example;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.db.DB;
import kd.bos.bec.api.EventServiceHelper;
import kd.bos.form.FormView;
import kd.bos.form.control.EntryGrid;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.scmc.isf.common.utils.DateUtils;

/**
 * Does the platform's part: puts base data, a forecast scheme, a bill creation scheme (submitted and
 * audited through its operations) and forecast results into the store, publishes the forecast result
 * event and prints the sale forecast bills that come out, then the period headers of one bill's form.
 */
public class SaleForecastExample {
    public static void main(String[] args) {
        // The current user becomes the creator of every drawn bill.
        RequestContext.get().setCurrUserId(1L);
        DynamicObject box = put("bd_measureunits", "id", 2L, "precision", 2);
        put("bd_measureunits", "id", 1L, "precision", 0);
        // A conversion from unit 1 to unit 2 of 1/12: 12 pieces make one box, so 30 pieces come to
        // 2.50 boxes at precision 2.
        put("bd_measureunitconv", "srcunit", 1L, "desunit", 2L, "numerator", 1, "denominator", 12);
        // The inner put returns the stored material, which becomes the sales info's master; the
        // sales unit box is the unit that bill quantities are given in.
        put("bd_materialsalinfo", "masterid", put("bd_material", "id", 10L), "salesunit", box);
        // The bill's currency is reached through the org's company and that company's accounting
        // base currency, here 100 and then 1.
        put("bos_org", "id", 100L, "company", 100L);
        put("bd_accountinginfo", "company", 100L, "basecurrency", 1L);
        DynamicObject drawBill = put("bos_entityobject", "id", "SFB", "number", "isf_saleforecastbill",
                "name", new OrmLocaleValue("销售预测单"));
        // fqty with fweek and length 3 gives weekly quantity columns, and only periods 1 to 3 are
        // visible on the bill form.
        DynamicObject forecastScheme = put("isf_forecastscheme", "number", "FS001", "pretype", "weekly",
                "forecastvalue", "fqty", "forecastcycle", "fweek", "forecastlength", 3,
                "orgdimension", "org", "productdimension", "material");

        // Only created here, not stored: the submit operation stores it, and it sets status B on
        // success.
        DynamicObject scheme = create("isf_billcreatescheme", "number", "BCS001", "name", "按组织生成销售预测单",
                "enable", "1", "isautodraw", "1", "forecastscheme", forecastScheme, "drawbill", drawBill);
        for (String key : new String[] {"org", "material", "warehouse", "baseunit", "pretime"}) {
            DynamicObject mapping = scheme.getDynamicObjectCollection("fieldmappingentry").addNew();
            mapping.set("forecastresultfieldkey", key);
            mapping.set("drawbillfieldkey", key);
            // org maps to the bill header (no parent), and the other four fields map into the
            // entry.
            mapping.set("drawbillfieldparent", "org".equals(key) ? null : "entryentity");
        }
        // Grouping by org alone puts all results of one org into a single bill.
        scheme.getDynamicObjectCollection("drawtypeentry").addNew().set("groupfieldkey", "org");
        // Audit must succeed before the event: the event draws bills only for a scheme in status
        // C.
        for (String operation : new String[] {"submit", "audit"}) {
            System.out.println(operation + ": " + OperationServiceHelper.executeOperate(operation,
                    "isf_billcreatescheme", new DynamicObject[] {scheme}).isSuccess());
        }

        // One calculation run with three consecutive Monday forecast times; isbotp "0" marks each
        // result as not yet drawn.
        String[][] results = {{"2026-12-07", "30"}, {"2026-12-14", "42"}, {"2026-12-21", "55"}};
        for (String[] result : results) {
            put("isf_saleforecast_result", "org", 100L, "warehouse", 5L, "material", 10L, "baseunit", 1L,
                    "pretype", "weekly", "pretimetype", "fweek", "isbotp", "0",
                    "calfinishtime", DateUtils.getDateFromString("2026-12-06 23:00:00"),
                    "pretime", DateUtils.getShortDateFromString(result[0]), "prevalue", new BigDecimal(result[1]));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("execstatus", "success");
        params.put("modeltypeid", "FS001");
        // A list holding one map whose "params" value is itself a JSON string. Its modeltypeid
        // must equal the forecast scheme's number for this scheme to react.
        String source = JSON.toJSONString(Collections.singletonList(
                Collections.singletonMap("params", JSON.toJSONString(params))));
        System.out.println("event isf_forecastresult_event: " + EventServiceHelper.publish("isf_forecastresult_event", source));

        for (DynamicObject bill : DB.select("isf_saleforecastbill", null)) {
            System.out.println("销售预测单 " + bill.getString("billno") + " 组织 " + bill.get("org"));
            for (DynamicObject entry : bill.getDynamicObjectCollection("entryentity")) {
                // The entry's material holds the material sales info record, not the material, so
                // this prints that record's key.
                System.out.println("  物料 " + entry.getDynamicObject("material").getPkValue() + " 仓库 "
                        + entry.get("warehouse") + " 数量 " + entry.get("preqty1") + " / " + entry.get("preqty2")
                        + " / " + entry.get("preqty3"));
            }
            FormView form = FormView.openForm("isf_saleforecastbill", bill.getPkValue());
            EntryGrid grid = form.getControl("entryentity");
            // Each header is a week counted from the entry's forecast time: from 2026-12-07,
            // period1 reads 2026-12-07~2026-12-13 and period3 reads 2026-12-21~2026-12-27.
            for (int i = 1; i <= 3; i++) {
                System.out.println("  period" + i + ": " + grid.getColumnProperty("period" + i, "header"));
            }
        }
    }

    /** A new object of the entity with the given field values; the tests build their data with it too. */
    public static DynamicObject create(String entity, Object... keyValues) {
        // keyValues alternates field name and value. An odd count makes keyValues[i + 1] throw
        // ArrayIndexOutOfBoundsException, and a non-String name throws ClassCastException.
        DynamicObject object = new DynamicObject(MetadataServiceHelper.getDataEntityType(entity));
        for (int i = 0; i < keyValues.length; i += 2) {
            object.set((String) keyValues[i], keyValues[i + 1]);
        }
        return object;
    }

    /** A new object of the entity, put into the store. */
    public static DynamicObject put(String entity, Object... keyValues) {
        DynamicObject object = create(entity, keyValues);
        // Stores the object built by create; callers that must run an operation first use create
        // instead.
        DB.store(object);
        return object;
    }
}
