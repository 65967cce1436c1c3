/*
 * Initializes the channel SDK for the current activity and registers the init, login and pay
 * callbacks that turn SDK results into events for the game. FastSdk.init and onCreate run only on
 * the first call to this instance, while applicationInit and its callbacks are registered on every
 * call. Results arrive as JSON or plain strings through SDKExtension.callback; call itself always
 * returns null.
 */
package com.belrevex.open.fastaccess.air;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.ChannelInfo;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.InitCallback;
import com.belrevex.open.fastaccess.channel.LoginCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.ReturnValue;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.util.Strings;

public class InitFunction implements FREFunction{

	@Override
    public FREObject call(FREContext context, FREObject[] args) {
			Activity activity = context.getActivity();
			Log.d(SDKContext.TAG, ">>>>>>>HLSDKContext<<<<<<<<INIT"+ activity);
			
			/*************START   初始化start*************/
			if(!isInit) {
				// The guard is per instance, and SDKContext.getFunctions creates a new
				// InitFunction each time, so a new map would run init and onCreate again.
				FastSdk.init(activity);
				
				// 调用onCreate方法
				FastSdk.onCreate(activity);
				isInit = true;
			}
			/*************END   初始化end*************/

			
			FastSdk.applicationInit(context.getActivity(), new InitCallback() {

				@Override
				public void onInitSuccess(String initParams) {
					Log.d(SDKContext.TAG, ">>>>>>>HLSDKContext<<<<<<<<onInitSuccess");
					// 将渠道信息回调给游戏
					JSONObject jo = new JSONObject();
					// Ids are concatenated with an empty string so the game receives them as
					// strings.
					jo.put("channelId", "" + FastSdk.getChannelInfo().getId());
					jo.put("channel", FastSdk.getChannelInfo().getChannel());
					// A null or empty BI channel is sent as "unknow", so the game gets a non-empty
					// value.
					jo.put("biChannel", Strings.isNullOrEmpty(FastSdk.getChannelInfo().getBiChannel()) ? "unknow" : FastSdk.getChannelInfo().getBiChannel());
					jo.put("productId", "" + FastSdk.getChannelInfo().getProductId());
					Log.d(SDKContext.TAG, ">>>>>>>HLSDKContext<<<<<<<<INIT2");
					SDKExtension.callback(SDKContext.INIT_SUCCESS, jo.toJSONString());

				}

				@Override
				public void onInitFail(String message) {
					Log.d(SDKContext.TAG, ">>>>>>>HLSDKContext<<<<<<<<onInitFail");
					SDKExtension.callback(SDKContext.INIT_FAILURE, message);
				}
				
			},		
			
			new LoginCallback(){

				@Override
				public void onLogout(Object args) {
					SDKExtension.callback(SDKContext.LOGOUT, "");
					
				}

				@Override
				public void onLoginSuccess(UserLoginResponse userLoginResponse, Object extra) {
					ChannelInfo channelInfo = FastSdk.getChannelInfo();
					
					JSONObject obj = new JSONObject();
					// Unlike the init payload, channelId and productId go in unconverted, and
					// channel comes from the login response rather than from the channel info.
					obj.put("uid", userLoginResponse.getUid());
					obj.put("userName", userLoginResponse.getNickName());
					obj.put("token", userLoginResponse.getAccessToken());
					obj.put("channelId", channelInfo.getId());
					obj.put("channel", userLoginResponse.getChannel());
					obj.put("productId", channelInfo.getProductId());
					obj.put("channelUid",userLoginResponse.getChannelUid());
					// 登陆成功，回调给游戏
					SDKExtension.callback(SDKContext.LOGIN_SUCCESS, obj.toJSONString());
					
				}

				@Override
				public void onLoginFailed(ReturnValue<?> returnValue, Object extra) {
					// Failure carries an empty string; the returnValue and extra details are not
					// passed on.
					SDKExtension.callback(SDKContext.LOGIN_FAIL, "");
				} 
				
			},
			
			new PayCallback(){

				@Override
				public void onSuccess(String orderId) {
					SDKExtension.callback(SDKContext.PAY_SUCCESS, orderId);
				}

				@Override
				public void onFail(String message) {
					SDKExtension.callback(SDKContext.PAY_FAIL, message);
				} 
				
			});
			return null;
    }

	
	/**
	 * Set once init and onCreate have returned; never cleared in this class.
	 */
	private boolean isInit = false;
	
	
}
