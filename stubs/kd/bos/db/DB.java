// Stand-in for the platform class, written for the callers in this project.
package kd.bos.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/** The in-memory database: stored objects by entity and primary key. */
public class DB {
    private static final AtomicLong SEQUENCE = new AtomicLong(100000);
    private static final Map<String, Map<Object, DynamicObject>> TABLES = new LinkedHashMap<>();

    public static long[] genLongIds(String table, int count) {
        long[] ids = new long[count];
        for (int i = 0; i < count; i++) {
            ids[i] = SEQUENCE.incrementAndGet();
        }
        return ids;
    }

    /** Host side: keeps the object under its entity and primary key, giving it an id when it has none. */
    public static synchronized void store(DynamicObject object) {
        if (object.getPkValue() == null) {
            object.set("id", genLongIds(object.getDataEntityType().getName(), 1)[0]);
        }
        TABLES.computeIfAbsent(object.getDataEntityType().getName(), k -> new LinkedHashMap<>())
                .put(object.getPkValue(), object);
    }

    /** Host side: the stored objects of an entity that pass every filter, in the order stored. */
    public static synchronized List<DynamicObject> select(String entity, QFilter[] filters) {
        List<DynamicObject> rows = new ArrayList<>();
        for (DynamicObject object : TABLES.getOrDefault(entity, new LinkedHashMap<>()).values()) {
            if (QFilter.matchAll(filters, object)) {
                rows.add(object);
            }
        }
        return rows;
    }

    public static synchronized DynamicObject find(String entity, Object pk) {
        return pk == null ? null : TABLES.getOrDefault(entity, new LinkedHashMap<>()).get(pk);
    }

    /** Host side: empties the database. */
    public static synchronized void clear() {
        TABLES.clear();
    }
}
