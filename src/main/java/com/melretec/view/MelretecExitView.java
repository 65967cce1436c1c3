/*
 * Shows a title-less, rounded white dialog that asks the player to confirm leaving the game and
 * reports the answer through the SDK's exit callback. The constructor sets the window behaviour
 * and then builds the whole view tree in code, with no layout resource: a fixed 360x220 dp root
 * holding a centred message above a horizontal row of two buttons. Both buttons route to the
 * single onClick, which notifies the callback and then always dismisses the dialog.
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
import android.widget.TextView;

import com.melretec.MelretecSDK;
import com.melretec.utils.MelretecDrawableUtil;
import com.melretec.utils.MelretecSdkUtils;

public class MelretecExitView extends Dialog implements View.OnClickListener {
    protected Activity activity;
    private Button confirmButton;
    private Button cancelButton;
    private TextView messageView;
    private int margin;
    private int dialogHeight;
    private int dialogWidth;
    /**
     * Eight radii passed to createRoundRect; every entry is 15, so the order of the entries does
     * not matter. The array is static, so all instances share it.
     */
    protected static float[] cornerRadii = new float[] { 15, 15, 15, 15, 15,
            15, 15, 15 };

    public MelretecExitView(Activity activity) {
        super(activity);
        // The back key can close the dialog but a touch outside cannot; closing by back key goes
        // through no code here, so the exit callback is not told.
        setCancelable(true);
        // Must run before setContentView, which buildLayout calls last; requesting a window
        // feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // Assigned before buildLayout because every dip2px call and view constructor there reads
        // activity.
        this.activity = activity;
        buildLayout();
    }

    @SuppressLint({ "NewApi" })
    private void buildLayout() {
        // Sizes are computed at runtime from dp because the pixel values depend on the display
        // density of the activity.
        this.margin = MelretecSdkUtils.dip2px(this.activity, 10.0f);
        this.dialogHeight = MelretecSdkUtils.dip2px(this.activity, 220.0f);
        this.dialogWidth = MelretecSdkUtils.dip2px(this.activity, 360.0f);
        ShapeDrawable shapeDrawable = MelretecDrawableUtil.createRoundRect(
                activity, cornerRadii, Color.WHITE);
        // The rounded shape replaces the default window background, and a dim amount of 0 leaves
        // the game behind the dialog undimmed.
        getWindow().setBackgroundDrawable(shapeDrawable);
        getWindow().setDimAmount(0.0f);
        // These params fix the root's size; they are not set on rootLayout but passed to
        // setContentView at the end.
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                this.dialogWidth, this.dialogHeight);
        LinearLayout rootLayout = new LinearLayout(this.activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout contentLayout = new LinearLayout(this.activity);
        // contentLayout fills the fixed-size root and centres its children, so the message and the
        // button row sit in the middle of the 360x220 dp area.
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        this.messageView = new TextView(this.activity);

        LinearLayout.LayoutParams messageViewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.messageView.setLayoutParams(messageViewLayoutParams);
        this.messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        this.messageView.setTextSize(22.0f);
        this.messageView.setTextColor(Color.DKGRAY);
        this.messageView.setText("您确定要退出游戏么？");
        LinearLayout menuLayout = new LinearLayout(this.activity);
        LinearLayout.LayoutParams menuLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // One margin (10 dp) of space between the message above and the button row.
        menuLayoutParams.setMargins(0, this.margin, 0, 0);
        menuLayout.setLayoutParams(menuLayoutParams);
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.confirmButton = new Button(this.activity);

        LinearLayout.LayoutParams confirmButtonLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        this.confirmButton.setLayoutParams(confirmButtonLayoutParams);
        this.confirmButton.setText("确定");
        this.confirmButton.setOnClickListener(this);

        this.cancelButton = new Button(this.activity);

        LinearLayout.LayoutParams cancelButtonLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the cancel button has a left margin, which spaces it from the confirm button that
        // is added before it.
        cancelButtonLayoutParams.setMargins(this.margin, 0, 0, 0);
        this.cancelButton.setLayoutParams(cancelButtonLayoutParams);
        this.cancelButton.setText("取消");

        this.cancelButton.setOnClickListener(this);

        // Add order sets placement: confirm left of cancel, and the message above the button row.
        menuLayout.addView(this.confirmButton);
        menuLayout.addView(this.cancelButton);
        contentLayout.addView(this.messageView);
        contentLayout.addView(menuLayout);
        rootLayout.addView(contentLayout);
        setContentView(rootLayout, rootLayoutParams);
    }

    @Override
    public void onClick(View view) {
        // Identity comparison suffices because this listener is registered only on these two
        // buttons. The callback returned by getExitCallback is used without a null check, so one
        // must be registered before the user can click.
        if (view == this.confirmButton) {
            MelretecSDK.getInstance().getExitCallback().onExitSuccess();
        } else if (view == this.cancelButton) {
            MelretecSDK.getInstance().getExitCallback()
                    .onExitFail("user cancel");
        }
        // Runs after either callback, so the callback executes while the dialog is still showing;
        // a click on any other view would only dismiss.
        dismiss();
    }
}
