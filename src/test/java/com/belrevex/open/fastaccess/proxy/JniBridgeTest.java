package com.belrevex.open.fastaccess.proxy;

import static com.belrevex.open.fastaccess.proxy.JniExample.click;
import static com.belrevex.open.fastaccess.proxy.JniExample.clickInLatestDialog;
import static com.belrevex.open.fastaccess.proxy.JniExample.init;
import static com.belrevex.open.fastaccess.proxy.JniExample.received;
import static com.belrevex.open.fastaccess.proxy.JniExample.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.ChannelInterface;
import com.belrevex.open.fastaccess.channel.ChannelInterfaceProxy;
import com.belrevex.open.fastaccess.channel.FastAccessTestChannel;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.impl.fastaccess.FASTACCESSChannelInterfaceImpl;
import com.belrevex.sdk.activity.FastAccessLoginActivity;
import com.belrevex.sdk.activity.FastAccessNotifyActivity;
import com.belrevex.sdk.common.RStrings;
import com.belrevex.stub.engine.EngineRecorder;
import com.belrevex.stub.server.AccessServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

// Same sandbox config as JniExample: the engine library is bound to one class loader.
@RunWith(RobolectricTestRunner.class)
public class JniBridgeTest {

    private Activity activity;
    private ChannelInterface channel;
    private AccessServer server;
    private UserLoginResponse loggedIn = AbstractChannelInterfaceImpl.userLoginResponse;

    @Before
    public void startEngine() throws Exception {
        server = new AccessServer(18600);
        EngineRecorder.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel = JniExample.startEngine(activity);
    }

    @After
    public void stop() throws Exception {
        channel.setGLRunner(null);
        FastAccessTestChannel.release();
        AbstractChannelInterfaceImpl.userLoginResponse = loggedIn;
        server.stop();
    }

    @Test
    public void engineGetsTheChannelAndTheInitParamsOnTheGlThread() throws Exception {
        assertEquals("prepared [" + Thread.currentThread().getName() + "] activity=android.app.Activity, "
                + "channel=com.belrevex.open.fastaccess.channel.ChannelInterfaceProxySingle", received("prepared"));
        assertEquals("onInitSuccess [GLThread] message=" + FastSdk.getChannelInfo().getInitParams(), init(activity, channel));
    }

    @Test
    public void loginResultsAndLogoutReachTheEngineOnTheGlThread() throws Exception {
        init(activity, channel);
        channel.executeMethod("login", activity, null, null, null);
        click(started(activity, FastAccessLoginActivity.class).getWindow().getDecorView(), "登录");
        assertEquals("onLoginFailed [GLThread] response=登录失败, customParams=host illegal,url:http://127.0.0.1:18600/access/login/login.hl,msg:"
                + RStrings.get("Key_Network_Error"), received("onLoginFailed"));

        // Past the host check, the login page hands the channel the validated login.
        FASTACCESSChannelInterfaceImpl.hcii.getLoginCallback().onLoginSuccess(JniExample.loginResponse());
        assertEquals("onLoginSuccess [GLThread] userID=10001, channelID=FASTACCESS, token=token-10001, username=Player One, "
                + "channelUserId=player1, productId=1, extendInfo={}, customParams=onLoginSuccess", received("onLoginSuccess"));

        channel.executeMethod("logout", activity, null, null, null);
        clickInLatestDialog("确定");
        assertEquals("onLogout [GLThread] customParams=onLogout", received("onLogout"));
    }

    @Test
    public void payResultReachesTheEngineOnTheGlThread() throws Exception {
        init(activity, channel);
        Thread.sleep(5000); // pays are 5 s apart, and another test of this run may just have paid
        PayParams payParams = new PayParams();
        payParams.setItemName("gold");
        payParams.setAmount(100);
        payParams.setCallbackInfo("cb-2");
        channel.executeMethod("payWithParams", activity, payParams, new PayCallBackNativeImpl(), null);
        click(started(activity, FastAccessNotifyActivity.class).getWindow().getDecorView(), "支付成功");
        String line = received("payCallBackSuccess");
        // The order the charge server made, whole; its callBackInfo ends with the game's own.
        assertTrue(line, line.startsWith("payCallBackSuccess [GLThread] orderId={\"orderId\":\"FA1-1\",\"productId\":\"1\",\"amount\":100,\"itemName\":\"gold\"")
                && line.endsWith("|||cb-2\"}"));
    }

    @Test
    public void exitReachesTheEngineOnTheGlThread() throws Exception {
        channel.executeMethod("exit", activity, null, new ExitCallBackNativeImpl(), null);
        clickInLatestDialog("模拟渠道无自己的退出界面");
        assertEquals("exitCallBackOnCustomExit [GLThread] message=自定义退出代码", received("exitCallBackOnCustomExit"));
    }

    @Test
    public void serverListsAndTheSelectedServerReachTheEngine() throws Exception {
        AbstractChannelInterfaceImpl.userLoginResponse = JniExample.loginResponse();
        channel.executeMethod("getServerList", activity, "1.0", new GetServerListCallbackNativeImpl(), null);
        String server2 = "{serverId=102, productId=1, serverName=S2, serverAddress=127.0.0.1, serverStatus=1, serverOrder=2, "
                + "serverType=1, hot=0, description=server 2 of product 1, version 1.0, purchaseOpen=true, purchaseNotifyUrl=null}";
        String line = received("onGetServerListSuccess");
        assertTrue(line, line.contains(", " + server2 + ", {serverId=103") && line.endsWith("userServerList=[]"));

        channel.executeMethod("selectServer", activity, "102", new SelectServerCallbackNativeImpl(), null);
        received("onSelectServerSuccess");
        EngineRecorder.clear();
        channel.executeMethod("getServerList", activity, "1.0", new GetServerListCallbackNativeImpl(), null);
        assertTrue(received("onGetServerListSuccess").endsWith("userServerList=[" + server2 + "]"));
    }

    @Test
    public void roleDataAndBiDataReachTheChannel() throws Exception {
        channel.executeMethod("setUserExtData", activity, "{\"ACTION\":\"custom\",\"ROLE_ID\":\"r1\"}", null, null);
        assertEquals("r1", AbstractChannelInterfaceImpl.buildPackageInfo.getUserExtData().get("ROLE_ID"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The channel is in single mode (channel_config.json), which sends no BI data.
        channel.executeMethod("sendBIData", activity, "role_login", "{}", new SendBICallbackNativeImpl());
        assertEquals("单机版本不能报送BI", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productsShareAndSpecialFunctionResultsReachTheEngine() throws Exception {
        channel.executeMethod("getProductInfo", activity, Arrays.asList("a", "b"), new ProductCallbackNativeImpl(), null);
        assertEquals("onGetProductListSuccess [" + Thread.currentThread().getName() + "] products=["
                + "{itemId=setItemId-0, price=null, priceLocal=null, priceTag=null, consumable=false}, "
                + "{itemId=setItemId-1, price=null, priceLocal=null, priceTag=null, consumable=false}]", received("onGetProductListSuccess"));

        channel.executeMethod("facebookShare", activity, 1, "http://127.0.0.1/share", new FacebookShareCallbackNativeImpl());
        assertTrue(received("onFacebookShareSuccess").endsWith("] postId=sucess-111"));

        channel.executeMethod("invokeSpecialFunction", activity, 1, new ArrayList<Object>(Collections.singletonList(new CommonCallbackNativeImpl())), null);
        assertEquals("onProcess [GLThread] functionCode=1, status=success, data=[\"a\",\"b\",\"c\"]", received("onProcess"));
    }

    @Test
    public void synchronousCallsReturnTheChannelsAnswers() {
        assertEquals(0, channel.executeMethod("getBalance", null, null, null, null));
        Map<?, ?> codes = JSON.parseObject((String) channel.executeMethod("getSpecialFunctionCodes", null, null, null, null));
        assertEquals("商品列表接口", codes.get("100"));
        assertEquals("测试1", ((Map<?, ?>) channel.executeMethod("getSupportLanguages", activity, null, null, null)).get("L1"));
        assertEquals(true, channel.executeMethod("switchLanguage", activity, "L1", null, null));
    }

    @Test
    public void executeMethodDispatchesOnlyKnownNamesWithAnActivity() throws Exception {
        assertNull(channel.executeMethod("noSuchMethod", activity, null, null, null));
        assertNull(channel.executeMethod("exit", "not an activity", null, new ExitCallBackNativeImpl(), null));
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertThrows(ClassCastException.class, () -> channel.executeMethod("pay", activity, "gems", "600", "cb"));
        assertEquals(1, EngineRecorder.lines().size()); // prepared only
    }

    @Test
    public void runGlThreadPostsToTheGlRunnerOrRunsInPlace() throws Exception {
        final Thread[] ranOn = new Thread[1];
        Runnable job = () -> ranOn[0] = Thread.currentThread();
        ChannelInterfaceProxy.runGlThread(job);
        for (int i = 0; i < 500 && ranOn[0] == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("GLThread", ranOn[0].getName());

        channel.setGLRunner(null);
        ChannelInterfaceProxy.runGlThread(job);
        assertSame(Thread.currentThread(), ranOn[0]);
    }
}
