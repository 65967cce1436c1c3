/*
 * Sits between the game-facing channel API and a concrete channel implementation held in
 * actualImpl, checking, logging and reporting before handing each call on. Login and payment pass
 * gates first: init state, cooldowns, background state and parameter checks, each reported through
 * EquipmentDataSender. Lifecycle callbacks update the shared pause, stop and pressHomekey flags. A
 * home-key broadcast receiver and a scheduled executor use those flags to report one background
 * exit per stay, and a BI heartbeat thread uses them to skip sends while paused. After a payment,
 * a socket client may be started so server-side charge notices reach the registered server pay
 * callback.
 */
package com.belrevex.open.fastaccess.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.fastaccess.socketclient.HClient;
import com.belrevex.fastaccess.socketclient.common.NofityCallback;
import com.belrevex.fataccess.socketcommon.vo.ChargeOrder;
import com.belrevex.fataccess.socketcommon.vo.LoginData;
import com.belrevex.open.fastaccess.channel.bi.BiInterface;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.bugly.BuglyDefaultImpl;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareType;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.callback.ThirdPayCallback;
import com.belrevex.open.fastaccess.channel.permission.PermissionUtil;
import com.belrevex.open.fastaccess.channel.push.PushCallbackInterface;
import com.belrevex.open.fastaccess.channel.push.PushInterface;
import com.belrevex.open.fastaccess.channel.push.XGPushVoidImpl;
import com.belrevex.open.fastaccess.channel.push.model.LocalMessage;
import com.belrevex.open.fastaccess.channel.statistics.StatisticsUtil;
import com.belrevex.open.fastaccess.channel.temp.BackgroundLogin;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.LoginControlUtil;
import com.belrevex.open.fastaccess.channel.util.Strings;
import com.belrevex.open.fastaccess.channel.util.SysUtil;
import com.belrevex.open.fastaccess.channel.util.ThrowableUtil;
import com.belrevex.open.fastaccess.proxy.HandlerThreadRunner;
import com.belrevex.sdk.common.RStrings;

import java.io.File;
import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * 主要处理我们自己的逻辑,比如回调处理,现实业务处理,检查状态等<br/>
 * 注意:尽量不要在这个类中写渠道商的逻辑. <br/>
 * 
 */
public abstract class ChannelInterfaceProxy implements ChannelInterface {
	/**
	 * Zone and role ids last set through setUserExtData; they are added to every payment event and
	 * gate the BI heartbeat.
	 */
	String ZONE_ID = "";
    String ROLE_ID = "";
	/**
	 * Channel implementation that receives every delegated call; it also holds the callbacks,
	 * login phase and login response this class reads and writes.
	 */
	AbstractChannelInterfaceImpl actualImpl;
	/**
	 * Static, so it is shared by all instances; set by the close-system-dialogs receiver and
	 * cleared in onResume.
	 */
	public static volatile boolean pressHomekey = false;	// 是否是home键
	/**
	 * Set in onStop and cleared in onResume; combined with pressHomekey, it means the app went to
	 * the background.
	 */
	static volatile boolean stop;			// 是否处于后台
	/**
	 * Set in onPause and cleared in onResume; the heartbeat thread reads it to skip sends while
	 * paused.
	 */
	volatile boolean pause;		// 是否暂停状态
	/**
	 * When true, proxyPay rejects every payment with the Key_Pay_Close message.
	 */
	boolean payClose;		// 支付是否关闭
	/**
	 * Static runner for the GL thread; when it is null, runGlThread runs work inline on the
	 * caller's thread.
	 */
	private static HandlerThreadRunner glRunner;
	/**
	 * Login cooldown of 0 ms, so the first check in login rejects only when the current time is
	 * earlier than the last recorded login time.
	 */
	private static final long loginCd = 0L;// 0秒
	/**
	 * Payments closer than 5000 ms apart are rejected; for example, a pay at t=10000 blocks any
	 * pay before t=15000.
	 */
	private static final long payCd = 5000L;// 5秒
	/**
	 * A callbackInfo of 200 characters is accepted and one of 201 is rejected.
	 */
	private final int MAX_CALLBACKINFO_LENGTH = 200;
	/**
	 * Timestamps of the last accepted login and payment; each is written only after the earlier
	 * checks in its method pass.
	 */
	private long lastLoginTime;
	private long lastPayTime;

	/**
	 * Holds a login request made while the app was in the background, so onResume can replay it.
	 */
	private BackgroundLogin backgroundLogin = new BackgroundLogin();

	/** 标记网络检查是否正常,正常才可以做初始化  */
	boolean isNetworkOk = true;

	/**
	 * Guards the one-time receiver registration in doPreOnCreate for this instance.
	 */
	private boolean registerApplication = false;

	/**
	 * A single named thread that runs the delayed exit_stop checks scheduled by the home-key
	 * receiver.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Number of exit_stop reports still allowed in the current background stay; onResume resets it
	 * to 1.
	 */
	private volatile int sendStopMaxNum = 1;

	public ChannelInterfaceProxy(final AbstractChannelInterfaceImpl actualImpl) {
		super();
		this.actualImpl = actualImpl;
		// Created once per proxy; a single thread means the delayed background checks run one at a
		// time, in order.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r);
				thread.setName("channelInterfaceProxy_scheduled");
				return thread;
			}
		});
	}

	@Override
	public void setGLRunner(HandlerThreadRunner runner) {
		// Writes the static field, so the runner set by the latest instance applies to runGlThread
		// for every caller.
		this.glRunner = runner;
	}

	/**
	 * 在gl线程中运行
	 * 
	 * @param runnable
	 */
	public static void runGlThread (Runnable runnable) {
		// Without a runner the work runs synchronously on the current thread instead of being
		// queued.
		if (glRunner != null) {
			glRunner.runOnThread(runnable);
		} else {
			runnable.run();
		}
	}

 
	
	@Override
	public Object executeMethod(final String method, final Object pars1, final Object pars2, final Object pars3, final Object pars4) {
			Object o = null;
			
			if(method.equals("getBalance")){
				o = getBalance();
			}else if(method.equals("getSpecialFunctionCodes")){
				Map<Integer, String> map = getSpecialFunctionCodes();
				
				// Special function codes go back to the caller as a JSON string, not as a Map.
				String s = JSON.toJSONString(map);
				o = s;
				LogUtil.d("jsonString="+s);
			}else if(method.equals("getSupportLanguages")){
				o = getSupportLanguages((Activity)pars1);
			}else if(method.equals("switchLanguage")){
				o = switchLanguage((Activity)pars1,  (String) pars2);
			}else if((pars1 instanceof Activity)){
				((Activity)pars1).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(method.equals("applicationInit")){
							applicationInit((Context)pars1, (InitCallback)pars2, (LoginCallback) pars3,  (PayCallback) pars4);
						}else if(method.equals("login")){
							// Uses the two-argument login, so no maintenance callback is passed.
							login((Context)pars1, pars2);
						}else if(method.equals("pay")){
							pay((Context)pars1, (String) pars2, (Integer)pars3, (String) pars4);
						}else if(method.equals("logout")){
							logout((Context)pars1, pars2);
						}else if(method.equals("exit")){
							exit((Context)pars1, pars2, (ExitCallback)pars3);
						}else if(method.equals("switch")){
							switchAccount((Context)pars1);
						}else if(method.equals("accountManage")){
							accountManage((Context)pars1, pars2);
						}else if(method.equals("setUserExtData")){
							setUserExtData((Context)pars1, (String)pars2);
						}else if(method.equals("getServerList")){
							getServerList((Context)pars1, (String)pars2, (GetServerListCallback)pars3);
						}else if(method.equals("selectServer")){
							selectServer((Context)pars1, (String)pars2, (SelectServerCallback)pars3);
						}else if(method.equals("sendBIData")){
							getBiInterface((Context)pars1).sendBIData((String)pars2, (String)pars3, (SendBICallback)pars4);
						}else if(method.equals("invokeSpecialFunction")){
							// pars3 must be an ArrayList; it is turned into an array to fill the
							// varargs of invokeSpecialFunction.
							Integer funCode = (Integer)pars2;
							ArrayList<Object> list = (ArrayList<Object>)pars3;
							invokeSpecialFunction(funCode, list.toArray());
						}else if(method.equals("getProductInfo")){
							getProductInfo((List<String>) pars2, (ProductCallback)pars3);
						}else if(method.equals("payWithParams")){
							pay((Context)pars1, (PayParams)pars2, (PayCallback)pars3);
						}else if(method.equals("reportData")){
							reportData((String)pars2, (TreeMap<String, String>) pars3);
						}else if(method.equals("facebookShare")){
							Integer type = (Integer)pars2;
							LogUtil.i("facebookShare cocos type="+type);
							// The integer share type is mapped to the enum before delegating.
							FacebookShareType facebookShareType = FacebookShareType.valueOfType(type);
							facebookShare(facebookShareType, (String)pars3, (FacebookShareCallback)pars4);
						}
					}
				});
				
			}
			
			
			return o;
	}
	
	@Deprecated
	@Override
	public void applicationInit(Context context, InitCallback initCallback, LoginCallback loginCallback, PayCallback payCallback) {
		LogUtil.d("applicationInit");
		actualImpl.initCallback = new InitCallbackProxy(context, initCallback,actualImpl);
		actualImpl.loginCallback = new LoginCallbackProxy(loginCallback);
		actualImpl.payCallback = new PayCallbackProxy(payCallback);
		checkNetworkAndInit(context);
	}

	@Deprecated
	@Override
	public void applicationInit(Context context, InitCallback initCallback, PayCallback payCallback) {
		LogUtil.d("applicationInit");
		actualImpl.initCallback = new InitCallbackProxy(context, initCallback,actualImpl);
		actualImpl.payCallback = new PayCallbackProxy(payCallback);
		checkNetworkAndInit(context);
	}

	@Override
	public void applicationInit(Context context) {

	}

	@Override
	public void onCreate(Context context,InitCallback initCallback) {
		LogUtil.d("onCreate + InitCallback");
		actualImpl.initCallback = new InitCallbackProxy(context, initCallback,actualImpl);
		doPreOnCreate(context);
		checkNetworkAndInit(context);
	}

	protected abstract void checkNetworkAndInit(Context context);

	@Override
	public void applicationDestroy(Context context) {
		LogUtil.d("applicationDestroy");
		actualImpl.applicationDestroy(context);
	}

	/**
	 * 登录,带登录频率控制
	 */
	@Override
	public void login(Context context, Object customParam, OnMaintenanceCallback onMaintenanceCalback) {
		LogUtil.d("login");
		try{
			//初始化默认值.
			actualImpl.loginPhase = 0;
			// In the background (stop and pressHomekey both set), the request is saved instead of
			// sent; onResume replays it with the same context, parameter and callback.
			if((stop&&pressHomekey)){
				actualImpl.increaseLoginPhase("stopOrPressHomekey");
				backgroundLogin.setBackgroundLogin(true);
				backgroundLogin.setContext(context);
				backgroundLogin.setParam(customParam);
				backgroundLogin.setOnMaintenanceCallback(onMaintenanceCalback);
				LogUtil.d("stop_and_pressHomekey,后台状态不调用登录接口");
				noticeLoginFail("stop");
				return;
			}

			long curTime = System.currentTimeMillis();
			//初始化状态检查
			if (!actualImpl.isInit()) {
				actualImpl.increaseLoginPhase("notInit");
				Toast.makeText(context, RStrings.get("Key_Not_Init"), Toast.LENGTH_SHORT).show();
				LogUtil.e("fastaccess", "sdk未初始化，不能调用登陆");
				noticeLoginFail("not init");
				return;
			}
			//登录频率检查
			if (curTime < (lastLoginTime + loginCd)) {
				actualImpl.increaseLoginPhase("cd1");
				Toast.makeText(context, RStrings.get("Key_Opt_Freq"), Toast.LENGTH_SHORT).show();
				noticeLoginFail("cd1");
				return;
			}
			// The time is recorded before the LoginControlUtil check, so a login rejected as cd2
			// still counts as the last attempt.
			lastLoginTime = curTime;
			if(!LoginControlUtil.check()) {
				actualImpl.increaseLoginPhase("cd2");
				Toast.makeText(context, RStrings.get("Key_Opt_Freq"), Toast.LENGTH_SHORT).show();
				noticeLoginFail("cd2");
				return ;
			}
			actualImpl.increaseLoginPhase("proxyLogin");
			// actualImpl gets the accepted login time as well, just before delegating.
			actualImpl.lastLoginTime = curTime;
			actualImpl.login(context, customParam, onMaintenanceCalback);
		}finally {
			EquipmentDataSender.send(
					UserExtDataKeys.Action.login_page,
					actualImpl.loginPhase
							+ "_"
							+ actualImpl.classField
			);
		}
	}

	/**
	 * 通知登录失败回调
	 * @param desc
	 */
	private void noticeLoginFail(String desc){
		// Does nothing unless setLoginCallback has installed a callback.
		if(this.actualImpl.loginCallback2 != null){
			this.actualImpl.loginCallback2.onLoginFailed(desc);
		}
	}

	/**
	 * 设置登录的回调方法.请在此方法中将登陆回调按照实际的业务要求自行处理.
	 * 
	 * @param loginCallback2
	 */
	@Override
	public void setLoginCallback(com.belrevex.open.fastaccess.channel.callback.LoginCallback loginCallback2) {
		LogUtil.d("setLoginCallback");
		// The caller's callback is wrapped in a proxy before it is stored; noticeLoginFail reports
		// through that proxy.
		actualImpl.loginCallback2 =  new com.belrevex.open.fastaccess.channel.callback.LoginCallbackProxy( loginCallback2);
	}

	/**
	 * 登录,单参数方法,子类请按需重写
	 * 
	 * @param context
	 * @param customParam
	 */
	@Override
	public void login(Context context, Object customParam) {
		// Passes a null maintenance callback, so it goes through the same checks as the
		// three-argument login.
		this.login(context, customParam, null);
	}

	/**
	 * 退出登录.
	 * 
	 * @param context
	 * @param customParam
	 */
	@Override
	public void logout(Context context, Object customParam) {
		LogUtil.d("logout");
		actualImpl.logout(context, customParam);
	}

	/**
	 * 退出游戏.
	 * 
	 * @param context
	 * @param customParam
	 * @param callback
	 */
	@Override
	public void exit(Context context, Object customParam, ExitCallback callback) {
		LogUtil.d("exit");
		// The exit callback is wrapped, and exit_manual is reported before the implementation
		// runs; StatisticsUtil is told of process death after actualImpl.exit returns.
		ExitCallback callback2 = new ExitCallbackProxy(context, callback);
		EquipmentDataSender.send(UserExtDataKeys.Action.exit_manual);
		actualImpl.exit(context, customParam, callback2);
		StatisticsUtil.onKillProcess(context);
	}

	/**
	 * 退出游戏,无参数.
	 */
	@Override
	public void exit() {
		LogUtil.d("exit");
		actualImpl.exit();
	}

	/**
	 * 显示渠道商的账户.请在相应的支持该功能的渠到子类中重写该方法.
	 * 
	 * @param context
	 */
	@Override
	public void accountManage(Context context, Object customParam) {
		LogUtil.d("accountManage");

		actualImpl.accountManage(context, customParam);
	}

	/**
	 * 是否支持账户管理相关功能.
	 * 
	 * @return
	 */
	@Override
	public boolean hasAccountManage() {
		return actualImpl.hasAccountManage();
	}

	/**
	 * 社区.请在相应的支持该功能的渠到子类中重写该方法.
	 * 
	 * @param context
	 * @param customParam
	 */
	@Override
	public void community(Context context, Object customParam) {
		LogUtil.d("community");
		actualImpl.community(context, customParam);
	}

	/**
	 * 是否支持社区相关功能.
	 * 
	 * @return
	 */
	@Override
	public boolean hasCommunity() {
		return actualImpl.hasCommunity();
	}

	/**
	 * 客服中心.请在相应的支持该功能的渠到子类中重写该方法.
	 * 
	 * @param context
	 */
	@Override
	public void customerService(Context context) {
		LogUtil.d("customerService");
		actualImpl.customerService(context);
	}

	/**
	 * 是否支持客服中心相关功能.
	 * 
	 * @return
	 */
	@Override
	public boolean hasCustomerService() {
		LogUtil.d("hasCustomerService");
		return actualImpl.hasCustomerService();
	}

	/**
	 * 切换帐号
	 * 
	 * @param context
	 */
	@Override
	public void switchAccount(Context context) {
		LogUtil.d("switchAccount");
		actualImpl.switchAccount(context);
	}

	/**
	 * 单方法支付,子类请按需重写
	 * 
	 * @param context
	 * @param itemName
	 * @param amount
	 * @param callBackInfo
	 */
	@Override
	public void pay(Context context, String itemName, Integer amount, String callBackInfo) {
		// Passes a null user id to the five-argument pay.
		pay(context, null, itemName, amount, callBackInfo);
	}

	/**
	 * 支付
	 * 
	 * @param context
	 * @param userId
	 * @param itemName
	 * @param amount
	 * @param callBackInfo
	 */
	@Override
	public void pay(Context context, String userId, String itemName, Integer amount, String callBackInfo) {
		// Packs the legacy arguments into PayParams, with the user id under the USER_ID_KEY extend
		// parameter, and calls proxyPay with isNewPay false.
		LogUtil.d("pay");
		PayParams payParams = new PayParams();
		payParams.setItemName(itemName);
		payParams.setAmount(amount);
		payParams.setCallbackInfo(callBackInfo);
		payParams.addExtendParam("USER_ID_KEY", userId);
		proxyPay(context, payParams, false);
	}

	/**
	 * 支付
	 * 
	 * @param context
	 * @param payParams
	 * @param callback
	 */
	@Override
	public void pay(Context context, PayParams payParams, PayCallback callback) {
		LogUtil.d("pay_new");
		// The new callback replaces actualImpl.payCallback before any check, so every failure path
		// in proxyPay notifies it.
		actualImpl.payCallback = new PayCallbackProxy(callback);
		proxyPay(context, payParams, true);
	}

	/**
	 *  代理支付
	 * @param context
	 * @param payParams
	 * @param isNewPay
	 */
	private void proxyPay(Context context, PayParams payParams, boolean isNewPay){
		//TODO 初始化状态检查
		if (!actualImpl.isInit()) {
			String msg = RStrings.get("Key_Not_Init");
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			actualImpl.payCallback.onFail(msg);
			LogUtil.e("sdk未初始化，不能调用支付");
			return;
		}
		//TODO 关闭支付状态检查
		if (payClose) {
			String msg = RStrings.get("Key_Pay_Close");
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			actualImpl.payCallback.onFail(msg);
			return;
		}
		// 回调信息长度检查
		if (payParams.getCallbackInfo() != null
				&& payParams.getCallbackInfo().length() > MAX_CALLBACKINFO_LENGTH) {
			Toast.makeText(context, String.format(RStrings.get("Key_Callback_Length"), MAX_CALLBACKINFO_LENGTH), Toast.LENGTH_SHORT)
					.show();
			actualImpl.payCallback.onFail("");
			return;
		}
		// Rejects item names that contain any character of the class, for example "Gold#100" or
		// "A/B".
		if (Pattern.matches(".*[#\"&/?$^*:)\\\\<>,|%+].*", payParams.getItemName())) {
			Toast.makeText(context, RStrings.get("Key_Pay_Info_Char"), Toast.LENGTH_SHORT).show();
			actualImpl.payCallback.onFail("");
			return;
		}
		LogUtil.d(payParams.toString());
		long curTime = System.currentTimeMillis();
		// 5秒
		if (curTime >= (lastPayTime + payCd)) {  // TODO 支付加了5秒的冷却时间
			lastPayTime = curTime;
		} else {
			Toast.makeText(context, RStrings.get("Key_Opt_Freq"), Toast.LENGTH_SHORT).show();
			actualImpl.payCallback.onFail(RStrings.get("Key_Opt_Freq"));
			return;
		}
		try {
			// A test cap only lowers an amount; with a cap of 10, 600 becomes 10 and 5 stays 5.
			Integer changeTestAmount = changeTestAmount();
			// 测试支付金额效验
			int amount = payParams.getAmount();
			if (changeTestAmount != null && amount > changeTestAmount.intValue()) {
				amount = changeTestAmount.intValue();
			}
			payParams.setAmount(amount);

			// The sdk_pay event is the params JSON plus userId (empty when no login response
			// exists), roleId and zoneId.
			String payParamsJsonStr = JSON.toJSONString(payParams);
			JSONObject jsonObject = JSON.parseObject(payParamsJsonStr);
			jsonObject.put("userId",AbstractChannelInterfaceImpl.userLoginResponse!=null?AbstractChannelInterfaceImpl.userLoginResponse.getUid():"");
			jsonObject.put("roleId", ROLE_ID);
			jsonObject.put("zoneId", ZONE_ID);
			EquipmentDataSender.send(
					UserExtDataKeys.Action.sdk_pay, jsonObject.toJSONString()
			);
			// actualImpl always gets the params-based call. Calls from the older overloads also
			// reach the matching older actualImpl overload; the user-id form is used only when
			// USER_ID_KEY is present.
			actualImpl.pay(context, payParams, actualImpl.payCallback);
			if(!isNewPay){
				String userId = payParams.getExtendParam("USER_ID_KEY");
				if (userId == null) {
					actualImpl.pay(context, payParams.getItemName(), amount, payParams.getCallbackInfo());
				} else {
					actualImpl.pay(context, userId, payParams.getItemName(), amount, payParams.getCallbackInfo());
				}
			}
			// Runs only after the pay calls return without throwing.
			initServerPayCallback();
		} catch (Exception e) {
			// Any exception in this block, including one from actualImpl.pay, becomes an onFail
			// call with the exception message.
			Log.e("fastaccess", "changeTestAmount failed", e);
			actualImpl.payCallback.onFail("支付出现异常,msg:" + e.getMessage());
			return;
		}
	}

	/**
	 * 初始化服务器端回调
	 */
	private void initServerPayCallback() {
		// Does nothing unless a server pay callback is set. The "value" field of the init config
		// response is itself JSON; its "clientNotifyServer" entry must split on ':' into exactly
		// two parts. For example "host:9000" gives host "host" and port 9000, while a value with
		// two or more colons is ignored.
		if (actualImpl.getServerPayCallback() != null) {
			try {
				String res = JSON.parseObject(AbstractChannelInterfaceImpl.initConfigResponse).getString("value");
				String resValue = JSON.parseObject(res).getString("clientNotifyServer");
				if (resValue != null) {
					final String[] hostAndPort = resValue.split(":");
					if (hostAndPort.length == 2) {
						// If the existing client was opened for a different uid, it is stopped;
						// the null-or-stopped check below then decides whether a new client
						// starts.
						if(isSwitchAccount()) {
							hClient.stop();
						}
						if(hClient == null || hClient.isStop()) {
							// The client is built and connected on a new thread, so the caller
							// never waits on the socket; failures there are only logged.
							Thread thread = new Thread(new Runnable() {
								public void run() {
									try {
										String className = "com.belrevex.fataccess.socketcommon.vo.LoginData";
										Class<?> c =Class.forName(className);
										Constructor<?> constructor= c.getConstructor();
										LoginData loginData= (LoginData) constructor.newInstance();
										loginData.setUid(actualImpl.userLoginResponse.getUid());
										loginData.setAccessToken(actualImpl.userLoginResponse.getAccessToken());
										loginData.setChannel(actualImpl.userLoginResponse.getChannel());
										loginData.setChannelUid(actualImpl.userLoginResponse.getChannelUid());
										loginData.setProductId(FastSdk.getChannelInfo().getProductId());
										// The 5-minute argument is passed in milliseconds, 300000
										// ms.
										hClient = new HClient(hostAndPort[0], Integer.valueOf(hostAndPort[1]), loginData,
												TimeUnit.MINUTES.toMillis(5), new NofityCallback() {
											@Override
											public void callback(final ChargeOrder chargeOrder) {
												LogUtil.d("ServerPayCallback:" + (actualImpl.getServerPayCallback() != null));
												// The flag is set for every notice. Delivery goes
												// through commonHandler, and the ChargeOrder is
												// passed on as a JSON string.
												actualImpl.serverPayCallbackFlag = true;
												if (actualImpl.getServerPayCallback() != null) {
													actualImpl.commonHandler.post(new Runnable() {
														@Override
														public void run() {
															actualImpl.getServerPayCallback().callback(JSON.toJSONString(chargeOrder));
														}
													});
												}
											}
										});
										hClient.doInit();
										hClient.connect();
									} catch (Exception e) {
										LogUtil.w(e.getMessage());
									}
								}
							});
							thread.setName("initServerPayCallback");
							thread.start();
						}
					}
				}
			} catch (Exception e) {
				// Any parse failure, such as a missing config response or a bad port, is logged
				// and the payment flow goes on.
				Log.w("fastaccess", "initServerPayCallbackFailed",e);
			}
		}
	}

	/**
	 * Socket client for server-side charge notices; volatile because the starter thread assigns it
	 * while other threads read it.
	 */
	private volatile HClient hClient;

	private boolean isSwitchAccount(){
		// Compares the uid the client logged in with against the current login response; this
		// needs userLoginResponse to be non-null once a client exists.
		if(hClient != null && hClient.getLoginData() != null){
			Long uid =  hClient.getLoginData().getUid();
			return (!uid.equals(actualImpl.userLoginResponse.getUid()));
		}
		return false;
	}

	@Override
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		LogUtil.d("onActivityResult");
		actualImpl.onActivityResult(context, requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Context context) {
		LogUtil.d("onCreate");
		doPreOnCreate(context);
	}

	/**
	 * Runs the implementation's onCreate and crash-report setup on every call. The
	 * close-system-dialogs receiver is registered only once per instance, on the application
	 * context, under a lock so that concurrent calls cannot register it twice.
	 */
	private void doPreOnCreate(Context context) {
		actualImpl.setCurrentContext(context);
		actualImpl.onCreate(context);
		initBugly(context);
		synchronized (this) {
			if(!registerApplication){
				registerApplication = true;
				context.getApplicationContext().registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
			}
		}
	}

	@Override
	public void onDestroy(Context context) {
		LogUtil.d("onDestroy");
		actualImpl.onDestroy(context);
		// The context is cast to Activity here, so onDestroy needs an Activity whenever a manager
		// is present.
		if (actualImpl.manager != null){
			actualImpl.manager.removeActivity((Activity) context);
		}
	}

	@Override
	public void onPause(Context context) {
		LogUtil.d("onPause");
		// Marks the pause before delegating, so the heartbeat stops sending from the next cycle.
		pause = true;
		actualImpl.onPause(context);
		StatisticsUtil.onPause(context);
		XGPushVoidImpl.getInstance().onPause(context);
	}

	@Override
	public void onRestart(Context context) {
		LogUtil.d("onRestart");
		actualImpl.onRestart(context);
	}

	@Override
	public void onResume(Context context) {
		// Clears all background flags and restores the one exit_stop report allowed per stay.
		LogUtil.d("onResume");
		actualImpl.currentContext = context;
		pause = false;
		stop = false;
		pressHomekey = false;
		sendStopMaxNum = 1;
		PermissionUtil.onResume(context);
		// If init has not happened because the network check failed, init is retried. This branch
		// skips the background-login replay and the implementation's onResume for this call.
		if (!actualImpl.isInit() && !isNetworkOk) { // 是否是网络检测错误,重新来个init
			checkNetworkAndInit(context);
		}else{
			if(backgroundLogin.isBackgroundLogin()){
				// Replays the saved login through the full login checks, then clears the saved
				// request so it runs only once.
				this.login(backgroundLogin.getContext(), backgroundLogin.getParam(), backgroundLogin.getOnMaintenanceCallback());
				backgroundLogin.reset();
			}

			try {
				actualImpl.onResume(context);
				StatisticsUtil.onResume(context);
				XGPushVoidImpl.getInstance().onResume(context);
			} catch (Exception e) {
				LogUtil.e(e.getMessage(), e);
			}
		}
	}

	@Override
	public void onStop(Context context) {
		LogUtil.d("onStop");
		// This flag, together with pressHomekey, tells login and the home-key receiver that the
		// app is in the background.
		stop = true;
		actualImpl.onStop(context);
		PermissionUtil.onStop(context);
	}

	@Override
	public void onStart(Context context) {
		LogUtil.d("onStart");
		try {
			actualImpl.onStart(context);
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	@Override
	public void onConfigurationChanged(Context context, Configuration newConfig) {
		LogUtil.d("onConfigurationChanged");
		actualImpl.onConfigurationChanged(context, newConfig);
	}

	@Override
	public void setUserExtData(final Context context, final Map<String, String> userExtData) {
		((Activity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.d("setUserExtData");
				String _ZONE_ID = userExtData.get("ZONE_ID");
				if (!Strings.isNullOrEmpty(_ZONE_ID)) {
					ZONE_ID = _ZONE_ID;
					pushRegist(context,ZONE_ID);
				}
				ROLE_ID = userExtData.get("ROLE_ID");
				actualImpl.setUserExtData(context, userExtData);

				// 设置BI数据上报的心跳机制.
				String action = userExtData.get("ACTION");
				if(!TextUtils.isEmpty(action) && UserExtDataKeys.BASE_ATION_LIST.contains(action)) {
					initAndSendBiHeartbeat(context);
				}
			}
		});
	}

	/**
	 * Has an empty body in this class.
	 */
	void pushRegist(Context context, String serverId) {
	}

	/**
	 * 初始化bi定时心跳
	 */
	AtomicBoolean isInitedHeartbeatThread = new AtomicBoolean(false);
	/**
	 * compareAndSet lets only the first qualifying call start the thread, so one heartbeat runs
	 * per instance. The thread loops forever and sleeps 3*60*1000 = 180000 ms after every cycle,
	 * in a finally block, so a failing send still waits a full interval. It sends only when not
	 * paused, logged in, and zone and role ids are both set.
	 */
	private void initAndSendBiHeartbeat(final Context context) {
		if(isInitedHeartbeatThread.compareAndSet(false,true)) {
			new Thread("biHeartbeat") {
				public void run() {
					while (true) {
						try {
							if(!pause && actualImpl.userLoginResponse != null &&
									!Strings.isNullOrEmpty(ZONE_ID) && !Strings.isNullOrEmpty(ROLE_ID)) {
								Map<String,String> data = new HashMap<String, String>();
								// New formatters are made each cycle; SimpleDateFormat instances
								// are not thread-safe, and making them locally avoids any sharing.
								SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
								SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
								Date now = new Date();
								data.put("udid", AccessHttpService.getIMEI());
								data.put("creative", FastSdk.getChannelInfo().getBiChannel());
								data.put("date",sdfDate.format(now));
								data.put("time",sdfTime.format(now));
								data.put("ip",FastSdk.getChannelInfo().getClientIp());
								sendBIData(context, "beat", JSON.toJSONString(data),new SendBICallback() {
									@Override
									public void onResult(String status) {
									}
								});
							}
						} catch(Exception e) {
							LogUtil.w("biHeartbeat occurred an exception",e);
						} finally {
							try {
								Thread.sleep(3 * 60 * 1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}.start();
		}
	}

	/**
	 * 设置用户客户端数据
	 * 
	 * @param context
	 * @param json
	 *            json数据
	 */
	public void setUserExtData(Context context, String json) {
		// Malformed JSON shows a toast and stops here; valid JSON goes to the Map overload, which
		// needs an Activity context.
		Map<String, String> userExtData;
		try {
			userExtData = JSON.parseObject(json, Map.class);
		} catch (Exception e) {
			LogUtil.e("setUserExtData:json=" + json, e);
			Toast.makeText(context, RStrings.get("Key_Data_Json_Err"), Toast.LENGTH_LONG).show();
			return;
		}
		this.setUserExtData(context, userExtData);
	}

	@Override
	public void onNewIntent(Intent intent) {
		LogUtil.d("onNewIntent");
		try {
			actualImpl.onNewIntent(intent);
			// Push handling uses the current context, not an argument; exceptions from either step
			// are logged, not thrown.
			XGPushVoidImpl.getInstance().onNewIntent(getCurrentContext(), intent);
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		LogUtil.d("onSaveInstanceState");
		actualImpl.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		LogUtil.d("onBackPressed");
		actualImpl.onBackPressed();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		LogUtil.d("dispatchKeyEvent");
		return actualImpl.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		LogUtil.d("dispatchTouchEvent");
		return actualImpl.dispatchTouchEvent(ev);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		LogUtil.d("onRequestPermissionsResult");
		// The permission utility sees the result before the implementation; the current context
		// must be an Activity.
		PermissionUtil.onRequestPermissionsResult((Activity) getCurrentContext(), requestCode, permissions,
				grantResults);
		actualImpl.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}

	@Override
	public ChannelInfo getChannelInfo() {
		return actualImpl.getChannelInfo();
	}

	@Override
	public Context getCurrentContext() {
		return actualImpl.getCurrentContext();
	}

	@Override
	public ServerInfos getServerList(Context context, String version) {
		LogUtil.d("getServerList");
		return actualImpl.getServerList(context, version);
	}

	@Override
	public void getServerList(Context context, String version, GetServerListCallback getServerListCallback) {
		LogUtil.d("getServerList");
		actualImpl.getServerList(context, version, getServerListCallback);
	}

	@Override
	public boolean selectServer(Context context, String serverId) {
		LogUtil.d("selectServer");
		return actualImpl.selectServer(context, serverId);
	}

	@Override
	public void selectServer(Context context, String serverId, SelectServerCallback callback) {
		LogUtil.d("selectServer");
		actualImpl.selectServer(context, serverId, callback);
	}

	@Override
	public int getBalance() {
		return actualImpl.getBalance();
	}

	 

	

 

	@Override
	public String getSdkVersion() {
		return actualImpl.getSdkVersion();
	}

	@SuppressLint("SdCardPath") 
	protected Integer changeTestAmount() { 
		String fileName = "pay_flag.belrevex";
		
		if(new File("/sdcard/"+fileName+".fen").exists()){
			return Integer.valueOf(2);
		}
		if(new File("/sdcard/"+fileName+".mao").exists()){
			return Integer.valueOf(10);
		}
		if(new File("/sdcard/"+fileName).exists()){
			return Integer.valueOf(100);
		}
		return null;
	}

	private PushInterface pushInterface;

	@Override
	public PushInterface getPushInterface(Context context) {
		LogUtil.d("getPushInterface");
		// Built once and cached; every method forwards to the push singleton. addLocalNotification
		// returns -1 when the call throws.
		if (pushInterface == null) {
			pushInterface = new PushInterface() {
				@Override
				public void setPushCallback(PushCallbackInterface callback) {
					LogUtil.d("setPushCallback");
					XGPushVoidImpl.getInstance().setPushCallback(callback);
				}

				@Override
				public void clearLocalNotifications(Context context) {
					LogUtil.d("clearLocalNotifications");
					XGPushVoidImpl.getInstance().clearLocalNotifications(context);
				}

				@Override
				public long addLocalNotification(Context context, LocalMessage msg) {
					LogUtil.d("addLocalNotification");
					long l = -1;
					try {
						l = XGPushVoidImpl.getInstance().addLocalNotification(context, msg);
					} catch (Exception e) {
						LogUtil.e("addLocalNotification", e);
					}
					return l;
				}
			};
		}
		return pushInterface;
	}

	private BiInterface biInterface;

	@Override
	public BiInterface getBiInterface(Context context) {
		LogUtil.d("getBiInterface");
		// Built once with the context of the first call; later calls return that cached instance
		// and ignore their own context.
		if (biInterface == null) {
			biInterface = new BiInterface() {
				private Context context;

				public BiInterface setContext(Context context) {
					this.context = context;
					return this;
				}

				@Override
				public void sendBIData(String key, String data, SendBICallback callback) {
					ChannelInterfaceProxy.this.sendBIData(context, key, data, callback);
				}
			}.setContext(context);
		}
		return biInterface;
	}

	/**
	 * Each subclass supplies the transport; both the heartbeat thread and the BiInterface wrapper
	 * send through this method.
	 */
	abstract void sendBIData(Context context, String key, String data, SendBICallback callback);

	/**
	 * The crash-report app id is taken, in order, from the "crashReportAppID" parameter, then
	 * "androidBuglyAppid" in the tripartite account JSON, then a fixed string. The tag passed is
	 * "channel_productId". The handler reports exit_crash with the throwable's class field, and
	 * any setup failure is only logged.
	 */
	private void initBugly(Context context){
		LogUtil.d("initBugly_start");
		try{
			String crashReportAppID = null;
			if(AbstractChannelInterfaceImpl.parms!= null){
				crashReportAppID = AbstractChannelInterfaceImpl.parms.get("crashReportAppID");
			}
			if(Strings.isNullOrEmpty(crashReportAppID)) {
				JSONObject jo = AbstractChannelInterfaceImpl.buildPackageInfo.getTripartitleAccount();
				if(jo != null) {
					crashReportAppID = jo.getString("androidBuglyAppid");
				}
			}
			if(Strings.isNullOrEmpty(crashReportAppID)) {
				crashReportAppID = "YOUR_BUGLY_APP_ID";
			}

			BuildPackageInfo buildPackageInfo = AbstractChannelInterfaceImpl.buildPackageInfo;

			BuglyDefaultImpl.getInstance().initCrashReport(context,
					buildPackageInfo.getChannelInfo().getChannel() + "_" + buildPackageInfo.getProductId(),
					crashReportAppID,new Thread.UncaughtExceptionHandler() {
						@Override
						public void uncaughtException(Thread t, Throwable ex) {
							String classField = ThrowableUtil.toClassfiled(ex);
							EquipmentDataSender.send(
									UserExtDataKeys.Action.exit_crash,classField);
						}
					});



			LogUtil.d("initBugly_end " + crashReportAppID );
		}catch(Exception e){
			LogUtil.e("initBugly ", e);
		}
	}

	@Override
	public String getMetaDataConfig(Context context, String metaDataKey) {
		return actualImpl.getMetaDataConfig(context, metaDataKey);
	}

	@Override
	public void setBindPhoneCallback(BindPhoneCallback bindPhoneCallback){
		LogUtil.d("setBindPhoneCallback");
		actualImpl.setBindPhoneCallback(bindPhoneCallback);
	}

	@Override
	public void setServerPayCallback(ServerPayCallback serverPayCallback){
		actualImpl.setServerPayCallback(serverPayCallback);
	}
	
	@Override
	public ServerPayCallback getServerPayCallback() {
		return actualImpl.getServerPayCallback();
	}

	@Override
	public Map<Integer, String> getSpecialFunctionCodes() {
		LogUtil.d("getSpecialFunctionCodes");
		return actualImpl.getSpecialFunctionCodes();
	}
	
	@Override
	public boolean hasFunctionCode(int funCode) {
		// The result is logged along with the code before it is returned.
		boolean result = actualImpl.hasFunctionCode(funCode);
		LogUtil.d("hasFunctionCode: funCode="+funCode+",result="+result);
		return result;
	}

	@Override
	public void invokeSpecialFunction(int functionCode, Object... params) {
		LogUtil.d("invokeSpecialFunction");
		actualImpl.invokeSpecialFunction(functionCode, params);
	}

	@Override
	public void getProductInfo(List<String> itemIds, ProductCallback productCallback){
		LogUtil.d("getProductInfo");
		actualImpl.getProductInfo(itemIds, productCallback);
		
	}

	@Override
	public void reportData(String eventName, TreeMap<String, String> params) {
		LogUtil.d("reportData");
		actualImpl.reportData(eventName, params);
	}

	@Override
	public void facebookShare(FacebookShareType type, String appUrl,FacebookShareCallback callback) {
		LogUtil.d("facebookShare");
		actualImpl.facebookShare(type, appUrl,callback);
	}

	@Override
	public void supportShortterm(ThirdPayCallback thirdPayCallback) {
		LogUtil.d("supportShortterm");
		actualImpl.supportShortterm(thirdPayCallback);
	}

	@Override
	public Map<String, String> getSupportLanguages(Activity activity) {
		LogUtil.d("getSupportLanguages");
		return actualImpl.getSupportLanguages(activity);
	}

	@Override
	public boolean switchLanguage(Activity activity, String languageKey) {
		LogUtil.d("switchLanguage languageKey=" + languageKey);
		return actualImpl.switchLanguage(activity, languageKey);
	}

	/**
	 * 首次打开时报送安装包信息
	 */
	private void submitPackageInfo(Activity context, BuildPackageInfo buildPackageInfo) {
		// Runs only on the first open. It posts channel id, channel, device id and package info
		// JSON to the open API URL plus "/login/submitPackageInfo.hl", with no progress dialog.
		// The response and any exception are only logged.
		if (SysUtil.isFirstOpen(context)) {
			try {
				Map<String, String> packageInfo = SysUtil.getPackageInfo(context);
				Map<String, String> params = new HashMap<String, String>();
				String requestUrl = buildPackageInfo.getAccessOpenApiUrl() + "/login/submitPackageInfo.hl";
				params.put("channelId", "" + buildPackageInfo.getChannelInfo().getId());
				params.put("channel", buildPackageInfo.getChannelInfo().getChannel());
				params.put("udid", AccessHttpService.getDeviceId0(context, buildPackageInfo));
				params.put("packageInfo", JSON.toJSONString(packageInfo));
				LogUtil.i("开始报送安装包信息", JSON.toJSONString(params));
				LogUtil.i("开始报送安装包信息", requestUrl);
				new HttpTask(context, new AsyncHttpResponse() {
					@Override
					public void getMsg(int status, String msg) {
						LogUtil.i("安装包报送成功 code：" + status + ", msg:" + msg);
					}
				}).setPost(true).setParams(params).setUrl(requestUrl).setShowProgressDialog(false).execute();
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.i("安装包报送失败 msg：" + e.getMessage());
			}
		}
	}

	/**
	 * Registered only for ACTION_CLOSE_SYSTEM_DIALOGS; any reason sets pressHomekey.
	 */
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey"; // home键
		String SYSTEM_LOCK = "lock";//锁屏
		String SYSTEM_HOME_KEY_LONG = "recentapps"; // long home key
		private List<String> keylist = new ArrayList<String>(){
			{
				add(SYSTEM_HOME_KEY);
				add(SYSTEM_LOCK);
			}
		};
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String reason = intent.getStringExtra(SYSTEM_REASON);
			LogUtil.i("onReceive action:" + action + ",reason:" + reason  + "," +context+","+intent.toString());
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
					 pressHomekey = true;
					LogUtil.i("pressHomekey backgroup");
					// The recheck waits 2000 ms when the reason is "homekey" and 20000 ms for any
					// other reason. For example, after a screen lock the user has 20 s to come
					// back; onResume then clears the flags, so nothing is sent.
					Long sleepTime = SYSTEM_HOME_KEY.equals(reason)?2000L:20000L;
					scheduledExecutorService.schedule(new Runnable() {
						@Override
						public void run() {
	                        // exit_stop is sent only if the app is still stopped with the key flag
	                        // set, and at most once per background stay. A later broadcast within
	                        // the same stay finds the count at 0 and only logs.
	                        if(pressHomekey&&stop&&sendStopMaxNum>0){
								sendStopMaxNum--;
								//确保按下home键后再是暂停
								EquipmentDataSender.send(
										UserExtDataKeys.Action.exit_stop
								);
							}else if(pressHomekey&&stop&&sendStopMaxNum==0){
								LogUtil.i("(pressHomekey&&stop&&sendStopNum==0)=true,每次进入后台只报送一次主动关闭");
							}
						}
					}, sleepTime, TimeUnit.MILLISECONDS);
			}
		}
	};

	/**
	 * Nested callback type with one method that takes no arguments and returns nothing.
	 */
	public interface ApplicationInitCallback {
		void execute();
	}

}
