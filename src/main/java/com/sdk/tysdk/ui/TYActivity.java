package com.sdk.tysdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fentato.sdk.TYRUtils;
import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.adapter.MainactAdapter;
import com.sdk.tysdk.adapter.MianItemAdapter;
import com.sdk.tysdk.bean.MainItemBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.event.AutoLoginEvent;
import com.sdk.tysdk.event.CallPhoneEvent;
import com.sdk.tysdk.event.ExitEvent;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.event.GiftEvent;
import com.sdk.tysdk.event.MainItemEvent;
import com.sdk.tysdk.event.NewOpenApp;
import com.sdk.tysdk.event.NewWebEvent;
import com.sdk.tysdk.event.OpenAppEvent;
import com.sdk.tysdk.event.OpenImagsEvent;
import com.sdk.tysdk.event.OpenNewApp;
import com.sdk.tysdk.event.OpenWebView;
import com.sdk.tysdk.event.QQEvent;
import com.sdk.tysdk.event.QQGroupEvent;
import com.sdk.tysdk.event.ReadMessageEvent;
import com.sdk.tysdk.event.ReturnMainEvent;
import com.sdk.tysdk.event.SchemeOpenAppEvent;
import com.sdk.tysdk.event.SwitchUserEvent;
import com.sdk.tysdk.event.ToTybEvent;
import com.sdk.tysdk.event.VerEvent;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.fragment.AddIDFragment;
import com.sdk.tysdk.fragment.ChooseDiscountFragment;
import com.sdk.tysdk.fragment.CurrentGameFragment;
import com.sdk.tysdk.fragment.GamePayFragment;
import com.sdk.tysdk.fragment.MineFragment;
import com.sdk.tysdk.fragment.MyDiscountFragment;
import com.sdk.tysdk.fragment.NewBaseF;
import com.sdk.tysdk.fragment.NewsFragment;
import com.sdk.tysdk.fragment.OtherFragment;
import com.sdk.tysdk.fragment.PayTyFragment;
import com.sdk.tysdk.fragment.RealNameFragment;
import com.sdk.tysdk.fragment.WebViewFragment;
import com.sdk.tysdk.handle.MultiPhotoUploadHandle;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.handle.PhotoHandler;
import com.sdk.tysdk.interfaces.MineFragActionListener;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.interfaces.OnLoad;
import com.sdk.tysdk.interfaces.OnUploadCallBack;
import com.sdk.tysdk.ui.buoy.FloatViewImpl;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.PermissionUtil;
import com.sdk.tysdk.utils.Ry;
import com.sdk.tysdk.utils.TYLog;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SDK 主界面：左边菜单（初始化数据 mainitem，动作为界面的 TAG），右边首页宫格（indexconfig）或菜单打开的界面；
 * 界面之间按 TAG 跳转，网页和各界面发来的事件在这里处理。带着游戏订单（EXTRA_PAY_PARAM）打开时显示支付界面
 */
public class TYActivity extends FragmentActivity implements OnFragJumpListener, MineFragActionListener {

    public static final String EXTRA_PAY_PARAM = "TYPayParam";
    /** 回到首页宫格的动作 */
    public static final String HOME = "index";

    private static final int REQUEST_CAMERA = 0x301;
    private static final int REQUEST_WRITE = 0x302;

    private final List<NewBaseF> mStack = new ArrayList<>();
    private final ArrayList<String> mRed = new ArrayList<>();
    private MainactAdapter mMenuAdapter;
    private GridView mHome;
    private PhotoHandler mPhotoHandler;
    private PhotoHandler mCurrentPhoto;
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMsg5;
    private int mFileRequest = -1;
    private WFTPayEvent mWFTPay;

    public static void newInstance(Activity activity) {
        activity.startActivity(new Intent(activity, TYActivity.class));
    }

    public static void newInstance(Activity activity, TYPayParam payParam) {
        Intent intent = new Intent(activity, TYActivity.class);
        intent.putExtra(EXTRA_PAY_PARAM, payParam);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ry.init(this);
        setContentView(Ry.layout.tysdkn_activity_main);
        TYEvent.getDefault().register(this);
        mPhotoHandler = new PhotoHandler(this, new OnUploadCallBack() {
            @Override
            public void onSucc(String fileurl) {
                TYAppService.tyuserinfo.setAvatar(fileurl);
                mMenuAdapter.notifyDataSetChanged();
            }
        });
        mCurrentPhoto = mPhotoHandler;

        mHome = (GridView) findViewById(Ry.id.tysdkn_main_grid);
        mHome.setAdapter(new MianItemAdapter(getLayoutInflater(), this));
        mMenuAdapter = new MainactAdapter(this);
        ListView menu = (ListView) findViewById(Ry.id.tysdkn_main_menu);
        menu.setAdapter(mMenuAdapter);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainItemBean item = mMenuAdapter.getItems().get(position);
                home();
                mMenuAdapter.setSelect(item);
                OnJump(null, item.getAction(), item.getActionurl());
            }
        });
        findViewById(Ry.id.tysdkn_main_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 菜单红点：0 我的（优惠券），1 当前游戏（礼包、优惠），2 消息
        if (TYRUtils.getIsBlockNewMsgTime(this, "newDiscountTradTime") > 0) {
            mRed.add("0");
        }
        if (TYRUtils.getIsBlockNewMsgTime(this, "newMsgGiftTime") > 0 || TYRUtils.getIsBlockNewMsgTime(this, "newMsgDiscountTime") > 0) {
            mRed.add("1");
        }
        if (TYRUtils.getIsBlockNewMsgTime(this, "newMsgMsgTime") > 0) {
            mRed.add("2");
        }
        mMenuAdapter.setRedMsgNotify(mRed);

        TYPayParam payParam = (TYPayParam) getIntent().getSerializableExtra(EXTRA_PAY_PARAM);
        if (payParam != null) {
            OnJump(GamePayFragment.newInstance(payParam, this), GamePayFragment.TAG, "");
        }
    }

    /** 威富通支付（微信 H5、小程序）回来时问服务器订单付了没有 */
    @Override
    protected void onResume() {
        super.onResume();
        final WFTPayEvent pay = mWFTPay;
        mWFTPay = null;
        if (pay == null) {
            return;
        }
        NetHandler.checkorder(new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                boolean paid = "1".equals(JsonUtil.getFieldValue(result, "status"));
                onWFTPayResult(pay, paid, paid ? "支付成功" : "支付失败");
            }

            @Override
            public void onFail(OnetError error) {
                onWFTPayResult(pay, false, error.getMsg());
            }
        });
    }

    /** 充值宇币的只提示；游戏订单和网页的告诉游戏，网页的也交给它的 func */
    private void onWFTPayResult(WFTPayEvent pay, boolean paid, String msg) {
        NewBaseF top = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
        if (top instanceof PayTyFragment) {
            AppUtils.show(this, msg);
            return;
        }
        if (top instanceof WebViewFragment && !TextUtils.isEmpty(pay.func)) {
            ((WebViewFragment) top).loadFunc(pay.func, msg);
        }
        if (paid) {
            AppUtils.onPayReqSuc(this, msg, pay.money);
        } else {
            AppUtils.onPayReqFail(this, msg, pay.money);
        }
    }

    @Override
    protected void onDestroy() {
        TYEvent.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 去掉菜单上的红点（位置见 onCreate） */
    public void clearRedMsg(int position) {
        mRed.remove(position + "");
        mMenuAdapter.setRedMsgNotify(mRed);
    }

    @Override
    public void OnJump(NewBaseF newBaseF, String act, String param) {
        if (newBaseF == null) {
            newBaseF = build(act, param);
        }
        if (newBaseF instanceof ChooseDiscountFragment) {
            // 选券盖在支付界面上，支付界面留着等选中的券
            mStack.add(newBaseF);
            getSupportFragmentManager().beginTransaction().add(Ry.id.tysdkn_main_content, newBaseF).commit();
        } else if (newBaseF != null) {
            mHome.setVisibility(View.GONE);
            mStack.add(newBaseF);
            getSupportFragmentManager().beginTransaction().replace(Ry.id.tysdkn_main_content, newBaseF).commit();
        }
    }

    /** 按 TAG 创建界面；HOME 回到首页 */
    private NewBaseF build(String act, String param) {
        if (AddIDFragment.TAG.equals(act)) {
            return AddIDFragment.newInstance(this);
        } else if (MineFragment.TAG.equals(act)) {
            return MineFragment.newInstance(this, this);
        } else if (PayTyFragment.TAG.equals(act)) {
            return PayTyFragment.newInstance(this);
        } else if (ChooseDiscountFragment.TAG.equals(act)) {
            return ChooseDiscountFragment.newInstance(param, this);
        } else if (CurrentGameFragment.TAG.equals(act)) {
            return CurrentGameFragment.newInstance(param, this);
        } else if (NewsFragment.TAG.equals(act)) {
            return NewsFragment.newInstance(this);
        } else if (OtherFragment.TAG.equals(act)) {
            return OtherFragment.newInstance(this);
        } else if (MyDiscountFragment.TAG.equals(act)) {
            return MyDiscountFragment.newInstance(this);
        } else if (RealNameFragment.TAG.equals(act)) {
            return RealNameFragment.newInstance(this);
        } else if (WebViewFragment.TAG.equals(act)) {
            return WebViewFragment.newInstance(param, "", this);
        } else if (HOME.equals(act)) {
            home();
        } else {
            TYLog.e("no page for " + act);
        }
        return null;
    }

    @Override
    public void OnBack() {
        if (mStack.size() <= 1) {
            home();
            return;
        }
        NewBaseF top = mStack.remove(mStack.size() - 1);
        if (top instanceof ChooseDiscountFragment) {
            getSupportFragmentManager().beginTransaction().remove(top).commit();
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(top)
                .replace(Ry.id.tysdkn_main_content, mStack.get(mStack.size() - 1)).commit();
    }

    /** 关掉所有界面，显示首页宫格 */
    private void home() {
        for (NewBaseF f : mStack) {
            getSupportFragmentManager().beginTransaction().remove(f).commit();
        }
        mStack.clear();
        mMenuAdapter.setSelect(null);
        mMenuAdapter.notifyDataSetChanged();
        mHome.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (mStack.isEmpty()) {
            finish();
        } else {
            OnBack();
        }
    }

    /** 选头像（拍照或相册，裁剪后上传） */
    @Override
    public void photoSelect() {
        mCurrentPhoto = mPhotoHandler;
        mPhotoHandler.seletePhoto();
    }

    /** 网页选图片：选好后上传，把网址交给 onLoad */
    public void showSeletePhotoDialog(final TYActivity activity, int max, final OnLoad onLoad) {
        mCurrentPhoto = new PhotoHandler(activity, true, new OnUploadCallBack() {
            @Override
            public void onSucc(String path) {
                mCurrentPhoto = mPhotoHandler;
                new MultiPhotoUploadHandle(activity, onLoad).upload_DZ(Collections.singletonList(path));
            }
        });
        mCurrentPhoto.seletePhoto("选择图片");
    }

    public void requestPermissions_CAMERA() {
        PermissionUtil.requestPermissions_CAMERA(this, REQUEST_CAMERA);
    }

    public void requestPermissions_WRITE() {
        PermissionUtil.requestPermissions_EXTERNAL_STORAGE(this, REQUEST_WRITE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mCurrentPhoto.showChosseItem(mCurrentPhoto.title);
        } else {
            AppUtils.show(this, "没有权限，无法选择图片");
        }
    }

    /** 网页里选择文件 */
    public void webGetFile(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> uploadMsg5, int requestCode, String acceptType) {
        mUploadMsg = uploadMsg;
        mUploadMsg5 = uploadMsg5;
        mFileRequest = requestCode;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType);
        startActivityForResult(Intent.createChooser(intent, "选择文件"), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mFileRequest) {
            Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(uri);
            }
            if (mUploadMsg5 != null) {
                mUploadMsg5.onReceiveValue(uri == null ? null : new Uri[]{uri});
            }
            mUploadMsg = null;
            mUploadMsg5 = null;
            mFileRequest = -1;
        } else {
            mCurrentPhoto.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** 威富通支付去了微信，回到这里（onResume）时再问结果 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WFTPayEvent event) {
        mWFTPay = event;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewWebEvent event) {
        OnJump(WebViewFragment.newInstance(event.url, event.title, this), WebViewFragment.TAG, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainItemEvent event) {
        OnJump(WebViewFragment.newInstance(event.url, event.title, this), WebViewFragment.TAG, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenWebView event) {
        AppUtils.openWebView(this, event.url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VerEvent event) {
        AppUtils.openWebView(this, event.url);
    }

    /** 网页要充值宇币 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToTybEvent event) {
        OnJump(null, PayTyFragment.TAG, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReturnMainEvent event) {
        home();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishSDkEvent event) {
        finish();
    }

    /** 切换账号由 TYSDKManager 处理，这里关掉界面 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchUserEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AutoLoginEvent event) {
        PreferencesUtils.putBoolean(this, event.isAuto, "isShowQuikLogin");
    }

    /** 看过消息：没有新通知了就收起浮标上的提示 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReadMessageEvent event) {
        if (TYSDKManager.sActivity != null) {
            FloatViewImpl.getInstance(TYSDKManager.sActivity).disHiddenMsgTip(TYAppService.hasnewnotice);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallPhoneEvent event) {
        view("tel:" + event.number, Intent.ACTION_DIAL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QQEvent event) {
        view("mqqwpa://im/chat?chat_type=wpa&uin=" + event.qq, Intent.ACTION_VIEW);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QQGroupEvent event) {
        view("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                + event.key, Intent.ACTION_VIEW);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SchemeOpenAppEvent event) {
        view(TextUtils.isEmpty(event.params) ? event.scheme : event.scheme + "?" + event.params, Intent.ACTION_VIEW);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewOpenApp event) {
        view(event.params, Intent.ACTION_VIEW);
    }

    /** 打开天宇游 APP，没装时去下载 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenAppEvent event) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(AppUtils.TYY_PACKAGE);
        if (intent == null) {
            if (TYAppService.sNewInitSdkBean != null && !TextUtils.isEmpty(TYAppService.sNewInitSdkBean.tyyappdownloadurl)) {
                AppUtils.openWebView(this, TYAppService.sNewInitSdkBean.tyyappdownloadurl);
            }
        } else {
            startActivity(intent.putExtra("type", event.type).putExtra("param", event.param));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenNewApp event) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(event.packagename);
        if (intent == null) {
            AppUtils.show(this, "未安装该应用");
        } else {
            startActivity(intent.putExtra(event.key, event.value));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftEvent event) {
        Dialogs.showDialog_code(this, event.title, event.content + "\n礼包码：", "复制礼包码", event.key);
    }

    /** 看大图：imgs 是网址的 JSON 数组或以逗号分开 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenImagsEvent event) {
        String url;
        try {
            url = event.imgs.startsWith("[") ? new JSONArray(event.imgs).getString(event.position) : event.imgs.split(",")[event.position];
        } catch (Exception e) {
            TYLog.e("OpenImagsEvent->" + e);
            return;
        }
        ImageView imageView = new ImageView(this);
        HttpUtils.onNetAcition(imageView, url, 1);
        new AlertDialog.Builder(this).setView(imageView).show();
    }

    private void view(String uri, String action) {
        try {
            startActivity(new Intent(action, Uri.parse(uri)));
        } catch (Exception e) {
            AppUtils.show(this, "无法打开");
        }
    }
}
