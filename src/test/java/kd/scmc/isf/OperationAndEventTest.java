/*
 * Checks that the forecast result event draws bills only for a successful run whose model type
 * matches an audited scheme. The generatebill operation passes on the service's failure message.
 * Submit refuses a scheme with an unmapped default field and stores nothing until it passes. Each
 * test starts from Fixture data plus one audited scheme grouped by org, held in the scheme field.
 */
package kd.scmc.isf;

import static kd.scmc.isf.Fixture.billCreateScheme;
import static kd.scmc.isf.Fixture.forecastScheme;
import static kd.scmc.isf.Fixture.map;
import static kd.scmc.isf.Fixture.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.alibaba.fastjson.JSON;

import kd.bos.bec.api.EventServiceHelper;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.scmc.isf.example.SaleForecastExample;

/** The forecast result event, the bill generation operation and the submit check. */
public class OperationAndEventTest {
    private DynamicObject scheme;

    @Before
    public void setUp() {
        Fixture.baseData();
        scheme = billCreateScheme(forecastScheme("fqty", "fweek", 3), "org");
    }

    /**
     * Builds the same nested JSON as the example: a list of one map whose "params" is a JSON
     * string of status and forecast scheme number. It returns the first entry of the publish
     * result.
     */
    private static Object publish(String status, String forecastSchemeNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("execstatus", status);
        params.put("modeltypeid", forecastSchemeNumber);
        String source = JSON.toJSONString(Collections.singletonList(
                Collections.singletonMap("params", JSON.toJSONString(params))));
        return EventServiceHelper.publish("isf_forecastresult_event", source).get(0);
    }

    private static OperationResult run(String operation, DynamicObject object) {
        return OperationServiceHelper.executeOperate(operation, "isf_billcreatescheme", new DynamicObject[] {object});
    }

    private static int bills() {
        return DB.select("isf_saleforecastbill", null).size();
    }

    @Test
    public void forecastResultEventGeneratesBillsOnlyOnSuccessForAnAuditedAutoDrawScheme() {
        result(1L, "2026-03-01 10:00:00", 21L, "2026-03-02", "12");
        // A failed status returns null, and a scheme number that matches no scheme returns a value
        // but draws nothing.
        assertNull(publish("failed", "FS-fqty"));
        assertNotNull(publish("success", "FS-other"));
        scheme.set("status", "B");
        // Status B (submitted, not audited) draws no bill even on success; status C draws one.
        assertNotNull(publish("success", "FS-fqty"));
        assertEquals(0, bills());
        scheme.set("status", "C");
        assertNotNull(publish("success", "FS-fqty"));
        assertEquals(1, bills());
    }

    @Test
    public void billGenerationOperationGeneratesOrFailsWithTheServiceMessage() {
        OperationResult failed = run("generatebill", scheme);
        assertFalse(failed.isSuccess());
        // Without results the operation fails with the service's own message.
        assertEquals("未找到有效的计算时间。", failed.getMessage());
        result(1L, "2026-03-01 10:00:00", 21L, "2026-03-02", "12");
        assertTrue(run("generatebill", scheme).isSuccess());
        assertEquals(1, bills());
    }

    @Test
    public void submitNeedsEveryDefaultFieldMapped() {
        // Clears the Fixture scheme so the empty store check below sees only this draft.
        DB.clear();
        DynamicObject draft = SaleForecastExample.create("isf_billcreatescheme", "number", "NEW");
        map(draft, "org", "org", null);
        map(draft, "warehouse", "warehouse", "entryentity");
        map(draft, "baseunit", "baseunit", "entryentity");
        // A mapping with an empty bill key counts as unmapped. Each missing default field gets its
        // own message, named from its display name.
        map(draft, "material", "", "entryentity");
        OperationResult refused = run("submit", draft);
        assertFalse(refused.isSuccess());
        assertEquals(Arrays.asList("字段映射方案中预测结果字段'物料编码'未映射，请检查。",
                "字段映射方案中预测结果字段'预测时间'未映射，请检查。"), refused.getErrorMessages());
        assertTrue(DB.select("isf_billcreatescheme", null).isEmpty());

        map(draft, "material", "material", "entryentity");
        map(draft, "pretime", "pretime", "entryentity");
        // Extra rows for material and pretime are added while the empty material row stays, and
        // submit then stores the draft in status B.
        assertTrue(run("submit", draft).isSuccess());
        assertEquals("B", DB.find("isf_billcreatescheme", draft.getPkValue()).getString("status"));
    }
}
