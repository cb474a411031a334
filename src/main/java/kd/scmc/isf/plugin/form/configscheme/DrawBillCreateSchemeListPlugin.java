/*
 * List plugin for bill creation schemes that narrows the downstream bill filters to a single
 * entity, isf_saleforecastbill. When the filter container starts up, the drawbill.name common
 * filter gets one combo item built from that entity's bos_entityobject record. When an F7 selector
 * opens for drawbill.id, a QFilter limits it to the same entity number.
 */
package kd.scmc.isf.plugin.form.configscheme;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.function.Consumer;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.filter.CommonFilterColumn;
import kd.bos.filter.FilterColumn;
import kd.bos.filter.FilterContainer;
import kd.bos.form.events.FilterContainerInitArgs;
import kd.bos.form.field.ComboItem;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.form.field.events.BeforeFilterF7SelectListener;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class DrawBillCreateSchemeListPlugin extends AbstractListPlugin implements BeforeFilterF7SelectListener {

    private static final String DRAW_BILL_COMMON_FILTER = "drawbill.id";
    private static final String DRAW_BILL_NUMBER = "isf_saleforecastbill";

    private static final String F7_ENTITY_NAME = "bos_entityobject";


    private static final String DRAW_BILL_COMMON_FILTER_NAME = "drawbill.name";

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        FilterContainer filterContainer = this.getView().getControl("filtercontainerap");
        // Registering here sends the container's F7 selections to beforeF7Select.
        filterContainer.addBeforeF7SelectListener(this);
    }

    @Override
    public void filterContainerInit(FilterContainerInitArgs args) {
        super.filterContainerInit(args);
        List<FilterColumn> commonFilterColumns = args.getCommonFilterColumns();
        // The combo list is built once per initialisation, before the loop, even when no column
        // matches.
        List<ComboItem> comboItems = buildDrawBillFilterComboItems();
        // Only the drawbill.name column is changed; its combo list is replaced with the one-item
        // list, so that entity is the only choice.
        Consumer<FilterColumn> consumer = filterColumn -> {
            String fieldName = filterColumn.getFieldName();
            if (DRAW_BILL_COMMON_FILTER_NAME.equals(fieldName)) {
                ((CommonFilterColumn) filterColumn).setComboItems(comboItems);
            }
        };

        commonFilterColumns.forEach(consumer);
    }

    @Override
    public void beforeF7Select(BeforeFilterF7SelectEvent beforeFilterF7SelectEvent) {
        String fieldName = beforeFilterF7SelectEvent.getFieldName();
        if (DRAW_BILL_COMMON_FILTER.equals(fieldName)) {
            // Only the drawbill.id selector is restricted; this plugin adds no filter to any other
            // F7.
            QFilter drawBillFilter = new QFilter("number", "=", DRAW_BILL_NUMBER);
            beforeFilterF7SelectEvent.addCustomQFilter(drawBillFilter);
        }
    }

    private List<ComboItem> buildDrawBillFilterComboItems() {
        List<ComboItem> comboItems = new ArrayList<>();
        QFilter drawBillFilter = new QFilter("number", "=", DRAW_BILL_NUMBER);
        // 根据实体编码查询实体Id
        DynamicObject entityObject =
                BusinessDataServiceHelper.loadSingle(F7_ENTITY_NAME,
                        "id,number,name",
                        drawBillFilter.toArray());
        // 构建comboItem
        ComboItem comboItem = new ComboItem();
        // The bos_entityobject primary key is cast to String and used as both the item id and its
        // value. loadSingle returns null when no record has this number, and this line then
        // throws.
        comboItem.setId((String) entityObject.getPkValue());
        comboItem.setValue((String) entityObject.getPkValue());
        // The name holds an OrmLocaleValue, and only the current locale's text is taken, so the
        // caption stays in that language.
        String caption = ((OrmLocaleValue) entityObject.get("name")).getLocaleValue();
        comboItem.setCaption(new LocaleString(caption));
        comboItems.add(comboItem);
        return comboItems;
    }
}
