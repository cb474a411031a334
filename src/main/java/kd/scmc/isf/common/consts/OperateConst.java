/*
 * Operation keys for saving and submitting a bill.
 */
package kd.scmc.isf.common.consts;

public class OperateConst {

	public static final String SAVE = "save";
	public static final String SUBMIT = "submit";
}
