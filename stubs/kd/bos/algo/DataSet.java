// Stand-in for the platform class, written for the callers in this project.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.orm.query.QFilter;

/** Rows in memory, readable more than once. */
public class DataSet implements Iterable<Row> {
    private final List<Row> rows;

    public DataSet(List<Row> rows) {
        this.rows = rows;
    }

    @Override
    public Iterator<Row> iterator() {
        // Each call starts a fresh pass over the same rows in this stub, unlike the platform's
        // DataSet, which can be read only once, so a second pass there needs copy().
        return rows.iterator();
    }

    public DataSet copy() {
        return new DataSet(new ArrayList<>(rows));
    }

    /**
     * This stub's close does nothing, unlike the platform's DataSet, where close releases what the
     * DataSet holds.
     */
    public void close() {
        // nothing is held open
    }

    public DataSet orderBy(String[] orders) {
        return new DataSet(sort(new ArrayList<>(rows), orders));
    }

    /** Host side: sorts by "field" or "field desc" entries, stable for equal rows. */
    public static List<Row> sort(List<Row> rows, String... orders) {
        Comparator<Row> comparator = (left, right) -> 0;
        for (String order : orders) {
            if (order == null || order.trim().isEmpty()) {
                continue;
            }
            String[] parts = order.trim().split("\\s+");
            Comparator<Row> byField = (left, right) -> QFilter.compare(left.get(parts[0]), right.get(parts[0]));
            comparator = comparator.thenComparing(parts.length > 1 && "desc".equalsIgnoreCase(parts[1])
                    ? byField.reversed() : byField);
        }
        rows.sort(comparator);
        return rows;
    }

    public GroupBy groupBy(String[] fields) {
        return new GroupBy(fields);
    }

    public Join join(DataSet right) {
        return new Join(right);
    }

    /** One row per distinct combination of the fields, in first-seen order, with its aggregates. */
    public class GroupBy {
        private final String[] fields;
        private final List<String> maxFields = new ArrayList<>();

        GroupBy(String[] fields) {
            this.fields = fields;
        }

        public GroupBy max(String field) {
            maxFields.add(field);
            return this;
        }

        public DataSet finish() {
            Map<List<Object>, Row> groups = new LinkedHashMap<>();
            for (Row row : rows) {
                List<Object> key = new ArrayList<>();
                for (String field : fields) {
                    key.add(row.get(field));
                }
                Row group = groups.get(key);
                if (group == null) {
                    group = new Row();
                    for (String field : fields) {
                        group.put(field, row.get(field));
                    }
                    for (String field : maxFields) {
                        group.put(field, row.get(field));
                    }
                    groups.put(key, group);
                }
                for (String field : maxFields) {
                    if (QFilter.compare(row.get(field), group.get(field)) > 0) {
                        group.put(field, row.get(field));
                    }
                }
            }
            return new DataSet(new ArrayList<>(groups.values()));
        }
    }

    /** Inner join on equal values, left order kept; a selected field comes from the left row, else the right. */
    public class Join {
        private final DataSet right;
        private String leftField;
        private String rightField;
        private List<String> selected;

        Join(DataSet right) {
            this.right = right;
        }

        public Join on(String leftField, String rightField) {
            this.leftField = leftField;
            this.rightField = rightField;
            return this;
        }

        public Join select(String[] fields) {
            selected = Arrays.asList(fields);
            return this;
        }

        public DataSet finish() {
            List<Row> joined = new ArrayList<>();
            for (Row left : rows) {
                for (Row other : right.rows) {
                    if (Objects.equals(left.get(leftField), other.get(rightField))) {
                        Row row = new Row();
                        for (String field : selected) {
                            row.put(field, left.containsKey(field) ? left.get(field) : other.get(field));
                        }
                        joined.add(row);
                    }
                }
            }
            return new DataSet(joined);
        }
    }
}
