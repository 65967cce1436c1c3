package com.belrevex.fastaccess.socketclient.common;

public class HLog {

	public static void info(String msg) {
		System.out.println("[socketclient]" + msg);
	}

}
