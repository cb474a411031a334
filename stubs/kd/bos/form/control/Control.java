// Stand-in for the platform class, written for the callers in this project.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.form.plugin.AbstractFormPlugin;

public class Control {
    private String key;
    private final List<AbstractFormPlugin> clickListeners = new ArrayList<>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void addClickListener(AbstractFormPlugin listener) {
        clickListeners.add(listener);
    }

    /** Host side: the user clicks the control. */
    public void click() {
        for (AbstractFormPlugin listener : clickListeners) {
            listener.click(new EventObject(this));
        }
    }
}
