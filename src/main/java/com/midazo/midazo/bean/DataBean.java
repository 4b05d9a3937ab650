package com.midazo.midazo.bean;

/**
 * 接口返回的外层数据：{code, msg, data}，data 保留原始 JSON 文本
 */
public class DataBean {
	private String code;	//返回码：1 成功，2 提示，0 失败
	private String msg;		//提示信息
	private String data;	//数据（JSON 文本）

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
