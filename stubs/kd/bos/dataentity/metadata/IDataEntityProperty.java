// Stand-in for the platform class, written for the callers in this project.
package kd.bos.dataentity.metadata;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.MainEntityType;

/** A field of an entity or of one of its entries, as its metadata file describes it. */
public class IDataEntityProperty {
    private final JSONObject field;
    private final MainEntityType parent;

    public IDataEntityProperty(JSONObject field, MainEntityType parent) {
        this.field = field;
        this.parent = parent;
    }

    public String getName() {
        return field.getString("key");
    }

    public LocaleString getDisplayName() {
        return new LocaleString(field.getString("name"));
    }

    public MainEntityType getParent() {
        return parent;
    }

    /** text (default), integer, decimal, date or ref */
    public String getType() {
        return field.getString("type") == null ? "text" : field.getString("type");
    }

    /** The entity a ref field points to. */
    public String getRefEntity() {
        return field.getString("entity");
    }
}
