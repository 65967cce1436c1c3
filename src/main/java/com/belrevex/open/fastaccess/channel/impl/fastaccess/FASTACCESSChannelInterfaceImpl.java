/*
 * Implements the channel interface as a test channel that simulates login, payment, exit, product
 * lookup and special functions, so a host game can check its integration with the SDK. Each
 * lifecycle override forwards to the base class, then records in shared preferences that the host
 * activity really invoked that callback, and getNotInvokedMethods reports which of the expected
 * callbacks are still missing. Many calls also send a fire-and-forget request to a test endpoint
 * naming the method and its arguments. Initialization runs in order: applicationInit starts a
 * splash activity for a result, and onActivityResult reports init success once that request code
 * returns. Payment asks the charge server for an order, then hands the reply to a notify activity.
 */
package com.belrevex.open.fastaccess.channel.impl.fastaccess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.ChannelInterface;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.callback.CommonCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareType;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.channel.callback.PayProduct;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.PreferencesUtils;
import com.belrevex.open.fastaccess.channel.util.Strings;
import com.belrevex.sdk.activity.FastAccessLoginActivity;
import com.belrevex.sdk.activity.FastAccessNotifyActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class FASTACCESSChannelInterfaceImpl extends AbstractChannelInterfaceImpl implements ChannelInterface {

    /**
     * Maps each special function code to its description; getSpecialFunctionCodes returns this
     * live map, hasFunctionCode tests its keys, and invokeSpecialFunction uses it to accept any
     * listed code beyond 1, 100 and 101.
     */
    Map<Integer, String> map = new HashMap<>();

    /**
     * Set by the constructor, so it holds the most recently constructed instance for static
     * access.
     */
    public static FASTACCESSChannelInterfaceImpl hcii = null;

    /**
     * The twelve lifecycle callback names that getNotInvokedMethods compares against the names
     * persisted by checkLifeCycle.
     */
    private static List<String> allLifeCycle = new ArrayList<>();

    static {
        // The names must match the Java method names exactly, because checkLifeCycle compares them
        // with stack frame method names.
        allLifeCycle.add("onCreate");
        allLifeCycle.add("onStart");
        allLifeCycle.add("onResume");

        allLifeCycle.add("onStop");
        allLifeCycle.add("onDestroy");

        allLifeCycle.add("onRestart");
        allLifeCycle.add("onPause");
        allLifeCycle.add("onNewIntent");
        allLifeCycle.add("onConfigurationChanged");
        allLifeCycle.add("onSaveInstanceState");


        allLifeCycle.add("onBackPressed");
        allLifeCycle.add("onRequestPermissionsResult");
    }


    /**
     * 测试服务器，传参数用：通知服务器该方法已被调用
     */
    private void test(Context context, String methodName, String... params) {
        // Reports the call only when a context is given and the product id is above 1; the context
        // is cast to Activity for HttpTask, so it must be one. Each extra argument is URL-encoded
        // and appended as its own params query entry, so ("a", "b") adds &params=a&params=b; an
        // argument that fails to encode is skipped after its trace is printed. The response is
        // ignored and no progress dialog is shown.
        if (context != null) {
            long productId = buildPackageInfo.getProductId();
            if (productId > 1) {
                String url = buildPackageInfo.getAccessOpenApiUrl() + "/test/testInvokeMethod.hl?name=" + methodName;
                url = url + "&productId=" + productId;
                for (String p : params) {
                    try {
                        url = url + "&params=" + URLEncoder.encode(p, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                new HttpTask((Activity) context, new AsyncHttpResponse() {
                    @Override
                    public void getMsg(int what, String msgInfo) {
                    }
                }).setUrl(url).setShowProgressDialog(false).executeOnHttpTaskExecutor();
            }
        }
    }

    /**
     * Reads the integer meta-data entry from the application manifest. If the application has no
     * meta-data bundle the exception is caught and -1 is returned; if the bundle lacks the key,
     * Bundle.getInt yields 0, so callers treat only values above 1 as real ids.
     */
    private long getProductId(Context context) {
        long productId = -1;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            productId = info.metaData.getInt("game_package_product_id");
        } catch (Exception e) {
            LogUtil.w("getProductId: ", e);
        }
        return productId;
    }

    /**
     * Registers the supported function codes; codes 102 to 106 have no dedicated branch and are
     * served by the generic echo branch of invokeSpecialFunction.
     */
    public FASTACCESSChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
        super(buildPackageInfo);
        map.put(1, "测试 getSpecialFunctionCodes 方法");
        map.put(100, "商品列表接口");
        map.put(101, "支持短代，点卡等定额支付");
        map.put(102, "上报adjust和facebook 事件接口");
        map.put(103, "上报BI数据");
        map.put(104, "Facebook分享_分享链接");
        map.put(105, "Facebook分享_分享图片");
        map.put(106, "Facebook分享_分享视频");

        hcii = this;
    }

    /**
     * Returns the internal map itself, so a caller that modifies it also changes what
     * hasFunctionCode and invokeSpecialFunction accept.
     */
    @Override
    public Map<Integer, String> getSpecialFunctionCodes() {
        return map;
    }


    /**
     * True only for codes registered in the constructor, for example 104 but not 107.
     */
    @Override
    public boolean hasFunctionCode(int code) {
        return map.keySet().contains(code);
    }

    /**
     * 自定义功能调用接口。所以传自定义的参数，正常请按照事先约定好进行。可通过CommonCallback接收结果。
     */
    @Override
    public void invokeSpecialFunction(int functionCode, Object... params) {
        // The callback, when present, is always taken from the last argument. Code 1 replies with
        // fixed strings, code 100 with a fixed two-item JSON product list, code 101 with true;
        // other registered codes echo their arguments, and unregistered codes only show a toast.
        if (functionCode == 1) {
            LogUtil.d("invokeSpecialFunction 测试成功 *** params:" + params);
            // Only this branch checks params for null before reading its length; codes 100 and 101
            // read params.length directly.
            if (params != null && params.length >= 1 && params[params.length - 1] instanceof CommonCallback) {
                LogUtil.d("invokeSpecialFunction 调用回调！");
                CommonCallback commonCallback = (CommonCallback) params[params.length - 1];
                commonCallback.process(functionCode, true, "a", "b", "c");
            }
        } else if (functionCode == 100) {//商品列表接口
            if (params.length > 0 && params[params.length - 1] instanceof CommonCallback) {
                CommonCallback commonCallback = (CommonCallback) params[params.length - 1];
                String s = "[\n" +
                        "    {\n" +
                        "        \"price\": \"15000\",\n" +
                        "        \"itemId\": \"com.belrevex.google.1\",\n" +
                        "        \"priceTag\": \"IDR 15000\",\n" +
                        "        \"priceLocal\": \"\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"price\": \"75000\",\n" +
                        "        \"itemId\": \"com.belrevex.google.2\",\n" +
                        "        \"priceTag\": \"IDR 75000\",\n" +
                        "        \"priceLocal\": \"\"\n" +
                        "    }\n" +
                        "]";

                // The sample list is shown to the tester and logged before it is delivered to the
                // callback.
                Toast.makeText(getCurrentContext(), "已调取获取商品列表接口，参数示例:" + s, Toast.LENGTH_SHORT).show();
                LogUtil.i("已调取获取商品列表接口，参数示例:" + s);
                commonCallback.process(functionCode, true, s);
            }
        } else if (functionCode == 101) {//支持短代，点卡等定额支付
            if (params.length > 0 && params[params.length - 1] instanceof CommonCallback) {
                CommonCallback commonCallback = (CommonCallback) params[params.length - 1];
                commonCallback.process(functionCode, true, true);
            }
        } else if (!TextUtils.isEmpty(map.get(functionCode))) {
            // Each argument becomes a JSON string holding its class name and its value serialized
            // twice, so the value is embedded as a quoted string. With params ("x", cb) the array
            // gets two entries, and at the last index cb receives the array, including the entry
            // describing cb itself.
            JSONArray array = new JSONArray();
            for (int i = 0; i < params.length; i++) {
                Object param = params[i];
                array.add("{" +
                        " \"class\":\"" + param.getClass().getName() + "\"," +
                        "\"value\":" + JSON.toJSONString(JSON.toJSONString(param)) + "}"
                );
                LogUtil.i("param instanceof:" + (param instanceof CommonCallback));
                LogUtil.i("param class:" + CommonCallback.class.isAssignableFrom(param.getClass()));
                LogUtil.i("param i:" + (i == params.length - 1));

                // The callback is checked only at the last index, after every argument has been
                // added, so it always receives the complete array. Two callback types are
                // accepted: the one in the callback package receives the code, success flag and
                // JSON, while the one in the channel package receives only the JSON; with no
                // arguments no callback is made.
                if (i == params.length - 1) {
                    LogUtil.i("param instanceof:" + (param instanceof CommonCallback));
                    if (param instanceof CommonCallback) {
                        CommonCallback commonCallback = (CommonCallback) param;
                        commonCallback.process(functionCode, true, array.toJSONString());
                    } else if (param instanceof com.belrevex.open.fastaccess.channel.CommonCallback) {
                        com.belrevex.open.fastaccess.channel.CommonCallback commonCallback = (com.belrevex.open.fastaccess.channel.CommonCallback) param;
                        commonCallback.process(array.toJSONString());
                    } else {
                        LogUtil.d("该functionCode无回调" + array.toJSONString());
                    }
                }
            }
        } else {
            // Uses the inherited currentContext field directly, while other branches go through
            // getCurrentContext().
            Toast.makeText(currentContext, "无该FunctionCode", Toast.LENGTH_SHORT).show();
        }

    }


    public BuildPackageInfo getBuildPackageInfo() {
        return buildPackageInfo;
    }

    /**
     * Each lifecycle override follows the same order: forward to the base class first, record the
     * callback with checkLifeCycle, then report it to the test endpoint.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        checkLifeCycle(context);
        test(context, "onCreate");
    }


    /**
     * A product id above 1 from the manifest overrides the one in the package info and its channel
     * info, and also becomes the BI game id as a decimal string, for example 1234 gives "1234".
     */
    @Override
    public void applicationInit(Context context) {
        long productId = getProductId(context);
        if (productId > 1) {
            buildPackageInfo.setProductId((int) productId);
            buildPackageInfo.getChannelInfo().setProductId((int) productId);
            buildPackageInfo.getChannelInfo().setBiGameId(productId + "");
        }
        // Reports the call under the name onCreate, then starts the splash for a result with
        // ACTIVITY_SPLASH; initialization succeeds only when onActivityResult later receives that
        // request code, and the context must be an Activity for the cast.
        test(context, "onCreate");
        ((Activity) context).startActivityForResult(new Intent(context, FASTACCESSSplashActivity.class), ACTIVITY_SPLASH);
        checkLifeCycle(context);
    }

    public PayCallback getPayCallback() {
        return payCallback;
    }

    @Override
    public void login(Context context, Object customParam) {
        // Opens the login activity and passes it the login endpoint built from the open API base
        // URL plus the channel product id as a string; the custom parameter is only logged.
        test(context, "login");

        Log.d("fastaccess",
                "login customParams=" + (customParam == null ? null : customParam.toString()));
        Bundle bundle = new Bundle();
        bundle.putString("url", buildPackageInfo.getAccessOpenApiUrl() + "/login/login.hl");
        bundle.putString("productId", buildPackageInfo.getChannelInfo().getProductId() + "");
        Intent intent = new Intent(context, FastAccessLoginActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Builds the order validation URL from the charge API base, product id, amount, URL-encoded
     * item name and callback info, and adds goods_id only when the item id is not empty. The reply
     * is handled on the HttpTask callback, and the context must be an Activity for the cast.
     */
    @Override
    public void pay(final Context context, final PayParams payParams, final PayCallback payCallback) {
        final String itemName = payParams.getItemName();
        final Integer amount = payParams.getAmount();
        final String userId = null;
        final String notifyUrl = payParams.getExtendParam("NOTIFY_URL_KEY");
        String callbackInfo = payParams.getCallbackInfo();
        test(context, "pay", "userId=" + userId, "itemName=" + itemName, "amount=" + amount, "callBackInfo=" + callbackInfo);
        String gameServerId = null;

        String requestUrl = buildPackageInfo.getChargeOpenApiUrl();
        String callBackInfo = "";
        // gameServerId is set to null just above, so the one-argument getCallBackInfo is used.
        if (gameServerId == null) {
            callBackInfo = getCallBackInfo(callbackInfo);
        } else {
            callBackInfo = getCallBackInfo(gameServerId, callbackInfo);
        }
        Integer productId = buildPackageInfo.getChannelInfo().getProductId();
        String goods_id = TextUtils.isEmpty(payParams.getItemId()) ? "" : "&goods_id=" + payParams.getItemId();
        String url = null;
        try {
            // If encoding fails, url stays null and is still passed to the HttpTask.
            url = requestUrl + "/validate_belrevex.hl?productId=" + productId + "&amount=" + amount + "&itemName="
                    + URLEncoder.encode(itemName, "utf-8") + "&callBackInfo=" + URLEncoder.encode(callBackInfo, "utf-8") + goods_id;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("fastaccess", "充值获取订单信息URL：" + url);
        new HttpTask((Activity) context, new AsyncHttpResponse() {
            @Override
            public void getMsg(int what, String msgInfo) {
                // what equal to 1 together with a non-null message that does not begin with the
                // connection-failure text counts as a server reply; anything else shows the
                // timeout toast.
                if (1 == what && msgInfo != null && !msgInfo.startsWith("failed to connect to")) {
                    if (msgInfo.startsWith("ok")) {
                        // A successful reply starts with "ok" and carries the order data after the
                        // first "||", split into at most two parts; for "ok||abc||d" the notify
                        // activity receives "abc||d", along with the item name, amount, notify URL
                        // and the pay parameters as JSON.
                        String[] split = msgInfo.split("\\|\\|", 2);
                        Intent intent = new Intent(context, FastAccessNotifyActivity.class);
                        intent.putExtra("data", split[1]);
                        intent.putExtra("itemName", itemName);
                        intent.putExtra("amount", amount.intValue());
                        intent.putExtra("NOTIFY_URL_KEY", notifyUrl);
                        intent.putExtra("payParams", JSON.toJSONString(payParams));
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "失败！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "请求超时，请稍后再试！", Toast.LENGTH_LONG).show();
                }
            }
        }).setUrl(url).executeOnHttpTaskExecutor();
    }

    /**
     * Runs the base class number check on ZONE_ID and then shows the values in a dialog for the
     * tester to confirm.
     */
    @Override
    protected void setUserExtData0(Context context, Map<String, String> userExtData) {
        checkIsNumber(context, "ZONE_ID", null, userExtData);
        showSetUserExtDataDialog(context, userExtData);
    }

    /**
     * 显示用户扩展数据的提示弹窗， 在setUserExtData0方法中被调用
     */
    public static void showSetUserExtDataDialog(Context context, Map<String, String> userExtData) {
        // Shows the dialog only when the current channel name equals FASTACCESS ignoring case;
        // other channels return without doing anything.
        if (FastSdk.getChannelInfo().getChannel().equalsIgnoreCase("FASTACCESS")) {
            String action = userExtData.get("ACTION");
            String actionDes;
            // ACTION codes 3, 1 and 2 get readable labels for create role, enter game and level
            // up; any other value, including null, is shown raw as a custom metric.
            if ("3".equals(action)) {
                actionDes = "创建角色";
            } else if ("1".equals(action)) {
                actionDes = "进入游戏";
            } else if ("2".equals(action)) {
                actionDes = "角色升级";
            } else {
                actionDes = "自定义指标：[" + action + "]";
            }
            StringBuilder sb = new StringBuilder();
            sb.append("ACTION").append("=").append(actionDes).append("\n");
            // A missing key is appended as the text null, so the tester can spot fields the game
            // did not supply.
            sb.append("ROLE_ID").append("=").append(userExtData.get("ROLE_ID")).append("\n");
            sb.append("ROLE_NAME").append("=").append(userExtData.get("ROLE_NAME")).append("\n");
            sb.append("ROLE_LEVEL").append("=").append(userExtData.get("ROLE_LEVEL")).append("\n");
            sb.append("PARTY_NAME").append("=").append(userExtData.get("PARTY_NAME")).append("\n");
            sb.append("BALANCE").append("=").append(userExtData.get("BALANCE")).append("\n");
            sb.append("VIP").append("=").append(userExtData.get("VIP")).append("\n");
            sb.append("ZONE_ID").append("=").append(userExtData.get("ZONE_ID")).append("\n");
            sb.append("ZONE_NAME").append("=").append(userExtData.get("ZONE_NAME")).append("\n");
            sb.append("SERVER_ID").append("=").append(userExtData.get("SERVER_ID")).append("\n");
            sb.append("SERVER_NAME").append("=").append(userExtData.get("SERVER_NAME")).append("\n");
            sb.append("PHYLUM").append("=").append(userExtData.get("PHYLUM")).append("\n");
            sb.append("CLASSFIELD").append("=").append(userExtData.get("CLASSFIELD")).append("\n");

            String title = "用户扩展数据：（请检查以下值是否正确）";

            TextView view = new TextView(context);
            view.setText(sb.toString());
            view.setTextColor(context.getResources().getColor(android.R.color.holo_red_light));
            view.setSingleLine(false);
            view.setMovementMethod(ScrollingMovementMethod.getInstance());
            view.setMaxLines(20);
            // The dialog cannot be cancelled by back or outside touch and has a single confirm
            // button with no listener, which just closes it.
            new AlertDialog.Builder(context).setTitle(title).setCancelable(false).setView(view)
                    .setNegativeButton("确定", null).show();
        }
    }

    /**
     * Asks for confirmation first; only the positive button clears the stored login type and
     * reports the logout through loginCallback2, while cancel leaves the session untouched.
     */
    @Override
    public void logout(final Context context, Object customParam) {
        test(context, "logout");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("登出二次确认").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                processSharedPreferencesClear(context);
                loginCallback2.onLogout("登出SDK");
            }
        }).setCancelable(false).show();
    }

    /**
     * dip的单位 转成为 px
     */
    private int dipToPx(float dipValue, Context context) {
        // Converts using the display density and truncates toward zero, so 10 dp at density 1.5
        // gives 15 px and 10.5 dp at density 1.0 gives 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources()
                .getDisplayMetrics());
    }

    /**
     * Simulates both exit styles a channel may use: one button hands exit to the game through
     * onCustomExit, the other simulates a channel confirmation and reports onExitSuccess.
     */
    @Override
    public void exit(final Context context, Object customParam, final ExitCallback exitCallback) {
        test(context, "exit");
        Log.i("fastaccess", "退出SDK");
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced at the end of this method, so
        // the custom layout takes the place of the default AlertDialog layout once the dialog is
        // created.
        alertDialog.show();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(0xffeeeeee);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView tvTitle = new TextView(context);
        tvTitle.setText("退出逻辑");
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, dipToPx(20, context), 0, 0);
        linearLayout.addView(tvTitle, layoutParams);
        TextView tvDesc = new TextView(context);
        tvDesc.setText("请选择要模拟的退出行为");
        tvDesc.setTextColor(0xff3f3f3f);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, dipToPx(20, context), 0, 0);
        linearLayout.addView(tvDesc, layoutParams2);

        Button button1 = new Button(context);
        button1.setText("模拟渠道无自己的退出界面");
        button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path does not dismiss the simulation dialog; the game's own exit handling
                // decides what follows.
                exitCallback.onCustomExit("自定义退出代码");
            }
        });
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(dipToPx(10, context), dipToPx(20, context), dipToPx(10, context), 0);
        linearLayout.addView(button1, layoutParams3);

        Button button2 = new Button(context);
        button2.setText("模拟渠道有自己的退出界面");
        button2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setTitle("渠道二次确认")
                        .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The outer simulation dialog is cancelled only after the second
                        // confirmation, before exit success is reported to the game.
                        alertDialog.cancel();
                        exitCallback.onExitSuccess("渠道退出成功");
                    }
                }).setCancelable(false)
                        .show();
            }
        });
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.setMargins(dipToPx(10, context), dipToPx(10, context), dipToPx(10, context), 0);
        linearLayout.addView(button2, layoutParams4);


        ScrollView scrollview = new ScrollView(context);
        scrollview.setBackgroundColor(0xffeeeeee);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams5.setMargins(dipToPx(15, context), dipToPx(15, context), dipToPx(15, context), dipToPx(15,
                context));
        linearLayout.addView(scrollview, layoutParams5);

        TextView textView = new TextView(context);
        textView.setText("关于退出界面：\n\n1.部分渠道要求，玩家触发退出逻辑时，必须弹出渠道的退出界面，玩家由渠道的退出界面退出游戏\n\n2.其他渠道没有自己的退出界面，这些渠道要求，当玩家触发退出逻辑时，必须弹出游戏的退出界面，玩家由游戏的退出界面退出\n\n3.所以在接入时，退出接口的两种回调都要由游戏实现；此界面只会在母包中出现，在最终打出的渠道包中，我方SDK会根据不同渠道调用退出接口对应的回调，弹出渠道或者游戏的退出界面");
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollview.addView(textView, layoutParams6);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout is installed full-size as the dialog window's content, replacing anything the
        // builder had set.
        alertDialog.getWindow().setContentView(linearLayout, params);
    }

    /**
     * Exceptions from the base class, from the test report or from the init callback are caught
     * and logged, so a failure here never reaches the host activity.
     */
    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(context, requestCode, resultCode, data);
            test(context, "onActivityResult");
            Log.d("fastaccess", "requestCode=" + requestCode + ",resultCode=" + resultCode);
            // Init success is reported only for the splash request code, whatever the result code
            // is.
            if (requestCode == ACTIVITY_SPLASH) {
                initCallback.onInitSuccess("");
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    public LoginCallback getLoginCallback() {
        return loginCallback2;
    }

    /**
     * Request code that ties the splash started in applicationInit to the init success report in
     * onActivityResult.
     */
    private static final int ACTIVITY_SPLASH = 2;

    public static final String SP_LOGIN_TYPE = "demoType";
    public static final String SP_LOGIN_UN_KEY = "demoUserName";
    public static final String SP_LOGIN_PWD_KEY = "demoPassword";

    /**
     * Only the stored login type is removed; the user name and password keys stay in preferences.
     */
    public void processSharedPreferencesClear(Context context) {
        PreferencesUtils.remove(context, SP_LOGIN_TYPE);
    }

    /**
     * Switching accounts reuses the logout confirmation and callback.
     */
    @Override
    public void switchAccount(Context context) {
        logout(context, null);
    }


    /**
     * Preferences key under which the list of confirmed lifecycle names is stored as a JSON array.
     */
    private static final String checkedLifeCycle = "checkedLifeCycleSet";

    /**
     * Missing, empty or unparsable stored data gives an empty list instead of an error, so callers
     * can always add to the result.
     */
    private List<String> getCheckedLifeCycleSet() {
        List<String> list = null;
        try {
            list = JSON.parseArray(PreferencesUtils.getString(getCurrentContext(), checkedLifeCycle), String.class);
        } catch (Exception e) {
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Reads, adds the name if absent and writes the whole list back, so repeated calls for the
     * same callback leave a single entry.
     */
    private void saveCheckedLifeCycleSet(String lifecycle) {
        List<String> set = getCheckedLifeCycleSet();
        if (!set.contains(lifecycle)) {
            set.add(lifecycle);
        }
        PreferencesUtils.putString(getCurrentContext(), checkedLifeCycle, JSON.toJSONString(set));
    }

    /**
     * Set difference of the expected names and the recorded ones; for example, after only onCreate
     * and onStart are recorded, the other ten names are returned.
     */
    public Set<String> getNotInvokedMethods() {
        Set<String> result = new HashSet<>(allLifeCycle);
        result.removeAll(getCheckedLifeCycleSet());
        return result;
    }

    /**
     * Used by overrides that receive a context; the lifecycle name is then read from the call
     * stack.
     */
    private void checkLifeCycle(Context context) {
        checkLifeCycle(context, null);
    }

    /**
     * Used by overrides that receive no context, so the name must be passed and the current
     * context is used.
     */
    private void checkLifeCycle(String methodName) {
        checkLifeCycle(null, methodName);
    }

    private void checkLifeCycle(Context context, String methodName) {
        try {
            if (context == null) {
                context = getCurrentContext();
            }
            // Index 4 is expected to be the lifecycle override that called the one-argument
            // checkLifeCycle, counting the stack trace frames and the two checkLifeCycle frames
            // above it; calling the three-argument form directly would shift that index.
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            // Without an explicit name, take the lifecycle method from the caller's stack frame
            String invokedMethod = Strings.isNullOrEmpty(methodName) ? stack[4].getMethodName() : methodName;

            // The name is recorded only if some frame has that method name in the context's own
            // class, meaning the host activity's override is on the stack and forwarded the call;
            // any exception, including a missing context, is only logged.
            for (StackTraceElement stackTraceElement : stack) {
                boolean inContextClass = context != null && context.getClass().getName().equals(stackTraceElement.getClassName());
                boolean invoked = invokedMethod.equals(stackTraceElement.getMethodName());
                if (invoked && inContextClass) {
                    saveCheckedLifeCycleSet(invokedMethod);
                }
            }
        } catch (Exception e) {
            LogUtil.e("checkLifeCycle error:" + e.getMessage());
        }

    }


    @Override
    public void onStart(Context context) {
        super.onStart(context);
        checkLifeCycle(context);
        test(context, "onStart");
    }

    @Override
    public void onRestart(Context context) {
        super.onRestart(context);
        checkLifeCycle(context);
        test(context, "onRestart");
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        checkLifeCycle(context);
        test(context, "onResume");
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        checkLifeCycle(context);
        test(context, "onPause");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The name is passed explicitly because this callback receives no context.
        checkLifeCycle("onNewIntent");
        test(getCurrentContext(), "onNewIntent");
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        super.onConfigurationChanged(context, newConfig);
        checkLifeCycle(context);
        test(context, "onConfigurationChanged");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        checkLifeCycle("onSaveInstanceState");
        test(getCurrentContext(), "onSaveInstanceState");
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
        checkLifeCycle(context);
        test(context, "onStop");
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
        checkLifeCycle(context);
        test(context, "onDestroy");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unlike the other overrides, this one sends no test report.
        checkLifeCycle("onBackPressed");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Context currentContext = getCurrentContext();

        // Without a current context there is no activity class to compare frames against, so
        // nothing is recorded.
        if (currentContext != null) {
            checkLifeCycle(currentContext);
        }
    }


    @Override
    public void getProductInfo(List<String> itemIds, ProductCallback productCallback) {
        // Null or empty input is answered at once with an empty list.
        if(itemIds == null || itemIds.isEmpty()){
            productCallback.onProductInfo(new ArrayList<PayProduct>());
            return;
        }

        LogUtil.i("itemIds=" + itemIds.toString());
        // 测试接口，模拟取值
        List<PayProduct> payProducts = new ArrayList<>();
        // Produces one placeholder product per requested id, named by index rather than by the id,
        // so ["a", "b"] yields setItemId-0 and setItemId-1.
        for (int i = 0; i < itemIds.size(); i++) {
            PayProduct payProduct = new PayProduct();
            payProduct.setItemId("setItemId-" + i);
            payProducts.add(payProduct);
        }

        productCallback.onProductInfo(payProducts);
    }

    /**
     * Logs the request and reports success to the callback at once without sharing anything.
     */
    @Override
    public void facebookShare(FacebookShareType type, String path, FacebookShareCallback callback) {
        LogUtil.i("facebookShare() called with: type = [" + type + "], path = [" + path + "]");
        callback.onSuccess("sucess-111");
    }

    /**
     * Only logs the event name and values; nothing is sent.
     */
    @Override
    public void reportData(String eventName, TreeMap<String, String> values) {
        LogUtil.d("reportData() called with: eventName = [" + eventName + "], params = [" + values + "]");
    }

    @Override
    public Map<String, String> getSupportLanguages(Activity mainActivity) {
        // Adds two test language entries to the map returned by the base class before handing it
        // back.
        Map<String, String> languages = super.getSupportLanguages(mainActivity);
        languages.put("L1", "测试1");
        languages.put("L2", "测试2");
        return languages;
    }

    /**
     * Delegates to the base class and logs its result unchanged.
     */
    @Override
    public boolean switchLanguage(Activity mainActivity, String languageKey) {
        boolean switchLanguage = super.switchLanguage(mainActivity, languageKey);
        LogUtil.d("switchLanguage=" + switchLanguage);
        return switchLanguage;
    }
}
