// Stand-in for the platform class, written for the callers in this project.
package kd.bos.bec.api;

import java.util.ArrayList;
import java.util.List;

import kd.bos.bec.model.KDBizEvent;
import kd.bos.db.DB;
import kd.bos.servicehelper.MetadataServiceHelper;

/** Host side: publishes an event to the plug-ins that /metadata/subscriptions.json subscribes to its number. */
public class EventServiceHelper {
    public static List<Object> publish(String eventNumber, String source) {
        KDBizEvent event = new KDBizEvent(DB.genLongIds("bec_event", 1)[0], eventNumber, source);
        List<Object> results = new ArrayList<>();
        List<IEventServicePlugin> plugins = MetadataServiceHelper.createPlugins(
                MetadataServiceHelper.readMetadata("subscriptions").getJSONArray(eventNumber));
        for (IEventServicePlugin plugin : plugins) {
            results.add(plugin.handleEvent(event));
        }
        return results;
    }
}
