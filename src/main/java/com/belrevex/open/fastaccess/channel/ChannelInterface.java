package com.belrevex.open.fastaccess.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Map;

/**
 * 渠道接口: 游戏通过 FastSdk 调用, 由渠道实现类和代理类实现
 */
public interface ChannelInterface extends ChannelInterfaceOptional {

	void applicationInit(Context context);

	@Deprecated
	void applicationInit(Context context, InitCallback initCallback, LoginCallback loginCallback, PayCallback payCallback);

	@Deprecated
	void applicationInit(Context context, InitCallback initCallback, PayCallback payCallback);

	void onCreate(Context context);

	void onCreate(Context context, InitCallback initCallback);

	void setLoginCallback(com.belrevex.open.fastaccess.channel.callback.LoginCallback loginCallback);

	void login(Context context, Object customParam);

	void login(Context context, Object customParam, OnMaintenanceCallback onMaintenanceCallback);

	void logout(Context context, Object customParam);

	void exit(Context context, Object customParam, ExitCallback callback);

	void exit();

	void switchAccount(Context context);

	void pay(Context context, String itemName, Integer amount, String callBackInfo);

	void pay(Context context, String userId, String itemName, Integer amount, String callBackInfo);

	void pay(Context context, PayParams payParams, PayCallback callback);

	void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

	void onStart(Context context);

	void onRestart(Context context);

	void onResume(Context context);

	void onPause(Context context);

	void onStop(Context context);

	void onDestroy(Context context);

	void onConfigurationChanged(Context context, Configuration newConfig);

	void setUserExtData(Context context, Map<String, String> userExtData);

	void onNewIntent(Intent intent);

	void onSaveInstanceState(Bundle outState);

	void onBackPressed();

	boolean dispatchKeyEvent(KeyEvent event);

	boolean dispatchTouchEvent(MotionEvent ev);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
