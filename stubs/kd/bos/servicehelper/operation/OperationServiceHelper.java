// Stand-in for the platform class, written for the callers in this project.
package kd.bos.servicehelper.operation;

import java.util.List;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.servicehelper.MetadataServiceHelper;

/**
 * Host side: runs an operation of the entity's metadata on its objects. Its plug-ins prepare and add
 * validators; any error stops it. save, submit and audit store the objects, submit and audit first
 * setting the entity's status field to B and C.
 */
public class OperationServiceHelper {
    public static OperationResult executeOperate(String operationKey, String entity, DynamicObject[] objects) {
        MainEntityType type = MetadataServiceHelper.getDataEntityType(entity);
        JSONObject operation = type.getMetadata().getJSONObject("operations").getJSONObject(operationKey);
        OperationResult result = new OperationResult();
        List<AbstractOperationServicePlugIn> plugins = MetadataServiceHelper.createPlugins(operation.getJSONArray("plugins"));
        PreparePropertysEventArgs prepare = new PreparePropertysEventArgs();
        AddValidatorsEventArgs validators = new AddValidatorsEventArgs();
        // In this stub, plug-ins get only onPreparePropertys and onAddValidators before validation
        // and afterExecuteOperationTransaction after storing. The platform also raises
        // beforeExecuteOperationTransaction, beginOperationTransaction and
        // endOperationTransaction, which this stub never calls.
        for (AbstractOperationServicePlugIn plugin : plugins) {
            plugin.setOperationResult(result);
            plugin.onPreparePropertys(prepare);
            plugin.onAddValidators(validators);
        }
        ExtendedDataEntity[] dataEntities = new ExtendedDataEntity[objects.length];
        for (int i = 0; i < objects.length; i++) {
            dataEntities[i] = new ExtendedDataEntity(objects[i]);
        }
        for (AbstractValidator validator : validators.getValidators()) {
            validator.setDataEntities(dataEntities);
            validator.validate();
            result.getErrorMessages().addAll(validator.getErrorMessages());
        }
        if (!result.getErrorMessages().isEmpty()) {
            result.setSuccess(false);
            return result;
        }
        String status = "submit".equals(operationKey) ? "B" : "audit".equals(operationKey) ? "C" : null;
        for (DynamicObject object : objects) {
            if (status != null) {
                object.set(type.getMetadata().getString("statusField"), status);
            }
        }
        if (status != null || "save".equals(operationKey)) {
            SaveServiceHelper.save(objects);
        }
        AfterOperationArgs after = new AfterOperationArgs(objects);
        for (AbstractOperationServicePlugIn plugin : plugins) {
            plugin.afterExecuteOperationTransaction(after);
        }
        return result;
    }
}
