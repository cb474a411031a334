/*
 * Form plugin for a bill creation scheme that maps sale forecast result fields
 * (isf_saleforecast_result) onto fields of a chosen downstream bill. Clicking groupfield,
 * drawbillfield or forecastresultfield opens the botp_selectfield picker as a modal with a
 * property tree. The picked key comes back through closedCallBack under the same action id, which
 * writes the display name and key into the current entry row. A filter grid over forecast result
 * fields is built before binding, restored from the datafilterrule text after binding, and written
 * back to that text on save or submit.
 */
package kd.scmc.isf.plugin.form.configscheme;

import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.base.AbstractBasePlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityTypeUtil;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.control.FilterGrid;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.metadata.treebuilder.FormTreeBuilder;
import kd.bos.metadata.treebuilder.PropTreeBuildOption;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.scmc.isf.common.enums.GroupEnum;

public class DrawBillCreateScheme extends AbstractBasePlugIn {

	@Override
	public void registerListener(EventObject e) {
		// Without this registration the three field buttons raise no click event.
		super.registerListener(e);
		this.addClickListeners("groupfield", "drawbillfield", "forecastresultfield");
	}

	/**
	 * This runs before afterBindData, so the grid already has its columns when loadFilterCondition
	 * puts the saved condition into it.
	 */
	@Override
	public void beforeBindData(EventObject e) {
		// 初始化过滤表格
		this.initFilterGrid();
		super.beforeBindData(e);
	}

	@Override
	public void afterBindData(EventObject e) {
		// 加载过滤条件
		this.loadFilterCondition();
		super.afterBindData(e);
	}

	@Override
	public void click(EventObject evt) {
		super.click(evt);
		Control control = (Control) evt.getSource();
		// The control key is also the close-callback action id, which lets closedCallBack tell
		// which picker returned.
		String fieldKey = control.getKey();
		switch (fieldKey) {
			case "groupfield":
				this.showGroupTree();
				break;
			case "drawbillfield":
				// The drawbillfield tree lists the properties of the selected downstream bill, so
				// the bill's number is the entity number for the tree.
				DynamicObject bill = (DynamicObject) this.getModel().getValue("drawbill");
				if (bill == null) {
					this.getView()
							.showTipNotification(ResManager.loadKDString("请先选择下游单据。", "DrawBillCreateScheme_0",
									"scmc-isf-form"));
					return;
				}
				String number = bill.getString("number");
				this.showBillTree("drawbillfield", number);
				break;
			case "forecastresultfield":
				this.showBillTree("forecastresultfield", "isf_saleforecast_result");
				break;
			default:
				break;
		}
	}

	@Override
	public void propertyChanged(PropertyChangedArgs e) {
		super.propertyChanged(e);
		String key = e.getProperty().getName();
		// Only the first change in the set is read, and row is that change's entry row index.
		Object newValue = e.getChangeSet()[0].getNewValue();
		int row = e.getChangeSet()[0].getRowIndex();
		switch (key) {
			case "drawbillfield":
				// Clearing the shown field name also clears its stored key and parent, so the row
				// keeps no stale mapping.
				if (newValue == null || newValue == "") {
					this.getModel().setValue("drawbillfieldkey", null, row);
					this.getModel().setValue("drawbillfieldparent", null, row);
				}
				break;
			case "groupfield":
				if (newValue == null || newValue == "") {
					this.getModel().setValue("groupfieldkey", null, row);
				}
				break;
			case "drawbill":
				// Clearing the downstream bill empties the whole drawtypeentry entry.
				if (newValue == null || newValue == "") {
					this.getModel().deleteEntryData("drawtypeentry");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
		super.closedCallBack(closedCallBackEvent);
		String actionId = closedCallBackEvent.getActionId();
		Object returnData = closedCallBackEvent.getReturnData();
		// Returns early when there is no action id or no picked data, leaving the model unchanged.
		if (StringUtils.isEmpty(actionId) || returnData == null) {
			return;
		}
		// The returned value is the id of the picked tree node and is used below as a property
		// key.
		String fieldKey = returnData.toString();

		switch (actionId) {
			case "drawbillfield":
				DynamicObject drawBill = (DynamicObject) this.getModel().getValue("drawbill");
				String billNumber = drawBill.getString("number");
				// The key is looked up in the downstream bill's metadata to get its localized
				// display name and owning entity.
				MainEntityType srcBillMainType = MetadataServiceHelper.getDataEntityType(billNumber);
				IDataEntityProperty findProperty = srcBillMainType.findProperty(fieldKey);
				if (findProperty == null) {
					this.getView()
							.showErrorNotification(ResManager.loadKDString("下游单据不存在该字段。",
									"DrawBillCreateScheme_2", "scmc-isf-form"));
					return;
				}
				LocaleString displayCaption = findProperty.getDisplayName();
				String fieldName = displayCaption.getLocaleValue();
				String fieldParentName = findProperty.getParent().getName();

				// A header field's parent is the bill itself, so it is stored as null; a field on
				// an entry keeps that entry's name as its parent.
				if (fieldParentName.equals(billNumber)) {
					fieldParentName = null;
				}

				// All three values are written to the current row of fieldmappingentry.
				int row = this.getModel().getEntryCurrentRowIndex("fieldmappingentry");
				this.getModel().setValue("drawbillfield", fieldName, row);
				this.getModel().setValue("drawbillfieldkey", fieldKey, row);
				this.getModel().setValue("drawbillfieldparent", fieldParentName, row);
				break;

			case "groupfield":
				// Group keys are also looked up in isf_saleforecast_result, so a GroupEnum value
				// that is not a property there makes getFieldName show an error and nothing is
				// written.
				String groupFieldName = this.getFieldName(fieldKey);
				if (groupFieldName == null) {
					return;
				}
				// Group values go to drawtypeentry's current row, not fieldmappingentry's.
				int groupRow = this.getModel().getEntryCurrentRowIndex("drawtypeentry");
				this.getModel().setValue("groupfield", groupFieldName, groupRow);
				this.getModel().setValue("groupfieldkey", fieldKey, groupRow);
				break;
			case "forecastresultfield":
				String resultFieldName = this.getFieldName(fieldKey);
				if (resultFieldName == null) {
					return;
				}
				int resultRow = this.getModel().getEntryCurrentRowIndex("fieldmappingentry");
				this.getModel().setValue("forecastresultfield", resultFieldName, resultRow);
				this.getModel().setValue("forecastresultfieldkey", fieldKey, resultRow);
				break;

			default:
				break;
		}
	}

	/**
	 * Returns the localized display name of a forecast result property, or shows an error
	 * notification and returns null when the key is not found.
	 */
	private String getFieldName(String fieldKey) {

		MainEntityType srcBillMainType = MetadataServiceHelper.getDataEntityType("isf_saleforecast_result");
		IDataEntityProperty findProperty = srcBillMainType.findProperty(fieldKey);
		if (findProperty == null) {
			this.getView()
					.showErrorNotification(ResManager.loadKDString("原始预测结果中不存在该字段。",
							"DrawBillCreateScheme_1", "scmc-isf-form"));
			return null;
		}
		LocaleString displayCaption = findProperty.getDisplayName();
		return displayCaption.getLocaleValue();
	}

	@Override
	public void beforeDoOperation(BeforeDoOperationEventArgs args) {
		FormOperate formOperate = (FormOperate) args.getSource();
		String operationKey = formOperate.getOperateKey();
		// Only save and submit store the grid's filter; other operations leave datafilterrule as
		// it is. The text is written into the model before super runs and before the operation
		// proceeds.
		if ("save".equals(operationKey) || "submit".equals(operationKey)) {
			FilterCondition filterCondition = getFilter();
			this.saveFilterToText(filterCondition);
		}
		super.beforeDoOperation(args);
	}

	/**
	 * 目的实体树
	 */
	private void showBillTree(String callBackId, String number) {
		// Builds the given entity's property tree without primary key fields or base-data
		// reference sub-properties, then opens the picker with callBackId as its close action id.
		MainEntityType sourceEntityType = MetadataServiceHelper
				.getDataEntityType(number);
		PropTreeBuildOption option = new PropTreeBuildOption();
		option.setIncludePKField(false);
		option.setIncludeBDRefProp(false);
		TreeNode treeNode = FormTreeBuilder.buildDynamicPropertyTree(sourceEntityType, option);
		this.showSrcFieldForm(treeNode, callBackId);
	}

	/**
	 * 单据分组字段的Tree
	 */
	private void showGroupTree() {
		// A one-level tree made by hand: an opened root for the forecast result entity, with one
		// child per GroupEnum constant whose id is its value and whose text is its name.
		TreeNode treeNode = new TreeNode();

		treeNode.setId("isf_saleforecast_result");
		MainEntityType sourceEntityType = MetadataServiceHelper
				.getDataEntityType("isf_saleforecast_result");
		treeNode.setText(sourceEntityType.getDisplayName().toString());
		treeNode.setIsOpened(true);

		for (GroupEnum groupField : GroupEnum.values()) {
			treeNode.addChild(buildChildNode(groupField.getValue(), groupField.getName()));
		}

		this.showSrcFieldForm(treeNode, "groupfield");
	}

	private TreeNode buildChildNode(String id, String text) {
		TreeNode treeNode = new TreeNode();
		treeNode.setId(id);
		treeNode.setText(text);
		return treeNode;
	}

	private void showSrcFieldForm(TreeNode treeNode, String callBackId) {
		FormShowParameter showParameter = new FormShowParameter();
		showParameter.setFormId("botp_selectfield");
		// The tree goes to the picker as JSON under the treenodes custom parameter, and
		// CloseCallBack sends the result back to this plugin under callBackId.
		String nodesJson = SerializationUtils.toJsonString(treeNode);
		showParameter.getCustomParams().put("treenodes", nodesJson);
		showParameter.setCloseCallBack(new CloseCallBack(this, callBackId));
		showParameter.getOpenStyle().setShowType(ShowType.Modal);
		this.getView().showForm(showParameter);
	}

	private void initFilterGrid() {
		// The grid is bound to isf_saleforecast_result and given that entity's filter columns;
		// updateView sends the changed control to the client.
		FilterGrid filterGrid = this.getView().getControl("filtergridap");

		MainEntityType dataEntityType = MetadataServiceHelper.getDataEntityType("isf_saleforecast_result");
		filterGrid.setEntityNumber("isf_saleforecast_result");

		EntityTypeUtil entityTypeUtil = new EntityTypeUtil();
		List<Map<String, Object>> cols = entityTypeUtil.getFilterColumns(dataEntityType);

		filterGrid.setFilterColumns(cols);
		this.getView().updateView("filtergridap");
	}

	private FilterCondition getFilter() {
		FilterGrid filterGrid = this.getView().getControl("filtergridap");
		FilterGrid.FilterGridState filterGridState = filterGrid.getFilterGridState();
		return filterGridState.getFilterCondition();
	}

	/**
	 * A null condition stores null, which clears any earlier rule.
	 */
	private void saveFilterToText(FilterCondition filterCondition) {
		String filter = null;
		if (filterCondition != null) {
			filter = SerializationUtils.toJsonString(filterCondition);
		}
		this.getModel().setValue("datafilterrule", filter);
	}

	private void loadFilterCondition() {

		Object filterObj = this.getModel().getValue("datafilterrule");
		FilterCondition filterCondition = null;
		// Blank or missing text leaves the grid with no condition set.
		if (!StringUtils.isBlank(filterObj)) {
			filterCondition = SerializationUtils.fromJsonString(filterObj.toString(), FilterCondition.class);
		}

		if (filterCondition != null) {
			FilterGrid filterGrid = this.getView().getControl("filtergridap");
			filterGrid.SetValue(filterCondition);
		}
	}
}
