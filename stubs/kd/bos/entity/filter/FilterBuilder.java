// Stand-in for the platform class, written for the callers in this project.
package kd.bos.entity.filter;

import java.math.BigDecimal;

import org.joda.time.LocalDate;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

/** Turns the rows of a condition into one QFilter, each value converted to its field's type. */
public class FilterBuilder {
    private final MainEntityType type;
    private final FilterCondition condition;
    private QFilter filter;

    public FilterBuilder(MainEntityType type, FilterCondition condition) {
        this.type = type;
        this.condition = condition;
    }

    public void buildFilter() {
        filter = null;
        for (FilterCondition.FilterRow row : condition == null ? new FilterCondition().filterRow : condition.filterRow) {
            QFilter rowFilter = new QFilter(row.fieldName, row.compareType, convert(row.fieldName, row.value));
            filter = filter == null ? rowFilter : filter.and(rowFilter);
        }
    }

    private Object convert(String field, String value) {
        IDataEntityProperty property = type.findProperty(field);
        String fieldType = property == null || value == null ? "text" : property.getType();
        switch (fieldType) {
            case "date":
                return LocalDate.parse(value).toDate();
            case "integer":
            case "ref":
                return Long.valueOf(value);
            case "decimal":
                return new BigDecimal(value);
            default:
                return value;
        }
    }

    public QFilter getQFilter() {
        return filter;
    }
}
