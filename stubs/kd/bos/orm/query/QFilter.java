// Stand-in for the platform class, written for the callers in this project.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * A condition on a property: a dotted property walks references, a referenced object compares by
 * its primary key; numbers compare by value, dates as dates, the rest as strings.
 */
public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    /** Host side: whether the object passes this filter and those joined to it. */
    public boolean test(DynamicObject object) {
        Object current = object;
        for (String part : property.split("\\.")) {
            current = current instanceof DynamicObject ? ((DynamicObject) current).get(part) : null;
        }
        if (current instanceof DynamicObject) {
            current = ((DynamicObject) current).getPkValue();
        }
        int compared = compare(current, value);
        boolean passed;
        switch (cp) {
            case "=":
                passed = compared == 0;
                break;
            case "!=":
                passed = compared != 0;
                break;
            case ">":
                passed = compared > 0;
                break;
            case ">=":
                passed = compared >= 0;
                break;
            case "<":
                passed = compared < 0;
                break;
            case "<=":
                passed = compared <= 0;
                break;
            default:
                throw new IllegalArgumentException(cp);
        }
        return passed && matchAll(ands.toArray(new QFilter[0]), object);
    }

    /** Host side: a null array or a null filter in it lets everything pass. */
    public static boolean matchAll(QFilter[] filters, DynamicObject object) {
        for (QFilter filter : filters == null ? new QFilter[0] : filters) {
            if (filter != null && !filter.test(object)) {
                return false;
            }
        }
        return true;
    }

    /** Host side: the order of two values, null first. */
    public static int compare(Object left, Object right) {
        if (left == null || right == null) {
            return left == right ? 0 : left == null ? -1 : 1;
        }
        if (left instanceof Number && right instanceof Number) {
            return new BigDecimal(left.toString()).compareTo(new BigDecimal(right.toString()));
        }
        if (left instanceof Date && right instanceof Date) {
            return ((Date) left).compareTo((Date) right);
        }
        return left.toString().compareTo(right.toString());
    }
}
