// Stand-in for the platform class, written for the callers in this project.
package kd.bos.filter;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.Control;
import kd.bos.form.field.events.BeforeFilterF7SelectEvent;
import kd.bos.form.field.events.BeforeFilterF7SelectListener;

public class FilterContainer extends Control {
    private final List<BeforeFilterF7SelectListener> listeners = new ArrayList<>();

    public void addBeforeF7SelectListener(BeforeFilterF7SelectListener listener) {
        listeners.add(listener);
    }

    /** Host side: tells the listeners that an F7 of the field opens. */
    public void fireBeforeF7Select(BeforeFilterF7SelectEvent event) {
        for (BeforeFilterF7SelectListener listener : listeners) {
            listener.beforeF7Select(event);
        }
    }
}
