// Stand-in for the platform class, written for the callers in this project.
package kd.bos.dataentity.utils;

public class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isBlank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }
}
