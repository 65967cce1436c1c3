package com.melretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melretec.callback.MelretecLoginResult;
import com.melretec.callback.MelretecPaymentResult;
import com.melretec.callback.OnMelretecLoginCallback;
import com.melretec.callback.OnMelretecPayCallback;
import com.melretec.utils.MelretecMD5Util;
import com.melretec.view.MelretecFloatView;
import com.melretec.view.MelretecLoginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelretecApplication.class)
public class MelretecSdkTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void splashShowsTheSplashDrawableThenStartsTheGameActivity() {
        MelretecSPlashActivity splash = Robolectric.buildActivity(MelretecSPlashActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((ImageView) layout.getChildAt(0)).getDrawable() instanceof GradientDrawable);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("com.belrevex.open.fastaccess.gamejs.MainActivity",
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // The float icon's half-hide still pending at destroy does not run on the removed view.
    @Test
    public void aFloatViewDestroyedBeforeItsHalfHideIsLeftAlone() throws InterruptedException {
        MelretecFloatView floatView = new MelretecFloatView(Robolectric.buildActivity(Activity.class).setup().get());
        floatView.show();
        floatView.destory();
        for (int i = 0; i < 50; i++) { // the half-hide's slide is timed by the wall clock
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    // The login dialog cannot be cancelled: back leaves it open and the account switch going.
    @Test
    public void backOnTheLoginDialogKeepsTheSwitch() {
        MelretecLoginView login = new MelretecLoginView(Robolectric.buildActivity(Activity.class).setup().get());
        login.show();
        MelretecConstants.isSwitchAccount = true;
        try {
            login.onBackPressed();
            assertTrue(login.isShowing());
            assertTrue(MelretecConstants.isSwitchAccount);
        } finally {
            MelretecConstants.isSwitchAccount = false;
        }
    }

    // The sign: sorted keys, URL-encoded values, the key appended, lower-case MD5.
    @Test
    public void signIsTheMd5OfTheSortedEncodedQueryAndTheKey() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("tm", "100");
        params.put("name", "a b&c");
        params.put("game_id", "1001");
        assertEquals("926898a1b9d9feb6d17071904d7ca5f1", MelretecMD5Util.encodeTreeMap(params, "KEY"));
    }

    @Test
    public void initBindAndTestLoginRepliesSucceedOnCodeZeroOnly() {
        OnMelretecLoginCallback before = MelretecSDK.getInstance().getLoginCallback();
        MelretecSDK.getInstance().setSDKLoginCallback(new OnMelretecLoginCallback() {
            @Override
            public void onLoginSuccess(MelretecLoginResult result) {
                events.add("loginSuccess");
            }

            @Override
            public void onLoginFail(String msg) {
                events.add("loginFail " + msg);
            }

            @Override
            public void onLoginCancel() {
                events.add("loginCancel");
            }
        });
        try {
            MelretecParseResult.parseInitResult("{\"code\":1,\"msg\":\"closed\"}");
            assertFalse(MelretecConstants.isAccessLogin);
            MelretecParseResult.parseInitResult("{\"code\":0}");
            assertTrue(MelretecConstants.isAccessLogin);

            MelretecParseResult.parseBindResult("{\"code\":0,\"sdk_username\":\"u1\"}", obj -> events.add("bound " + obj.optString("sdk_username")));
            MelretecParseResult.parseBindResult("{\"code\":3,\"msg\":\"token expired\"}", obj -> events.add("bound"));
            MelretecParseResult.parseBindResult("<html>", obj -> events.add("bound"));
            MelretecParseResult.parseTestLogin("{\"code\":0,\"sdk_username\":\"test_1\"}", obj -> events.add("testLogin"));
            assertEquals("test_1", MelretecConstants.foyoUserName);
        } finally {
            MelretecSDK.getInstance().setSDKLoginCallback(before);
        }
        assertEquals("[bound u1, loginFail token expired, loginFail bad response, testLogin]", events.toString());
    }

    @Test
    public void orderAndTestPayRepliesSucceedOnCodeZeroOnly() {
        OnMelretecPayCallback before = MelretecSDK.getInstance().getPayCallback();
        MelretecSDK.getInstance().setSDKPayCallback(new OnMelretecPayCallback() {
            @Override
            public void onPaySuccess(MelretecPaymentResult result) {
                events.add("paySuccess " + result.channelOrderId);
            }

            @Override
            public void onPayFail(MelretecPaymentResult result) {
                events.add("payFail " + result.cpOderId + " " + result.message);
            }

            @Override
            public void onPayCancel() {
                events.add("payCancel");
            }
        });
        MelretecOrderData order = new MelretecOrderData();
        order.cpOrderId = "cp1";
        try {
            MelretecParseResult.parseOrderResult("{\"code\":0,\"oid\":\"o1\"}", order, obj -> events.add("ordered " + obj.optString("oid")));
            MelretecParseResult.parseOrderResult("{\"code\":2,\"msg\":\"bad amount\"}", order, obj -> events.add("ordered"));
            MelretecParseResult.parseTestPay("{\"code\":0,\"oid\":\"o1\"}");
            MelretecParseResult.parseTestPay("{\"code\":2,\"msg\":\"unpaid\"}");
        } finally {
            MelretecSDK.getInstance().setSDKPayCallback(before);
        }
        assertEquals("[ordered o1, payFail cp1 bad amount, paySuccess o1, payFail  unpaid]", events.toString());
    }
}
