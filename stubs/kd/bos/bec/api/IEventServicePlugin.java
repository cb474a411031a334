// Stand-in for the platform class, written for the callers in this project.
package kd.bos.bec.api;

import kd.bos.bec.model.KDBizEvent;

public interface IEventServicePlugin {
    Object handleEvent(KDBizEvent evt);
}
