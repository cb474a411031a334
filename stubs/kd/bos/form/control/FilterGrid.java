// Stand-in for the platform class, written for the callers in this project.
package kd.bos.form.control;

import java.util.List;
import java.util.Map;

import kd.bos.entity.filter.FilterCondition;

public class FilterGrid extends Control {
    private String entityNumber;
    private List<Map<String, Object>> filterColumns;
    private final FilterGridState filterGridState = new FilterGridState();

    public String getEntityNumber() {
        return entityNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public List<Map<String, Object>> getFilterColumns() {
        return filterColumns;
    }

    public void setFilterColumns(List<Map<String, Object>> filterColumns) {
        this.filterColumns = filterColumns;
    }

    public FilterGridState getFilterGridState() {
        return filterGridState;
    }

    /** Shows the condition in the grid, as the user's own input is. */
    public void SetValue(FilterCondition condition) {
        filterGridState.filterCondition = condition;
    }

    public static class FilterGridState {
        private FilterCondition filterCondition;

        public FilterCondition getFilterCondition() {
            return filterCondition;
        }
    }
}
