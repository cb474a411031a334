/*
 * Adds the field mapping entry and its key fields to the fields loaded on submit, and registers
 * DefaultMappingValidator, which reads those fields.
 */
package kd.scmc.isf.plugin.op;

import java.util.List;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.scmc.isf.plugin.op.validation.DefaultMappingValidator;

/**
 * 当提交领单生成方案时，校验字段fieldmappingentry分录中是否将业务默认字段映射，若未映射则提示
 */
public class DrawBillCreateSchemeSubmitPlugin extends AbstractOperationServicePlugIn {
	
	@Override
	public void onPreparePropertys(PreparePropertysEventArgs e) {
		super.onPreparePropertys(e);
		// The validator reads fieldmappingentry with forecastresultfieldkey and drawbillfieldkey,
		// so these keys are added to the fields the operation loads.
		List<String> keys = e.getFieldKeys();
		keys.add("fieldmappingentry");
		keys.add("forecastresultfield");
		keys.add("forecastresultfieldkey");
		keys.add("drawbillfieldkey");
	}
	
	@Override
	public void onAddValidators(AddValidatorsEventArgs e) {
		super.onAddValidators(e);
		e.addValidator(new DefaultMappingValidator());
	}
	
}
