// Stand-in for the platform class, written for the callers in this project.
package kd.bos.context;

/** The request of the current user; the host sets the user. */
public class RequestContext {
    private static final RequestContext CURRENT = new RequestContext();
    private long currUserId;

    public static RequestContext get() {
        return CURRENT;
    }

    public long getCurrUserId() {
        return currUserId;
    }

    public void setCurrUserId(long currUserId) {
        this.currUserId = currUserId;
    }
}
