// Stand-in for the platform class, written for the callers in this project.
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;

/** One flat row of a DataSet: field name to value. */
public class Row extends LinkedHashMap<String, Object> {
    public Long getLong(String field) {
        Object value = get(field);
        return value == null ? null : ((Number) value).longValue();
    }

    public Date getDate(String field) {
        return (Date) get(field);
    }

    public BigDecimal getBigDecimal(String field) {
        Object value = get(field);
        return value == null ? null : new BigDecimal(value.toString());
    }
}
