// Stand-in for the platform class, written for the callers in this project.
package kd.bos.mvc.list;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

/** The rows of a list page: the header fields of the entity's stored objects, in id order. */
public class ListDataProvider {
    private String entityId;

    /** Host side: the entity that the list shows. */
    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public DynamicObjectCollection getData(int start, int limit) {
        String fields = "id," + String.join(",", MetadataServiceHelper.getDataEntityType(entityId).getProperties().keySet());
        DynamicObjectCollection all = QueryServiceHelper.query(entityId, fields, null, "id", 0);
        DynamicObjectCollection page = new DynamicObjectCollection(null);
        page.addAll(all.subList(Math.min(start, all.size()), Math.min(start + limit, all.size())));
        return page;
    }
}
