// Stand-in for the Adobe AIR runtime's native extension API (com.adobe.fre); AIR is not on these machines.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {

	public FRETypeMismatchException(String message) {
		super(message);
	}
}
