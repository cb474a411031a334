/*
 * Drives bill generation through GenerationBillServiceImpl with schemes and weekly results from
 * Fixture, then reads the stored bills and the results' isbotp flags. The checks cover grouping,
 * the choice of results (newest run, undrawn, highest id per week, filter rule), conversion from
 * piece to box, copied amounts and each failure message. The last test checks the base data
 * helper's lookups and its rounding on its own.
 */
package kd.scmc.isf;

import static kd.scmc.isf.Fixture.billCreateScheme;
import static kd.scmc.isf.Fixture.forecastScheme;
import static kd.scmc.isf.Fixture.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.DB;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scmc.isf.business.ComplementBaseDataHelper;
import kd.scmc.isf.common.pojo.ServiceResult;
import kd.scmc.isf.service.mservice.impl.GenerationBillServiceImpl;

/** Bill generation through the service as BillGenerationPlugin calls it, and the base data helper. */
public class GenerationBillServiceTest {
    @Before
    public void setUp() {
        Fixture.baseData();
    }

    private static ServiceResult generate(DynamicObject scheme) {
        // Reloads the scheme from the cache as the generation plugin does; a null scheme passes
        // through to reach the service's null check.
        DynamicObject loaded = scheme == null ? null
                : BusinessDataServiceHelper.loadSingleFromCache(scheme.getPkValue(), "isf_billcreatescheme");
        return new GenerationBillServiceImpl().generateBillByBillCreateScheme(loaded);
    }

    private static List<DynamicObject> bills() {
        return DB.select("isf_saleforecastbill", null);
    }

    @Test
    public void quantitySchemeGroupedByOrgGivesOneBillWithAnEntryPerMaterialAndWarehouse() {
        DynamicObject scheme = billCreateScheme(forecastScheme("fqty", "fweek", 3), "org");
        result(1L, "2026-03-01 10:00:00", 21L, "2026-03-09", "12");
        result(2L, "2026-03-01 10:00:00", 22L, "2026-03-09", "24");
        // The four results share org 2 and warehouse 41, so org grouping gives one bill. Each
        // material gets its own entry with 03-02 as period 1 and 03-09 as period 2.
        result(3L, "2026-03-01 10:00:00", 21L, "2026-03-02", "5");
        result(4L, "2026-03-01 10:00:00", 22L, "2026-03-02", "6");

        assertTrue(generate(scheme).isSuccess());

        assertEquals(1, bills().size());
        DynamicObject bill = bills().get(0);
        assertEquals(2L, bill.getLong("org"));
        // Currency 99 is company 1's base currency, reached from org 2. The new bill is in status
        // A and its creator is the current user 7.
        assertEquals(99L, bill.getLong("currency"));
        assertEquals("A", bill.getString("billstatus"));
        assertEquals(7L, bill.getLong("creator"));
        assertTrue(bill.getLong("id") > 0 && !bill.getString("billno").isEmpty());
        List<DynamicObject> entries = bill.getDynamicObjectCollection("entryentity");
        assertEquals(2, entries.size());
        assertEquals(31L, entries.get(0).getLong("material"));
        // The entry's material is sales info 31 and its unit is the sales unit box 12, not the
        // results' base unit piece.
        assertEquals(12L, entries.get(0).getLong("unit"));
        assertEquals(41L, entries.get(0).getLong("warehouse"));
        // 5 pieces / 12 = 0.4166…, rounded to box precision 2 gives 0.42. For material 22, 6 / 12
        // = 0.50 and 24 / 12 = 2.00, and the original 12 pieces also show as 1.00.
        assertEquals(new BigDecimal("0.42"), entries.get(0).get("preqty1"));
        assertEquals(new BigDecimal("1.00"), entries.get(0).get("oripreqty2"));
        assertEquals(new BigDecimal("0.50"), entries.get(1).get("preqty1"));
        assertEquals(new BigDecimal("2.00"), entries.get(1).get("preqty2"));
        for (DynamicObject used : DB.select("isf_saleforecast_result", null)) {
            // Every result used is marked drawn, so a later run skips it.
            assertEquals("1", used.getString("isbotp"));
        }
    }

    @Test
    public void withoutGroupFieldsEachResultGetsABillAndAmountsAreCopied() {
        DynamicObject scheme = billCreateScheme(forecastScheme("famount", "fweek", 3));
        result(1L, "2026-03-01 10:00:00", 21L, "2026-03-02", "100.5");
        result(2L, "2026-03-01 10:00:00", 22L, "2026-03-02", "200");

        assertTrue(generate(scheme).isSuccess());

        // With no group fields each result makes its own bill, each with a distinct number and id.
        assertEquals(2, bills().size());
        assertNotEquals(bills().get(0).getString("billno"), bills().get(1).getString("billno"));
        assertNotEquals(bills().get(0).getPkValue(), bills().get(1).getPkValue());
        DynamicObject entry = bills().get(0).getDynamicObjectCollection("entryentity").get(0);
        assertEquals(new BigDecimal("100.5"), entry.get("oripreamount1"));
        // Amounts go unchanged into both the original and the final column, 100.5 with no unit
        // conversion or rounding, and quantity stays null.
        assertEquals(new BigDecimal("100.5"), entry.get("preamount1"));
        assertNull(entry.get("preqty1"));
    }

    @Test
    public void onlyTheNewestRunsUndrawnHighestIdResultsThatPassTheFilterRule() {
        DynamicObject scheme = billCreateScheme(forecastScheme("fqty", "fweek", 3), "org");
        FilterCondition rule = new FilterCondition();
        rule.filterRow.add(new FilterCondition.FilterRow("material", "=", "21"));
        scheme.set("datafilterrule", SerializationUtils.toJsonString(rule));
        result(1L, "2026-02-01 10:00:00", 21L, "2026-03-02", "60");
        result(2L, "2026-03-01 10:00:00", 21L, "2026-03-02", "12");
        // Results 2 and 3 share the newest run and the same week, so only the higher id counts: 24
        // pieces give 2.00. Result 1 is from an older run.
        result(3L, "2026-03-01 10:00:00", 21L, "2026-03-02", "24");
        // Already drawn, so week 03-09 stays empty and preqty2 is null.
        result(4L, "2026-03-01 10:00:00", 21L, "2026-03-09", "36").set("isbotp", "1");
        // Material 22 fails the material 21 rule.
        result(5L, "2026-03-01 10:00:00", 22L, "2026-03-02", "48");

        assertTrue(generate(scheme).isSuccess());

        List<DynamicObject> entries = bills().get(0).getDynamicObjectCollection("entryentity");
        assertEquals(1, entries.size());
        assertEquals(new BigDecimal("2.00"), entries.get(0).get("preqty1"));
        assertNull(entries.get(0).get("preqty2"));
        // Only result 3 is newly drawn; result 4 was already "1" and the others stay "0".
        String[] drawn = {"0", "0", "1", "1", "0"};
        for (int i = 0; i < drawn.length; i++) {
            assertEquals(drawn[i], DB.find("isf_saleforecast_result", i + 1L).getString("isbotp"));
        }
    }

    @Test
    public void groupFieldsWithoutFieldMappingNeitherFailNorDuplicateRecords() {
        DynamicObject scheme = billCreateScheme(forecastScheme("fqty", "fweek", 3), "pretime", "customer");
        // Index 4 is the pretime mapping, the fifth row added by billCreateScheme.
        scheme.getDynamicObjectCollection("fieldmappingentry").remove(4);
        result(1L, "2026-03-01 10:00:00", 21L, "2026-03-02", "12").set("customer", 51L);
        result(2L, "2026-03-01 10:00:00", 21L, "2026-03-09", "24").set("customer", 52L);

        assertTrue(generate(scheme).isSuccess());

        assertEquals(1, bills().size());
        List<DynamicObject> entries = bills().get(0).getDynamicObjectCollection("entryentity");
        assertEquals(1, entries.size());
        // Grouping by the unmapped pretime and customer neither splits the bill nor adds an entry
        // per result. 24 pieces on 03-09 still land in period 2 as 2.00.
        assertEquals(new BigDecimal("2.00"), entries.get(0).get("preqty2"));
    }

    @Test
    public void aMaterialWithoutSaleInfoFailsTheRunAndSavesNoBill() {
        DynamicObject scheme = billCreateScheme(forecastScheme("fqty", "fweek", 3), "org");
        // Fixture has no sales info for material 23. The service throws KDBizException instead of
        // returning a failed result, and material 21's bill is not saved either.
        result(1L, "2026-03-01 10:00:00", 23L, "2026-03-02", "12");
        result(2L, "2026-03-01 10:00:00", 21L, "2026-03-02", "24");
        try {
            generate(scheme);
            fail();
        } catch (KDBizException e) {
            assertEquals("物料销售信息不存在。", e.getMessage());
        }
        assertTrue(bills().isEmpty());
    }

    @Test
    public void failuresGiveTheirMessages() {
        // Each message comes from a returned ServiceResult, in the order the service checks. No
        // calculation time is found while no results exist, and a second run after all results are
        // drawn finds no valid results.
        assertEquals("结果应用策略为空。", generate(null).getMessage());
        DynamicObject noForecastScheme = billCreateScheme(null);
        assertEquals("结果应用策略中预测方案为空。", generate(noForecastScheme).getMessage());
        DynamicObject scheme = billCreateScheme(forecastScheme("fqty", "fweek", 3), "org");
        ServiceResult noResult = generate(scheme);
        assertFalse(noResult.isSuccess());
        assertEquals("未找到有效的计算时间。", noResult.getMessage());
        result(1L, "2026-03-01 10:00:00", 21L, "2026-03-02", "12");
        assertTrue(generate(scheme).isSuccess());
        assertEquals("未查询到有效的原始预测结果。", generate(scheme).getMessage());
        assertEquals(1, bills().size());
    }

    @Test
    public void baseDataLookupsAndQuantityConversion() {
        // A null material id returns null instead of throwing.
        assertNull(ComplementBaseDataHelper.getMaterialSaleInfoByMaterialId(null));
        DynamicObject saleInfo = ComplementBaseDataHelper.getMaterialSaleInfoByMaterialId(22L);
        assertEquals(32L, saleInfo.getPkValue());
        DynamicObject material = saleInfo.getDynamicObject("masterid");
        DynamicObject piece = ComplementBaseDataHelper.getUnitById(11L);
        DynamicObject box = ComplementBaseDataHelper.getUnitById(12L);
        BigDecimal five = new BigDecimal("5");
        // The arguments are material, source unit, quantity and target unit, and the same unit on
        // both sides returns the quantity unchanged.
        assertEquals(five, ComplementBaseDataHelper.getDesQtyConv(material, box, five, box));
        // Only piece to box is stored, so box to piece and a zero quantity both give zero.
        assertEquals(BigDecimal.ZERO, ComplementBaseDataHelper.getDesQtyConv(material, box, five, piece));
        assertEquals(BigDecimal.ZERO, ComplementBaseDataHelper.getDesQtyConv(material, piece, BigDecimal.ZERO, box));
        assertEquals(new BigDecimal("0.42"), ComplementBaseDataHelper.getDesQtyConv(material, piece, five, box));
        box.set("precisionaccount", "2");
        // 5 / 12 = 0.41666…: precisionaccount "1" gives 0.42 and "2" gives 0.41. With "3", 4.85 /
        // 12 = 0.40416… gives 0.41.
        assertEquals(new BigDecimal("0.41"), ComplementBaseDataHelper.getDesQtyConv(material, piece, five, box));
        box.set("precisionaccount", "3");
        assertEquals(new BigDecimal("0.41"), ComplementBaseDataHelper.getDesQtyConv(material, piece, new BigDecimal("4.85"), box));
    }
}
