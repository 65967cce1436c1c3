package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.event.DialogEvent;
import com.sdk.tysdk.event.NewMessageDialogEvent;
import com.sdk.tysdk.event.NewWebEvent;
import com.sdk.tysdk.event.WebViewFuncEvent;
import com.sdk.tysdk.handle.WebHandler;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;

/**
 * 网页（WebHandler：请求头、Tyysdkapp 接口）；网页要的对话框和右上角按钮也在这里
 */
@SuppressLint("ValidFragment")
public class WebViewFragment extends NewBaseF {
    public static final String TAG = WebViewFragment.class.getSimpleName();

    private ProgressWebView mWebView;
    private ImageView mFunc;

    public WebViewFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static WebViewFragment newInstance(String url, String title, OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        WebViewFragment fragment = new WebViewFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_web, null, false);
        TextView title = (TextView) view.findViewById(Ry.id.tysdkn_web_title);
        title.setText(getArguments().getString("title"));
        mFunc = (ImageView) view.findViewById(Ry.id.tysdkn_web_func);
        mWebView = (ProgressWebView) view.findViewById(Ry.id.tysdkn_web_view);
        view.findViewById(Ry.id.tysdkn_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    onBack();
                }
            }
        });
        new WebHandler(getActivity(), mWebView, getArguments().getString("url"), title, TYAppService.token, new WebHandler.OnWBClose() {
            @Override
            public void onClose() {
                onBack();
            }
        });
        return view;
    }

    /** 网页右上角的功能按钮：点了调网页的 func */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final WebViewFuncEvent event) {
        mFunc.setVisibility(event.show ? View.VISIBLE : View.GONE);
        if (event.show) {
            HttpUtils.onNetAcition(mFunc, event.icon, 1);
            mFunc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.loadFunc(mWebView, event.func);
                }
            });
        }
    }

    /** 网页的提示框：status 为 true 时可取消；结果 "1" / "0" 交给 func */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DialogEvent event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(event.title).setMessage(event.msg)
                .setPositiveButton("确定", answer(event.func, "1"));
        if (event.status) {
            builder.setNegativeButton("取消", answer(event.func, "0"));
        }
        builder.show();
    }

    /** 新消息：可去看（打开 url） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final NewMessageDialogEvent event) {
        new AlertDialog.Builder(getActivity()).setMessage(event.msg).setNegativeButton("关闭", answer(event.func, "0"))
                .setPositiveButton("查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(event.func, "1").onClick(dialog, which);
                        TYEvent.getDefault().post(new NewWebEvent(event.url, ""));
                    }
                }).show();
    }

    /** 网页发起的支付的结果交给网页的 func */
    public void loadFunc(String func, String value) {
        AppUtils.loadFunc(mWebView, func, value);
    }

    private DialogInterface.OnClickListener answer(final String func, final String value) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.isEmpty(func)) {
                    AppUtils.loadFunc(mWebView, func, value);
                }
            }
        };
    }
}
