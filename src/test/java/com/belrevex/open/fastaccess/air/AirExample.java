package com.belrevex.open.fastaccess.air;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.adobe.fre.FREObject;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.impl.fastaccess.FASTACCESSChannelInterfaceImpl;
import com.belrevex.stub.server.AccessServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The AIR runtime's part, under Robolectric: creates SDKExtension and its context, calls the functions by name with
 * FREObjects as ActionScript would, moves the runtime's Activity through its states, prints every status event and
 * return value. The player's part (a button on the channel's pages) is marked. Run: mvn -q -B test -Dtest=AirExample
 */
@RunWith(RobolectricTestRunner.class)
public class AirExample {

	@Test
	public void run() throws Exception {
		AccessServer server = AirRuntime.startServer();
		try {
			AirRuntime air = new AirRuntime(true);
			System.out.println("functions: " + air.functions.keySet());

			air.call("init");
			air.playStartedActivity(); // the channel's splash, started for a result
			air.waitFor("init_success");

			air.call("login", FREObject.newObject("air"));
			air.playStartedActivity(); // the player presses "login": the page's request meets the host check
			air.waitFor("login_fail");
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());

			System.out.println("(from here on behind the host check: a logged-in user)");
			UserLoginResponse user = new UserLoginResponse();
			user.setUid(10001L);
			user.setAccessToken("token-10001");
			user.setChannel("FASTACCESS");
			user.setChannelUid("air-player");
			AbstractChannelInterfaceImpl.userLoginResponse = user;

			air.call("pay", FREObject.newObject(600), FREObject.newObject("60 gems"), FREObject.newObject("order-1"));
			air.playStartedActivity(); // the player presses the test channel's "pay succeeded"
			air.waitFor("pay_success");

			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			air.call("setExtRoleData", FREObject.newObject("{\"ACTION\":\"1\",\"ROLE_ID\":\"r1\",\"ROLE_NAME\":\"Hero\","
					+ "\"ROLE_LEVEL\":12,\"ZONE_ID\":\"101\",\"ZONE_NAME\":\"S1\",\"BALANCE\":0,\"VIP\":1,\"PARTY_NAME\":\"none\"}"));
			TextView shown = (TextView) shadowOf(AirRuntime.nextDialog(before)).getView();
			System.out.println("  dialog: " + shown.getText().toString().replace('\n', ' '));
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());

			air.call("getServerList", FREObject.newObject("1.0"));
			air.waitFor("getServerList_success");
			air.call("selectServer", FREObject.newObject("101"));
			air.waitFor("selectServer_success");
			air.call("sendBIData", FREObject.newObject("level_up"), FREObject.newObject("{\"level\":12}"));
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());

			air.call("getMetaDataConfig", FREObject.newObject("game_package_product_id"));
			air.call("getChannelLable");
			air.call("log", FREObject.newObject("hello from ActionScript"));

			air.call("exit");
			AirRuntime.buttons(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).get(0).performClick(); // the player: the game's own exit
			air.waitFor("exit_by_game");
			air.call("logout");
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the player confirms
			air.waitFor("logout");

			System.out.println("activity states: PAUSED, STOPPED, RESTARTED, STARTED, RESUMED");
			air.controller.pause().stop().restart().resume();
			air.call("release");
			System.out.println("activity states: PAUSED, STOPPED, DESTROYED");
			air.controller.pause().stop().destroy();
			System.out.println("  lifecycle methods the channel has not seen: "
					+ FASTACCESSChannelInterfaceImpl.hcii.getNotInvokedMethods());
			air.dispose();
		} finally {
			server.stop();
		}
	}
}
