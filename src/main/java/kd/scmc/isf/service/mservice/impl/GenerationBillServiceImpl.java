/*
 * Turns stored sales forecast results into new sales forecast bills, as a result-application
 * scheme directs. The entry method takes the results of the newest calculation run for the
 * scheme's forecast type that are still flagged isbotp "0". It keeps one row per dimension
 * combination, narrows those rows by the scheme's filter rule and reduces each to the fields named
 * in the scheme's field mapping. Rows are split into bills by the scheme's group fields, and
 * within a bill into one entry row per material and warehouse pair. The bills get ids and numbers
 * and are saved, and the results they used are flagged "1".
 */
package kd.scmc.isf.service.mservice.impl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.filter.FilterBuilder;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.scmc.isf.business.ComplementBaseDataHelper;
import kd.scmc.isf.common.enums.GroupEnum;
import kd.scmc.isf.common.enums.StatusEnum;
import kd.scmc.isf.common.pojo.FieldProperty;
import kd.scmc.isf.common.pojo.ForecastResultInfo;
import kd.scmc.isf.common.pojo.ServiceResult;
import kd.scmc.isf.common.utils.DateUtils;
import kd.scmc.isf.service.mservice.GenerationBillService;

/**
 * Holds no state between calls; every helper works only on the DataSet, maps and lists passed down
 * from generateBillByBillCreateScheme.
 */
public class GenerationBillServiceImpl implements GenerationBillService {

    private static final Log LOG = LogFactory.getLog(GenerationBillServiceImpl.class);
    /**
     * Column list for every query on the result entity; it must name the same columns as
     * SELECT_FIELD_ARRAY, which the joins use to choose their output, so the joined rows keep the
     * columns later read by name.
     */
    private static final String SELECT_FIELD = "id,org,warehouse,material,basiconegroup,basictwogroup,"+
            "group,supplier,baseunit,customer,customgroup,pretime,prevalue,pretimetype,prevaluetype,"+
            "modeltype,modeltypename,pretype,calfinishtime,isbotp";
    private static final String[] SELECT_FIELD_ARRAY = {"id","org","warehouse","material","basiconegroup",
            "basictwogroup","group","supplier","baseunit","customer","customgroup","pretime","prevalue",
            "pretimetype","prevaluetype","modeltype","modeltypename","pretype","calfinishtime","isbotp"};



    /**
     * Every early exit returns a failed ServiceResult with a localised message; success is set
     * only after both saves have run.
     */
    @Override
    public ServiceResult generateBillByBillCreateScheme(DynamicObject billCreateScheme) {
        ServiceResult serviceResult = new ServiceResult();
        if (billCreateScheme == null) {
            LOG.info("结果应用策略为空");
            serviceResult.setSuccess(Boolean.FALSE);
            serviceResult.setMessage(ResManager.loadKDString("结果应用策略为空。", "GenerationBillServiceImpl_0", "scmc-isf-form"));
            return serviceResult;
        }

        DynamicObject forecastScheme = billCreateScheme.getDynamicObject("forecastscheme");
        if (forecastScheme == null) {
            LOG.info("结果应用策略中预测方案为空");
            serviceResult.setSuccess(Boolean.FALSE);
            serviceResult.setMessage(ResManager.loadKDString("结果应用策略中预测方案为空。", "GenerationBillServiceImpl_1", "scmc-isf-form"));
            return serviceResult;
        }

        // Limits all later queries to results of the scheme's forecast type; the same filter is
        // reused for the second query below.
        QFilter modelType =  new QFilter("pretype", "=", forecastScheme.getString("pretype"));
        // Sorting by calfinishtime descending with a limit of one returns the newest calculation
        // time for this type, so only that run's results are used.
        DynamicObjectCollection finishTimeDynamicObject = QueryServiceHelper.query("isf_saleforecast_result",
                SELECT_FIELD, new QFilter[] { modelType },"calfinishtime desc",1);

        if (finishTimeDynamicObject == null || finishTimeDynamicObject.isEmpty()) {
            LOG.info("未找到有效的计算时间");
            serviceResult.setSuccess(Boolean.FALSE);
            serviceResult.setMessage(ResManager.loadKDString("未找到有效的计算时间。", "GenerationBillServiceImpl_2", "scmc-isf-form"));
            return serviceResult;
        }
        // Matching on the exact finish time keeps results from older runs of the same type out of
        // the bill.
        Date finishTime = finishTimeDynamicObject.get(0).getDate("calfinishtime");
        QFilter finishTimeFilter = new QFilter("calfinishtime", "=", finishTime);
        // isbotp "0" selects results not yet applied; they are set to "1" after this run, so a
        // later run skips them.
        QFilter generate = new QFilter("isbotp", "=", "0");
        // 获取预测结果的数据集
        DataSet forecastResultColl = QueryServiceHelper.queryDataSet(this.getClass().getName(),"isf_saleforecast_result",
                SELECT_FIELD, new QFilter[] { modelType, generate, finishTimeFilter }, null);
        // 按方案维度字段进行分组，取同一分组下id最大的记录
        List<String> groupByField = getGroupByField(forecastScheme);
        // groupBy plus max("id") keeps one id per combination of the scheme's dimension fields. If
        // ids 10 and 12 share the same warehouse, pretime and dimension values, only 12 survives
        // the join on the next line. The copy leaves forecastResultColl available for that join.
        DataSet groupDimension = forecastResultColl.copy().groupBy(groupByField.toArray(new String[0])).max("id").finish();
        // An inner join on id turns the surviving max ids back into full rows with all selected
        // columns.
        DataSet resultByClean = forecastResultColl.join(groupDimension).on("id", "id")
                .select(SELECT_FIELD_ARRAY).finish();
        // setEntryData fills the numbered quantity or amount columns in list order, so the order
        // of the rows reaching it decides which result lands in column 1, 2 and so on.
        DataSet resultOrderBy = resultByClean.orderBy(new String[] { "pretime" });

        // 查询结果应用策略中过滤条件规则的数据;用于筛选符合业务规则的单据明细
        QFilter filterByScheme = getFilterByScheme(billCreateScheme);
        // This query carries the scheme's filter rule but neither the isbotp nor the finish-time
        // condition; the join on id below keeps only rows that pass both queries.
        DataSet resultByDateFilter = QueryServiceHelper.queryDataSet(this.getClass().getName(),"isf_saleforecast_result",
                SELECT_FIELD, new QFilter[] { modelType, filterByScheme },
                "pretime");

        // 与过滤规则的结果关联，得到最终符合结果应用策略的单据数据
        DataSet mixedResult = resultOrderBy.join(resultByDateFilter).on("id", "id")
                .select(SELECT_FIELD_ARRAY).finish();
        // 获取结果应用策略中字段对照数据;用于确定源数据与目标单据的字段对应关系
        Map<String, DynamicObject> relationship = getRelationship(billCreateScheme);
        // 获取结果应用策略中分组和下推标识数据；用于确定单据生成的分类和下推标识
        List<String> drawTypeList = getGroupAndPushKeyByScheme(billCreateScheme);

        //构建单据信息，将 Row 数据集和关系数据转换为 ForecastResultInfo 对象列表
        List<ForecastResultInfo> forecastResultInfos = buildBillList(mixedResult, relationship);
        // Empty when no row passed every filter; no bill is built and no result is flagged.
        if (forecastResultInfos.isEmpty()) {
            LOG.info("未查询到有效的原始预测结果");
            // The DataSet is closed on this exit path as well as on the normal path below.
            mixedResult.close();
            serviceResult.setSuccess(Boolean.FALSE);
            serviceResult.setMessage(ResManager.loadKDString("未查询到有效的原始预测结果。", "GenerationBillServiceImpl_3", "scmc-isf-form"));
            return serviceResult;
        }
        //获取分组之后的结果，将预测结果按照规则分组，返回分组后的映射
        Map<Object, List<ForecastResultInfo>> groupMap = groupBillListByRule(mixedResult, drawTypeList, forecastResultInfos);
        // mixedResult has already been read by buildBillList and groupBillListByRule, each through
        // its own copy; this third copy supplies the ids of every row that reached a bill.
        List<Long> idList = new ArrayList<>();
        DataSet copy = mixedResult.copy();
        for (Row row : copy){
            Long id = row.getLong("id");
            idList.add(id);
        }
        // The rows are loaded as full business objects because the DataSet rows cannot be saved;
        // only the isbotp field is changed on them.
        DynamicObject[] forecastResults = BusinessDataServiceHelper.load(idList.toArray(), MetadataServiceHelper.getDataEntityType("isf_saleforecast_result"));
        for(DynamicObject result : forecastResults){
            result.set("isbotp", "1");
        }
        // Closed only after its last copy has been read; later steps work on forecastResultInfos
        // and groupMap, not on the DataSet.
        mixedResult.close();
        //结果应用
        List<DynamicObject> saleForecastBillList = generationBillByDataMap(billCreateScheme, groupMap, forecastScheme, relationship);
        // 给这些单据赋值ID和单据编号
        setBillIdAndBillNumber(saleForecastBillList);
        // 保存结果
        SaveServiceHelper.save(saleForecastBillList.toArray(new DynamicObject[0]));
        // Saved after the bills, so the flag is written only after the bill save call has
        // returned.
        SaveServiceHelper.save(forecastResults);
        serviceResult.setSuccess(Boolean.TRUE);
        return serviceResult;
    }


    /**
     * @description 根据方案生成销售预测单，按分组生成
     * @param billCreateScheme 结果应用策略
     * @param groupMap         分组后的结果
     * @param forecastScheme   预测方案数据
     * @param relationship     字段对照数据
     * @return  生成的销售预测单
     */
    private List<DynamicObject> generationBillByDataMap(DynamicObject billCreateScheme,
                                                        Map<Object, List<ForecastResultInfo>> groupMap,
                                                        DynamicObject forecastScheme,
                                                        Map<String, DynamicObject> relationship) {
        // 获取头部信息
        Map<String, String> headInfo = divideRelationship(relationship,null);
        // 获取分录信息
        Map<String, String> entryInfo = divideRelationship(relationship, "entryentity");
        // The target bill type comes from the scheme's drawbill number, so the same code can
        // create whichever bill entity the scheme names. Header fields come from the first result
        // of each group. For example, a group of three results gets one bill whose header is
        // copied from result 0 and whose entries are built from all three.
        DynamicObject drawBill = billCreateScheme.getDynamicObject("drawbill");
        MainEntityType dataEntityType = MetadataServiceHelper.getDataEntityType(drawBill.getString("number"));

        // 将分组后的数据转换为单据，根据字段对照自动填充字段
        List<DynamicObject> saleForecastBillList = new ArrayList<>(groupMap.size());
        for (List<ForecastResultInfo> forecastResults : groupMap.values()) {
            Map<String, FieldProperty> info = forecastResults.get(0).getInfo();
            DynamicObject newSaleForecastBill = new DynamicObject(dataEntityType);
            newSaleForecastBill.set("billstatus", StatusEnum.SAVE.getValue());
            newSaleForecastBill.set("creator", RequestContext.get().getCurrUserId());
            newSaleForecastBill.set("forecastscheme", forecastScheme);
            newSaleForecastBill.set("bizdate", DateUtils.getShortDateFromLongDate(new Date()));
            //填写头部信息
            for (Map.Entry<String, String> entryRow : headInfo.entrySet()) {
                // info holds every mapping key because buildPropertyColl builds it from the same
                // relationship map, so the lookup by mapping key finds a FieldProperty.
                newSaleForecastBill.set(entryRow.getValue(), info.get(entryRow.getKey()).getPropertyValue());
                if ("org".equals(entryRow.getKey())) {
                    // The org value is cast to Long, so the mapped org column must hold an id. The
                    // bill currency is set from the base currency of the org's accounting body,
                    // and only when that lookup returns a non-empty map.
                    Map<String, Long> currencyAndExRateTable = getCurrencyAndExRateTable((Long)info.get(entryRow.getKey()).getPropertyValue());
                    if(currencyAndExRateTable != null && !currencyAndExRateTable.isEmpty()) {
                        newSaleForecastBill.set("currency", currencyAndExRateTable.get("baseCurrencyID"));
                    }
                }
            }
            //填写分录数据
            setEntryData(forecastResults, newSaleForecastBill, entryInfo, forecastScheme);
            saleForecastBillList.add(newSaleForecastBill);
        }
        return saleForecastBillList;
    }

    /**
     *  @description 根据组织id，获取组织所属核算体的核算信息
     *  @param orgId 组织id
     *  @return 核算信息，其中baseCurrencyID为组织默认币种
     */
    private Map<String, Long> getCurrencyAndExRateTable(Long orgId) {
        // An empty map is returned when orgId is null or no company id is found for the org.
        // BaseDataServiceHelper may also return null, which the caller checks for.
        Map<String, Long> map = new HashMap<String, Long>(16);
        if(null == orgId) {
            return map;
        }
        // The two flags are passed unchanged to OrgUnitServiceHelper.getCompanyByOrg; only the
        // "id" entry of its result is read here.
        Map<String, Object> mapOrg = OrgUnitServiceHelper.getCompanyByOrg(orgId, Boolean.FALSE, Boolean.TRUE);
        //获取当前权限主体所属的核算体ID
        if (mapOrg != null && mapOrg.get("id") != null) {
            map = BaseDataServiceHelper.getBaseAccountingInfo((Long) mapOrg.get("id"));//核算体ID
            if (map == null || map.size() == 0) {
                return map;
            }
        }
        return map;
    }

    /**
     * @param forecastResults 原始预测结果
     * @return 物料与仓库分组后的数据
     * @description 用于确定销售预测单分录部分生成的分类
     */
    private Set<Map<String, Long>> getEntryGroup(List<ForecastResultInfo> forecastResults) {
        // Each pair is a two-key HashMap, so equal material and warehouse ids compare equal and
        // the set keeps each pair once, in first-seen order. For example, results (M1,W1), (M1,W2)
        // and (M1,W1) give two pairs, (M1,W1) then (M1,W2), and so two entry rows.
        Set<Map<String, Long>> set = new LinkedHashSet<>(16);
        if (forecastResults.isEmpty()) {
            return set;
        }
        Map<String, FieldProperty> forecastResult;
        FieldProperty materialField;
        FieldProperty warehouseField;
        Long material;
        Long warehouse;
        for (ForecastResultInfo forecastResultInfo : forecastResults) {
            forecastResult = forecastResultInfo.getInfo();
            materialField = forecastResult.get("material");
            warehouseField = forecastResult.get("warehouse");
            // Both fields must be in the field mapping, since the FieldProperty is read without a
            // null check before the cast to Long.
            material = (Long) materialField.getPropertyValue();
            warehouse = (Long) warehouseField.getPropertyValue();
            Map<String, Long> groupMap = new HashMap<>(2);
            groupMap.put("material", material);
            groupMap.put("warehouse", warehouse);
            set.add(groupMap);
        }
        return set;
    }

    /**
     * @description 根据字段对照数据,将单据的分录信息赋值给对应的字段
     * @param forecastResults     预测结果信息集
     * @param newSaleForecastBill 目标单据
     * @param entryInfo           字段对应关系
     * @param forecastScheme      预测方案数据
     */
    private void setEntryData(List<ForecastResultInfo> forecastResults,
                              DynamicObject newSaleForecastBill,
                              Map<String, String> entryInfo,
                              DynamicObject forecastScheme) {

        // forecastvalue decides whether each result's prevalue is written as a converted quantity
        // ("fqty") or as an unconverted amount. Any other value, including null, takes the amount
        // path.
        String preValueType = forecastScheme.getString("forecastvalue");
        // 分组
        Set<Map<String, Long>> entryGroup = getEntryGroup(forecastResults);
        DynamicObjectCollection entryEntity = newSaleForecastBill.getDynamicObjectCollection("entryentity");
        // Cleared so that only the rows built here remain on the new bill's entry collection.
        entryEntity.clear();

        List<List<ForecastResultInfo>> entryListColl = new ArrayList<>(entryGroup.size());
        for (Map<String, Long> materialAndWarehouse : entryGroup) {
            List<ForecastResultInfo> entryList = new ArrayList<>();
            for (ForecastResultInfo forecastResultInfo : forecastResults) {
                Map<String, FieldProperty> forecastResult = forecastResultInfo.getInfo();
                FieldProperty materialField = forecastResult.get("material");
                FieldProperty warehouseField = forecastResult.get("warehouse");
                Long material = (Long) materialField.getPropertyValue();
                Long warehouse = (Long) warehouseField.getPropertyValue();
                // The matching uses compareTo on the Long values, so each list gathers every
                // result of the group with that exact material and warehouse, keeping the group's
                // order.
                if (material.compareTo(materialAndWarehouse.get("material")) == 0
                        && warehouse.compareTo(materialAndWarehouse.get("warehouse")) == 0) {
                    entryList.add(forecastResultInfo);
                }
            }
            entryListColl.add(entryList);
        }

        // 设置销售预测单的分录
        DynamicObject newEntryEntity;
        ForecastResultInfo firstEntry;
        Map<String, FieldProperty> firstEntryInfo;
        for (List<ForecastResultInfo> entryList : entryListColl) {
            newEntryEntity = entryEntity.addNew();
            // 用于填写除了数量部分外的其他字段
            firstEntry = entryList.get(0);
            firstEntryInfo = firstEntry.getInfo();
            for (Map.Entry<String, String> entryRow : entryInfo.entrySet()) {
                // A mapped material is replaced by the material's sale info object, and the entry
                // unit is taken from that record's salesunit. The generic copy below is skipped
                // for this key.
                if (entryRow.getKey().equals("material")) {
                    DynamicObject materialSaleInfo = ComplementBaseDataHelper
                            .getMaterialSaleInfoByMaterialId(
                                    (Long) firstEntryInfo.get("material").getPropertyValue());
                    if (materialSaleInfo == null) {
                        LOG.info("物料销售信息不存在");
                        // A missing sale info fails the whole run, so no bill is saved and no
                        // result is flagged as used.
                        throw new KDBizException(ResManager.loadKDString("物料销售信息不存在。", "GenerationBillServiceImpl_4", "scmc-isf-form"));
                    }
                    newEntryEntity.set(entryRow.getValue(), materialSaleInfo);
                    DynamicObject salesUnit = materialSaleInfo.getDynamicObject("salesunit");
                    newEntryEntity.set("unit", salesUnit);
                    continue;
                }
                newEntryEntity.set(entryRow.getValue(), firstEntryInfo.get(entryRow.getKey()).getPropertyValue());
            }

            // 预测数量需从基本单位换算为目标单据的单位
            if ("fqty".equals(preValueType)) {
                // Relies on the field mapping having set baseunit and material on the entry row;
                // the conversion uses the material's masterid, the base unit and the sales unit
                // set above.
                DynamicObject baseUnit = ComplementBaseDataHelper.getUnitById(newEntryEntity.getLong("baseunit"));
                DynamicObject unit = newEntryEntity.getDynamicObject("unit");
                DynamicObject material = newEntryEntity.getDynamicObject("material");
                DynamicObject masterId = material.getDynamicObject("masterid");

                ForecastResultInfo forecastResultInfo;
                Map<String, FieldProperty> info;
                String oriKey;
                String preKey;
                BigDecimal preValue;
                BigDecimal qty;
                // Column numbers start at 1: the result at list index i-1 fills oripreqty{i} and
                // preqty{i}. For example, three results fill columns 1 to 3, and both the original
                // and the editable column get the same converted quantity.
                for (int i = 1; i <= entryList.size(); i++) {
                    forecastResultInfo = entryList.get(i - 1);
                    info = forecastResultInfo.getInfo();
                    oriKey = "oripreqty" + i;
                    preKey = "preqty" + i;
                    preValue = (BigDecimal) info.get("prevalue").getPropertyValue();
                    qty = ComplementBaseDataHelper.getDesQtyConv(masterId, baseUnit, preValue, unit);
                    newEntryEntity.set(oriKey, qty);
                    newEntryEntity.set(preKey, qty);
                }
                // Skips the amount branch below so a quantity entry does not also get amount
                // columns.
                continue;
            }

            // 默认是预测金额
            ForecastResultInfo forecastResultInfo;
            Map<String, FieldProperty> info;
            String oriKey;
            String preKey;
            // Same 1-based numbering as the quantity branch, but prevalue is written to
            // oripreamount{i} and preamount{i} without any unit conversion.
            for (int i = 1; i <= entryList.size(); i++) {
                forecastResultInfo = entryList.get(i - 1);
                info = forecastResultInfo.getInfo();
                oriKey = "oripreamount" + i;
                preKey = "preamount" + i;
                newEntryEntity.set(oriKey, info.get("prevalue").getPropertyValue());
                newEntryEntity.set(preKey, info.get("prevalue").getPropertyValue());
            }
        }
    }


    /**
     * @param mixedResult         最终结果
     * @param drawTypeList        分组字段
     * @param forecastResultInfos 原始预测结果
     * @return 分组后的数据, ForecastResultInfo是同一组合下原始预测数据分析中固定字段的值
     * @description 按分组规则对预测结果分组，如果分组字段为空直接拆单
     */
    private Map<Object, List<ForecastResultInfo>> groupBillListByRule(DataSet mixedResult,
                                                                      List<String> drawTypeList,
                                                                      List<ForecastResultInfo> forecastResultInfos) {
        // A LinkedHashMap keeps the groups in the order they are found, which becomes the order of
        // the generated bills and of their ids and numbers.
        Map<Object, List<ForecastResultInfo>> groupMap = new LinkedHashMap<>(16);
        // 分组标识为空，直接拆单
        if (drawTypeList.isEmpty()) {
            List<ForecastResultInfo> list;
            // With no group fields each result becomes its own bill, keyed by its Integer index.
            // Five results therefore give five bills.
            for (int i = 0; i < forecastResultInfos.size(); i++) {
                list = new ArrayList<>(1);
                list.add(forecastResultInfos.get(i));
                groupMap.put(i, list);
            }
        } else {
            // Only group fields that the field mapping holds split the combinations, as only they
            // can be matched to a record in whetherInTheGroup.
            drawTypeList = new ArrayList<>(drawTypeList);
            drawTypeList.retainAll(forecastResultInfos.get(0).getInfo().keySet());
            DataSet copy = mixedResult.copy();
            // groupBy with no aggregate yields one row per distinct combination of the group field
            // values. Each row then selects its matching results, and its key comes from
            // getGroupKey.
            DataSet groupRule = copy.groupBy(drawTypeList.toArray(new String[0])).finish();
            List<ForecastResultInfo> resultInfoList;
            String groupKey;
            for (Row row : groupRule) {
                resultInfoList = getResultInfoList(forecastResultInfos, row, drawTypeList);
                groupKey = getGroupKey(row, drawTypeList);
                groupMap.put(groupKey, resultInfoList);
            }
        }
        return groupMap;
    }


    /**
     * @description 构建单据信息，将 Row 数据集和关系数据转换为 ForecastResultInfo 对象列表
     * @param mixedResult  最终数据，包含转为 Row 数据集的数据
     * @param relationship 字段对照数据
     * @return ForecastResultInfo 对象列表
     */
    private List<ForecastResultInfo> buildBillList(DataSet mixedResult, Map<String, DynamicObject> relationship) {
        // One ForecastResultInfo is made per row, in the DataSet's order. The copy leaves
        // mixedResult readable for the grouping and id steps that follow.
        List<ForecastResultInfo> forecastResultInfos = new ArrayList<>();
        DataSet copy = mixedResult.copy();
        Map<String, FieldProperty> fieldProperties;
        ForecastResultInfo forecastResultInfo;
        for (Row row : copy) {
            fieldProperties = buildPropertyColl(row, relationship);
            forecastResultInfo = new ForecastResultInfo();
            forecastResultInfo.setInfo(fieldProperties);
            forecastResultInfos.add(forecastResultInfo);
        }
        return forecastResultInfos;
    }


    /**
     * @description 获取结果应用策略中分组和下推标识数据
     * @param billCreateScheme 结果应用策略
     * @return 分组和下推标识数据
     */
    private List<String> getGroupAndPushKeyByScheme(DynamicObject billCreateScheme) {
        // Returns the groupfieldkey of each drawtypeentry row in row order; an empty entry yields
        // an empty list, which makes groupBillListByRule put each result in its own bill.
        DynamicObjectCollection drawTypeEntry = billCreateScheme.getDynamicObjectCollection("drawtypeentry");
        List<String> drawTypeList = new ArrayList<>(drawTypeEntry.size());
        if (drawTypeEntry.isEmpty()) {
            return drawTypeList;
        }
        String groupFieldKey;
        for (DynamicObject entry : drawTypeEntry) {
            groupFieldKey = entry.getString("groupfieldkey");
            drawTypeList.add(groupFieldKey);
        }
        return drawTypeList;
    }


    /**
     * @description 根据字段对照切割数据, 其中divideKey为空表示头部信息, divideKey不为空表示分录信息
     * @param relationship 字段对照数据
     * @param divideKey    切割标识
     * @return 切割信息
     */
    private Map<String, String> divideRelationship(Map<String, DynamicObject> relationship, String divideKey) {
        // Produces a map from result field key to bill field key. A null divideKey selects header
        // fields, whose drawbillfieldparent is null or empty; otherwise it selects the fields
        // whose parent equals divideKey. The LinkedHashMap keeps the mapping order, so fields are
        // set on the bill in that order.
        Map<String, String> info = new LinkedHashMap<>(16);
        if (divideKey == null) {
            for (Map.Entry<String, DynamicObject> entryRow : relationship.entrySet()) {
                DynamicObject entry = entryRow.getValue();
                // 父级标识非空的为分录字段，跳过
                String fieldParent = entry.getString("drawbillfieldparent");
                if (fieldParent != null && !fieldParent.isEmpty()) {
                    continue;
                }
                info.put(entry.getString("forecastresultfieldkey"), entry.getString("drawbillfieldkey"));
            }
        } else {
            for (Map.Entry<String, DynamicObject> entryRow : relationship.entrySet()) {
                DynamicObject entry = entryRow.getValue();
                String fieldParent = entry.getString("drawbillfieldparent");
                if (fieldParent.equals(divideKey)) {
                    info.put(entry.getString("forecastresultfieldkey"), entry.getString("drawbillfieldkey"));
                }
            }
        }
        return info;
    }


    /**
     * @description 生成最终过滤规则，用于查询最终的原始预测数据
     * @param billCreateScheme 结果应用策略
     * @return 过滤规则
     */
    private QFilter getFilterByScheme(DynamicObject billCreateScheme) {
        // datafilterrule holds a JSON FilterCondition; a blank rule leaves the condition null. The
        // condition is built into a QFilter against the result entity's metadata.
        String filterObj = billCreateScheme.getString("datafilterrule");
        FilterCondition filterCondition = null;
        if (!StringUtils.isBlank(filterObj)) {
            filterCondition = SerializationUtils.fromJsonString(filterObj, FilterCondition.class);
        }
        FilterBuilder fb = new FilterBuilder(MetadataServiceHelper.getDataEntityType("isf_saleforecast_result"), filterCondition);
        fb.buildFilter();
        return fb.getQFilter();
    }


    /**
     * @description 获取预测结果分组字段, 根据方案的维度配置确定
     * @param forecastScheme 预测方案数据
     * @return 分组字段
     */
    private List<String> getGroupByField(DynamicObject forecastScheme) {
        // warehouse and pretime are always included; the org and product dimensions are field keys
        // read from the scheme. A customer dimension is added only when it is non-empty. For
        // example, "org", "material" and an empty customer dimension give [warehouse, pretime,
        // org, material].
        List<String> list = new ArrayList<>();
        list.add("warehouse");
        list.add("pretime");
        list.add(forecastScheme.getString("orgdimension"));
        list.add(forecastScheme.getString("productdimension"));
        String customerDimension = forecastScheme.getString("cusdimension");
        if (customerDimension != null && !customerDimension.isEmpty()) {
            list.add(customerDimension);
        }
        return list;
    }


    /**
     * @description 给这些单据赋值ID和单据编号
     * @param saleForecastBillList 销售预测单集合
     */
    private void setBillIdAndBillNumber(List<DynamicObject> saleForecastBillList) {
        // Ids and numbers are fetched in one batch each and paired by index, so the number list
        // must have one entry per bill in the same order as the list passed in.
        long[] billIds = DB.genLongIds("isf_saleforecastbill", saleForecastBillList.size());
        List<String> billNumbers = CodeRuleServiceHelper.getNumbers("isf_saleforecastbill",
                saleForecastBillList);
        DynamicObject entity;
        for (int i = 0; i < saleForecastBillList.size(); i++) {
            entity = saleForecastBillList.get(i);
            entity.set("id", billIds[i]);
            entity.set("billno", billNumbers.get(i));
        }
    }


    /**
     * @description 将每一行的的预测结果需要进行分组的参数拼接为一个字符串，用作分组的key
     * @param row           分组后的数据
     * @param drawTypeList  分组字段
     * @return 分组key
     */
    private String getGroupKey(Row row, List<String> drawTypeList) {
        // Each value is followed by '|', so the values 100 and 200 give the key "100|200|". A null
        // value appends "null".
        StringBuilder stringBuilder = new StringBuilder();
        Object value;
        for (String drawType : drawTypeList) {
            value = row.get(drawType);
            stringBuilder.append(value).append('|');
        }
        return stringBuilder.toString();
    }


    /**
     * @description 找到 forecastResultInfos 中属于这个组合的对象
     * @param forecastResultInfos 原始预测结果
     * @param row                 分组后的数据
     * @param drawTypeList        分组字段
     * @return 本组对应的分析信息
     */
    private List<ForecastResultInfo> getResultInfoList(List<ForecastResultInfo> forecastResultInfos, Row row,
                                                       List<String> drawTypeList) {
        // A linear scan over every result for each group, keeping the results' original order
        // within the group.
        List<ForecastResultInfo> resultInfoList = new ArrayList<>();
        boolean group;
        for (ForecastResultInfo result : forecastResultInfos) {
            group = whetherInTheGroup(result, row, drawTypeList);
            if (group) {
                resultInfoList.add(result);
            }
        }
        return resultInfoList;
    }


    /**
     * @description 比对本分析原始数据是否在本分分组
     * @param result       原始数据分析
     * @param row          分组后的数据
     * @param drawTypeList 分组字段
     * @return Boolean.TRUE:在分组内;Boolean.FALSE:不在分组内
     */
    private boolean whetherInTheGroup(ForecastResultInfo result, Row row, List<String> drawTypeList) {
        // Starts as a match and stops at the first field that differs. The forecast-date group
        // field is compared as a Date, and every other field as a Long id. A non-date field
        // missing from the result's info is skipped, so it counts as a match.
        Map<String, FieldProperty> billInfo = result.getInfo();
        boolean flag = Boolean.TRUE;
        Date date;
        FieldProperty fieldProperty;
        Date propertyValue;
        Long value;
        Long propertyLongValue;
        for (String drawType : drawTypeList) {
            if (drawType.equals(GroupEnum.FORECAST_DATE.getValue())) {
                date = row.getDate(drawType);
                fieldProperty = billInfo.get(drawType);
                propertyValue = (Date) fieldProperty.getPropertyValue();
                if (propertyValue.compareTo(date) == 0) {
                    continue;
                }
                flag = Boolean.FALSE;
            } else {
                value = row.getLong(drawType);
                fieldProperty = billInfo.get(drawType);
                if (fieldProperty == null) {
                    continue;
                }
                propertyLongValue = (Long) fieldProperty.getPropertyValue();
                if (value.compareTo(propertyLongValue) == 0) {
                    continue;
                }
                flag = Boolean.FALSE;
            }
            // Reached only after a mismatch sets flag to false; a matching field continues to the
            // next one before this line.
            break;
        }
        return flag;
    }


    /**
     * @description 去掉预测结果中多余的数据，保留字段对照数据的部分和预测数量，重组预测结果，并以原始预测结果的字段key为KEY，FieldProperty为每个字段的对照信息
     * @param row           原始预测结果的一条数据
     * @param relationship  字段对照数据
     * @return Map<原始预测结果的字段key, 字段信息>
     */
    private Map<String, FieldProperty> buildPropertyColl(Row row, Map<String, DynamicObject> relationship) {
        // Each mapped field reads the row column with the same key as the mapping's result field
        // key. prevalue is then added last under its own key, and it replaces any mapped entry
        // that has that key.
        Map<String, FieldProperty> fieldProperties = new LinkedHashMap<>(relationship.size());
        FieldProperty fieldProperty;
        for (Map.Entry<String, DynamicObject> entry : relationship.entrySet()) {
            fieldProperty = buildProperty(entry.getKey(), entry.getValue(),
                    row.get(entry.getKey()));
            fieldProperties.put(entry.getKey(), fieldProperty);
        }
        fieldProperty = buildPreValue(row);
        fieldProperties.put(fieldProperty.getSourceBillKey(), fieldProperty);
        return fieldProperties;
    }

    /**
     * @description 创建预测数量的属性
     * @param row 预测结果
     * @return 字段信息
     */
    private FieldProperty buildPreValue(Row row) {
        FieldProperty fieldProperty = new FieldProperty();
        fieldProperty.setSourceBillKey("prevalue");
        // Read as BigDecimal, which setEntryData casts back to when converting quantities.
        fieldProperty.setPropertyValue(row.getBigDecimal("prevalue"));
        return fieldProperty;
    }

    
    /**
     * @description 创建字段属性
     * @param sourceBillKey 原始预测结果字段的key
     * @param relation      字段对照信息
     * @param propertyValue 字段值
     * @return FieldProperty
     */
    private FieldProperty buildProperty(String sourceBillKey, DynamicObject relation, Object propertyValue) {
        // Copies the bill field key and parent from the mapping row, so each value carries the
        // place it is to be written on the target bill.
        FieldProperty fieldProperty = new FieldProperty();
        fieldProperty.setSourceBillKey(sourceBillKey);
        fieldProperty.setDrawBillKey(relation.getString("drawbillfieldkey"));
        fieldProperty.setDrawBillParentKey(relation.getString("drawbillfieldparent"));
        fieldProperty.setPropertyValue(propertyValue);
        return fieldProperty;
    }

    /**
     * @description 获取结果应用策略中字段对照数据
     * @param billCreateScheme 结果应用策略
     * @return Map<原始预测结果字段的key, 字段对照数据>
     */
    private Map<String, DynamicObject> getRelationship(DynamicObject billCreateScheme) {
        // Mapping rows with an empty drawbillfieldkey are dropped. Rows are keyed by result field
        // key, so a later row with the same key replaces an earlier one.
        DynamicObjectCollection fieldMappingEntries = billCreateScheme
                .getDynamicObjectCollection("fieldmappingentry");
        Map<String, DynamicObject> map = new LinkedHashMap<>(16);
        for (DynamicObject entry : fieldMappingEntries) {
            if (entry.getString("drawbillfieldkey").isEmpty()) {
                continue;
            }
            map.put(entry.getString("forecastresultfieldkey"), entry);
        }
        return map;
    }

}
