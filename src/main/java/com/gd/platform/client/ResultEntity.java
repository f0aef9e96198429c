/*
 * Holds one call's outcome as three strings. Status has no setter here, so it is filled outside
 * these methods, as Gson's fromJson does in the tests by setting fields directly.
 */
package com.gd.platform.client;

/**
 * 返回结果
 */
public class ResultEntity {
	//状态
	private String status;
	//错误信息
	private String error;
	//返回数据
	private String content;

	public String getStatus() {
		return status;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
