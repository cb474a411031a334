/*
 * Checks the bill creation scheme's form and list, the sale forecast bill form and the forecast
 * result list and form against Fixture data rebuilt before each test. The scheme tests open a
 * form, pick fields through the shown select form and close it with a field key. They then read
 * the key, name and parent values the form writes back. The bill form tests seed one bill through
 * openBill and read the period column headers and visibility the form derives from the forecast
 * scheme.
 */
package kd.scmc.isf;

import static kd.scmc.isf.Fixture.billCreateScheme;
import static kd.scmc.isf.Fixture.forecastScheme;
import static kd.scmc.isf.Fixture.result;
import static kd.scmc.isf.example.SaleForecastExample.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.DB;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.exception.KDBizException;
import kd.bos.filter.CommonFilterColumn;
import kd.bos.form.FormView;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.FilterGrid;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.scmc.isf.common.utils.DateUtils;

/** The scheme form and list, the sale forecast bill form, the forecast result form and list. */
public class FormAndListTest {
    @Before
    public void setUp() {
        // baseData clears the store first, so results and bills from one test never reach the
        // next.
        Fixture.baseData();
    }

    /**
     * A one-row equality filter, used both as the stored data filter rule (serialized to JSON) and
     * as a value set on the filter grid.
     */
    private static FilterCondition rule(String field, String value) {
        FilterCondition condition = new FilterCondition();
        condition.filterRow.add(new FilterCondition.FilterRow(field, "=", value));
        return condition;
    }

    @Test
    public void schemeFormPicksFieldsAndSavesTheFilterRule() {
        DynamicObject scheme = billCreateScheme(forecastScheme("fqty", "fweek", 3));
        scheme.set("datafilterrule", SerializationUtils.toJsonString(rule("org", "2")));
        FormView form = FormView.openForm("isf_billcreatescheme", scheme.getPkValue());
        FilterGrid grid = form.getControl("filtergridap");
        assertEquals("isf_saleforecast_result", grid.getEntityNumber());
        // The grid is built on the forecast result entity, offers 21 filter columns and restores
        // the stored rule's first row.
        assertEquals(21, grid.getFilterColumns().size());
        assertEquals("org", grid.getFilterGridState().getFilterCondition().filterRow.get(0).fieldName);

        DataModel model = form.getModel();
        int row = model.createNewEntryRow("fieldmappingentry");
        form.click("forecastresultfield");
        assertEquals("botp_selectfield", form.getShownForm().getFormId());
        // Closing the select form with a field key stands in for the user's pick; the form writes
        // the field's display name and its key.
        form.closeShownForm("customer");
        assertEquals("客户", model.getValue("forecastresultfield", row));
        assertEquals("customer", model.getValue("forecastresultfieldkey", row));
        form.click("drawbillfield");
        // The tree offers all twelve period columns whatever the scheme's length, up to
        // oripreqty12.
        assertTrue(form.getShownForm().getCustomParams().get("treenodes").toString().contains("oripreqty12"));
        form.closeShownForm("preqty1");
        assertEquals("预测数量1", model.getValue("drawbillfield", row));
        // An entry field such as preqty1 records entryentity as its parent, while a header field
        // such as currency records an empty parent.
        assertEquals("entryentity", model.getValue("drawbillfieldparent", row));
        form.click("drawbillfield");
        form.closeShownForm("currency");
        assertEquals("currency", model.getValue("drawbillfieldkey", row));
        assertEquals("", model.getValue("drawbillfieldparent", row));
        form.click("forecastresultfield");
        form.closeShownForm("nosuchfield");
        // An unknown key shows an error and keeps the earlier pick, customer.
        assertEquals("原始预测结果中不存在该字段。", form.getError());
        assertEquals("customer", model.getValue("forecastresultfieldkey", row));
        model.setValue("drawbillfield", null, row);
        // Clearing the display name also clears the key to "".
        assertEquals("", model.getValue("drawbillfieldkey", row));

        int groupRow = model.createNewEntryRow("drawtypeentry");
        form.click("groupfield");
        form.closeShownForm("material");
        assertEquals("物料", model.getValue("groupfield", groupRow));
        assertEquals("material", model.getValue("groupfieldkey", groupRow));
        model.setValue("groupfield", null, groupRow);
        assertEquals("", model.getValue("groupfieldkey", groupRow));

        // The rule set on the grid reaches datafilterrule only when the scheme is saved.
        grid.SetValue(rule("material", "21"));
        assertTrue(form.invokeOperation("save").isSuccess());
        assertTrue(DB.find("isf_billcreatescheme", scheme.getPkValue()).getString("datafilterrule").contains("material"));
        result(1L, "2026-03-01 10:00:00", 21L, "2026-03-02", "12");
        result(2L, "2026-03-01 10:00:00", 22L, "2026-03-02", "12");
        assertTrue(OperationServiceHelper.executeOperate("generatebill", "isf_billcreatescheme",
                new DynamicObject[] {DB.find("isf_billcreatescheme", scheme.getPkValue())}).isSuccess());
        List<DynamicObject> bills = DB.select("isf_saleforecastbill", null);
        assertEquals(1, bills.size());
        assertEquals(1, bills.get(0).getDynamicObjectCollection("entryentity").size());
        // The saved material 21 rule leaves one result, and 31 is the sales info id for material
        // 21 (material id + 10 in Fixture).
        assertEquals(31L, bills.get(0).getDynamicObjectCollection("entryentity").get(0).getLong("material"));

        model.setValue("drawbill", null);
        // Clearing the downstream bill empties the grouping rows, and picking a bill field then
        // gives a tip to choose the bill first.
        assertTrue(model.getDataEntity().getDynamicObjectCollection("drawtypeentry").isEmpty());
        form.click("drawbillfield");
        assertEquals("请先选择下游单据。", form.getTip());
    }

    @Test
    public void schemeListOffersJustTheSaleForecastBill() {
        put("bos_entityobject", "id", "SCHEME", "number", "isf_forecastscheme");
        FormView list = FormView.openList("isf_billcreatescheme");
        CommonFilterColumn column = (CommonFilterColumn) list.getCommonFilterColumns().get(0);
        // SCHEME is stored as an entity object too, but both the combo and the F7 offer only the
        // entity numbered isf_saleforecastbill.
        assertEquals(1, column.getComboItems().size());
        assertEquals("BILL", column.getComboItems().get(0).getValue());
        assertEquals("销售预测单", column.getComboItems().get(0).getCaption().toString());
        List<DynamicObject> f7 = list.showFilterF7("filtercontainerap", "drawbill.id");
        assertEquals(1, f7.size());
        assertEquals("isf_saleforecastbill", f7.get(0).getString("number"));
    }

    /**
     * Stores a bill with one entry whose forecast time drives the period headers; a null preTime
     * leaves that time empty.
     */
    private static FormView openBill(DynamicObject forecastScheme, String preTime) {
        DynamicObject bill = put("isf_saleforecastbill", "forecastscheme", forecastScheme);
        bill.getDynamicObjectCollection("entryentity").addNew().set("pretime",
                preTime == null ? null : DateUtils.getShortDateFromString(preTime));
        return FormView.openForm("isf_saleforecastbill", bill.getPkValue());
    }

    @Test
    public void billFormShowsTheSchemesPeriods() {
        FormView weekly = openBill(forecastScheme("fqty", "fweek", 3), "2026-03-02");
        EntryGrid grid = weekly.getControl("entryentity");
        // Weekly periods start at the forecast time and last seven days, so period3 of 2026-03-02
        // starts 14 days on: 2026-03-16~2026-03-22.
        assertEquals("2026-03-16~2026-03-22", grid.getColumnProperty("period3", "header").toString());
        assertTrue(weekly.isVisible("period3") && weekly.isVisible("preqty3"));
        // Columns past the scheme's length of 3 are hidden, and amount columns are hidden for a
        // quantity scheme.
        assertFalse(weekly.isVisible("period4") || weekly.isVisible("period12") || weekly.isVisible("oripreamount1"));

        FormView monthly = openBill(forecastScheme("famount", "fmonth", 2), "2026-01-31");
        grid = monthly.getControl("entryentity");
        // The first monthly period runs from the forecast time to its month's end, one day for
        // January 31. The next period is the whole of February.
        assertEquals("2026-01-31~2026-01-31", grid.getColumnProperty("period1", "header").toString());
        assertEquals("2026-02-01~2026-02-28", grid.getColumnProperty("period2", "header").toString());
        assertFalse(monthly.isVisible("period3") || monthly.isVisible("preqty2"));
        // famount shows amount columns and hides quantity ones.
        assertTrue(monthly.isVisible("preamount2"));
    }

    @Test(expected = KDBizException.class)
    public void billFormWithoutForecastTimeIsAnError() {
        // An entry without forecast time makes opening the form throw KDBizException.
        openBill(forecastScheme("fqty", "fweek", 3), null);
    }

    @Test
    public void resultListAndFormShowTheTimeCycle() {
        result(1L, "2026-03-01 10:00:00", 21L, "2026-03-02", "12");
        result(2L, "2026-03-01 10:00:00", 22L, "2026-03-09", "12").set("preorgtype", "库存组织");
        List<DynamicObject> rows = FormView.openList("isf_saleforecast_result").getListData(0, 10);
        // The list computes each row's week text from pretime. preorgtype shows 销售组织 when unset
        // and the stored text otherwise.
        assertEquals("2026-03-09~2026-03-15", rows.get(1).getString("pretimecycle"));
        assertEquals("销售组织", rows.get(0).getString("preorgtype"));
        assertEquals("库存组织", rows.get(1).getString("preorgtype"));

        FormView form = FormView.openForm("isf_saleforecast_result", 1L);
        assertEquals("2026-03-02~2026-03-08", form.getModel().getValue("pretimecycle"));
        form.close();
        // After close the form reports VIEW status.
        assertEquals(OperationStatus.VIEW, form.getStatus());
    }
}
