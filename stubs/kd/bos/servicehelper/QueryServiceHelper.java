// Stand-in for the platform class, written for the callers in this project.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

/** Flat rows of the stored objects: just the selected fields, a reference as its primary key. */
public class QueryServiceHelper {
    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters, String orderBy, int top) {
        DynamicObjectCollection collection = new DynamicObjectCollection(null);
        for (Row row : rows(entity, fields, filters, orderBy, top)) {
            DynamicObject object = collection.addNew();
            row.forEach(object::set);
        }
        return collection;
    }

    /**
     * algoKey is ignored in this stub, while the platform uses it to name the query.
     */
    public static DataSet queryDataSet(String algoKey, String entity, String fields, QFilter[] filters, String orderBy) {
        return new DataSet(rows(entity, fields, filters, orderBy, 0));
    }

    private static List<Row> rows(String entity, String fields, QFilter[] filters, String orderBy, int top) {
        List<Row> rows = new ArrayList<>();
        for (DynamicObject object : DB.select(entity, filters)) {
            Row row = new Row();
            for (String field : fields.split(",")) {
                Object value = object.get(field.trim());
                row.put(field.trim(), value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
            }
            rows.add(row);
        }
        DataSet.sort(rows, orderBy == null ? new String[0] : orderBy.split(","));
        return top > 0 && rows.size() > top ? rows.subList(0, top) : rows;
    }
}
