package com.sdk.tysdk;

import static com.fentato.sdk.core.TYRSDKTest.await;
import static org.junit.Assert.*;

import android.os.Looper;

import com.belrevex.stub.server.TyServer;
import com.sdk.tysdk.TYEvent.NoSubscriberEvent;
import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.SubscriberExceptionEvent;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.bean.Loginbean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.event.ExitEvent;
import com.sdk.tysdk.event.ReturnMainEvent;
import com.sdk.tysdk.event.ToTybEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NeedLogoutCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Config;
import com.sdk.tysdk.utils.wxaes.AES;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The rules the TY SDK's jobs rest on: the event bus, the server error codes, the shared AES. */
@RunWith(RobolectricTestRunner.class)
public class TYSDKRulesTest {

    static final List<String> got = new ArrayList<>();
    TyServer server;

    public static class Base {
        @Subscribe
        public void onEvent(ExitEvent e) { got.add("exit@" + Thread.currentThread().getName()); }
    }

    public static class Child extends Base {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ReturnMainEvent e) { got.add("main@" + (Looper.myLooper() == Looper.getMainLooper())); }

        @Subscribe
        public void onEvent(ToTybEvent e) { throw new IllegalStateException("boom"); }

        @Subscribe
        public void onEvent(NoSubscriberEvent e) { got.add("none:" + e.originalEvent.getClass().getSimpleName()); }

        @Subscribe
        public void onEvent(SubscriberExceptionEvent e) { got.add("thrown:" + e.throwable.getMessage()); }
    }

    @Before
    public void setUp() throws Exception {
        server = new TyServer(18620, Config.TYY_BASE_APPID, Config.TYY_AES_KEY);
        got.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eventBusDeliversToSuperclassMethodsOnTheirThreadsAndReportsMisses() throws Exception {
        Child child = new Child();
        TYEvent.getDefault().register(child);
        try {
            Thread poster = new Thread(() -> {
                TYEvent.getDefault().post(new ExitEvent());
                TYEvent.getDefault().post(new ReturnMainEvent());
            }, "poster");
            poster.start();
            poster.join();
            assertEquals("[exit@poster]", got.toString());
            ShadowLooper.idleMainLooper();
            assertEquals("[exit@poster, main@true]", got.toString());
            got.clear();
            TYEvent.getDefault().post(new ToTybEvent());
            TYEvent.getDefault().post("nobody listens");
            assertEquals("[thrown:boom, none:String]", got.toString());
        } finally {
            TYEvent.getDefault().unregister(child);
        }
        TYEvent.getDefault().post(new ExitEvent());
        assertEquals(2, got.size());
    }

    @Test
    public void serverErrorCodesReachTheCallersAndExpiredLoginLogsOut() throws Exception {
        final List<String> logouts = new ArrayList<>();
        TYSDKManager.mNeedLogoutCallBack = new NeedLogoutCallBack() {
            public void needLogout() { logouts.add("needLogout"); }
        };
        TYAppService.token = "expired";
        assertEquals(99999, fail(() -> NetHandler.getRate(callback())));
        assertEquals("[needLogout]", logouts.toString());
        assertEquals("", TYAppService.token);

        final Loginbean[] login = new Loginbean[1];
        NetHandler.NewAccountRegiste("nophone" + System.nanoTime(), "pw", new NewNetCallBack<String>() {
            public void onSuccess(String s) { login[0] = com.sdk.tysdk.utils.JsonUtil.parseJsonToBean(s, Loginbean.class); }
            public void onFail(OnetError error) { }
        });
        await(() -> login[0] != null);
        TYAppService.token = login[0].getToken();
        assertEquals(99998, fail(() -> NetHandler.pay(10, "pass", 0, callback())));

        String appid = Config.TYY_BASE_APPID, url = Config.TYY_BASE_URL;
        try {
            Config.TYY_BASE_APPID = "9999";
            assertEquals(88888, fail(() -> NetHandler.getGameNotice(callback())));
            Config.TYY_BASE_URL = "http://127.0.0.1:1";
            assertEquals(0, fail(() -> NetHandler.getGameNotice(callback())));
        } finally {
            Config.TYY_BASE_APPID = appid;
            Config.TYY_BASE_URL = url;
        }
    }

    @Test
    public void aesIsTheServersAesBothWays() throws Exception {
        String json = "{\"username\":\"天宇+/=\"}";
        assertEquals(json, server.decrypt(AES.encrypt(json)));
        assertEquals(json, AES.decrypt(server.encrypt(json)));
    }

    static final OnetError[] error = new OnetError[1];

    static <T> NewNetCallBack<T> callback() {
        return new NewNetCallBack<T>() {
            public void onSuccess(T t) { }
            public void onFail(OnetError e) { error[0] = e; }
        };
    }

    static int fail(Runnable call) throws Exception {
        error[0] = null;
        call.run();
        await(() -> error[0] != null);
        return error[0].getCode();
    }
}
