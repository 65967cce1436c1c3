package com.melretec;

import android.util.Log;

import com.melretec.callback.MelretecPaymentResult;
import com.melretec.callback.MelretecSDKCallback;
import com.melretec.utils.MelretecLogUtil;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回：{"code":0,"msg":"..."} 加各接口自己的字段，code 为 0 时成功
 */
public class MelretecParseResult {

    public static void parseInitResult(String result) {
        JSONObject obj = parse(result);
        MelretecConstants.isAccessLogin = isSuccess(obj);
        if (!MelretecConstants.isAccessLogin) {
            Log.e("MelretecSDK", "init fail : " + obj.optString("msg"));
        }
    }

    public static void parseBindResult(String result, MelretecSDKCallback callback) {
        JSONObject obj = parse(result);
        if (isSuccess(obj)) {
            callback.onResult(obj);
        } else {
            MelretecSDK.getInstance().getLoginCallback().onLoginFail(obj.optString("msg"));
        }
    }

    public static void parseOrderResult(String result, MelretecOrderData orderData, MelretecSDKCallback callback) {
        JSONObject obj = parse(result);
        if (isSuccess(obj)) {
            callback.onResult(obj);
        } else {
            MelretecPaymentResult payResult = new MelretecPaymentResult();
            payResult.cpOderId = orderData.cpOrderId;
            payResult.message = obj.optString("msg");
            MelretecSDK.getInstance().getPayCallback().onPayFail(payResult);
        }
    }

    public static void parseTestLogin(String result, MelretecSDKCallback callback) {
        JSONObject obj = parse(result);
        if (isSuccess(obj)) {
            MelretecConstants.foyoUserName = obj.optString("sdk_username");
            callback.onResult(obj);
        } else {
            MelretecSDK.getInstance().getLoginCallback().onLoginFail(obj.optString("msg"));
        }
    }

    public static void parseTestPay(String result) {
        JSONObject obj = parse(result);
        MelretecPaymentResult payResult = new MelretecPaymentResult();
        payResult.channelOrderId = obj.optString("oid");
        payResult.message = obj.optString("msg");
        if (isSuccess(obj)) {
            MelretecSDK.getInstance().getPayCallback().onPaySuccess(payResult);
        } else {
            MelretecSDK.getInstance().getPayCallback().onPayFail(payResult);
        }
    }

    public static void parseSubData(String result) {
        JSONObject obj = parse(result);
        if (isSuccess(obj)) {
            MelretecLogUtil.d("submit data success");
        } else {
            Log.e("MelretecSDK", "submit data fail : " + obj.optString("msg"));
        }
    }

    private static boolean isSuccess(JSONObject obj) {
        return obj.optInt("code", -1) == 0;
    }

    /** 无法解析的返回当作失败，msg 为 "bad response" */
    private static JSONObject parse(String result) {
        try {
            return new JSONObject(result);
        } catch (JSONException e) {
            Log.e("MelretecSDK", "bad response : " + result);
            return new JSONObject(Collections.singletonMap("msg", "bad response"));
        }
    }
}
