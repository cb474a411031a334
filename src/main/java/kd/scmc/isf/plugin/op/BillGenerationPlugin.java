/*
 * After the operation's transaction, loads the bill creation scheme whose primary key matches the
 * first operated entity and asks GenerationBillServiceImpl to generate bills from it. A failed
 * service result is copied into the operation result as a failure plus its message.
 */
package kd.scmc.isf.plugin.op;

import java.util.Arrays;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scmc.isf.common.pojo.ServiceResult;
import kd.scmc.isf.service.mservice.GenerationBillService;
import kd.scmc.isf.service.mservice.impl.GenerationBillServiceImpl;

/**
 * 单据生成
 */
public class BillGenerationPlugin extends AbstractOperationServicePlugIn {

	@Override
	public void afterExecuteOperationTransaction(AfterOperationArgs e) {
		super.afterExecuteOperationTransaction(e);
		DynamicObject[] dataEntities = e.getDataEntities();
		DynamicObject billCreateScheme = getBillCreateScheme(dataEntities);
		if(billCreateScheme==null) {
			return ;
		}
		GenerationBillService generationBillService=new GenerationBillServiceImpl();
		ServiceResult serviceResult = generationBillService.generateBillByBillCreateScheme(billCreateScheme);
		// On success the operation result is left untouched, so the operation's own outcome
		// stands.
		if (!serviceResult.isSuccess()) {
			operationResult.setSuccess(serviceResult.isSuccess());
			operationResult.setMessage(serviceResult.getMessage());
		}
	}
	
	private DynamicObject getBillCreateScheme(DynamicObject[] dataEntities) {
		// Only the first data entity is used; an empty array yields null and the generation step
		// is skipped.
		Optional<DynamicObject> first = Arrays.stream(dataEntities).findFirst();
		if (first.isPresent()) {
			DynamicObject dynamicObject = first.get();
			return BusinessDataServiceHelper.loadSingleFromCache(dynamicObject.getPkValue(),
					"isf_billcreatescheme");
		}
		return null;
	}
}
