/*
 * Checks the date helpers for week and month periods, the forecast time cycle text, and each
 * enum's name lookup by value. Every time given is parsed with the same DateUtils format.
 */
package kd.scmc.isf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

import kd.bos.exception.KDBizException;
import kd.scmc.isf.common.enums.DefaultMappingEnum;
import kd.scmc.isf.common.enums.EnableEnum;
import kd.scmc.isf.common.enums.GroupEnum;
import kd.scmc.isf.common.enums.StatusEnum;
import kd.scmc.isf.common.utils.DateUtils;
import kd.scmc.isf.common.utils.SaleForecastUtils;

/** Periods by week and month, the cycle text, and the enums' names by value. */
public class UtilsAndEnumsTest {
    private static Date at(String time) {
        return DateUtils.getDateFromString(time);
    }

    @Test
    public void weekAndMonthPeriodsKeepTheTimeOfDay() {
        // A week ends six days after its start, and the time of day is kept.
        assertEquals(at("2026-03-08 10:30:00"), DateUtils.getEndDateByStartDate(at("2026-03-02 10:30:00")));
        assertEquals(at("2026-03-09 10:30:00"), DateUtils.getTomorrowByDate(at("2026-03-08 10:30:00")));
        // 2026 is not a leap year, so February ends on the 28th.
        assertEquals(at("2026-02-28 08:00:00"), DateUtils.getLastDayOfCurrentMonth(at("2026-02-10 08:00:00")));
        assertEquals(at("2026-02-01 08:00:00"), DateUtils.getFirstDayOfNextMonth(at("2026-01-31 08:00:00")));
        assertEquals(DateUtils.getShortDateFromString("2026-01-31"), DateUtils.getShortDateFromLongDate(at("2026-01-31 08:00:00")));
    }

    @Test
    public void preTimeCycleByWeekOrMonth() {
        assertEquals("2026-03-02~2026-03-08", SaleForecastUtils.getPreTimeCycle("fweek", at("2026-03-02 10:30:00")));
        // A fmonth cycle runs from the given date to the month's end, not from the 1st.
        assertEquals("2026-02-10~2026-02-28", SaleForecastUtils.getPreTimeCycle("fmonth", at("2026-02-10 10:30:00")));
    }

    @Test(expected = KDBizException.class)
    public void unknownPreTimeTypeIsRefused() {
        // Any type other than fweek or fmonth throws KDBizException.
        SaleForecastUtils.getPreTimeCycle("fyear", new Date());
    }

    @Test
    public void enumNamesByValue() {
        assertEquals("客户分组", GroupEnum.getName("customgroup"));
        assertEquals("基本单位", DefaultMappingEnum.getName("baseunit"));
        assertEquals("已审核", StatusEnum.getName("C"));
        assertEquals("禁用", EnableEnum.getName("0"));
        // getName returns null for a value that belongs to another enum or to none.
        assertNull(GroupEnum.getName("baseunit"));
        assertNull(DefaultMappingEnum.getName("customer"));
        assertNull(StatusEnum.getName("D"));
        assertNull(EnableEnum.getName("2"));
    }
}
