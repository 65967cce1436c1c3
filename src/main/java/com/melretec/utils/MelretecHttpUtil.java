/*
 * Builds and sends the SDK's signed POST requests through one shared NoHttp request queue held by
 * a lazily created singleton. Each request method fills a TreeMap with the game and channel ids
 * from MelretecSdkConfig, a timestamp in seconds, ver=v1 and its own fields. It signs the sorted
 * map with MelretecMD5Util.encodeTreeMap and an endpoint-specific key, then hands it to add(),
 * which stamps the common headers and a numeric cancel sign. HTTP 200 bodies go to the matching
 * MelretecParseResult parser. Other codes and transport failures are only logged, or are reported
 * as "net error" to the SDK's login or pay callback, depending on the endpoint.
 */
package com.melretec.utils;

import android.text.TextUtils;
import android.util.Log;

import com.melretec.MelretecConstants;
import com.melretec.MelretecOrderData;
import com.melretec.MelretecParseResult;
import com.melretec.MelretecSDK;
import com.melretec.callback.MelretecPaymentResult;
import com.melretec.callback.MelretecSDKCallback;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MelretecHttpUtil {
    /**
     * Volatile so that a thread that sees a non-null value in the unlocked check also sees a fully
     * constructed instance.
     */
    private static volatile MelretecHttpUtil instance = null;
    private RequestQueue requestQueue;

    private MelretecHttpUtil() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check under the class lock stops two threads that both saw null from each building its
     * own queue.
     */
    public static MelretecHttpUtil getInstance() {
        if (instance == null) {
            synchronized (MelretecHttpUtil.class) {
                if (instance == null) {
                    instance = new MelretecHttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Every request gets a device id header, read through the SDK's current Activity, and a fixed
     * version header. The what code also serves as the cancel sign, so cancelBySign(17) drops
     * every pending init request; the endpoint methods use 17 to 22, one code per endpoint.
     * Appending "" sends a null device id as the text null.
     */
    public <T> void add(int what, Request<T> request, OnResponseListener responseListener) {

        request.addHeader("Sdk-Puid", MelretecSdkUtils.getDeviceUuid(MelretecSDK.getInstance().getActivity())+"");
        request.addHeader("Sdk-Version", "2.0");

        request.setCancelSign(what);

        requestQueue.add(what, request, responseListener);
    }

    /**
     * Cancels every queued or running request whose cancel sign equals the argument; pass the same
     * int that was given as what to add().
     */
    public void cancelBySign(Object sign) {
        requestQueue.cancelBySign(sign);
    }

    public void cancelAll() {
        requestQueue.cancelAll();
    }


    /**
     * Copies each entry as a header and logs it when debug logging is on; a null map adds nothing.
     */
    public <T> void addHeader(Request<T> request, HashMap<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            request.addHeader(k, v);
            MelretecLogUtil.d("header : " + k + "/" + v);
        }
    }

    /**
     * Reports this install to the init endpoint. Only HTTP 200 bodies reach the parser; other
     * codes and transport failures are logged, and nothing is called back.
     */
    public void requestInit() {
        // 初始化接口
        String time = (System.currentTimeMillis() / 1000) + "";
        String packageName = MelretecSdkUtils.getPackageName();
        Request<String> initRequest = new StringRequest(MelretecConstants.INITURL, RequestMethod.POST);

        // The TreeMap keeps keys sorted, so the signed string lists them alphabetically here:
        // channel_id, game_id, package, psign, tm, ver.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("game_id", MelretecSdkConfig.MelretecID);
        map.put("channel_id", MelretecSdkConfig.MelretecCID);
        // tm is whole seconds because the millisecond clock is divided by 1000 in integer
        // arithmetic: 1234567 ms gives "1234".
        map.put("tm", time);
        map.put("ver", "v1");
        map.put("package", packageName);
        // psign is an MD5 over the package name, the timestamp, MelretecSdkUtils.getSign() and the
        // init key, joined with no separators. It is added to the map before the main sign is
        // computed, so the main sign covers it too.
        String psign = packageName + time + MelretecSdkUtils.getSign() + "YOUR_INIT_SIGN_KEY";

        psign = MelretecMD5Util.encode(psign);
        map.put("psign", psign);

        String sign = MelretecMD5Util.encodeTreeMap(map, "YOUR_INIT_SIGN_KEY");
        // sign is put into the map only after it is computed, so it is never part of its own
        // input.
        map.put("sign", sign);

        initRequest.add(map);
        add(17, initRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, final Response<String> response) {
                // A non-200 reply still arrives in onSucceed, so the status code is checked here
                // before the body is parsed.
                if (response.getHeaders().getResponseCode() == 200) {
                    MelretecLogUtil.d("response : " + response.get());
                    MelretecParseResult.parseInitResult(response.get());
                } else {
                    Log.d("MelretecSDK", "responseCode = " + response.getHeaders().getResponseCode());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, final Exception exception,
                                 final int responseCode, long networkMillis) {
                Log.e("MelretecSDK", "http onFailed = " + url);
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Exchanges the channel's uid and token at the bind endpoint; a 200 body goes to
     * parseBindResult together with callback. Non-200 replies and transport failures instead call
     * onLoginFail on the SDK's global login callback, not on callback.
     */
    public void requestBind(final String channelUid, final String channelToken, String channelExt,
                            final MelretecSDKCallback callback) {
        // 绑定接口
        String time = (System.currentTimeMillis() / 1000) + "";
        Request<String> bindRequest = new StringRequest(MelretecConstants.BINDURL, RequestMethod.POST);

        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("game_id", MelretecSdkConfig.MelretecID);
        map.put("channel_id", MelretecSdkConfig.MelretecCID);
        map.put("channel_uid", channelUid);
        map.put("channel_token", channelToken);
        // An empty or null ext is left out entirely, so it also drops out of the signed string
        // instead of being signed as an empty value.
        if (!TextUtils.isEmpty(channelExt)) {
            map.put("channel_ext", channelExt);
        }
        map.put("tm", time);
        map.put("ver", "v1");
        String sign = MelretecMD5Util.encodeTreeMap(map, "YOUR_BIND_SIGN_KEY");
        map.put("sign", sign);

        bindRequest.add(map);
        add(18, bindRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, final Response<String> response) {
                if (response.getHeaders().getResponseCode() == 200) {
                    MelretecLogUtil.d("response : " + response.get());
                    MelretecParseResult.parseBindResult(response.get(), callback);
                } else {
                    MelretecSDK.getInstance().getLoginCallback()
                            .onLoginFail("net error");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, final Exception exception,
                                 final int responseCode, long networkMillis) {
                MelretecSDK.getInstance().getLoginCallback().onLoginFail("net error");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Creates a server order for orderData; a 200 body is parsed with orderData and callback. On a
     * non-200 reply or a transport failure, a new MelretecPaymentResult with the message "net
     * error" goes to the SDK's pay callback.
     */
    public void requestOrder(final String username , final MelretecOrderData orderData,
                             final MelretecSDKCallback callback) {

        // 生成订单接口
        String time = (System.currentTimeMillis() / 1000) + "";
        Request<String> orderRequest = new StringRequest(MelretecConstants.ORDERURL, RequestMethod.POST);

        TreeMap<String, String> map = new TreeMap<String, String>();

        map.put("game_id", MelretecSdkConfig.MelretecID);
        map.put("channel_id", MelretecSdkConfig.MelretecCID);

        // The price is turned into text by string concatenation, so it is sent in the form its
        // type prints, for example 600 as "600".
        map.put("amount", orderData.price + "");

        // Optional fields are added only when they are non-empty, so the server sees them as
        // absent rather than blank, and they stay out of the signature.
        if (!TextUtils.isEmpty(username)) {
            map.put("username", username );
        }

        if (!TextUtils.isEmpty(orderData.serverId)) {
            map.put("server_id", orderData.serverId);
        }

        // 游戏内部订单号
        map.put("cp_oid", orderData.cpOrderId);
        if (!TextUtils.isEmpty(orderData.extra)) {
            map.put("cp_ext", orderData.extra);
        }

        if (!TextUtils.isEmpty(orderData.roleId)) {
            map.put("role_id", orderData.roleId);
        }

        map.put("tm", time);
        map.put("ver", "v1");

        String sign = MelretecMD5Util.encodeTreeMap(map, "YOUR_ORDER_SIGN_KEY");
        map.put("sign", sign);

        orderRequest.add(map);
        add(19, orderRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, final Response<String> response) {
                if (response.getHeaders().getResponseCode() == 200) {
                    MelretecLogUtil.d("response : " + response.get());
                    MelretecParseResult.parseOrderResult(response.get(), orderData, callback);
                } else {
                    MelretecPaymentResult result = new MelretecPaymentResult();
                    result.message = "net error";
                    MelretecSDK.getInstance().getPayCallback().onPayFail(result);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, final Exception exception,
                                 final int responseCode, long networkMillis) {
                MelretecPaymentResult result = new MelretecPaymentResult();
                result.message = "net error";
                MelretecSDK.getInstance().getPayCallback().onPayFail(result);
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Test login. An empty userSn is left out of the request. A 200 body is parsed with callback,
     * while non-200 replies and transport failures report "net error" through the global login
     * callback.
     */
    public void requestTestLogin(String userSn, final MelretecSDKCallback callback) {
        // 测试登录接口
        String time = (System.currentTimeMillis() / 1000) + "";
        Request<String> testLoginRequest = new StringRequest(MelretecConstants.TESTLOGINURL,
                RequestMethod.POST);

        TreeMap<String, String> map = new TreeMap<String, String>();

        map.put("game_id", MelretecSdkConfig.MelretecID);
        map.put("channel_id", MelretecSdkConfig.MelretecCID);
        if (!TextUtils.isEmpty(userSn)) {
            map.put("user_sn", userSn);
        }
        map.put("tm", time);
        map.put("ver", "v1");

        String sign = MelretecMD5Util.encodeTreeMap(map, "YOUR_TEST_LOGIN_SIGN_KEY");
        map.put("sign", sign);

        testLoginRequest.add(map);
        add(20, testLoginRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, final Response<String> response) {
                if (response.getHeaders().getResponseCode() == 200) {
                    MelretecLogUtil.d("response : " + response.get());
                    MelretecParseResult.parseTestLogin(response.get(), callback);
                } else {
                    Log.d("MelretecSDK", "responseCode = " + response.getHeaders().getResponseCode());
                    MelretecSDK.getInstance().getLoginCallback().onLoginFail("net error");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, final Exception exception,
                                 final int responseCode, long networkMillis) {
                Log.e("MelretecSDK", "http onFailed = " + url);
                MelretecSDK.getInstance().getLoginCallback().onLoginFail("net error");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Test payment for an order id. A 200 body goes only to parseTestPay, and errors are just
     * logged, so nothing is notified when the call fails.
     */
    public void requestTestPay(String orderId) {
        // 测试支付接口
        String time = (System.currentTimeMillis() / 1000) + "";
        Request<String> testPayRequest = new StringRequest(MelretecConstants.TESTPAYURL,
                RequestMethod.POST);

        TreeMap<String, String> map = new TreeMap<String, String>();

        map.put("game_id", MelretecSdkConfig.MelretecID);
        map.put("channel_id", MelretecSdkConfig.MelretecCID);
        if (!TextUtils.isEmpty(orderId)) {
            map.put("oid", orderId);
        }
        map.put("tm", time);
        map.put("ver", "v1");

        String sign = MelretecMD5Util.encodeTreeMap(map, "YOUR_TEST_PAY_SIGN_KEY");
        map.put("sign", sign);

        testPayRequest.add(map);
        add(21, testPayRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, final Response<String> response) {
                if (response.getHeaders().getResponseCode() == 200) {
                    MelretecLogUtil.d("response : " + response.get());
                    MelretecParseResult.parseTestPay(response.get());
                } else {
                    Log.d("MelretecSDK", "responseCode = " + response.getHeaders().getResponseCode());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, final Exception exception,
                                 final int responseCode, long networkMillis) {
                Log.e("MelretecSDK", "http onFailed = " + url);
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Reports order and role details to the submit endpoint. Every field is put unconditionally,
     * so all of them are part of the signed string, and price and role level are turned into text
     * by concatenation. Errors are only logged.
     */
    public void requestSumData(MelretecOrderData data) {
        // 数据上报接口
        Request<String> request = new StringRequest(MelretecConstants.SUBMITDATAURL, RequestMethod.POST);
        String time = (System.currentTimeMillis() / 1000) + "";
        TreeMap<String, String> map = new TreeMap<String, String>();

        map.put("game_id", MelretecSdkConfig.MelretecID);
        map.put("channel_id", MelretecSdkConfig.MelretecCID);
        map.put("oid", data.orderId);
        map.put("goods_id", data.productId);
        map.put("goods_name", data.productName);
        map.put("goods_desc", data.productDesc);
        map.put("goods_price", data.price + "");
        map.put("server_id", data.serverId);
        map.put("server_name", data.serverName);
        map.put("role_id", data.roleId);
        map.put("role_name", data.roleName);
        map.put("role_level", data.roleLevel + "");
        map.put("role_create_time", data.roleCreateTime);
        map.put("u_balance", data.roleBanlance);
        map.put("u_vip_level", data.roleVipLevel);
        map.put("tm", time);
        map.put("ver", "v1");

        String sign = MelretecMD5Util.encodeTreeMap(map, "YOUR_SUBMIT_DATA_SIGN_KEY");
        map.put("sign", sign);

        request.add(map);
        add(22, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, final Response<String> response) {
                if (response.getHeaders().getResponseCode() == 200) {
                    MelretecLogUtil.d("response : " + response.get());
                    MelretecParseResult.parseSubData(response.get());
                } else {
                    Log.d("MelretecSDK", "responseCode = " + response.getHeaders().getResponseCode());
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, final Exception exception,
                                 final int responseCode, long networkMillis) {
                Log.e("MelretecSDK", "http onFailed = " + url);
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }


}
