package com.belrevex.open.fastaccess.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.ActivityManager;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.impl.fastaccess.FASTACCESSChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.impl.fastaccess.FASTACCESSSplashActivity;
import com.belrevex.sdk.activity.FastAccessLoginActivity;
import com.belrevex.sdk.activity.FastAccessNotifyActivity;
import com.belrevex.sdk.common.RStrings;
import com.belrevex.stub.server.AccessServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/** The AIR functions as the runtime calls them; each test begins with init, as a game does. */
@RunWith(RobolectricTestRunner.class)
public class SDKExtensionTest {

	private AccessServer server;
	private AirRuntime air;

	@Before
	public void init() throws Exception {
		server = AirRuntime.startServer();
		air = new AirRuntime(false);
		air.call("init");
		air.playStartedActivity();
		air.waitFor("init_success");
	}

	@After
	public void stop() throws Exception {
		AbstractChannelInterfaceImpl.userLoginResponse = null;
		air.dispose();
		server.stop();
	}

	private static UserLoginResponse user() {
		UserLoginResponse user = new UserLoginResponse();
		user.setUid(10001L);
		user.setAccessToken("token-10001");
		user.setChannel("FASTACCESS");
		user.setChannelUid("air-player");
		user.setNickName("Hero");
		return user;
	}

	// init reaches the channel, whose splash result comes back through the runtime's Activity as init_success.
	@Test
	public void initAnswersWithTheChannel() {
		JSONObject channel = JSON.parseObject(air.event("init_success"));
		assertEquals("FASTACCESS", channel.getString("channel"));
		assertEquals("1", channel.getString("channelId"));
		assertEquals("unknow", channel.getString("biChannel"));
		assertEquals("1", channel.getString("productId"));
	}

	@Test
	public void activityStatesReachTheChannel() {
		assertTrue(FASTACCESSChannelInterfaceImpl.hcii.getNotInvokedMethods().contains("onRestart"));
		air.controller.pause().stop().restart().resume().pause().stop().destroy();
		Set<String> notSeen = FASTACCESSChannelInterfaceImpl.hcii.getNotInvokedMethods();
		for (String method : new String[]{"onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy"}) {
			assertFalse(method, notSeen.contains(method));
		}
	}

	// The login page's request stops at the host check (login_fail); a user got behind it comes back as login_success.
	@Test
	public void loginAndLogout() throws Exception {
		air.call("login", FREObject.newObject("air"));
		assertEquals(FastAccessLoginActivity.class, air.playStartedActivity().getClass());
		assertEquals("", air.waitFor("login_fail"));
		assertNull(server.lastRequest("/login/login.hl"));

		FASTACCESSChannelInterfaceImpl.hcii.getLoginCallback().onLoginSuccess(user());
		JSONObject user = JSON.parseObject(air.waitFor("login_success"));
		assertEquals(10001L, user.getLongValue("uid"));
		assertEquals("Hero", user.getString("userName"));
		assertEquals("token-10001", user.getString("token"));
		assertEquals("air-player", user.getString("channelUid"));

		air.call("logout");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("", air.waitFor("logout"));
	}

	@Test
	public void payBringsTheChargeServersOrderBack() throws Exception {
		AbstractChannelInterfaceImpl.userLoginResponse = user();
		FREObject[] args = {FREObject.newObject(600), FREObject.newObject("60 gems"), FREObject.newObject("order-1")};
		air.call("pay", args);
		if (air.event("pay_fail") != null) { // an earlier pay of this run is within the SDK's 5 s between pays
			Thread.sleep(5000);
			air.events.clear();
			air.call("pay", args);
		}
		Activity started = air.playStartedActivity();
		if (started instanceof FASTACCESSSplashActivity) { // a splash the init of this sandbox started again
			started = air.playStartedActivity();
		}
		assertEquals(FastAccessNotifyActivity.class, started.getClass());
		assertTrue(air.waitFor("pay_success").startsWith("{\"orderId\":\"FA1-"));
		AccessServer.Request order = server.lastRequest("/validate_belrevex.hl");
		assertEquals("600", order.param("amount"));
		assertEquals("60 gems", order.param("itemName"));
		assertTrue(order.param("callBackInfo").startsWith("10001|1|"));
		assertTrue(order.param("callBackInfo").endsWith("|||order-1"));
	}

	// ActionScript's JSON numbers reach the channel as strings; its saveGameInfo request stops at the host check.
	@Test
	public void roleDataReachesTheChannel() throws Exception {
		AbstractChannelInterfaceImpl.userLoginResponse = user();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		air.call("setExtRoleData", FREObject.newObject("{\"ACTION\":\"3\",\"ROLE_ID\":\"r1\",\"ROLE_NAME\":\"Hero\","
				+ "\"ROLE_LEVEL\":12,\"ZONE_ID\":101,\"ZONE_NAME\":\"S1\",\"BALANCE\":0,\"VIP\":1,\"PARTY_NAME\":\"none\"}"));
		String shown = ((TextView) shadowOf(AirRuntime.nextDialog(before)).getView()).getText().toString();
		assertTrue(shown, shown.contains("ROLE_LEVEL=12\n") && shown.contains("ZONE_ID=101\n") && shown.contains("VIP=1\n"));
		assertEquals(RStrings.get("Key_Network_Error") + "code:5", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastRequest("/login/saveGameInfo.hl"));
	}

	@Test
	public void serverListSelectionAndBi() throws Exception {
		air.call("getServerList", FREObject.newObject("1.0"));
		assertEquals("Please Login First!", air.waitFor("getServerList_fail"));

		AbstractChannelInterfaceImpl.userLoginResponse = user();
		air.call("getServerList", FREObject.newObject("1.0"));
		assertEquals(3, JSON.parseObject(air.waitFor("getServerList_success")).getJSONArray("serverList").size());
		assertEquals("1.0", server.lastRequest("/server/getServerList.hl").param("version"));
		air.call("selectServer", FREObject.newObject("102"));
		assertEquals("", air.waitFor("selectServer_success"));
		assertEquals("102", server.lastRequest("/server/selectServer.hl").param("serverId"));

		// single mode (channel_config.json) sends no BI: a toast, no event
		air.call("sendBIData", FREObject.newObject("level_up"), FREObject.newObject("{\"level\":12}"));
		assertEquals("单机版本不能报送BI", ShadowToast.getTextOfLatestToast());
		assertNull(air.event("sendBI_result"));
	}

	@Test
	public void synchronousFunctionsReturnTheirValues() throws Exception {
		assertEquals("1", air.call("getMetaDataConfig", FREObject.newObject("game_package_product_id")).getAsString());
		assertEquals("FASTACCESS", air.call("getChannelLable").getAsString());
		assertNull(air.call("log", FREObject.newObject("hello")));
	}

	// Both exits of the channel's exit page; release takes the runtime's Activity off the SDK's list.
	@Test
	public void exitAndRelease() throws Exception {
		air.call("exit");
		AirRuntime.buttons(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).get(0).performClick();
		assertEquals("自定义退出代码", air.waitFor("exit_by_game"));
		air.call("exit");
		AirRuntime.buttons(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).get(1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("渠道退出成功", air.waitFor("exit_by_channel"));

		air.call("release");
		ActivityManager.getActivityManager().exit();
		assertFalse(air.controller.get().isFinishing());
	}

	// A wrong-typed argument: the functions that need it stop with IllegalStateException, log goes on without it.
	@Test
	public void wrongTypedArguments() throws Exception {
		FREObject number = FREObject.newObject(1);
		FREObject text = FREObject.newObject("1");
		for (String name : new String[]{"pay", "setExtRoleData", "getMetaDataConfig", "getServerList", "selectServer", "sendBIData"}) {
			try {
				air.call(name, name.equals("pay") ? text : number, text, text);
				fail(name);
			} catch (IllegalStateException e) {
				assertTrue(name, e.getCause() instanceof FRETypeMismatchException);
			}
		}
		assertEquals(1, air.events.size()); // init_success only
		assertNull(air.call("log", number));
	}

	// A missing (null) argument: pay stops; getMetaDataConfig and selectServer answer as for an unknown key / server.
	@Test
	public void missingArguments() throws Exception {
		FREObject none = FREObject.newObject((String) null);
		try {
			air.call("pay", none, none, none);
			fail();
		} catch (IllegalStateException e) {
			assertTrue(e.getCause() instanceof FRETypeMismatchException);
		}
		assertEquals("", air.call("getMetaDataConfig", none).getAsString());
		air.call("selectServer", none);
		assertEquals("服务器ID不对，请先获取服务器列表！", air.waitFor("selectServer_fail"));
	}
}
