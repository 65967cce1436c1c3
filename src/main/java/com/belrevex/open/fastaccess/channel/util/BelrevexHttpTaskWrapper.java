/*
 * Wraps an HttpTask in a chainable builder, and getInstance turns the raw status and body into
 * typed callbacks. Each setter passes its value to the task and returns this, so a call chain ends
 * with execute. A reply is parsed as a ReturnValue, and its value is converted to the caller's T,
 * which is found by reflection.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.ReturnValue;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

public class BelrevexHttpTaskWrapper {

	private HttpTask task;

	public BelrevexHttpTaskWrapper(Activity activity, AsyncHttpResponse iResponse) {
		task = new HttpTask(activity, iResponse);
	}

	public BelrevexHttpTaskWrapper setTimeout(int readTimeout,
			int connectTimeout) {
		task.setTimeout(readTimeout, connectTimeout);
		return this;
	}

	public BelrevexHttpTaskWrapper setUrl(String url) {
		task.setUrl(url);
		return this;
	}

	public BelrevexHttpTaskWrapper setParams(String params) {
		task.setParams(params);
		return this;
	}

	public BelrevexHttpTaskWrapper setParams(Map<String, String> params) {
		task.setParams(params);
		return this;
	}

	public BelrevexHttpTaskWrapper setPost(boolean isPost) {
		task.setPost(isPost);
		return this;
	}

	public BelrevexHttpTaskWrapper setPut() {
		task.setPut();
		return this;
	}

	public BelrevexHttpTaskWrapper setDELETE() {
		task.setDELETE();
		return this;
	}

	public BelrevexHttpTaskWrapper setHttps(boolean isHttps) {
		task.setHttps(isHttps);
		return this;
	}

	public BelrevexHttpTaskWrapper setShowProgressDialog(
			boolean isShowProgressDialog) {
		task.setShowProgressDialog(isShowProgressDialog);
		return this;
	}

	public BelrevexHttpTaskWrapper setHeaders(Map<String, String> headers) {
		task.setHeaders(headers);
		return this;
	}
	
	public BelrevexHttpTaskWrapper setRetiesTimes(int retiesTimes) {
		task.setRetiesTimes(retiesTimes);
		return this;
	}

	/**
	 * The anonymous AsyncHttpResponse sends each reply to exactly one of onSuccess or onError.
	 */
	public static <T> BelrevexHttpTaskWrapper getInstance(Activity activity,
			final BelrevexHttpResponse<T> response) {

		return new BelrevexHttpTaskWrapper(activity, new AsyncHttpResponse() {
			@Override
			public void getMsg(int status, String msg) {
				// Set just before onSuccess. An exception thrown inside the caller's onSuccess is
				// then rethrown instead of also being reported through onError.
				boolean delivered = false;
				try {

					if (AsyncHttpResponse.STATUS_SUCCESS == status) {

						LogUtil.d(msg);
						
						Type type = null;	// 采用反射方式获取泛型参数
						// Finds T from the concrete class's own onSuccess. The bridge method is
						// skipped because its parameter is erased to Object. For example, with
						// BelrevexHttpResponse<List<Foo>> the type found is List<Foo>.
						Method[] methods = response.getClass().getDeclaredMethods(); 
						for(Method method : methods){
							if(method.getName().equals("onSuccess") && !method.isBridge()){
								type = method.getGenericParameterTypes()[0];
								break;
							}
						}
						
						// The body is expected to be a ReturnValue wrapper. A parse failure falls
						// into the catch below and becomes a NETWORK_EXCEPTION error.
						ReturnValue<?> returnValue = JSON.parseObject(msg, 
								ReturnValue.class);

						// A service-level failure keeps the server's desc and code in the
						// exception.
						if (returnValue.isSuccess()) {

							// The value is written back to JSON and read again as the reflected
							// type, which turns fastjson's generic map or array into T.
							T t = JSON.parseObject(
									JSON.toJSONString(returnValue.getValue()),
									type);

							delivered = true;
							response.onSuccess(t);

						} else {

							response.onError(new BelrevexException(returnValue.getDesc(), returnValue.getCode()));
						}

					} else {
						// Any non-success status, such as a timeout, is reported with the message
						// text and the NETWORK_EXCEPTION code.
						response.onError(new BelrevexException(msg,BelrevexException.NETWORK_EXCEPTION));
					}

				} catch (Exception e) {
					if (delivered) {
						throw e;
					}
					response.onError(new BelrevexException(e,BelrevexException.NETWORK_EXCEPTION));
				}

			}
		});

	}

	/**
	 * Call this only after all setters, because the task uses whatever settings it has at this
	 * point.
	 */
	public void execute() {
		task.execute();
	}

}
