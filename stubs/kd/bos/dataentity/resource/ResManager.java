// Stand-in for the platform class, written for the callers in this project.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resourceId, String systemType) {
        return text;
    }
}
