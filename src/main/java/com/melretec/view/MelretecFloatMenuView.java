/*
 * Presents a small dialog, opened from the floating icon, with three vertically stacked buttons
 * and carries out the chosen account action. The layout is built in code on a fixed 360x220 dp
 * root, and all buttons share one onClick. Logout reports to the SDK logout callback and hides the
 * floating icon through the manager singleton. Switch-account starts a new login, keeps the icon
 * shown and raises the shared MelretecConstants.isSwitchAccount flag, which MelretecLoginView
 * reads to choose which callback gets the result. The back button only closes the dialog.
 */
package com.melretec.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import com.melretec.utils.MelretecDrawableUtil;
import com.melretec.utils.MelretecSdkUtils;

public class MelretecFloatMenuView extends Dialog implements View.OnClickListener {
	protected Context context;
	private Button logoutButton;
	private Button switchAccountButton;
	private Button backButton;
	private int margin;
	private int dialogHeight;
	private int dialogWidth;
	protected static float[] cornerRadii = new float[] { 15, 15, 15, 15, 15,
			15, 15, 15 };

	public MelretecFloatMenuView(Context context) {
		super(context);
		setCancelable(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Unlike the exit and login dialogs, a touch outside closes this menu; MelretecFloatView
		// also dismisses it when the icon is dragged.
		setCanceledOnTouchOutside(true);
		// Set before buildLayout, which uses context for every dip2px call and view constructor.
		this.context = context;
		buildLayout();
	}

	@SuppressLint({ "NewApi" })
	private void buildLayout() {
		this.margin = MelretecSdkUtils.dip2px(this.context, 10.0f);
		this.dialogHeight = MelretecSdkUtils.dip2px(this.context, 220.0f);
		this.dialogWidth = MelretecSdkUtils.dip2px(this.context, 360.0f);
		ShapeDrawable shapeDrawable = MelretecDrawableUtil.createRoundRect(
				this.context, cornerRadii, Color.WHITE);
		getWindow().setBackgroundDrawable(shapeDrawable);
		getWindow().setDimAmount(0.0f);
		LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
				this.dialogWidth, this.dialogHeight);
		LinearLayout rootLayout = new LinearLayout(this.context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout contentLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// A vertical, centred column so the three buttons stack in the middle of the fixed-size
		// root.
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayout.setGravity(Gravity.CENTER);
		this.logoutButton = new Button(this.context);
		LinearLayout.LayoutParams logoutButtonLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.logoutButton.setLayoutParams(logoutButtonLayoutParams);
		this.logoutButton.setText("注销");
		this.logoutButton.setOnClickListener(this);
		this.switchAccountButton = new Button(this.context);
		LinearLayout.LayoutParams switchAccountButtonLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// switchAccountButton and backButton get a 10 dp top margin; logoutButton, first in the
		// column, has none.
		switchAccountButtonLayoutParams.setMargins(0, this.margin, 0, 0);
		this.switchAccountButton
				.setLayoutParams(switchAccountButtonLayoutParams);
		this.switchAccountButton.setText("切换账号");
		this.switchAccountButton.setOnClickListener(this);

		this.backButton = new Button(this.context);
		LinearLayout.LayoutParams backButtonLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		backButtonLayoutParams.setMargins(0, this.margin, 0, 0);
		this.backButton.setText("返回");
		this.backButton.setLayoutParams(backButtonLayoutParams);
		this.backButton.setOnClickListener(this);
		contentLayout.addView(this.logoutButton);
		contentLayout.addView(this.switchAccountButton);
		contentLayout.addView(this.backButton);
		rootLayout.addView(contentLayout);
		setContentView(rootLayout, rootLayoutParams);
	}

	@Override
	public void onClick(View view) {
		if (view == this.logoutButton) {
			MelretecSDK.getInstance().getLogoutCallback().onLogoutSuccess();
			// The icon is only hidden, not destroyed, so a later showFloatView can bring it back
			// without calling init again.
			MelretecFloatViewManager.getInstance().hideFloatView();
		} else if (view == this.switchAccountButton) {
			// The flag set below is read when the login dialog reports its result. It makes
			// MelretecLoginView use the switch-account callback instead of the login callback, and
			// that class clears it again.
			MelretecSDK.getInstance().login();
			MelretecFloatViewManager.getInstance().showFloatView();
			MelretecConstants.isSwitchAccount = true;
		}
		// Every button, including backButton, which has no branch of its own, ends here by closing
		// the menu.
		dismiss();
	}
}
