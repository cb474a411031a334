// Stand-in for the platform class, written for the callers in this project.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resourceId, String systemType, Object... args) {
        return args.length == 0 ? text : String.format(text, args);
    }
}
