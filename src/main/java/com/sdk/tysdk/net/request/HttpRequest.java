/*
 * Base class for SDK HTTP requests. It holds the shared server address and relative path, and its
 * response handler parses a reply into an OnetBean and routes it to abstract hooks that subclasses
 * implement. Success payloads are AES-decrypted before getTokenSuccess sees them. Reserved error
 * codes go to their own hooks, and afterParseJson runs at the end of onSuccess.
 */
package com.sdk.tysdk.net.request;

import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.OnetResult;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.TYLog;
import com.sdk.tysdk.utils.wxaes.AES;
import com.sdk.tysdk.utils.wxaes.AesException;

import java.util.HashMap;

public abstract class HttpRequest
{
	public final static String HTTP_REQ_ENTITY_JOIN = "&";
	public final static String HTTP_REQ_ENTITY_MERGE = "=";

    /**
     * Static, so each constructor call replaces the address for every instance, and getUrl reads
     * the value set last.
     */
    protected static String HTTP_DOMAIN = "";//服务地址

	//包含的http请求共有参数
    protected String path = "";//服务器相对路径
    protected long requestTime = 0;//请求发送的时间戳

    public byte[] data = null;

    public HashMap<String, String> cookieInfo = new HashMap<String, String>();
	//http请求异步回射回来的数据
	public HTTPRequestHandler mHttpResponseHandler = new HTTPRequestHandler() {

		@Override
		public void onSuccess(int statusCode, String response) {
			//解析成json数据
			OnetBean tokenBean = JsonUtil.parseJsonToBean(response, OnetBean.class);
			// A reply that parses to null goes to dataNull, and afterParseJson below still
			// receives null.
			if(tokenBean == null){
				dataNull();
				TYLog.e("getdataNull->\n");
			}else if(tokenBean.getError() == null && tokenBean.getResult() != null){
				// 成功
				OnetResult result =  tokenBean.getResult();
				// Only decryption is guarded here: an AesException skips getTokenSuccess and calls
				// parseError instead.
				try {
					// 解密后的响应数据
					String jsdata = AES.decrypt(result.getStringData());
					getTokenSuccess(jsdata);//子类处理返回的值
					TYLog.e("getUrlSuccess->\n"+jsdata);
	            } catch (AesException e) {
	            	parseError();
	            	e.printStackTrace();
	            	TYLog.e("AesException->"+e.getMessage());
	            }
			}else if(tokenBean.getResult() == null && tokenBean.getError() != null){
				//失败
				OnetError error = tokenBean.getError();
				TYLog.e("getUrlfail->\n"+response);
				
				// Codes 99999, 88888 and 99998 go to their own hooks, and any other code goes to
				// getTokenError.
				switch (error.getCode()) {
				case 99999://请重新登陆
					needLoginOverdue(error);
					break;
				case 88888://网关接口过期
					interfaceOverdue(error);
					break;
                case 99998: //需要绑定手机号
                    needBindPhone(error);
                    break;
				default:
					getTokenError(tokenBean.getError());//子类处理返回的错误
					break;
				}
			}else if (tokenBean.getError() == null && tokenBean.getResult() == null) {
				dataNull();
			}
			// Reached on every path through onSuccess, including a bean holding both result and
			// error, which none of the branches above handles.
			afterParseJson(tokenBean);

			TYLog.e("网络请求结束->\n=================================================");
		}

		@Override
		public void onFailure(int statusCode, String responseBody) {
			TYLog.e("getUrlfail->\n" + statusCode + " " + responseBody);
			// Transport failures skip afterParseJson, and the status code is wrapped in an
			// OnetError so subclasses handle it like a server error.
			getTokenError(new OnetError(statusCode, "网络错误(" + statusCode + ")"));
		}
	};

	/**
	 * Sets the shared domain before logging, so the logged URL is this cgi plus whatever path
	 * holds at that moment.
	 */
	protected HttpRequest(String cgi){
		HTTP_DOMAIN = cgi;
		TYLog.e("=================================================\n发出网络请求->\n"+"url:"+getUrl());
	}
	
    private String getDomain(){
        return HTTP_DOMAIN;
    }
    
    protected String getUrl(){
        return getDomain() + path;
    }

    /**
     * 解析  Error 对象
     */
    protected abstract void getTokenError(OnetError error);

    /**
     * 解析 Result 对象
     */
	protected abstract void getTokenSuccess(String content);

	/**
	 * 响应结果为空
	 */
	protected abstract void dataNull();

	/**
	 * 重新登陆
	 */
	protected abstract void needLoginOverdue(OnetError error);

	/**
	 * 接口过期
	 */
	protected abstract void interfaceOverdue(OnetError error);

    /**
     * 需要重新绑定手机号
     */
    protected abstract void needBindPhone(OnetError error);

	/**
	 * AES解密异常
	 */
	protected abstract void parseError();

	/**
	 * 完成Json解析抽象方法.
	 * @param bean
	 */
	protected abstract void afterParseJson(OnetBean bean);
}
