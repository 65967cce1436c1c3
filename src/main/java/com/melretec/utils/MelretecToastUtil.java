package com.melretec.utils;

import android.widget.Toast;

import com.melretec.MelretecSDK;

public class MelretecToastUtil {

    /**
     * 在主线程显示提示
     */
    public static void showMainUI(final String msg) {
        MelretecSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MelretecSDK.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
