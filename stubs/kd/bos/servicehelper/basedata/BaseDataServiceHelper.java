// Stand-in for the platform class, written for the callers in this project.
package kd.bos.servicehelper.basedata;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

/**
 * Reads bd_measureunitconv (material, srcunit, desunit, numerator, denominator) and
 * bd_accountinginfo (company, basecurrency).
 */
public class BaseDataServiceHelper {
    public static DynamicObject getMUConv(Long materialId, Long srcUnitId, Long desUnitId) {
        for (Long material : new Long[] {materialId, null}) {
            List<DynamicObject> conversions = DB.select("bd_measureunitconv", new QFilter[] {
                new QFilter("material", "=", material), new QFilter("srcunit", "=", srcUnitId),
                new QFilter("desunit", "=", desUnitId)});
            if (!conversions.isEmpty()) {
                return conversions.get(0);
            }
        }
        return null;
    }

    public static Map<String, Long> getBaseAccountingInfo(Long companyId) {
        Map<String, Long> info = new HashMap<>();
        List<DynamicObject> records = DB.select("bd_accountinginfo",
                new QFilter[] {new QFilter("company", "=", companyId)});
        if (!records.isEmpty()) {
            // Only baseCurrencyID is filled in this stub; the platform's map also carries other
            // accounting keys, such as the exchange rate table.
            info.put("baseCurrencyID", records.get(0).getLong("basecurrency"));
        }
        return info;
    }
}
