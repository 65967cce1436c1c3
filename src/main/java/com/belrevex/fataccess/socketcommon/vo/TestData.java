/*
 * Data holder with a text field and a user id; ClientService logs it as JSON on test2.
 */
package com.belrevex.fataccess.socketcommon.vo;

public class TestData {

	private String context;

	private Long uid;

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

}
