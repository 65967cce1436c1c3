/*
 * Prints a fixed message to standard output and does nothing else.
 */
package com.belrevex.fataccess.socketcommon;

public class Main {

	public static void main(String[] args) {
		System.out.println("执行了Main");
	}
}
