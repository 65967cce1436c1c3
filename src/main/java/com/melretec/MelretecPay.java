package com.melretec;

import android.app.Activity;

import com.melretec.callback.MelretecSDKCallback;
import com.melretec.utils.MelretecHttpUtil;
import com.melretec.utils.MelretecLogUtil;

import org.json.JSONObject;

/**
 * 处理payplugin 相关逻辑
 */
public class MelretecPay {
	private static volatile MelretecPay instance;

	private IMelretecPay payPlugin;

	private MelretecPay() {
	}

	public static MelretecPay getInstance() {
		if (instance == null) {
			synchronized (MelretecPay.class) {
				if (instance == null) {
					instance = new MelretecPay();
				}
			}
		}
		return instance;
	}

	/**
	 * SDK初始化
	 */
	public void init() {
		// 构建payPlugin（类型2为支付插件）
		payPlugin = (IMelretecPay) PluginFactory.newPlugin(IMelretecPay.PLUGIN_TYPE);
		MelretecLogUtil.d("MelretecPay init");
	}

	/**
	 * pay
	 */
	public void pay(final MelretecOrderData orderData, Activity activity) {
		MelretecLogUtil.d("mPayPlugin = " + payPlugin);
		if (payPlugin != null && !MelretecConstants.isShowDefaultView) {
			MelretecSDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					payPlugin.pay(orderData);
				}
			});
		} else {
			payDefault(orderData);
		}
	}

	/**
	 * 默认支付：下单后走测试支付接口
	 */
	private void payDefault(final MelretecOrderData orderData) {
		MelretecHttpUtil.getInstance().requestOrder(MelretecConstants.foyoUserName, orderData, new MelretecSDKCallback() {

			@Override
			public void onResult(JSONObject result) {
				orderData.orderId = result.optString("oid");
				MelretecHttpUtil.getInstance().requestTestPay(orderData.orderId);
			}
		});
	}
}
