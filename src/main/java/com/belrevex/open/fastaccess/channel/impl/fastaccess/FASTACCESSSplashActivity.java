package com.belrevex.open.fastaccess.channel.impl.fastaccess;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 测试渠道的闪屏, 显示后返回结果, 渠道收到结果后完成初始化
 */
public class FASTACCESSSplashActivity extends Activity {

    private static final long SPLASH_TIME = 1000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("FASTACCESS");
        textView.setTextSize(30);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, SPLASH_TIME);
    }
}
