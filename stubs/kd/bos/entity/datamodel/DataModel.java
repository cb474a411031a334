// Stand-in for the platform class, written for the callers in this project.
package kd.bos.entity.datamodel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.plugin.AbstractFormPlugin;

/** The object a form shows; a field of an entry is read and written on a row of that entry. */
public class DataModel {
    private final DynamicObject dataEntity;
    private final List<AbstractFormPlugin> plugins;
    private final Map<String, Integer> currentRows = new HashMap<>();

    public DataModel(DynamicObject dataEntity, List<AbstractFormPlugin> plugins) {
        this.dataEntity = dataEntity;
        this.plugins = plugins;
    }

    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    public Object getValue(String key) {
        return getValue(key, rowOf(key));
    }

    public Object getValue(String key, int row) {
        DynamicObject owner = owner(key, row);
        return owner == null ? null : owner.get(key);
    }

    public void setValue(String key, Object value) {
        setValue(key, value, rowOf(key));
    }

    /** Fires propertyChanged to the form's plug-ins when the value changes. */
    public void setValue(String key, Object value, int row) {
        DynamicObject owner = owner(key, row);
        if (owner == null || Objects.equals(owner.get(key), value)) {
            return;
        }
        owner.set(key, value);
        IDataEntityProperty property = dataEntity.getDataEntityType().findProperty(key);
        PropertyChangedArgs args = new PropertyChangedArgs(property,
                new PropertyChangedArgs.ChangeData[] {new PropertyChangedArgs.ChangeData(row, value)});
        for (AbstractFormPlugin plugin : plugins) {
            plugin.propertyChanged(args);
        }
    }

    public int getEntryCurrentRowIndex(String entry) {
        return currentRows.getOrDefault(entry, 0);
    }

    /** Host side: the user selects a row of the entry. */
    public void setEntryCurrentRowIndex(String entry, int row) {
        currentRows.put(entry, row);
    }

    /** Host side: the user adds a row to the entry, which becomes its current row. */
    public int createNewEntryRow(String entry) {
        DynamicObjectCollection rows = dataEntity.getDynamicObjectCollection(entry);
        rows.addNew();
        setEntryCurrentRowIndex(entry, rows.size() - 1);
        return rows.size() - 1;
    }

    public void deleteEntryData(String entry) {
        dataEntity.getDynamicObjectCollection(entry).clear();
    }

    private String entryOf(String key) {
        IDataEntityProperty property = dataEntity.getDataEntityType().findProperty(key);
        return property == null || property.getParent() == dataEntity.getDataEntityType() ? null
                : property.getParent().getName();
    }

    private int rowOf(String key) {
        return entryOf(key) == null ? 0 : getEntryCurrentRowIndex(entryOf(key));
    }

    private DynamicObject owner(String key, int row) {
        String entry = entryOf(key);
        if (entry == null) {
            return dataEntity;
        }
        DynamicObjectCollection rows = dataEntity.getDynamicObjectCollection(entry);
        return row >= 0 && row < rows.size() ? rows.get(row) : null;
    }
}
