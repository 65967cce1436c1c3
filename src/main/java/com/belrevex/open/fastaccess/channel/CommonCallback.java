/*
 * Deprecated general callback that takes any number of untyped arguments.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * 回调接口，通用
 *
 */
@Deprecated
public interface CommonCallback {
	
	@Deprecated
	void process(Object... params);

}
