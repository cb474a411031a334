// Stand-in for the platform class, written for the callers in this project.
package kd.bos.servicehelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.entity.MainEntityType;

/** Reads the metadata files under /metadata on the class path, each once. */
public class MetadataServiceHelper {
    private static final Map<String, MainEntityType> TYPES = new ConcurrentHashMap<>();

    public static MainEntityType getDataEntityType(String number) {
        return TYPES.computeIfAbsent(number, n -> new MainEntityType(n, readMetadata(n)));
    }

    /** Host side: /metadata/name.json, or null when there is no such file. */
    public static JSONObject readMetadata(String name) {
        try (InputStream in = MetadataServiceHelper.class.getResourceAsStream("/metadata/" + name + ".json")) {
            return in == null ? null : JSON.parseObject(in, JSONObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Host side: one new instance of each plug-in class that the metadata names (none for null). */
    public static <T> List<T> createPlugins(List<Object> classNames) {
        List<T> plugins = new ArrayList<>();
        for (Object className : classNames == null ? new ArrayList<>() : classNames) {
            plugins.add(newInstance((String) className));
        }
        return plugins;
    }

    /** Host side: a new instance of a class that the metadata names. */
    @SuppressWarnings("unchecked")
    public static <T> T newInstance(String className) {
        try {
            return (T) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
