// Stand-in for the platform class, written for the callers in this project.
package kd.bos.servicehelper.org;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;

/** Reads bos_org: an org's company field names the org that is its company. */
public class OrgUnitServiceHelper {
    public static Map<String, Object> getCompanyByOrg(Long orgId, boolean includeSelf, boolean checkPermission) {
        DynamicObject org = DB.find("bos_org", orgId);
        if (org == null || org.get("company") == null) {
            return null;
        }
        Map<String, Object> company = new HashMap<>();
        company.put("id", org.getLong("company"));
        return company;
    }
}
