// Stand-in for the platform class, written for the callers in this project.
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;

/** An entity (or an entry of one) read from its metadata file; without a file it is open. */
public class MainEntityType {
    private final String name;
    private final JSONObject metadata;
    private final Map<String, IDataEntityProperty> properties = new LinkedHashMap<>();
    private final Map<String, MainEntityType> entries = new LinkedHashMap<>();

    public MainEntityType(String name, JSONObject metadata) {
        this.name = name;
        this.metadata = metadata == null ? new JSONObject() : metadata;
        for (Object field : this.metadata.getJSONArray("fields") == null ? new Object[0]
                : this.metadata.getJSONArray("fields").toArray()) {
            IDataEntityProperty property = new IDataEntityProperty((JSONObject) field, this);
            properties.put(property.getName(), property);
        }
        for (Object entry : this.metadata.getJSONArray("entries") == null ? new Object[0]
                : this.metadata.getJSONArray("entries").toArray()) {
            String key = ((JSONObject) entry).getString("key");
            entries.put(key, new MainEntityType(key, (JSONObject) entry));
        }
    }

    public String getName() {
        return name;
    }

    public LocaleString getDisplayName() {
        return new LocaleString(metadata.getString("name"));
    }

    public IDataEntityProperty findProperty(String key) {
        IDataEntityProperty property = properties.get(key);
        for (MainEntityType entry : entries.values()) {
            if (property == null) {
                property = entry.properties.get(key);
            }
        }
        return property;
    }

    /** Host side: this level's own fields. */
    public Map<String, IDataEntityProperty> getProperties() {
        return properties;
    }

    /** Host side: the entries, by key. */
    public Map<String, MainEntityType> getEntries() {
        return entries;
    }

    public MainEntityType getEntryType(String key) {
        return entries.get(key);
    }

    /** Host side: the whole metadata file (plug-ins, controls, list, operations). */
    public JSONObject getMetadata() {
        return metadata;
    }
}
