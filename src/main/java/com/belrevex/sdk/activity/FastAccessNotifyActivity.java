package com.belrevex.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrevex.open.fastaccess.channel.impl.fastaccess.FASTACCESSChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

/**
 * 测试渠道的支付界面: 显示订单, 由测试者选择支付成功或失败, 结果交给渠道的支付回调
 */
public class FastAccessNotifyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String data = getIntent().getStringExtra("data");
        LogUtil.d("fastaccess", "pay data=" + data + ", payParams=" + getIntent().getStringExtra("payParams"));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(this);
        info.setText(getIntent().getStringExtra("itemName") + " : " + getIntent().getIntExtra("amount", 0));
        layout.addView(info);

        Button success = new Button(this);
        success.setText("支付成功");
        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FASTACCESSChannelInterfaceImpl.hcii.getPayCallback().onSuccess(data);
                finish();
            }
        });
        layout.addView(success);

        Button fail = new Button(this);
        fail.setText("支付失败");
        fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FASTACCESSChannelInterfaceImpl.hcii.getPayCallback().onFail("支付失败");
                finish();
            }
        });
        layout.addView(fail);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        FASTACCESSChannelInterfaceImpl.hcii.getPayCallback().onFail("支付取消");
        super.onBackPressed();
    }
}
