package com.sdk.tysdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.GameAdbean;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.Loginbean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.run.LoginedRun;
import com.sdk.tysdk.ui.TYAppService;

/**
 * SDK 的对话框（登录框在 [TY2] 里换成完整的登录/注册界面）
 */
public final class Dialogs {

    /** 游戏发起的登录：登录框不能取消 */
    private static boolean sFlag;

    public static void setFlag(boolean flag) {
        sFlag = flag;
    }

    public static void showlogin(final Activity activity, final OnLoginListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText account = new EditText(activity);
        account.setHint("账号/手机号");
        final EditText password = new EditText(activity);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(account);
        layout.addView(password);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("登录").setView(layout)
                .setPositiveButton("登录", null).setCancelable(!sFlag).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetHandler.login(account.getText().toString(), password.getText().toString(), new NewNetCallBack<Loginbean>() {
                    @Override
                    public void onSuccess(Loginbean loginbean) {
                        dialog.dismiss();
                        TYAppService.token = loginbean.getToken();
                        TYAppService.mem_id = loginbean.getMem_id();
                        TYAppService.small_mem_id = loginbean.getSmall_mem_id();
                        TYUserInfo userInfo = new TYUserInfo();
                        userInfo.setLoginbean(loginbean);
                        TYAppService.tyuserinfo = userInfo;
                        new LoginedRun(activity, new LoginSucParam(loginbean.getSmall_mem_id(), loginbean.getToken(),
                                loginbean.getUsername()), listener).run();
                    }

                    @Override
                    public void onFail(OnetError error) {
                        if (TYSDKManager.sLoginErrorMsgShow) {
                            AppUtils.show(activity, error.getMsg());
                        }
                        if (TYSDKManager.getInstance().getCanLoginErrorCB()) {
                            listener.loginError(error.getMsg());
                        }
                    }
                });
            }
        });
    }

    public static void showLogout(Activity activity, final View.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("退出登录").setMessage("确定要退出当前账号吗？")
                .setPositiveButton("确定", null).setNegativeButton("取消", null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
    }

    /** 游戏公告（初始化数据里的 popup） */
    public static void showGameNoticeDg(Activity activity) {
        GameAdbean notice = TYAppService.sNewInitSdkBean.popup.get(0);
        new AlertDialog.Builder(activity).setTitle(notice.getTitle()).setMessage(notice.getAdcontent())
                .setPositiveButton("我知道了", null).show();
    }
}
