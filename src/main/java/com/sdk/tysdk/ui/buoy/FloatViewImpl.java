package com.sdk.tysdk.ui.buoy;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.tysdk.TYSDKManager;

/**
 * 浮标：游戏界面左上角的小球，点开 SDK 主界面；旁边显示新消息提示
 */
public final class FloatViewImpl {

    private static FloatViewImpl instance;
    private final Activity mActivity;
    private final LinearLayout mRoot;
    private final TextView mTip;

    private FloatViewImpl(final Activity activity) {
        mActivity = activity;
        mRoot = new LinearLayout(activity);
        TextView ball = new TextView(activity);
        ball.setText("TY");
        ball.setTextColor(Color.WHITE);
        ball.setBackgroundColor(Color.parseColor("#ff6600"));
        ball.setPadding(20, 20, 20, 20);
        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TYSDKManager.getInstance().showSDKMainView(mActivity);
            }
        });
        mTip = new TextView(activity);
        mTip.setVisibility(View.GONE);
        mRoot.addView(ball);
        mRoot.addView(mTip);
    }

    public static synchronized FloatViewImpl getInstance(Activity activity) {
        if (instance == null || instance.mActivity != activity) {
            if (instance != null) {
                instance.removeFloatView();
            }
            instance = new FloatViewImpl(activity);
        }
        return instance;
    }

    public void showFloatView() {
        if (mRoot.getParent() == null) {
            ViewGroup content = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            content.addView(mRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
    }

    public void removeFloatView() {
        if (mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
    }

    public void showNewMsgText(String text) {
        mTip.setText(text);
    }

    /** 显示 / 隐藏新消息提示 */
    public void disHiddenMsgTip(boolean show) {
        mTip.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
