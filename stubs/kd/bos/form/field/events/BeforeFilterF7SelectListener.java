// Stand-in for the platform class, written for the callers in this project.
package kd.bos.form.field.events;

public interface BeforeFilterF7SelectListener {
    void beforeF7Select(BeforeFilterF7SelectEvent event);
}
