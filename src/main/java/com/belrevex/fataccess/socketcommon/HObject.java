package com.belrevex.fataccess.socketcommon;

/**
 * 服务端和客户端之间传输的对象: 命令id(见Commands)和参数.
 */
public class HObject {

	private int commondId;

	private Object value;

	public int getCommondId() {
		return commondId;
	}

	public void setCommondId(int commondId) {
		this.commondId = commondId;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}
