// Stand-in for the platform class, written for the callers in this project.
package kd.bos.form.plugin;

import java.util.EventObject;

import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.FormView;
import kd.bos.form.control.Control;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;

public class AbstractFormPlugin {
    private FormView view;

    /** Host side: the view that opened this plug-in. */
    public void setView(FormView view) {
        this.view = view;
    }

    public FormView getView() {
        return view;
    }

    public DataModel getModel() {
        return view.getModel();
    }

    public <T extends Control> T getControl(String key) {
        return view.getControl(key);
    }

    public void addClickListeners(String... keys) {
        for (String key : keys) {
            getControl(key).addClickListener(this);
        }
    }

    public void registerListener(EventObject e) {
    }

    public void beforeBindData(EventObject e) {
    }

    public void afterBindData(EventObject e) {
    }

    public void click(EventObject evt) {
    }

    public void propertyChanged(PropertyChangedArgs e) {
    }

    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
    }

    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
    }

    public void beforeClosed(BeforeClosedEvent e) {
    }
}
