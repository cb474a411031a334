// Stand-in for the platform class, written for the callers in this project.
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.MainEntityType;

/** A data object of an entity type; a null type is open: any key may be set and read. */
public class DynamicObject {
    private final MainEntityType type;
    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(MainEntityType type) {
        this.type = type;
    }

    public MainEntityType getDataEntityType() {
        return type;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void set(String key, Object value) {
        values.put(key, value == null && isText(key) ? "" : value);
    }

    private boolean isText(String key) {
        IDataEntityProperty property = type == null ? null : type.getProperties().get(key);
        return property != null && "text".equals(property.getType());
    }

    public String getString(String key) {
        Object value = get(key);
        if (value == null) {
            return isText(key) ? "" : null;
        }
        return value.toString();
    }

    public long getLong(String key) {
        Object value = get(key);
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).getPkValue();
        }
        return value == null ? 0L : ((Number) value).longValue();
    }

    public int getInt(String key) {
        return (int) getLong(key);
    }

    public Date getDate(String key) {
        return (Date) get(key);
    }

    public DynamicObject getDynamicObject(String key) {
        return (DynamicObject) get(key);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String key) {
        return (DynamicObjectCollection) values.computeIfAbsent(key,
                k -> new DynamicObjectCollection(type == null ? null : type.getEntryType(k)));
    }

    public Object getPkValue() {
        return get("id");
    }
}
