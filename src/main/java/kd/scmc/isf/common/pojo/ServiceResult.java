/*
 * A holder of a boxed Boolean flag and a message; the flag stays null until setSuccess is called.
 */
package kd.scmc.isf.common.pojo;

/**
 * 服务执行结果：是否成功及提示信息
 */
public class ServiceResult {
	private Boolean success;

	private String message;

	public Boolean isSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
