// Stand-in for the platform class, written for the callers in this project.
package kd.bos.form;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.filter.CommonFilterColumn;
import kd.bos.filter.FilterColumn;
import kd.bos.filter.FilterContainer;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.FilterContainerInitArgs;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.list.ListDataProvider;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;

/**
 * A form or a list of an entity with the plug-ins and controls of its metadata. The host side opens
 * it, acts as the user and reads what the plug-ins made the view do.
 */
public class FormView {
    private final MainEntityType type;
    private final JSONObject controlTypes;
    private final List<AbstractFormPlugin> plugins;
    private final DataModel model;
    private final Map<String, Control> controls = new HashMap<>();
    private final Map<String, Boolean> visible = new HashMap<>();
    private final List<FilterColumn> commonFilterColumns = new ArrayList<>();
    private ListDataProvider listDataProvider;
    private OperationStatus status;
    private FormShowParameter shownForm;
    private String tip;
    private String error;

    private FormView(MainEntityType type, DynamicObject dataEntity, JSONObject metadata) {
        this.type = type;
        this.controlTypes = metadata.containsKey("controls") ? metadata.getJSONObject("controls") : new JSONObject();
        this.plugins = MetadataServiceHelper.createPlugins(metadata.getJSONArray("plugins"));
        this.model = new DataModel(dataEntity, plugins);
        plugins.forEach(plugin -> plugin.setView(this));
        plugins.forEach(plugin -> plugin.registerListener(new EventObject(this)));
    }

    /** Host side: opens the entity's form on its stored object, or on a new one when pk is null. */
    public static FormView openForm(String entity, Object pk) {
        MainEntityType type = MetadataServiceHelper.getDataEntityType(entity);
        FormView view = new FormView(type, pk == null ? new DynamicObject(type) : DB.find(entity, pk), type.getMetadata());
        view.status = pk == null ? OperationStatus.ADDNEW : OperationStatus.EDIT;
        view.plugins.forEach(plugin -> plugin.beforeBindData(new EventObject(view)));
        view.plugins.forEach(plugin -> plugin.afterBindData(new EventObject(view)));
        return view;
    }

    /** Host side: opens the entity's list with its common filter columns and data provider. */
    public static FormView openList(String entity) {
        MainEntityType type = MetadataServiceHelper.getDataEntityType(entity);
        JSONObject list = type.getMetadata().getJSONObject("list");
        FormView view = new FormView(type, new DynamicObject(type), list);
        for (Object column : list.getJSONArray("commonFilters")) {
            view.commonFilterColumns.add(new CommonFilterColumn((String) column));
        }
        BeforeCreateListDataProviderArgs args = new BeforeCreateListDataProviderArgs(new ListDataProvider());
        for (AbstractFormPlugin plugin : view.plugins) {
            ((AbstractListPlugin) plugin).filterContainerInit(new FilterContainerInitArgs(view.commonFilterColumns));
            ((AbstractListPlugin) plugin).beforeCreateListDataProvider(args);
        }
        view.listDataProvider = args.getListDataProvider();
        view.listDataProvider.setEntityId(entity);
        return view;
    }

    public DataModel getModel() {
        return model;
    }

    /** The metadata's control of that key, an EntryGrid for an entry, else a plain Control. */
    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        return (T) controls.computeIfAbsent(key, k -> {
            Control control = controlTypes.containsKey(k)
                    ? MetadataServiceHelper.<Control>newInstance(controlTypes.getString(k))
                    : type.getEntries().containsKey(k) ? new EntryGrid() : new Control();
            control.setKey(k);
            return control;
        });
    }

    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            this.visible.put(key, visible);
        }
    }

    public boolean isVisible(String key) {
        return visible.getOrDefault(key, Boolean.TRUE);
    }

    public void showTipNotification(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

    public void showErrorNotification(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public void showForm(FormShowParameter parameter) {
        shownForm = parameter;
    }

    public FormShowParameter getShownForm() {
        return shownForm;
    }

    /** Host side: the user closes the shown form, returning a value to its callback. */
    public void closeShownForm(Object returnData) {
        CloseCallBack callBack = shownForm.closeCallBack;
        shownForm = null;
        callBack.plugin.closedCallBack(new ClosedCallBackEvent(callBack.actionId, returnData));
    }

    public void updateView(String key) {
        // the stand-in has no client to refresh
    }

    public OperationStatus getStatus() {
        return status;
    }

    public void setStatus(OperationStatus status) {
        this.status = status;
    }

    /** Host side: the user clicks a control. */
    public void click(String key) {
        getControl(key).click();
    }

    /** Host side: the user runs an operation of the form on its object. */
    public OperationResult invokeOperation(String operationKey) {
        BeforeDoOperationEventArgs args = new BeforeDoOperationEventArgs(new FormOperate(operationKey));
        plugins.forEach(plugin -> plugin.beforeDoOperation(args));
        return OperationServiceHelper.executeOperate(operationKey, type.getName(),
                new DynamicObject[] {model.getDataEntity()});
    }

    /** Host side: the user closes the form. */
    public void close() {
        plugins.forEach(plugin -> plugin.beforeClosed(new BeforeClosedEvent(this)));
    }

    public List<FilterColumn> getCommonFilterColumns() {
        return commonFilterColumns;
    }

    /** Host side: a page of the list's rows. */
    public DynamicObjectCollection getListData(int start, int limit) {
        return listDataProvider.getData(start, limit);
    }

    /** Host side: an F7 of a field in a filter container lists the referenced objects that pass its filters. */
    public List<DynamicObject> showFilterF7(String containerKey, String fieldName) {
        BeforeFilterF7SelectEvent event = new BeforeFilterF7SelectEvent(fieldName);
        ((FilterContainer) getControl(containerKey)).fireBeforeF7Select(event);
        String entity = type.findProperty(fieldName.split("\\.")[0]).getRefEntity();
        return DB.select(entity, event.getCustomQFilters().toArray(new QFilter[0]));
    }
}
