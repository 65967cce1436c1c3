package com.belrevex.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.ReturnValue;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.impl.fastaccess.FASTACCESSChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 测试渠道的登录界面: 账号密码登录 url(/login/login.hl), 结果交给渠道的登录回调
 */
public class FastAccessLoginActivity extends Activity {

    private EditText userNameEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText("FASTACCESS 登录");
        layout.addView(title);

        userNameEdit = new EditText(this);
        userNameEdit.setHint("账号");
        userNameEdit.setText(PreferencesUtils.getString(this, FASTACCESSChannelInterfaceImpl.SP_LOGIN_UN_KEY));
        layout.addView(userNameEdit);

        passwordEdit = new EditText(this);
        passwordEdit.setHint("密码");
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setText(PreferencesUtils.getString(this, FASTACCESSChannelInterfaceImpl.SP_LOGIN_PWD_KEY));
        layout.addView(passwordEdit);

        Button loginButton = new Button(this);
        loginButton.setText("登录");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        layout.addView(loginButton);
        setContentView(layout);
    }

    private void login() {
        final String userName = userNameEdit.getText().toString();
        final String password = passwordEdit.getText().toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", getIntent().getStringExtra("productId"));
        params.put("userName", userName);
        params.put("password", password);
        new HttpTask(this, new AsyncHttpResponse() {
            @Override
            public void getMsg(int what, String msgInfo) {
                LogUtil.d("fastaccess", "login.hl status=" + what + ", response=" + msgInfo);
                String fail = msgInfo;
                if (what == AsyncHttpResponse.STATUS_SUCCESS) {
                    try {
                        ReturnValue<?> returnValue = JSON.parseObject(msgInfo, ReturnValue.class);
                        if (returnValue.isSuccess()) {
                            UserLoginResponse response = JSON.parseObject(msgInfo).getObject("value", UserLoginResponse.class);
                            PreferencesUtils.putString(FastAccessLoginActivity.this, FASTACCESSChannelInterfaceImpl.SP_LOGIN_TYPE, "account");
                            PreferencesUtils.putString(FastAccessLoginActivity.this, FASTACCESSChannelInterfaceImpl.SP_LOGIN_UN_KEY, userName);
                            PreferencesUtils.remove(FastAccessLoginActivity.this, FASTACCESSChannelInterfaceImpl.SP_LOGIN_PWD_KEY);
                            AbstractChannelInterfaceImpl.userLoginResponse = response;
                            FASTACCESSChannelInterfaceImpl.hcii.getLoginCallback().onLoginSuccess(response);
                            finish();
                            return;
                        }
                        fail = returnValue.getDesc();
                    } catch (Exception e) {
                        LogUtil.e("fastaccess", "login.hl response error", e);
                    }
                }
                Toast.makeText(FastAccessLoginActivity.this, fail, Toast.LENGTH_LONG).show();
                FASTACCESSChannelInterfaceImpl.hcii.getLoginCallback().onLoginFailed(fail);
                finish();
            }
        }).setUrl(getIntent().getStringExtra("url")).setParams(params).setPost(true).executeOnHttpTaskExecutor();
    }
}
