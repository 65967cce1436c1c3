package com.belrevex.open.fastaccess.air;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.AndroidActivityWrapper.ActivityState;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import com.belrevex.open.fastaccess.channel.FastAccessTestChannel;
import com.belrevex.stub.server.AccessServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Plays the AIR runtime under Robolectric (for AirExample and the tests): its Activity, which tells the
 * AndroidActivityWrapper of its states and results, the extension's context and functions, the status events.
 */
public class AirRuntime {

	/** The runtime's Activity (AIR's AppEntry). */
	public static class AirActivity extends Activity {
		@Override
		protected void onStart() {
			super.onStart();
			AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged(ActivityState.STARTED);
		}

		@Override
		protected void onRestart() {
			super.onRestart();
			AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged(ActivityState.RESTARTED);
		}

		@Override
		protected void onResume() {
			super.onResume();
			AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged(ActivityState.RESUMED);
		}

		@Override
		protected void onPause() {
			super.onPause();
			AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged(ActivityState.PAUSED);
		}

		@Override
		protected void onStop() {
			super.onStop();
			AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged(ActivityState.STOPPED);
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged(ActivityState.DESTROYED);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityResult(requestCode, resultCode, data);
		}
	}

	/** The status events received: {code, level}. */
	final List<String[]> events = new ArrayList<String[]>();
	final ActivityController<AirActivity> controller = Robolectric.buildActivity(AirActivity.class).setup();
	final SDKExtension extension = new SDKExtension();
	final FREContext context;
	final Map<String, FREFunction> functions;
	private final boolean print;

	AirRuntime(final boolean print) throws Exception {
		this.print = print;
		FastAccessTestChannel.use(controller.get()); // the AIR app ships the SDK's test channel
		AndroidActivityWrapper aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		aaw.setActivity(controller.get());
		aaw.setStatusEventListener(new AndroidActivityWrapper.StatusEventListener() {
			@Override
			public void onStatusEvent(String code, String level) {
				if (print) {
					System.out.println("  status event " + code + ": " + level);
				}
				events.add(new String[]{code, level});
			}
		});
		extension.initialize();
		context = extension.createContext("");
		functions = context.getFunctions();
	}

	/** Calls a function as ActionScript's ExtensionContext.call(name, args...) does. */
	FREObject call(String name, FREObject... args) throws Exception {
		FREObject result = functions.get(name).call(context, args);
		if (print) {
			System.out.println(name + " -> " + (result == null ? null : "\"" + result.getAsString() + "\""));
		}
		idle();
		return result;
	}

	/** The level of the first event with this code; null if none came. */
	String event(String code) {
		for (String[] event : events) {
			if (event[0].equals(code)) {
				return event[1];
			}
		}
		return null;
	}

	/** The level of the first event with this code, waiting up to 10 s for it. */
	String waitFor(String code) {
		for (int i = 0; i < 200 && event(code) == null; i++) {
			idle();
		}
		return event(code);
	}

	/** The first dialog shown after the one given, waiting up to 10 s for it. */
	static AlertDialog nextDialog(AlertDialog before) {
		for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
			idle();
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Android's part: runs the Activity last started from the runtime's Activity, where the player presses the first
	 * button (if any); when it has finished, a result it was started for goes back to the runtime's Activity.
	 */
	Activity playStartedActivity() {
		ShadowActivity runtime = shadowOf(controller.get());
		ShadowActivity.IntentForResult forResult = runtime.getNextStartedActivityForResult();
		Intent intent = forResult != null ? forResult.intent : runtime.getNextStartedActivity();
		Activity started;
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			started = Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (print) {
			System.out.println("  started " + started.getClass().getSimpleName());
		}
		List<Button> buttons = buttons(started.getWindow().getDecorView());
		if (!buttons.isEmpty()) {
			buttons.get(0).performClick();
		}
		for (int i = 0; i < 200 && !started.isFinishing(); i++) {
			idle();
		}
		if (forResult != null) {
			runtime.receiveResult(intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
		}
		return started;
	}

	/**
	 * Starts the FastAccess server stand-in on 18600; an earlier test's server can hold the port a moment after its
	 * stop(), so a refused bind is tried again for up to 4 s.
	 */
	static AccessServer startServer() throws IOException {
		for (int i = 0; ; i++) {
			try {
				return new AccessServer(18600);
			} catch (BindException e) {
				if (i == 40) {
					throw e;
				}
				idle();
			}
		}
	}

	void dispose() throws Exception {
		FastAccessTestChannel.release();
		context.dispose();
		extension.dispose();
		AndroidActivityWrapper.GetAndroidActivityWrapper().setStatusEventListener(null);
	}

	/** The buttons in a view tree, in order. */
	static List<Button> buttons(View view) {
		List<Button> buttons = new ArrayList<Button>();
		if (view instanceof Button) {
			buttons.add((Button) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			buttons.addAll(buttons(((ViewGroup) view).getChildAt(i)));
		}
		return buttons;
	}

	/** Runs what is due on the main thread, then lets the other threads (HTTP, the server) go on for 50 ms. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
