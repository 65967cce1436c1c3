/*
 * Declares the static native methods that the Java callback adapters call to hand SDK results to
 * native code. None has a Java body, so the native library that implements them must be loaded
 * before any of them is called, or the call throws UnsatisfiedLinkError.
 */
package com.belrevex.open.fastaccess.proxy;

import android.app.Activity;

import com.belrevex.open.fastaccess.channel.ChannelInterface;
import com.belrevex.open.fastaccess.channel.callback.PayProduct;

import java.util.List;

/**
 * Native entry points through which SDK results are passed to the game engine.
 */
public class JniHelper {
    /**
     * Hands the activity and the ChannelInterface object to native code.
     */
    public native static void prepared(Activity activity, ChannelInterface classProxy);

    public native static void onInitFail(String message);

    public native static void onInitSuccess(String message);

    /**
     * From LoginCallBackNativeImpl, response is the ReturnValue description or "onLoginFailed",
     * and customParmas is the tag text or "".
     */
    public native static void onLoginFailed( String response, Object customParmas);

    public native static void onLoginSuccess(User userData, Object customParmas);

    public native static void onLogout( Object customParmas);

    public native static void payCallBackSuccess( String orderId);

    public native static void payCallBackFail( String message);

    public native static void onGetProductListSuccess(List<PayProduct> products);

    public native static void onGetProductListFail(String message);

    public native static void onSendBIDataResult(String message);

    /**
     * Built by GetServerListCallbackNativeImpl, each array matches its source list in length and
     * order, and may be empty.
     */
    public native static void onGetServerListSuccess(ServerInfoNative[] list, ServerInfoNative[] userServerList);

    public native static void onGetServerListFail(String status, String errorMsg);

    public native static void onSelectServerSuccess();

    public native static void onSelectServerFail(String status, String errorMsg);

    public native static void onFacebookShareSuccess(String postId);

    public native static void onFacebookShareFail(String error);

    /**
     * From CommonCallbackNativeImpl, status is the literal "success" or "fail", and data is a JSON
     * array string of the result objects.
     */
    public native static void onProcess(int functionCode, String status, String data);

    public native static void exitCallBackOnExit(String message);

    public native static void exitCallBackOnCustomExit(String message);
}
