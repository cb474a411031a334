// Stand-in for the platform class, written for the callers in this project.
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.ExtendedDataEntity;

public abstract class AbstractValidator {
    protected ExtendedDataEntity[] dataEntities;
    private final List<String> errorMessages = new ArrayList<>();

    public abstract void validate();

    public void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        errorMessages.add(message);
    }

    /** Host side: the objects to validate. */
    public void setDataEntities(ExtendedDataEntity[] dataEntities) {
        this.dataEntities = dataEntities;
    }

    /** Host side: what validate() reported. */
    public List<String> getErrorMessages() {
        return errorMessages;
    }
}
