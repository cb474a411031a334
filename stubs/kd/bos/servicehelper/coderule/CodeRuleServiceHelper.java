// Stand-in for the platform class, written for the callers in this project.
package kd.bos.servicehelper.coderule;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;

/** One new number per object, in order: the entity's prefix and a unique sequence. */
public class CodeRuleServiceHelper {
    public static List<String> getNumbers(String entity, List<DynamicObject> objects) {
        List<String> numbers = new ArrayList<>();
        for (long id : DB.genLongIds(entity, objects.size())) {
            numbers.add(entity.toUpperCase() + "-" + id);
        }
        return numbers;
    }
}
