/*
 * Drives a registration form inside a given root view, switching between phone registration with
 * an SMS code and plain account registration. init looks up the views and wires the listeners.
 * Typing in the first field posts a message to handler, which shows the SMS row and sets
 * isPhoneRegister only for an 11-character string that passes isMobile, and hides the row
 * otherwise. The commit button checks the fields and calls phoeR or accountR depending on
 * isPhoneRegister. Both use MyCallBack, which shows a modal progress dialog for the request and
 * forwards the outcome to OnRegisterCallBack. A successful code send starts TimeCount, which locks
 * the send button for 60 seconds.
 */
package com.sdk.tysdk.handle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.CommonDialog;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.anim.GifView;
import com.sdk.tysdk.utils.AccountValidatorUtil;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Ry;

/**
 * 注册处理者
 */

public class RegisterHandler {
    private static final String TAG = RegisterHandler.class.getSimpleName();
    private Activity mActivity;
    private View mRoot;
    private OnRegisterCallBack mOnRegisterCallBack;
    /**
     * Cleared by the account-mode link.
     */
    private boolean isPhone = true;//默认是手机号码

    public RegisterHandler(Activity activity, View root, OnRegisterCallBack onRegisterCallBack) {
        this.mActivity = activity;
        this.mRoot = root;
        this.mOnRegisterCallBack = onRegisterCallBack;
        // 60000 ms in total with a tick every 1000 ms, so the label counts down roughly once per
        // second.
        timecount = new TimeCount(60000, 1000);//倒计时60s
        init();

    }

    /**
     * Tracks whether the password in input2 is currently shown in plain text.
     */
    private boolean showpwd;
    private TextView mSend;
    private View sms_root, tysdkn_regist_pass_show;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e(TAG, "手机号注册"); // 注册 sms 有
                    sms_root.setVisibility(View.VISIBLE);
                    isPhoneRegister = true;
                    break;
                case 1://账号注册 sms_root 隐藏
                    sms_root.setVisibility(View.GONE);
                    isPhoneRegister = false;
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private String account;
    /**
     * Changed only by handler messages. It decides which request commit sends and whether an SMS
     * code is required.
     */
    private boolean isPhoneRegister;//选择的是手机号注册还是 账号注册

    private void show(String s) {
        AppUtils.show(mActivity, s);
    }

    private void init() {

        final EditText input1 = (EditText) mRoot.findViewById(Ry.id.tysdkn_reg_dilog_input1);
        final EditText input2 = (EditText) mRoot.findViewById(Ry.id.tysdkn_reg_dilog_input2);
        input3 = (EditText) mRoot.findViewById(Ry.id.tysdkn_reg_dilog_input3);

        final TextView title = (TextView) mRoot.findViewById(Ry.id.tysdkn_regist_title);
        final View account_registe = mRoot.findViewById(Ry.id.tysdkn_dialog_regist_account);
        sms_root = mRoot.findViewById(Ry.id.tysdkn_dialog_regist_sms_root);
        tysdkn_regist_pass_show = mRoot.findViewById(Ry.id.tysdkn_regist_pass_show);


        input1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: an 11-character string accepted by isMobile posts 0. Ten digits or a
                // username posts 1. The watcher stays active in account mode, so typing a mobile
                // number there shows the SMS row again.
                account = s.toString().trim();
                if (account.length() == 11 && AccountValidatorUtil.isMobile(account)) {
                    Message obtain = Message.obtain();
                    obtain.what = 0;
                    handler.sendMessage(obtain);

                } else {
                    Message obtain = Message.obtain();
                    obtain.what = 1;
                    handler.sendMessage(obtain);
                }
            }
        });
        tysdkn_regist_pass_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches input2 between masked and visible input and keeps the toggle's selected
                // state and showpwd in step.
                if (showpwd) {//隐藏密码

                    input2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                    tysdkn_regist_pass_show.setSelected(false);
                    showpwd = false;
                } else {//显示密码
                    input2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tysdkn_regist_pass_show.setSelected(true);
                    showpwd = true;
                }

            }
        });

        mRoot.findViewById(Ry.id.tysdkn_dialog_regist_reginfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reginfo page only once the init data has loaded and has a non-empty
                // URL; otherwise the tap does nothing.
                if (TYAppService.sNewInitSdkBean != null && !TextUtils.isEmpty(TYAppService.sNewInitSdkBean.reginfo)) {
                    AppUtils.openWebView(mActivity, TYAppService.sNewInitSdkBean.reginfo);
                }

            }
        });

        account_registe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing input1 fires afterTextChanged with empty text. That posts message 1,
                // which hides the SMS row and resets isPhoneRegister.
                isPhone = false;

                account_registe.setVisibility(View.INVISIBLE);
                sms_root.setVisibility(View.GONE);
                title.setText("用户注册");
                input1.setHint("请输入用户名");
                input1.setInputType(InputType.TYPE_CLASS_TEXT);
                input1.setText("");
                input2.setText("");

            }
        });

        //发送短信验证码
        mSend = (TextView) mRoot.findViewById(Ry.id.tysdkn_reg_dilog_send_sms);
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the number's format is left to the server.
                String sms = input1.getText().toString().trim();
                if (TextUtils.isEmpty(sms)) {
                    show("请输入手机号码");
                } else {
                    SendMSG(sms);
                }

            }
        });

        //    提交注册
        mRoot.findViewById(Ry.id.tysdkn_reg_dilog_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //用户名/手机号
                String phone_account = input1.getText().toString().trim();
                //密码
                String pwd = input2.getText().toString().trim();
                // 验证码
                String sms = input3.getText().toString().trim();


                // Checks run in order: account, password, then the code only for phone
                // registration. The first one that fails shows its message and stops.
                if (TextUtils.isEmpty(phone_account)) {
                    show("请输入用户名/手机号");
                } else if (TextUtils.isEmpty(pwd)) {
                    show("请输入密码");
                } else if (isPhoneRegister && TextUtils.isEmpty(sms)) {
                    show("请输入验证码");
                } else {
                    if (isPhoneRegister) {
                        phoeR(phone_account, pwd, sms);
                    } else {
                        accountR(phone_account, pwd);
                    }
                }
            }
        });
        //返回
        mRoot.findViewById(Ry.id.tysdkn_reg_dilog_retrun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRegisterCallBack != null) mOnRegisterCallBack.onBack();

            }
        });

    }

    //发送验证吗
    private void SendMSG(String username) {
        // Sends a fixed template argument with the number. The countdown starts only after the
        // server reports success, so a failed send leaves the button usable.
        NetHandler.SendMsg(username, "SMS_10985435", new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                timecount.start();
                show("验证码发送成功");
            }

            @Override
            public void onFail(OnetError error) {
                if (error != null) {
                    show(error.getMsg());
                } else {
                    show("验证码发送失败");
                }
            }
        });
    }


    ///手机号注册

    private void phoeR(String phone, String pwd, String code) {
        NetHandler.NewPhoneRegiste(phone, pwd, code, new MyCallBack(phone,pwd));

    }

    ///账号注册

    private void accountR(String account, String pwd) {
        NetHandler.NewAccountRegiste(account, pwd, new MyCallBack(account,pwd));
    }

    /**
     * One instance is created per request. Its constructor shows a non-cancelable progress dialog
     * at once, and both outcomes dismiss it. It keeps the account and password so a success can
     * hand them back.
     */
    private class MyCallBack implements NewNetCallBack<String> {

        CommonDialog commonDialog;
        String account;
        String pwd;

        public MyCallBack(String account, String pwd) {
            commonDialog = new CommonDialog.Builder(mActivity).setView(Ry.layout.tysdkn_dialog_progress)
                    .setWidth(WindowManager.LayoutParams.WRAP_CONTENT).setHeight(WindowManager.LayoutParams.MATCH_PARENT)
                    .setGravity(Gravity.CENTER_VERTICAL).setNoTitle(true).setCancelable(false).create();
            // The progress layout must contain this GifView id, or the cast result is null and
            // setMovieResource fails.
            GifView gifView = (GifView) commonDialog.findViewById(Ry.id.tysdkn_dialog_register_progress_gif);
            gifView.setMovieResource(Ry.raw.tysdkn_processbar);
            this.account = account;
            this.pwd = pwd;
            commonDialog.show();
        }

        @Override
        public void onSuccess(String data) {
            commonDialog.dismiss();
            if (mOnRegisterCallBack != null) mOnRegisterCallBack.onRegisteSucc(account, pwd);
        }

        @Override
        public void onFail(OnetError error) {
            commonDialog.dismiss();

            if (mOnRegisterCallBack != null) mOnRegisterCallBack.ononRegisteFail(error);
        }


    }


    //接口回调
    public interface OnRegisterCallBack {
        /**
         * Receives the trimmed account and password exactly as they were submitted.
         */
        void onRegisteSucc(String account, String pwd);

        void ononRegisteFail(OnetError error);

        /**
         * Called when the return button is tapped.
         */
        void onBack();


    }


    /**
     * Created in the constructor before init runs, and started only by a successful SMS send.
     */
    TimeCount timecount;

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the send button and shows the resend label once the 60 seconds run out.
            mSend.setText("重新发送");
            mSend.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            mSend.setClickable(false);
            // Integer division truncates the remaining time. For example, 45300 ms left shows 45
            // followed by the seconds suffix.
            mSend.setText(millisUntilFinished / 1000 + "秒");
        }
    }


    /**
     * The SMS code field, assigned in init and read when the form is submitted.
     */
    private EditText input3;

}
