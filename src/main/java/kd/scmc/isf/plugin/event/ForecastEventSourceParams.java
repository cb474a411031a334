/*
 * Carries the fields of one forecast result record. ForecastEventSourceResult builds it from the
 * event's JSON params string with fastjson, which fills the properties through these setters.
 */
package kd.scmc.isf.plugin.event;

import java.util.Date;

/**
 * 结果表内容
 */
public class ForecastEventSourceParams {
    private String appid;
    private String bizobj;
    /**
     * SaleForecastBillPlugin compares this with "success"; any other value, null included, stops
     * bill generation.
     */
    private String execstatus;
    private Long id;
    /**
     * SaleForecastBillPlugin matches this against the forecast scheme number when it looks up a
     * bill creation scheme.
     */
    private String modeltypeid;
    private Date msgctime;
    private String name;
    private String number;
    private String resulttype;
    /**
     * Kept as the raw string; nothing in this class parses it further.
     */
    private String customparams;

    public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getBizobj() {
		return bizobj;
	}

	public void setBizobj(String bizobj) {
		this.bizobj = bizobj;
	}

	public String getExecstatus() {
		return execstatus;
	}

	public void setExecstatus(String execstatus) {
		this.execstatus = execstatus;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getModeltypeid() {
		return modeltypeid;
	}

	public void setModeltypeid(String modeltypeid) {
		this.modeltypeid = modeltypeid;
	}

	public Date getMsgctime() {
		return msgctime;
	}

	public void setMsgctime(Date msgctime) {
		this.msgctime = msgctime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getResulttype() {
		return resulttype;
	}

	public void setResulttype(String resulttype) {
		this.resulttype = resulttype;
	}

	public String getCustomparams() {
		return customparams;
	}

	public void setCustomparams(String customparams) {
		this.customparams = customparams;
	}
}
