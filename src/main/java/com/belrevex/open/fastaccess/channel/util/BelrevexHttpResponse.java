/*
 * Typed result: onSuccess gets the parsed value, and onError gets a BelrevexException.
 */
package com.belrevex.open.fastaccess.channel.util;

public interface BelrevexHttpResponse<T> {

	public void onSuccess(T t);

	public void onError(BelrevexException e);
}
