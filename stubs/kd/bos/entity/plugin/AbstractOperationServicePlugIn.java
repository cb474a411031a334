// Stand-in for the platform class, written for the callers in this project.
package kd.bos.entity.plugin;

import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.args.AfterOperationArgs;

public class AbstractOperationServicePlugIn {
    protected OperationResult operationResult;

    /** Host side: the result that the operation's caller reads. */
    public void setOperationResult(OperationResult operationResult) {
        this.operationResult = operationResult;
    }

    public void onPreparePropertys(PreparePropertysEventArgs e) {
    }

    public void onAddValidators(AddValidatorsEventArgs e) {
    }

    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
    }
}
