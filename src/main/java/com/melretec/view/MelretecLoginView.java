/*
 * Offers a title-less test login dialog with two account buttons and a failure button, and
 * forwards the outcome to the SDK's login or switch-account callback. The buttons are built in
 * code on a fixed 360x220 dp root. The two account buttons differ only in the id "1" or "2" passed
 * to MelretecHttpUtil.requestTestLogin, whose response supplies the token.
 * MelretecConstants.isSwitchAccount, raised by the float menu, decides which callback is notified;
 * each path that reports a switch result clears it again.
 */
package com.melretec.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melretec.MelretecConstants;
import com.melretec.MelretecSDK;
import com.melretec.callback.MelretecLoginResult;
import com.melretec.callback.MelretecSDKCallback;
import com.melretec.utils.MelretecDrawableUtil;
import com.melretec.utils.MelretecHttpUtil;
import com.melretec.utils.MelretecSdkUtils;

import org.json.JSONObject;

public class MelretecLoginView extends Dialog implements View.OnClickListener {
	private Button account1Button;
	private Button account2Button;
	private Button loginFailButton;
	private int margin;
	private int dialogHeight;
	private int dialogWidth;
	protected Activity activity;
	protected static float[] cornerRadii = new float[] { 15, 15, 15, 15, 15,
			15, 15, 15 };

	public MelretecLoginView(Activity context) {
		super(context);
		// Neither the back key nor an outside touch closes the dialog, so it leaves the screen
		// only through a button; both constructors apply the same settings.
		setCancelable(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		this.activity = context;
		buildLayout();
	}

	public MelretecLoginView(Activity context, int theme) {
		super(context, theme);
		setCancelable(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		this.activity = context;
		buildLayout();
	}

	@SuppressLint({ "NewApi" })
	private void buildLayout() {
		this.margin = MelretecSdkUtils.dip2px(this.activity, 10.0f);
		this.dialogHeight = MelretecSdkUtils.dip2px(this.activity, 220.0f);
		this.dialogWidth = MelretecSdkUtils.dip2px(this.activity, 360.0f);
		ShapeDrawable drawable = MelretecDrawableUtil.createRoundRect(
				this.activity, cornerRadii, Color.WHITE);
		getWindow().setBackgroundDrawable(drawable);
		getWindow().setDimAmount(0.0f);
		LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
				this.dialogWidth, this.dialogHeight);
		LinearLayout rootLayout = new LinearLayout(this.activity);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout contentLayout = new LinearLayout(this.activity);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER);
		LinearLayout accountButtonLayout = new LinearLayout(this.activity);
		accountButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		accountButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.account1Button = new Button(this.activity);
		LinearLayout.LayoutParams account1ButtonLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.account1Button.setLayoutParams(account1ButtonLayoutParams);
		this.account1Button.setText("账号一");
		this.account1Button.setOnClickListener(this);
		this.account2Button = new Button(this.activity);
		LinearLayout.LayoutParams account2ButtonLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		account2ButtonLayoutParams.setMargins(this.margin, 0, 0, 0);
		this.account2Button.setLayoutParams(account2ButtonLayoutParams);
		this.account2Button.setText("账号二");
		this.account2Button.setOnClickListener(this);
		accountButtonLayout.addView(this.account1Button);
		accountButtonLayout.addView(this.account2Button);
		this.loginFailButton = new Button(this.activity);
		LinearLayout.LayoutParams loginFailButtonLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		loginFailButtonLayoutParams.setMargins(0, this.margin, 0, 0);
		this.loginFailButton.setLayoutParams(loginFailButtonLayoutParams);
		this.loginFailButton.setText("登录失败");
		this.loginFailButton.setOnClickListener(this);
		contentLayout.addView(accountButtonLayout);
		contentLayout.addView(this.loginFailButton);
		rootLayout.addView(contentLayout);
		setContentView(rootLayout, rootLayoutParams);
	}

	@Override
	public void onClick(View clickView) {
		if (clickView == this.account1Button) {
			// The result is final so the anonymous callback can fill it. username comes from a
			// constant rather than the response, and optString yields an empty token when
			// "sdk_token" is absent.
			final MelretecLoginResult loginResult = new MelretecLoginResult();
			MelretecHttpUtil.getInstance().requestTestLogin("1",
					new MelretecSDKCallback() {
						@Override
						public void onResult(JSONObject object) {
							loginResult.username = MelretecConstants.foyoUserName;
							loginResult.token = object.optString("sdk_token");
							// A pending switch goes to the switch-account callback, and the flag
							// is cleared afterwards so the next ordinary login reaches the login
							// callback.
							if (MelretecConstants.isSwitchAccount) {
								MelretecSDK.getInstance()
										.getSwitchAccountCallback()
										.onLoginSuccess(loginResult);
								MelretecConstants.isSwitchAccount = false;
							} else {
								MelretecSDK.getInstance().getLoginCallback()
										.onLoginSuccess(loginResult);
							}
						}
					});
			// Runs as soon as requestTestLogin returns, whether or not onResult has been called
			// yet, so the icon appears and the dialog closes without waiting for the response.
			MelretecFloatViewManager.getInstance().showFloatView();
		} else if (clickView == this.account2Button) {
			final MelretecLoginResult loginResult = new MelretecLoginResult();
			MelretecHttpUtil.getInstance().requestTestLogin("2",
					new MelretecSDKCallback() {
						@Override
						public void onResult(JSONObject object) {
							loginResult.username = MelretecConstants.foyoUserName;
							loginResult.token = object.optString("sdk_token");
							if (MelretecConstants.isSwitchAccount) {
								MelretecSDK.getInstance()
										.getSwitchAccountCallback()
										.onLoginSuccess(loginResult);
								MelretecConstants.isSwitchAccount = false;
							} else {
								MelretecSDK.getInstance().getLoginCallback()
										.onLoginSuccess(loginResult);
							}
						}
					});
			MelretecFloatViewManager.getInstance().showFloatView();
		} else if (clickView == this.loginFailButton) {
			// The failure message differs by mode: "switchAccount fail" for a switch, "login fail"
			// otherwise; the flag is cleared only on the switch path, where it was set.
			if (MelretecConstants.isSwitchAccount) {
				MelretecSDK.getInstance().getSwitchAccountCallback()
						.onLoginFail("switchAccount fail");
				MelretecConstants.isSwitchAccount = false;
			} else {
				MelretecSDK.getInstance().getLoginCallback()
						.onLoginFail("login fail");
			}
		}
		// Every button closes the dialog, so a new MelretecLoginView is needed to log in again.
		dismiss();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Because both constructors call setCancelable(false), the default back handling leaves
		// the dialog showing, so the flag is cleared here only if cancelability was changed after
		// construction.
		if (!isShowing()) {
			MelretecConstants.isSwitchAccount = false;
		}
	}
}
