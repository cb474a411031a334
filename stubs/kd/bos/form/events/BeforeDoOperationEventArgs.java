// Stand-in for the platform class, written for the callers in this project.
package kd.bos.form.events;

import java.util.EventObject;

import kd.bos.form.operate.FormOperate;

public class BeforeDoOperationEventArgs extends EventObject {
    public BeforeDoOperationEventArgs(FormOperate source) {
        super(source);
    }
}
