// Stand-in for the platform class, written for the callers in this project.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;

public class SaveServiceHelper {
    public static Object[] save(DynamicObject[] objects) {
        for (DynamicObject object : objects) {
            DB.store(object);
        }
        return objects;
    }
}
