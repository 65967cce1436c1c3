package com.sdk.tysdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.adapter.AccountListAdapter;
import com.sdk.tysdk.bean.GameAdbean;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.Loginbean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.db.UserInfo;
import com.sdk.tysdk.event.OpenAppEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.handle.RegisterHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.interfaces.PayPassCallBack;
import com.sdk.tysdk.run.LoginedRun;
import com.sdk.tysdk.ui.CommonDialog;
import com.sdk.tysdk.ui.TYAppService;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 的对话框：登录 / 注册、退出确认、公告，以及各界面用的输入、选择、提示框
 */
public final class Dialogs {

    private static final String USERS_FILE = "tysdk_users";
    private static final String USERS_KEY = "usernames";

    /** 游戏发起的登录：登录框不能取消 */
    private static boolean sFlag;

    public static void setFlag(boolean flag) {
        sFlag = flag;
    }

    /** 登录框：上次登录的账号在前，下拉可选本机登录过的账号；可去注册 */
    public static void showlogin(final Activity activity, final OnLoginListener listener) {
        final CommonDialog dialog = new CommonDialog.Builder(activity).setView(Ry.layout.tysdkn_dialog_login)
                .setNoTitle(true).setCancelable(!sFlag).create();
        final EditText account = (EditText) dialog.findViewById(Ry.id.tysdkn_login_account);
        final EditText password = (EditText) dialog.findViewById(Ry.id.tysdkn_login_password);
        final ListView accountList = (ListView) dialog.findViewById(Ry.id.tysdkn_login_account_list);
        final List<UserInfo> users = getUsers(activity);
        if (users.size() > 0) {
            account.setText(users.get(0).username);
        }
        final AccountListAdapter adapter = new AccountListAdapter(users, activity);
        adapter.setOnclick(new AccountListAdapter.Onclick() {
            @Override
            public void onClick(UserInfo userInfo) {
                account.setText(userInfo.username);
                password.setText("");
                accountList.setVisibility(View.GONE);
            }

            @Override
            public void onDelete(UserInfo userInfo) {
                users.remove(userInfo);
                saveUsers(activity, users);
                adapter.notifyDataSetChanged();
            }
        });
        accountList.setAdapter(adapter);
        dialog.findViewById(Ry.id.tysdkn_login_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountList.setVisibility(accountList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        dialog.findViewById(Ry.id.tysdkn_login_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(activity, dialog, account.getText().toString().trim(), password.getText().toString().trim(), listener);
            }
        });
        dialog.findViewById(Ry.id.tysdkn_login_regist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegist(activity, dialog, listener);
            }
        });
        dialog.show();
    }

    /** 注册框（RegisterHandler）：注册成功后用新账号登录 */
    private static void showRegist(final Activity activity, final Dialog loginDialog, final OnLoginListener listener) {
        final CommonDialog dialog = new CommonDialog.Builder(activity).setView(Ry.layout.tysdkn_dialog_regist)
                .setNoTitle(true).setCancelable(false).create();
        new RegisterHandler(activity, dialog.getWindow().getDecorView(), new RegisterHandler.OnRegisterCallBack() {
            @Override
            public void onRegisteSucc(String account, String pwd) {
                dialog.dismiss();
                login(activity, loginDialog, account, pwd, listener);
            }

            @Override
            public void ononRegisteFail(OnetError error) {
                if (TYSDKManager.sShowregistErrorMsg) {
                    AppUtils.show(activity, error.getMsg());
                }
            }

            @Override
            public void onBack() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static void login(final Activity activity, final Dialog dialog, final String username, String password,
                              final OnLoginListener listener) {
        NetHandler.login(username, password, new NewNetCallBack<Loginbean>() {
            @Override
            public void onSuccess(final Loginbean loginbean) {
                dialog.dismiss();
                addUser(activity, username);
                TYAppService.token = loginbean.getToken();
                TYAppService.mem_id = loginbean.getMem_id();
                TYAppService.small_mem_id = loginbean.getSmall_mem_id();
                TYUserInfo userInfo = new TYUserInfo();
                userInfo.setLoginbean(loginbean);
                TYAppService.tyuserinfo = userInfo;
                final LoginedRun logined = new LoginedRun(activity, new LoginSucParam(loginbean.getSmall_mem_id(), loginbean.getToken(),
                        loginbean.getUsername()), listener);
                NetHandler.getUserInfo(new NewNetCallBack<TYUserInfo>() {
                    @Override
                    public void onSuccess(TYUserInfo info) {
                        info.setLoginbean(loginbean);
                        TYAppService.tyuserinfo = info;
                        logined.run();
                    }

                    @Override
                    public void onFail(OnetError error) {
                        TYLog.e("getUserInfo->" + error.getMsg());
                        logined.run();
                    }
                });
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

    /** 本机登录过的账号，最近的在前 */
    private static List<UserInfo> getUsers(Context context) {
        List<UserInfo> users = new ArrayList<>();
        try {
            JSONArray names = new JSONArray(context.getSharedPreferences(USERS_FILE, Context.MODE_PRIVATE).getString(USERS_KEY, "[]"));
            for (int i = 0; i < names.length(); i++) {
                UserInfo userInfo = new UserInfo();
                userInfo.username = names.getString(i);
                users.add(userInfo);
            }
        } catch (Exception e) {
            TYLog.e("getUsers->" + e);
        }
        return users;
    }

    private static void saveUsers(Context context, List<UserInfo> users) {
        JSONArray names = new JSONArray();
        for (UserInfo userInfo : users) {
            names.put(userInfo.username);
        }
        SharedPreferences sp = context.getSharedPreferences(USERS_FILE, Context.MODE_PRIVATE);
        sp.edit().putString(USERS_KEY, names.toString()).apply();
    }

    private static void addUser(Context context, String username) {
        List<UserInfo> users = getUsers(context);
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).username.equals(username)) {
                users.remove(i);
            }
        }
        UserInfo userInfo = new UserInfo();
        userInfo.username = username;
        users.add(0, userInfo);
        saveUsers(context, users);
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

    /** 选择照片来源：拍照 / 相册 */
    public static void showChoosePhoto(Activity activity, String title, final View.OnClickListener camera,
                                       final View.OnClickListener gallery) {
        new AlertDialog.Builder(activity).setTitle(title).setItems(new String[]{"拍照", "从相册选择"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        (which == 0 ? camera : gallery).onClick(null);
                    }
                }).show();
    }

    /** 确定 / 取消：tag 为 "1" / "0" */
    public static void showStatus(final Context context, String title, String positive, String negative,
                                  final View.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(context, listener, "1");
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(context, listener, "0");
                    }
                }).show();
    }

    /** 输入框：输入的内容在 tag 里 */
    public static void showInputLyaout(Context context, String current, String hint, int type, String ok,
                                       View.OnClickListener listener) {
        input(context, null, current, hint, type, ok, listener);
    }

    /** 添加 / 修改小号名称：输入的内容在 tag 里 */
    public static void showAddidLyaout(Context context, String title, String old, String hint, int type, String ok,
                                       View.OnClickListener listener) {
        input(context, title, old, hint, type, ok, listener);
    }

    /** 修改昵称：输入的内容在 tag 里 */
    public static void setNameDialog(Context context, String nick, View.OnClickListener listener) {
        input(context, "修改昵称", nick, "请输入昵称", 0, "确定", listener);
    }

    /** type：1 数字，2 密码，其它文字 */
    private static void input(final Context context, String title, String current, String hint, int type, String ok,
                              final View.OnClickListener listener) {
        final EditText editText = new EditText(context);
        editText.setText(current);
        editText.setHint(hint);
        if (type == 1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == 2) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        new AlertDialog.Builder(context).setTitle(title).setView(editText).setNegativeButton("取消", null)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(context, listener, editText.getText().toString().trim());
                    }
                }).show();
    }

    private static void answer(Context context, View.OnClickListener listener, String value) {
        View view = new View(context);
        view.setTag(value);
        listener.onClick(view);
    }

    /** 礼包码：可复制 */
    public static void showDialog_code(final Context context, String title, String label, String btn, final String code) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(label + code)
                .setPositiveButton(btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText("code", code));
                        AppUtils.show(context, "复制成功");
                    }
                }).show();
    }

    public static void showMessageDialog(Context context, String title, String msg, String btn) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(btn, null).show();
    }

    /** 输入支付密码；也可去找回 */
    public static void showTYPayPassDialog(Context context, String msg, final PayPassCallBack callBack) {
        final EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(context).setTitle("请输入支付密码").setMessage(msg).setView(editText)
                .setNeutralButton("忘记密码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.forget();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.pay(editText.getText().toString());
                    }
                }).show();
    }

    /** 这个支付方式要到天宇游 APP 里支付（type 1 支付宝，2 微信）：去打开它，没装时去下载 */
    public static void toAppPayDialog(Activity activity, final int type, String text) {
        new AlertDialog.Builder(activity).setMessage(text).setNegativeButton("取消", null)
                .setPositiveButton("去天宇游APP支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TYEvent.getDefault().post(new OpenAppEvent(type, ""));
                    }
                }).show();
    }
}
