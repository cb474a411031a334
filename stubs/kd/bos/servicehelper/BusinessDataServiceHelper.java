// Stand-in for the platform class, written for the callers in this project.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static DynamicObject[] load(Object[] pks, MainEntityType type) {
        List<DynamicObject> objects = new ArrayList<>();
        for (Object pk : pks) {
            DynamicObject object = DB.find(type.getName(), pk);
            if (object != null) {
                objects.add(object);
            }
        }
        return objects.toArray(new DynamicObject[0]);
    }

    public static DynamicObject loadSingleFromCache(Object pk, String entity) {
        return DB.find(entity, pk);
    }

    public static DynamicObject loadSingleFromCache(String entity, QFilter[] filters) {
        List<DynamicObject> objects = DB.select(entity, filters);
        return objects.isEmpty() ? null : objects.get(0);
    }

    /**
     * Ignores fields and returns the whole stored object, unlike the platform, which loads only
     * the listed properties.
     */
    public static DynamicObject loadSingle(String entity, String fields, QFilter[] filters) {
        return loadSingleFromCache(entity, filters);
    }
}
