/*
 * Native extension context that links the game to the channel SDK. The constructor registers it
 * with the AIR activity wrapper for activity results and lifecycle changes, and dispose
 * unregisters it; these events are forwarded to matching FastSdk methods. getFunctions exposes the
 * callable functions by name, and the event name constants here are the codes those functions send
 * back through SDKExtension.callback.
 */
package com.belrevex.open.fastaccess.air;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.HLActivityResultCallback;
import com.adobe.air.HLStateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.belrevex.open.fastaccess.channel.FastSdk;

import java.util.HashMap;
import java.util.Map;

public class SDKContext extends FREContext implements HLStateChangeCallback, HLActivityResultCallback{

	 private AndroidActivityWrapper aaw;
			 
	 /**
	  * Names the game uses to call functions; each is a key in the map built by getFunctions.
	  */
	 public static final String FN_INIT = "init";
	 public static final String FN_LOGIN = "login";
	 public static final String FN_LOGOUT = "logout";
	 public static final String FN_PAY = "pay";
	 public static final String FN_EXIT = "exit";
	 public static final String FN_SET_ROLE_DATA = "setExtRoleData";
	 public static final String FN_RELEASE = "release";
	 public static final String FN_LOG = "log";
     public static final String FN_GET_META = "getMetaDataConfig";
     public static final String FN_GET_CHANNEL_LABEL = "getChannelLable";
     public static final String FN_GET_SERVER_LIST = "getServerList";
     public static final String FN_SELECT_SERVER = "selectServer";
     public static final String FN_SEND_BI_DATA = "sendBIData";
	 
	 /**
	     * 初始化
	     */
	    public static final String INIT_SUCCESS = "init_success";
	    /**
	     * Event codes passed to SDKExtension.callback; LOGOUT has the same text as FN_LOGOUT but
	     * is used only as an event code.
	     */
	    public static final String INIT_FAILURE = "init_fail";
	    public static final String LOGIN_SUCCESS = "login_success";
	    public static final String LOGIN_FAIL = "login_fail";
	    public static final String LOGOUT = "logout";
	    public static final String PAY_SUCCESS = "pay_success";
	    public static final String PAY_FAIL = "pay_fail";
	    public static final String EXIT_BY_GAME = "exit_by_game";
	    public static final String EXIT_BY_CHANNEL = "exit_by_channel";
	    public static final String GETSERVERLIST_SUCCESS = "getServerList_success";
        public static final String GETSERVERLIST_FAIL = "getServerList_fail";
        public static final String SELECTSERVER_SUCCESS = "selectServer_success";
        public static final String SELECTSERVER_FAIL = "selectServer_fail";
        public static final String SENDBI_RESULT = "sendBI_result";

        
    /**
     * Log tag used by the function classes and by this context.
     */
    public static final String TAG = "fastaccess_Ane";
	 
	 public SDKContext(){
	        super();                  
	        // Listeners are added in the constructor, so every context instance receives activity
	        // events until dispose.
	        aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
	        aaw.addActivityResultListener(this);
	        aaw.addActivityStateChangeListner(this);
	        Log.d(TAG, "HLSDKExtension****<<<<<>>>>>>>" + "SDKContext");
	    }
	 
	    @Override
	    public void dispose() {
	           Log.d(TAG, "HLSDKExtension****<<<<<>>>>>>>" + "dispose2");
	            // The null check together with clearing aaw makes a second dispose call do
	            // nothing.
	            if (aaw != null) {
	                    aaw.removeActivityResultListener(this);
	                    aaw.removeActivityStateChangeListner(this);
	                     aaw = null;
	            }                    
	    }

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A fresh map and fresh function objects are built on each call, so per-instance state
		// such as the init flag in InitFunction starts over with each map.
		Map<String, FREFunction> map = new HashMap<String, FREFunction>();
		map.put(FN_INIT, new InitFunction()); //SDK 初始化
        map.put(FN_LOGIN, new LoginFunction());//SDK 登陆
        map.put(FN_LOGOUT, new LogoutFunction());//SDK 注销
        map.put(FN_PAY, new PayFunction());//SDK 充值
        map.put(FN_LOG, new LogFunction());//log函数
        map.put(FN_EXIT, new ExitFunction()); //退出游戏
        map.put(FN_SET_ROLE_DATA, new SetRoleDataFunction()); //创建或选择角色时 设置角色信息
        map.put(FN_GET_META, new GetMetaDataFunction());
        map.put(FN_GET_CHANNEL_LABEL, new GetChannelLabelFunction());
        map.put(FN_RELEASE, new ReleaseFunction());
        
        map.put(FN_GET_SERVER_LIST, new GetServerListFunction());
        map.put(FN_SELECT_SERVER, new SelectServerFunction());
        map.put(FN_SEND_BI_DATA, new SendBIFunction());
        return map;
	}

	@Override
	public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state) {
		// The activity is read when each event arrives, not cached at construction.
		Activity ac = getActivity();
		Log.d(TAG, "onActivityStateChanged,state="+state+",Activity="+ac);
		// Each handled state calls the FastSdk method named after it, passing the current
		// activity.
		switch (state) {
		case STARTED:
			FastSdk.onStart(ac);
		     Log.d(TAG, "HLSDKExtension****<<<<<"+"STARTED");
			break;
		case RESTARTED:
	        FastSdk.onRestart(ac);
	        Log.d(TAG, "HLSDKExtension****<<<<<"+"RESTARTED");
	        break;
		case RESUMED:
	        FastSdk.onResume(ac);  
	        Log.d(TAG, "HLSDKExtension****<<<<<"+"RESUMED");
	        break;
		case PAUSED:
			FastSdk.onPause(ac);
			Log.d(TAG, "HLSDKExtension****<<<<<"+"PAUSED");
			break;
		case STOPPED:
			FastSdk.onStop(ac);
			Log.d(TAG, "HLSDKExtension****<<<<<"+"STOPPED");
			break;
		case DESTROYED:
			FastSdk.onDestroy(ac);
			Log.d(TAG, "HLSDKExtension****<<<<<"+"DESTROYED");
			break;
		// Any other state is ignored.
		default:
			break;
		}
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Configuration changes are only logged and are not passed to FastSdk.
		Log.d(TAG, "HLSDKExtension****<<<<<"+"onConfigurationChanged");
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "HLSDKExtension<<<<<"+"onActivityResult:requestCode="+requestCode+",requestCode="+resultCode+",Intent="+(data == null ? "null" : data.toString()) );
		// Every result is forwarded unfiltered, so FastSdk also sees request codes that belong to
		// other components.
		FastSdk.onActivityResult(getActivity(), requestCode, resultCode, data);
	}





}
