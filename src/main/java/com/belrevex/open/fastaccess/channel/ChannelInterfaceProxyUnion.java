/*
 * Runs start-up for a union (joint-operation) channel and reports device metrics to a BI endpoint.
 * checkNetworkAndInit first checks connectivity, then initServerConfig fetches the channel's init
 * config from the open-API server. A successful response is stored statically, copied into the
 * channel info and checked against a package whitelist. Push registration then follows, and the
 * ApplicationInitCallback is handed to UpdateSdkUtil.updateSdkVersion. That callback requests
 * permissions and then runs the application init steps. The same success path starts, at most
 * once, a background thread that sends device metrics through sendBIData; pushRegist's fallback
 * credentials are read back from the stored config.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.permission.Permission;
import com.belrevex.open.fastaccess.channel.permission.PermissionUtil;
import com.belrevex.open.fastaccess.channel.push.XGPushVoidImpl;
import com.belrevex.open.fastaccess.channel.util.APNUtil;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.Strings;
import com.belrevex.open.fastaccess.channel.util.SysUtil;
import com.belrevex.open.fastaccess.channel.util.ThrowableUtil;
import com.belrevex.open.fastaccess.channel.util.UpdateSdkUtil;
import com.belrevex.open.fastaccess.channel.util.UrlUtil;
import com.belrevex.sdk.common.RStrings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 联运专用渠道接口代理
 * 
 *
 */
class ChannelInterfaceProxyUnion extends ChannelInterfaceProxy {

    /**
     * BI endpoint for builds that buildPackageInfo marks as overseas and that supply no BI URL of
     * their own; getBiUrl picks between this and URL_BI.
     */
    private static final String OVERSEA_URL_BI = "https://overseascollect.example/tracking/";
    
    /*
     * BI上报接口地址
     */
    private static final String URL_BI = "https://binewcollect.example/tracking/";


    /**
     * Dialog shown by checkNetwork while offline. It is kept so that repeated checks don't stack
     * new dialogs, and so that a later successful check can dismiss it.
     */
    private AlertDialog networkAlertDialog;
    /**
     * Set by the first server-bound push registration (non-empty serverId), after which further
     * server-bound registrations return early. Calls with a null serverId neither read nor set it.
     */
    private boolean pushRegisted = false;
    /**
     * Lets only the first successful config load start the heartbeat thread, even if init runs
     * again.
     */
    private AtomicBoolean initMobileSysInfoAndSendBiHeartbeat = new AtomicBoolean(false);
    /**
     * Heartbeat sends still allowed. The loop decrements it on each pass and adds one back on a
     * paused pass, so at most ten reports are sent.
     */
    private int MaxSendMobileSysInfoTimes = 10;

    ChannelInterfaceProxyUnion(AbstractChannelInterfaceImpl actualImpl) {
        super(actualImpl);
    }

    /**
     * Startup entry. When offline it only shows the dialog and logs, and nothing here retries
     * init. When online it creates the handler and starts the config request, whose final step
     * requests permissions and runs applicationInit.
     */
    @Override
    protected void checkNetworkAndInit(final Context context) {
    	isNetworkOk = checkNetwork(context);
    	if(isNetworkOk){
    		// The no-argument Handler binds to the current thread's Looper, so this method must
    		// run on a thread that has one.
    		actualImpl.commonHandler = new Handler();
    		this.initServerConfig(context, this.actualImpl.initCallback, new ApplicationInitCallback() {
    			
    			@Override
    			public void execute() {
    				// Runs once the config step hands control back. The context is cast to
    				// Activity here and in the HTTP tasks, so it must be one.
    				PermissionUtil.requestPermission((Activity)context, new Permission() {
                    	@Override
                    	protected void setPermissionsDetails(Map<String, String> permissionsDetails) {
                    	}

                    	@Override
                    	public void callBack() {
                    		// 应用初始化在权限申请后执行
                    	    actualImpl.applicationInit(context);
                    		// The second-stage init runs only when the game set a login or pay
                    		// callback. With neither set, only the one-argument applicationInit
                    		// above has run.
                    		if((actualImpl.loginCallback != null) || (actualImpl.payCallback != null)){
        	                	// Pay without login uses the three-argument overload.
        	                	if(actualImpl.loginCallback == null){
        	                		// 有支付没登录的情况
        	                		actualImpl.applicationInit(context, actualImpl.initCallback, actualImpl.payCallback);
        	                	}else{
        	                		// With a login callback, the four-argument overload runs and
        	                		// the proxy's own login callback is then replaced by an
        	                		// adapter. The adapter reads actualImpl.loginCallback at call
        	                		// time and passes null as the extra second argument on success
        	                		// and as the first argument on failure.
        	                		actualImpl.applicationInit(context, actualImpl.initCallback, actualImpl.loginCallback, actualImpl.payCallback);
        	                		// 覆盖本地回调
        	                		setLoginCallback(new com.belrevex.open.fastaccess.channel.callback.LoginCallback() {
										
										@Override
										public void onLoginSuccess(UserLoginResponse userLoginResponse) {
											actualImpl.loginCallback.onLoginSuccess(userLoginResponse, null);
										}
										
										@Override
										public void onLoginFailed(String error) {
											actualImpl.loginCallback.onLoginFailed(null, error);
										}
										
										@Override
										public void onLogout(Object... args) {
											actualImpl.loginCallback.onLogout(args);
										}
									});
        	                	}
                    		}else{
                    			LogUtil.i("onCreate actualImpl.loginCallback == null && actualImpl.payCallback == null");
                    		}
                    	}
                	}, getChannelInfo());
    			}
    		});
    	}else{
    		LogUtil.i("网络连接状态：网络设置 " + APNUtil.isNetworkAvailable(context));
    	}
    }
    
    /**
     * Returns true only when APNUtil reports a usable network. Offline, it shows one dialog at a
     * time: the positive button opens the system Settings screen via startActivityForResult and
     * the negative button ends the process. Online, it dismisses any dialog still showing.
     */
    private boolean checkNetwork(final Context context){
    	boolean result = false;
    	 // 如果网络连接不可用则提示用户到设置中
        if (!APNUtil.isNetworkAvailable(context)) {
        	if(networkAlertDialog == null || !networkAlertDialog.isShowing()){
                final AlertDialog.Builder ab = new AlertDialog.Builder(context);
                ab.setMessage(RStrings.get("Key_Network_Setting"));
                ab.setPositiveButton(RStrings.get("Key_Setting"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent(
                                        Settings.ACTION_SETTINGS);
                                ((Activity)context).startActivityForResult(intent, 0);
                                ab.create().dismiss();
                            }
                        });
                ab.setNegativeButton(RStrings.get("Key_Exit"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // The exit choice terminates the whole process with status 0, not
                                // just the activity.
                                System.exit(0);
                            }
                        });
                // show() both creates and displays the dialog; the returned instance is what the
                // isShowing checks test.
                networkAlertDialog = ab.show();
        	}
        }else{
        	result = true;
        	if(networkAlertDialog != null && networkAlertDialog.isShowing()){
        		networkAlertDialog.dismiss();
        	}
        }
        
        return result;
    }

    /**
     *
     * 读取联运后台配置
     *
     */
    private void initServerConfig(final Context context, final InitCallback initCallback, final ApplicationInitCallback callback) {
        // Builds the config URL from the access URL, channel id and SDK version. For example, base
        // A, id 7 and version 3.1 give
        // A/login/getInitConfig.hl?channelId=7&fastSdkVersionCode=3.1. A UUID is added to that,
        // then &sdkVersionCode when parms holds currentVersionCode. A failure while building or
        // starting the request is reported at once through onInitFail as Exception2.
        try {
            LogUtil.i("initServerConfig ");
            // A probe that only logs; its result does not gate the config request.
            networkCheck(context);
            final BuildPackageInfo buildPackageInfo = AbstractChannelInterfaceImpl.buildPackageInfo;
            String url = buildPackageInfo.getAccessOpenApiUrl() + "/login/getInitConfig.hl?channelId=" + buildPackageInfo.getChannelInfo().getId() + "&fastSdkVersionCode=" + actualImpl.getSdkVersion();
            url = UrlUtil.addUUID(url);
            String currentVersionCode = null;
            if (AbstractChannelInterfaceImpl.parms != null) {
                currentVersionCode = AbstractChannelInterfaceImpl.parms.get("currentVersionCode");
            }
            if (!Strings.isNullOrEmpty(currentVersionCode)) {
                url += "&sdkVersionCode=" + currentVersionCode;
            }
            // A final copy so the anonymous response handler can capture the value.
            final String currentVersionCode2 = currentVersionCode;
            new HttpTask((Activity) context, new AsyncHttpResponse() {

                public void getMsg(int status, String res) {
                    try {
                        LogUtil.d("initServerConfig, response=" + res);
                        if (status == AsyncHttpResponse.STATUS_SUCCESS) {
                            ReturnValue<?> returnValue = null;
                            try {
                                // A response that isn't valid ReturnValue JSON fails init with the
                                // raw text and stops there.
                                returnValue = JSON.parseObject(res,
                                        ReturnValue.class);
                            } catch (Exception e) {
                                initCallback.onInitFail("initServerConfig JSONException res="+res);
                                return;
                            }
                            if (!returnValue.isSuccess()) {
                                LogUtil.d("real onInitFail");
                                // A MAINTAINING code (any case) goes to defaultMaintenance with
                                // the server's description instead of onInitFail.
                                if ("MAINTAINING".equalsIgnoreCase(returnValue.getCode())) {
                                    String msg = returnValue.getDesc();
                                    actualImpl.defaultMaintenance(context, msg);
                                } else {
                                    initCallback.onInitFail("ReturnValue Fail:" + returnValue.toString());
                                }
                            } else {
                                // The raw response is stored before parsing. getTripartitleAccount
                                // re-parses it later, so pushRegist's fallback credentials depend
                                // on this step.
                                AbstractChannelInterfaceImpl.initConfigResponse = res;
                                // The value field holds a JSON object, which is turned back into
                                // text and parsed to read the fields below.
                                JSONObject obj = JSON
                                        .parseObject(returnValue.getValue()
                                                .toString());
                                buildPackageInfo
                                        .setChannelName(obj
                                                .getString("channelName.CN"));
                                FastSdk.getChannelInfo()
                                        .setBiChannel(
                                                obj.getString("biChannel"));
                                FastSdk.getChannelInfo().setInitParams(
                                        obj.getString("initParams"));
                                FastSdk.getChannelInfo().setBiGameId(
                                        obj.getString("biGameId"));
                                // Only the string "true", in any case, closes payment; a missing
                                // or other value leaves it open.
                                payClose = "true"
                                        .equalsIgnoreCase(obj.getString("payClose"));
                                FastSdk.getChannelInfo().setClientIp(
                                        obj.getString("clientIp"));
                                // A non-empty whitelist that lacks this app's package name fails
                                // init through actualImpl.initCallback. An absent or empty list
                                // accepts any package.
                                List whileList = obj
                                        .getJSONArray("packageNameWhileList");
                                if (whileList != null && whileList.size() > 0
                                        && !whileList.contains(context.getPackageName())) {
                                    UpdateSdkUtil.packageNameIllegal(context);
                                    actualImpl.initCallback.onInitFail("packageNameWhileList error");
                                } else {
                                    // A null serverId makes this the app-level registration, which
                                    // isn't limited by pushRegisted.
                                    pushRegist(context, null);
                                    UpdateSdkUtil
                                            .updateSdkVersion(
                                                    context,
                                                    currentVersionCode2,
                                                    res,
                                                    buildPackageInfo,
                                                    callback);
                                    /* 初始化机型信息并初始化Eqbeat汇报 */
                                    initMobileSysInfoAndSendBiHeartbeat((Activity) context);
                                }
                            }
                        } else {
                            // A non-success HTTP status shows a toast and fails init with the same
                            // localized message.
                            Toast.makeText(context,
                                    RStrings.get("Key_Network_Error"),
                                    Toast.LENGTH_LONG).show();
                            initCallback.onInitFail(RStrings.get("Key_Network_Error"));
                        }

                    } catch (Exception e) {
                        LogUtil.e("initServerConfig ", e);
                        // Any exception inside the handler fails init, reporting the exception and
                        // the raw response.
                        initCallback.onInitFail("initServerConfig Exception1 msg="+ThrowableUtil.toClassfiled(e)+"res="+res);
                    }
                }
            }).setUrl(url).executeOnHttpTaskExecutor();
        } catch (Exception e) {
            LogUtil.e("initServerConfig ", e);
            initCallback.onInitFail("initServerConfig Exception2 msg="+ThrowableUtil.toClassfiled(e));
        }
    }

    /**
     * Skipped for the channel "belrevex_global". Otherwise it sends a GET to a fixed public site
     * with no progress dialog and only logs the outcome. It uses execute() rather than the HTTP
     * task executor.
     */
    private void networkCheck(Context context) {
        try {
            LogUtil.i("网络连接状态：" + APNUtil.isNetworkAvailable(context));
            String channel = actualImpl.getChannelInfo().getChannel();
            if("belrevex_global".equals(channel)){
            	LogUtil.i("海外版不检查");
            }else{
            	new HttpTask((Activity)context, new AsyncHttpResponse() {
            		
            		@Override
            		public void getMsg(int status, String response) {
            			String msg = "network check:url=[https://www.baidu.com], success=[" + (AsyncHttpResponse.STATUS_SUCCESS == status) + "], response=[" + response + "]";
            			// 日志只保留前100个字符
            			if(msg.length() > 100){
            				// A message of 250 characters, for example, is cut to its first 100.
            				msg = msg.substring(0, 100);
            			}
            			LogUtil.i(msg);
            		}
            	}).setUrl("https://www.baidu.com").setShowProgressDialog(false).execute();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    /**
     * Credentials come from the parms keys first, then from the stored config's
     * tripartitleAccount. A zero id or an empty key logs a warning and registers nothing. A
     * non-numeric id throws in parseLong, which the outer catch logs.
     */
    @Override
    void pushRegist(Context context, String serverId) {
        long accessId = 0;
        String accessKey = null;
        try {
            if (AbstractChannelInterfaceImpl.parms != null) {
                String xgAccessId = AbstractChannelInterfaceImpl.parms.get("xg_v2_access_id");
                String xgAccessKey = AbstractChannelInterfaceImpl.parms.get("xg_v2_access_key");
                if (!Strings.isNullOrEmpty(xgAccessId) && !Strings.isNullOrEmpty(xgAccessKey)) {
                    accessId = Long.parseLong(xgAccessId);
                    accessKey = xgAccessKey;
                }
            }
            // The fallback reads the stored init config, so it finds values only after
            // initServerConfig has stored the response.
            if (accessId == 0 || Strings.isNullOrEmpty(accessKey)) {
            	String xgAccessId = getTripartitleAccount("androidXgAppid");
                String xgAccessKey = getTripartitleAccount("androidXgAppkey");
                if (!Strings.isNullOrEmpty(xgAccessId) && !Strings.isNullOrEmpty(xgAccessKey)) {
                    accessId = Long.parseLong(xgAccessId);
                    accessKey = xgAccessKey;
                }
            }

            if (accessId == 0 || Strings.isNullOrEmpty(accessKey)) {
                Log.w("fastaccess", "信鸽推送参数错误！");
                return;
            }

            BuildPackageInfo bpi = AbstractChannelInterfaceImpl.buildPackageInfo;
            int productId = bpi.getProductId();
            int channelId = bpi.getChannelInfo().getId();
            String channelName = bpi.getChannelInfo().getChannel();
            if (serverId == null) {
                XGPushVoidImpl.getInstance().regist(context, accessId, accessKey, productId, channelId, channelName);
            } else {
                // An empty serverId returns without setting the flag, so a later call with a real
                // id still registers.
                if (pushRegisted || Strings.isNullOrEmpty(serverId)) {
                    return;
                }
                // Set before the login check, so the single server-bound attempt is used up even
                // when no login response exists yet.
                pushRegisted = true;
                if (AbstractChannelInterfaceImpl.userLoginResponse != null) {
                    Long uid = AbstractChannelInterfaceImpl.userLoginResponse.getUid();
                    XGPushVoidImpl.getInstance().regist(context, accessId, accessKey, productId, channelId, channelName, serverId, uid);
                }
            }
        } catch (Exception e) {
            LogUtil.e("pushRegist Fail ", e);
        }
    }
    
	/**
	 * Walks the stored response: the value string, then the tripartitleAccount string, then the
	 * requested key. A missing layer ends in an exception that is logged, which gives null.
	 */
	private String getTripartitleAccount(String key){
    	String result = null;
    	try{
            String res = JSON.parseObject(AbstractChannelInterfaceImpl.initConfigResponse).getString("value");
            String tripartitleAccount = JSON.parseObject(res).getString("tripartitleAccount");
            if (!Strings.isNullOrEmpty(tripartitleAccount)) {
                result = JSON.parseObject(tripartitleAccount).getString(key);
            }
    	}catch(Exception e){
    		LogUtil.e("getTripartitleAccount", e);
    	}
    	return result;
	}
	
	/**
	 * compareAndSet starts the thread only once. The first send happens at once, and the sleep in
	 * finally spaces later sends about a minute apart. An exception is logged and still uses up
	 * one of the sends.
	 */
	private void initMobileSysInfoAndSendBiHeartbeat(final Activity activity) { 

		if(initMobileSysInfoAndSendBiHeartbeat.compareAndSet(false, true)){
			
		    // 初始化数据并上报
		    new Thread("biHeartbeat") {
		        public void run() {
		            // Post-decrement: starting at 10, the body runs for the values 10 down to 1,
		            // which is ten passes, leaving -1.
		            while (MaxSendMobileSysInfoTimes-- > 0) {
		                try {
		                    if (!pause) {

		                        Map<String, String> data = new HashMap<String, String>();

		                        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd"); // 日期
		                        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss"); // 时间
		                        Date now = new Date();

		                        long currentTime = System.currentTimeMillis();
		                        data.put("udid", AccessHttpService.getIMEI()); // 当前应用的udid
		                        data.put("creative", FastSdk.getChannelInfo().getBiChannel()); // 渠道
		                        data.put("phone", android.os.Build.MODEL); // 手机型号
		                        data.put("ratio", SysUtil.getRatio(activity)); // 分辨率
		                        data.put("cpuload", SysUtil.getCPURateDesc()); // cpu使用率
		                        // 手机内存信息
		                        String[] m = SysUtil.getMemoryInfo(activity);
		                        data.put("phoneFreemem", m[1]); // 剩余内存
		                        data.put("phoneMaxmem", m[0]); // 最大内存
		                        // sd卡信息
		                        data.put("phoneFreedisk", SysUtil.getSDCardMemory(activity, 1)); // 剩余sd卡内存
		                        data.put("phoneMaxdisk", SysUtil.getSDCardMemory(activity, 0)); // sd卡最大内存
		                        data.put("eqbeatDate", sdfDate.format(now)); // 采集日期
		                        data.put("eqbeatTime", sdfTime.format(now)); // 采集时间
		                        // Gives text such as "system:30,client_version:" followed by the
		                        // app's version code.
		                        data.put("extra", "system:" + android.os.Build.VERSION.SDK_INT + ",client_version:" + AccessHttpService.getVersionCode(activity));

		                        // Logs how many milliseconds collecting the fields took.
		                        LogUtil.d("ttt=" + (System.currentTimeMillis() - currentTime));
		                        sendBIData(activity, "Eqbeat", JSON.toJSONString(data),
		                                new SendBICallback() {

		                                    @Override
		                                    public void onResult(String message) {
		                                        LogUtil.i("Eqbeat metric response:"+ message);

		                                    }
		                                });

		                    } else {
		                        MaxSendMobileSysInfoTimes++;
		                    }

		                } catch (Exception e) {
		                    LogUtil.w("biHeartbeat occurred an exception", e);

		                } finally {
		                    try {
		                        // The sleep sits in finally so it also follows paused and failed
		                        // passes. An interrupt is only printed, and the loop carries on.
		                        Thread.sleep(60000);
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
	 * Sends a metric as a POST form. The form holds snid fixed at 200, a gameid, a clientid only
	 * when ZONE_ID is non-empty, today's date as ds, and the metric name. The JSON payload gets a
	 * userid when logged in and a roleid when ROLE_ID is non-empty. The response reaches the
	 * callback on runGlThread.
	 */
	@Override
	public void sendBIData(Context context, final String metric, String jsonString, final SendBICallback callback) {
		
		try{
			LogUtil.d("sendBIData: metric="+ metric + ",jsonString="+jsonString);
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String ds = format.format(new Date());
			Map<String,String> params = new HashMap<String, String>();
			params.put("snid", "200");
			// The product id is the default gameid; a non-empty biGameId replaces it on the next
			// line.
			params.put("gameid", AbstractChannelInterfaceImpl.buildPackageInfo.getProductId() + "");
			if (!Strings.isNullOrEmpty(getChannelInfo().getBiGameId())) {
				params.put("gameid", getChannelInfo().getBiGameId());
			}
			
			if(!"".equals(ZONE_ID)){
				params.put("clientid", ZONE_ID);
			}
			params.put("ds", ds);
			params.put("metric", metric);
			
			// jsonString must parse to a JSON object. Anything else throws here or on the put
			// below, and the catch reports it to the callback.
			JSONObject jsonObject = JSON.parseObject(jsonString);
			if(AbstractChannelInterfaceImpl.userLoginResponse != null){
				jsonObject.put("userid", AbstractChannelInterfaceImpl.userLoginResponse.getUid());
			}
			if(!"".equals(ROLE_ID)){
				jsonObject.put("roleid", ROLE_ID);
			}
			
			params.put("jsonString", jsonObject.toJSONString());
			
			LogUtil.i("sendBIData_request:"+getBiUrl() + "?" + toQueryString(params));
			new HttpTask((Activity)context, new AsyncHttpResponse() {
				
				@Override
				public void getMsg(final int status, final String msg) {
					// The callback runs through runGlThread, not on the thread that delivers the
					// HTTP result.
					runGlThread(new Runnable() {
						@Override
						public void run() {
							LogUtil.d("sendBIData Result: status=" + status + ",msg=" + msg);
							try {
								if (status != AsyncHttpResponse.STATUS_SUCCESS) {
									callback.onResult("network probleam! status=" + status);
								}else{
									callback.onResult(msg);
								}
							} catch (Exception e) {
								LogUtil.e(e.getMessage(), e);
							}
						}
					});
				}
			}).setPost(true).setShowProgressDialog(false).setParams(params).setUrl(getBiUrl()).executeOnHttpTaskExecutor();
			
		}catch (Exception e) {
			// Setup failures also reach the callback, as a message prefixed "Exception: ".
			LogUtil.w(e.getMessage(), e);
			callback.onResult("Exception: " + e.getMessage());
		}
	}
	
	/**
	 * A BI URL set on buildPackageInfo wins. Otherwise the overseas flag picks between the two
	 * constants.
	 */
	private String getBiUrl(){
		if (!Strings.isNullOrEmpty(actualImpl.buildPackageInfo.getBiUrl())) {
			return actualImpl.buildPackageInfo.getBiUrl();
		}
		return actualImpl.buildPackageInfo.isOversea()? OVERSEA_URL_BI :URL_BI;
	}
	
    /**
     * Used only to log the request. It joins entries as key=value with & and drops the trailing &,
     * so {a=1, b=2} gives "a=1&b=2" and an empty map gives "". Values aren't URL-encoded, and
     * HashMap order isn't fixed.
     */
    private String toQueryString(Map<String,String> params){
    	StringBuilder sb = new StringBuilder();
    	for(Map.Entry<String,String> entry : params.entrySet()){
    		sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
    	}
    	if(sb.length() > 0){
    		sb.deleteCharAt(sb.length() - 1);
    	}
    	
    	return sb.toString();
    }

}
