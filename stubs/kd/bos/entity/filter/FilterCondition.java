// Stand-in for the platform class, written for the callers in this project.
package kd.bos.entity.filter;

import java.util.ArrayList;
import java.util.List;

/** The rows of a filter grid; each row is a field, a compare type (=, !=, >, >=, <, <=) and a value. */
public class FilterCondition {
    public List<FilterRow> filterRow = new ArrayList<>();

    public static class FilterRow {
        public String fieldName;
        public String compareType;
        public String value;

        public FilterRow() {
        }

        public FilterRow(String fieldName, String compareType, String value) {
            this.fieldName = fieldName;
            this.compareType = compareType;
            this.value = value;
        }
    }
}
