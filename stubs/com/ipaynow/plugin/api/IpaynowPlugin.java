package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

/**
 * Stands in for the ipaynow payment SDK's IpaynowPlugin (a billing service, not served here). No pay screen:
 * pay(String) hands the receiver, on the main thread, the answer of a user who cancelled (respCode "02"), unless a
 * test has called setNextResult, which sets the next answer only.
 */
public class IpaynowPlugin {

    private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();
    private static ResponseParams nextResult;

    private ReceivePayResult receivePayResult;

    public static IpaynowPlugin getInstance() {
        return INSTANCE;
    }

    /** For tests: the answer of the next pay (e.g. "00" for paid), then back to cancelled. */
    public static void setNextResult(String respCode, String errorCode, String respMsg) {
        nextResult = new ResponseParams();
        nextResult.respCode = respCode;
        nextResult.errorCode = errorCode;
        nextResult.respMsg = respMsg;
    }

    public IpaynowPlugin init(Context context) {
        return this;
    }

    public IpaynowPlugin unCkeckEnvironment() {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receivePayResult) {
        this.receivePayResult = receivePayResult;
        return this;
    }

    public void pay(String payInfo) {
        ResponseParams params = nextResult;
        nextResult = null;
        if (params == null) {
            params = new ResponseParams();
            params.respCode = "02";
            params.respMsg = "用户取消支付";
        }
        final ResponseParams result = params;
        final ReceivePayResult receiver = receivePayResult;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (receiver != null) {
                    receiver.onIpaynowTransResult(result);
                }
            }
        });
    }
}
