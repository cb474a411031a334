// Stand-in for the platform class, written for the callers in this project.
package kd.bos.logging;

public class LogFactory {
    public static Log getLog(Class<?> type) {
        return new Log(type.getName());
    }
}
