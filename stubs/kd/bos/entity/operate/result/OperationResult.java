// Stand-in for the platform class, written for the callers in this project.
package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.List;

/** What an operation gives its caller: success, a message and the validators' error messages. */
public class OperationResult {
    private boolean success = true;
    private String message;
    private final List<String> errorMessages = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getErrorMessages() {
        return errorMessages;
    }
}
