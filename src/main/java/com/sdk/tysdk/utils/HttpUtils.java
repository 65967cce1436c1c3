/*
 * Builds and sends the SDK's encrypted JSON requests, loads images into views and checks
 * connectivity. A request starts from the caller's map, which gets device fields. addPara then
 * fills agent, device and game identifiers wherever the caller left them unset, Gson serialises
 * the map, and AES.encrypt puts the result in a "data" form field beside plain agent fields for
 * TYHttp.Post. Each TYHttp callback is re-posted through a Handler made on the calling thread, so
 * listener methods run on that thread's looper. The image overload tries the memory cache, then
 * shows any local copy, then fetches and caches the network copy.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.OnGetBitmapCallBack;
import com.sdk.tysdk.interfaces.onNetListener;
import com.sdk.tysdk.net.TYHttp;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.wxaes.AES;
import com.sdk.tysdk.utils.wxaes.AesException;

import java.util.HashMap;
import java.util.Map;

public final class HttpUtils {

	private static final String TAG = HttpUtils.class.getSimpleName();

	// 统一的网络请求 接口 onNet，返回的是map json 类型
	public static void onNetAcition(String url, Map<String, Object> jsonmap,
			final onNetListener listener) {
		// Must be called on a thread that has a Looper, because new Handler() below binds to the
		// current thread's looper and Android throws otherwise. The caller's jsonmap is changed in
		// place. If AES.encrypt throws, the stack trace is printed, no request is sent and the
		// listener gets no callback.
		TYLog.e(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\nonNetAcition->\n");

		String channel = "";
		String channel2 = "";
		// channel is read only when TYSDKManager.sActivity is set; otherwise it and channel2 stay
		// empty, and addPara skips empty values when it picks a fallback agent id.
		if (TYSDKManager.sActivity != null) {
			channel = ChannelUtil.getChannel(TYSDKManager.sActivity,
					"META-INF/gamechannel");
		}

		TYLog.e("请求开始->channel:" + channel + "，channel2："
				+ channel2);

		// For example, model "X1" on SDK_INT 28 with release "9" gives "X1,sys ver28,sys api9,sdk
		// ver v4.0.3"; SDK_INT follows "sys ver" and RELEASE follows "sys api".
		String deviceinfo = Build.MODEL +",sys ver" + Build.VERSION.SDK_INT +",sys api" + Build.VERSION.RELEASE +",sdk ver v4.0.3"; 
		jsonmap.put("client",deviceinfo);
		jsonmap.put("devicecode","android");		
		// Only this overload sends targetSdkVersion.
		jsonmap.put("targetSdkVersion","" + TYAppService.targetSdkVersion);

		// addPara returns the same map it is given, so newMap and jsonmap are one object.
		Map<String, Object> newMap = addPara(jsonmap, channel, channel2);

		Gson gson = new Gson();
		String jsonData = gson.toJson(newMap);

		LG.e_("请求 未加密---> " + jsonData);
		TYLog.e("请求 未加密->" + jsonData);
		// 对json 加密
		Map<String, String> parammap = new HashMap<String, String>();
		String encrypt;
		try {
			encrypt = AES.encrypt(jsonData);
			// The JSON reaches the server only in encrypted form under "data"; the agent fields
			// below travel unencrypted beside it.
			parammap.put("data", encrypt);
			parammap.put("agentgame", TYAppService.agentid + "");
			parammap.put("agentgame1", channel + "");
			parammap.put("agentgame2", channel2 + "");
			// Each callback below only forwards to listener through handler.post, so the thread
			// TYHttp calls back on never touches listener directly.
			final Handler handler = new Handler();
			TYHttp.Post(url, parammap, new onNetListener() {

				@Override
				public void getSuccess(final String jsonData) {
					handler.post(new Runnable() {
						public void run() {
							listener.getSuccess(jsonData);
						};
					});
				}

				@Override
				public void getError(final OnetError error) {
					handler.post(new Runnable() {
						public void run() {
							listener.getError(error);
						};
					});
				}

				@Override
				public void parseError() {
					handler.post(new Runnable() {
						public void run() {
							listener.parseError();
						};
					});
				}

				@Override
				public void getNull() {
					handler.post(new Runnable() {
						public void run() {
							listener.getNull();
						};
					});
				}

				@Override
				public void afterParse(final OnetBean tokenBean) {
					handler.post(new Runnable() {
						public void run() {
							listener.afterParse(tokenBean);
						};
					});
				}

				@Override
				public void needLoginOverdue(final OnetError error) {
					// When a logout callback is registered, GoOut runs before the expired-login
					// result is forwarded; the upload overload forwards the result without this
					// step.
					handler.post(new Runnable() {
						public void run() {
							if(TYSDKManager.mNeedLogoutCallBack != null){
						 		TYSDKManager.GoOut();
							}
							listener.needLoginOverdue(error);
						}
					});
				}

				@Override
				public void interfaceOverdue(final OnetError error) {
					handler.post(new Runnable() {
						public void run() {
							listener.interfaceOverdue(error);
						}
					});
				}

				@Override
				public void needBindPhone(final OnetError error) {
					handler.post(new Runnable() {
						public void run() {
							listener.needBindPhone(error);
						}
					});
				}

			});

		} catch (AesException e) {
			e.printStackTrace();
		}
	}
	
	
	// 统一的网络请求 接口 onNet，返回的是map json 类型 带文件参数
	public static void onNetAcition(String url, Map<String, Object> jsonmap, String base64,
			final onNetListener listener) {
		
		// Follows the same flow as the overload above and has the same Looper requirement. It also
		// sends the caller's base64 string unencrypted as "uploadfile", sends no targetSdkVersion
		// and does not call GoOut on expired login.
		LG.e_("请求 url " + url + "\n\n");
		String channel = "";
		String channel2 = "";
		if (TYSDKManager.sActivity != null) {
			channel = ChannelUtil.getChannel(TYSDKManager.sActivity,
					"META-INF/gamechannel");
		}
		
		LG.e_("请求 ---> channel "+channel);
		LG.e_("请求 ---> channel2 "+channel2);

		String deviceinfo = Build.MODEL +",sys ver" + Build.VERSION.SDK_INT +",sys api" + Build.VERSION.RELEASE +",sdk ver v4.0.3"; 
		jsonmap.put("client",deviceinfo);
		jsonmap.put("devicecode","android");	

		Map<String, Object> newMap = addPara(jsonmap, channel, channel2);

		Gson gson = new Gson();
		String jsonData = gson.toJson(newMap);
		
		LG.e_("请求 未加密---> " + jsonData);

		// 对json 加密
		Map<String, String> parammap = new HashMap<String, String>();
		String encrypt;
		try {
			encrypt = AES.encrypt(jsonData);
			
			parammap.put("data", encrypt);
			parammap.put("uploadfile", base64);
			parammap.put("agentgame", TYAppService.agentid + "");
			parammap.put("agentgame1", channel + "");
			parammap.put("agentgame2", channel2 + "");
		
			final Handler handler = new Handler();
			
			TYHttp.Post(url, parammap, new onNetListener() {

				@Override
				public void getSuccess(final String jsonData) {
					handler.post(new Runnable() {
						public void run() {
							listener.getSuccess(jsonData);
						};
					});
				}

				@Override
				public void getError(final OnetError error) {
					handler.post(new Runnable() {
						public void run() {
							listener.getError(error);
						};
					});
				}

				@Override
				public void parseError() {
					handler.post(new Runnable() {
						public void run() {
							listener.parseError();
						};
					});
				}

				@Override
				public void getNull() {
					handler.post(new Runnable() {
						public void run() {
							listener.getNull();
						};
					});
				}

				@Override
				public void afterParse(final OnetBean tokenBean) {
					handler.post(new Runnable() {
						public void run() {
							listener.afterParse(tokenBean);
						};
					});
				}

				@Override
				public void needLoginOverdue(final OnetError error) {
					handler.post(new Runnable() {
						public void run() {
							listener.needLoginOverdue(error);
						}
					});
				}

				@Override
				public void interfaceOverdue(final OnetError error) {
					handler.post(new Runnable() {
						public void run() {
							listener.interfaceOverdue(error);
						}
					});
				}

				@Override
				public void needBindPhone(final OnetError error) {
					handler.post(new Runnable() {
						public void run() {
							listener.needBindPhone(error);
						}
					});
				}

			});

		} catch (AesException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills identifiers into jsonmap and returns that same map. agent_id, agentgame, imei,
	 * game_id, client_id and clientKey are added only when absent, so any values the caller set
	 * are kept. android_id and sdkver are always overwritten.
	 */
	private static Map<String, Object> addPara(Map<String, Object> jsonmap,
			String agent1, String agent2) {

		String agentid = TYAppService.agentid + "";

		// The agent id is taken from TYAppService.agentid, then agent1, then agent2; if all three
		// are empty, an empty string is sent. For example, agentid "" and agent1 "abc" give
		// agent_id "abc".
		if (TextUtils.isEmpty(agentid)) {
			LG.e_("请求--->添加参数 从服务中获得的agent为空"+agentid);
			if (!TextUtils.isEmpty(agent1)) {
				agentid = agent1;
			} else {
				LG.e_("请求--->添加参数 agent1为空"+agentid);
				if (!TextUtils.isEmpty(agent2)) {
					agentid = agent2;
				} else {
					LG.e_("请求--->添加参数 agent2为空"+agentid);
				}
			}
		}

		LG.e_("请求--->添加参数"+agentid);
		
		if (!jsonmap.containsKey("agent_id")) {
			jsonmap.put("agent_id", agentid + "");
		}

		if (!jsonmap.containsKey("agentgame")) {
			jsonmap.put("agentgame", agentid + "");
		}

		if (!jsonmap.containsKey("imei")) {
			// When TYAppService.dm is null, the text "null" is sent rather than a JSON null.
			if (TYAppService.dm != null)
				jsonmap.put("imei", TYAppService.dm.imeil + "");
			else
				jsonmap.put("imei", "null");
		}

		if (!jsonmap.containsKey("game_id")) {
			jsonmap.put("game_id", TYAppService.appid + "");
		}
		
	 
		if (!jsonmap.containsKey("client_id")) {
			jsonmap.put("client_id", TYAppService.clientId + "");
		}
		
		if (!jsonmap.containsKey("clientKey")) {
			jsonmap.put("clientKey", TYAppService.clientKey+ "");
		}

		if (TYAppService.dm != null)
			jsonmap.put("android_id", TYAppService.dm.android_id + "");
		else
			jsonmap.put("android_id", "null");

		jsonmap.put("sdkver", "v4.0.3");

		return jsonmap;
	}

	// 统一的网络请求 接口 onim， 直接获取img 的图片
	public static void onNetAcition(final ImageView imageview, final String url,
			final int ratio) {

		// context stays null when imageview is null, and it is still passed to BitmapCache and
		// AppUtils.getBitmap4UrlCon.
		Context context = null;
		if (null != imageview)
			context = imageview.getContext();

		Bitmap bitmap = LruCacheUtils.getInstance().getBitmapFromMemCache(url);

		// A memory hit ends the call here, with no network request.
		if (bitmap != null) {// 直接使用缓存
			if (null != imageview)
				imageview.setImageBitmap(bitmap);

		} else {// 重新请求

			// A local copy is shown at once but is not added to the memory cache, so the network
			// fetch below runs on every memory miss.
			Bitmap bitmapLocal = new BitmapCache()
					.getBitmapFromLocal(url, context);
			if (bitmapLocal != null && null != imageview) {
				imageview.setImageBitmap(bitmapLocal);
			}

			AppUtils.getBitmap4UrlCon(url, new OnGetBitmapCallBack() {
				@Override
				public void getBitmap(final Bitmap bitmap) {

					// Posted to the main looper so the view is set on the UI thread, whichever
					// thread the callback arrives on.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							// A null result leaves the view as it was, including any local copy,
							// and caches nothing.
							if (bitmap != null) {
								if (null != imageview)
									imageview.setImageBitmap(bitmap);
								LruCacheUtils.getInstance().addBitmapToMemoryCache(
										url, bitmap);
							}
						};
					});
				}
			}, context, ratio);
		}
	}
	

	/**
	 * Returns true only when an active network exists, is connected or connecting, and reports
	 * itself available. Any exception, such as one from a null ctx, returns false with no message.
	 * With no active or connected network, "网络错误" is shown through AppUtils.show before returning
	 * false.
	 */
	public static boolean isNetWorkConneted(Context ctx) {
		try {
			ConnectivityManager cmr = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (null != cmr) {
				NetworkInfo networkinfo = cmr.getActiveNetworkInfo();
				if (networkinfo != null && networkinfo.isConnectedOrConnecting()) {
					return networkinfo.isAvailable();
				}
			}
		} catch (Exception e) {
			LG.e(TAG, "网络错误200");
			return false;
		}
		
		AppUtils.show(ctx, "网络错误");
		LG.e(TAG, "网络错误201");
		return false;
	}

}
