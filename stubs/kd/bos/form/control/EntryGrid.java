// Stand-in for the platform class, written for the callers in this project.
package kd.bos.form.control;

import java.util.HashMap;
import java.util.Map;

public class EntryGrid extends Control {
    private final Map<String, Object> columnProperties = new HashMap<>();

    public void setColumnProperty(String column, String property, Object value) {
        columnProperties.put(column + "." + property, value);
    }

    /** Host side: what was set on a column. */
    public Object getColumnProperty(String column, String property) {
        return columnProperties.get(column + "." + property);
    }
}
