/*
 * Command ids shared by server and client, each with a numeric id and a description; convertTo
 * maps an id back to its constant.
 */
package com.belrevex.fataccess.socketcommon;

/**
 * 定义服务端和客户端之间的命令.
 */
public enum Commands {
	test(1, "测试"), login(101, "登录"),

	test1(20001, "测试"), test2(20002, "测试"), error_message(20003, "错误信息返回"), nofity_client_charge_order(
			20004, "通知充值订单成功"),login_success(20005,"登录成功")
	
	
	;

	private int id = 0;

	private String desc = "";

	private Commands(int id, String desc) {
		this.id = id;
		this.desc = desc;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Linear search over values(); it returns null when no constant has the id, and a null id
	 * throws NullPointerException on unboxing.
	 */
	public static Commands convertTo(Integer id) {

		for (Commands s : Commands.values()) {
			if (s.getId() == id) {
				return s;
			}
		}

		return null;
	}

	public static void main(String[] args) {

	}
}
