// Stand-in for the platform class, written for the callers in this project.
package kd.bos.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class EntityTypeUtil {
    /** One column per header field: its fieldName and caption. */
    public List<Map<String, Object>> getFilterColumns(MainEntityType type) {
        List<Map<String, Object>> columns = new ArrayList<>();
        for (IDataEntityProperty property : type.getProperties().values()) {
            Map<String, Object> column = new HashMap<>();
            column.put("fieldName", property.getName());
            column.put("caption", property.getDisplayName().getLocaleValue());
            columns.add(column);
        }
        return columns;
    }
}
