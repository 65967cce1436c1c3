/*
 * Builds the user-center screen by inflating its layout, filling labels and the avatar from static
 * fields on TYAppService, and wiring each row's click to a fragment jump, an event post or the
 * action listener. The password, real-name and phone rows each open a WebViewFragment with a fixed
 * page address and title. A PropertyChangeEvent reaching onEvent starts a pay-account request, and
 * its success re-runs setuserinfo, so the amounts shown come from those static fields rather than
 * from the response. A nickname edit goes through a dialog and a network call, which updates both
 * the label and the cached user info on success.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.event.AutoLoginEvent;
import com.sdk.tysdk.event.PropertyChangeEvent;
import com.sdk.tysdk.event.SelectItemEvent;
import com.sdk.tysdk.event.SwitchUserEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.MineFragActionListener;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.view.ImageViewPlus;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;
import com.fentato.sdk.TYRUtils;

import java.math.BigDecimal;

/**
 * 用户界面
 */

@SuppressLint("ValidFragment")
public class MineFragment extends NewBaseF {
    public static final String TAG = MineFragment.class.getSimpleName();

    TextView tysdkn_tv_mine_user_name, tysdkn_tv_mine_my_yu_bi, tysdkn_tv_mine_my_discount, tysdkn_tv_mine_my_balance, tysdkn_tv_mine_nick_name;
    CheckBox tysdkn_cb_self_auto_login;
    RelativeLayout tysdkn_rl_user_icon, tysdkn_rl_nice_name, tysdkn_rl_bind_phone, tysdkn_rl_real_name, tysdkn_rl_my_xiaohao,
            tysdkn_rl_my_yubi, tysdkn_rl_self_motion_login, tysdkn_rl_switch_account, tysdkn_rl_my_discount, tysdkn_rl_alter_pay_password, tysdkn_rl_alert_login_password;

    /**
     * Receives the avatar-row tap through photoSelect; this fragment does nothing else with that
     * click.
     */
    private MineFragActionListener actionListener;
    private TextView tysdkn_tv_my_integral;
    ImageViewPlus tysdkn_iv_user_icon;
    private TextView tysdkn_tv_sdk_version;
    ImageView tysdkn_my_discount_red;
    /**
     * Listeners arrive through the constructor instead of the arguments Bundle, which is what the
     * ValidFragment lint suppression on the class covers; the jump listener is passed to NewBaseF.
     */
    public MineFragment(MineFragActionListener actionListener, OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
        this.actionListener = actionListener;
    }

    /**
     * Each of these four page addresses is handed to WebViewFragment.newInstance, with a title, by
     * its own row's click handler in setListener.
     */
    private final String realNameUrl = "https://sdk3.platform.example/setting/realnamehtml.html";
    private final String bindPhoneUrl = "https://sdk3.platform.example/setting/bindmobilehtml.html";
    private final String setPayPwdUrl = "https://sdk3.platform.example/setting/changepaypasshtml.html";
    private final String changePwdUrl = "https://sdk3.platform.example/setting/changeuserpasshtml.html";

    /**
     * The attached Bundle is empty, so the listeners exist only in the fields set by the
     * constructor.
     */
    public static MineFragment newInstance(MineFragActionListener actionListener, OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment(actionListener, onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before the red-dot check below, because setMsgRedDis uses a view that
        // initView looks up.
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_mine, null, false);
        initView(view);
        // A stored value above zero for the "newDiscountTradTime" key shows the coupon red dot.
        // The coupon row's click writes 0 to that key, so later creations hide the dot until the
        // value is set above zero again.
        if (TYRUtils.getIsBlockNewMsgTime(getActivity().getApplicationContext(), "newDiscountTradTime") > 0) {
            setMsgRedDis(true);
        } else {
            setMsgRedDis(false);
        }
        return view;
    }

    /**
     * Dereferences the view field, so it may only be called after onCreateView has run initView;
     * calling it earlier throws a NullPointerException.
     */
    public void setMsgRedDis(boolean isShow) {
        if (isShow) {
            tysdkn_my_discount_red.setVisibility(View.VISIBLE);
        } else {
            tysdkn_my_discount_red.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {

        tysdkn_tv_mine_user_name = (TextView) view.findViewById(Ry.id.tysdkn_tv_mine_user_name);
        tysdkn_my_discount_red = (ImageView) view.findViewById(Ry.id.tysdkn_my_discount_red);
        tysdkn_tv_mine_nick_name = (TextView) view.findViewById(Ry.id.tysdkn_tv_mine_nick_name);
        tysdkn_iv_user_icon = (ImageViewPlus) view.findViewById(Ry.id.tysdkn_iv_user_icon);
        tysdkn_tv_mine_my_yu_bi = (TextView) view.findViewById(Ry.id.tysdkn_tv_mine_my_yubi);
        tysdkn_tv_mine_my_discount = (TextView) view.findViewById(Ry.id.tysdkn_tv_mine_my_discount);
        tysdkn_tv_mine_my_balance = (TextView) view.findViewById(Ry.id.tysdkn_tv_mine_my_balance);
        tysdkn_rl_nice_name = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_nice_name);
        tysdkn_tv_my_integral = (TextView) view.findViewById(Ry.id.tysdkn_tv_my_integral);
        tysdkn_tv_sdk_version = (TextView) view.findViewById(Ry.id.tysdkn_tv_sdk_version);

        tysdkn_rl_user_icon = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_user_icon);
        tysdkn_rl_bind_phone = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_bind_phone);
        tysdkn_rl_real_name = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_real_name);
        tysdkn_rl_my_xiaohao = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_my_xiaohao);
        tysdkn_rl_my_yubi = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_my_yubi);
        tysdkn_rl_my_discount = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_my_discount);
        tysdkn_rl_alter_pay_password = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_alter_pay_password);
        tysdkn_rl_alert_login_password = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_alert_login_password);

        tysdkn_rl_self_motion_login = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_self_motion_login);
        tysdkn_rl_switch_account = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_switch_account);

        tysdkn_cb_self_auto_login = (CheckBox) view.findViewById(Ry.id.tysdkn_cb_self_auto_login);

        // The checkbox is set from the stored preference before setListener attaches its change
        // listener, so this initial setChecked posts no AutoLoginEvent.
        boolean isShowQuikLogin = PreferencesUtils.getisShowQuikLogin(getActivity());
        tysdkn_cb_self_auto_login.setChecked(isShowQuikLogin);
        tysdkn_tv_sdk_version.setText("v4.0.3");
        // Besides filling labels, setuserinfo attaches the nickname and avatar click handlers, but
        // only when user info is present.
        setuserinfo();
        setListener();
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    private void setListener() {
        tysdkn_rl_switch_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching accounts is left to whoever subscribes to this event; the click does
                // nothing else here.
                TYEvent.getDefault().post(new SwitchUserEvent());
            }
        });
        tysdkn_cb_self_auto_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Every toggle posts the new checked state; this handler does not write the
                // preference itself.
                TYEvent.getDefault().post(new AutoLoginEvent(isChecked));
            }
        });
        //我的小号
        tysdkn_rl_my_xiaohao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes no fragment instance, only AddIDFragment's tag, to onJump.
                onJump(null, AddIDFragment.TAG, "");
            }
        });

        //修改登录密码
        tysdkn_rl_alert_login_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJump(WebViewFragment.newInstance(changePwdUrl,"修改密码",onFragJumpListener), WebViewFragment.TAG, "");
            }
        });


        //实名认证
        tysdkn_rl_real_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJump(WebViewFragment.newInstance(realNameUrl,"实名认证",onFragJumpListener), WebViewFragment.TAG, "");

            }
        });

        //绑定手机
        tysdkn_rl_bind_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJump(WebViewFragment.newInstance(bindPhoneUrl,"绑定手机",onFragJumpListener), WebViewFragment.TAG, "");
            }
        });
        //支付密码
        tysdkn_rl_alter_pay_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJump(WebViewFragment.newInstance(setPayPwdUrl,"设置支付密码",onFragJumpListener), WebViewFragment.TAG, "");
            }
        });

        //我的优惠券
        tysdkn_rl_my_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJump(MyDiscountFragment.newInstance(onFragJumpListener), MyDiscountFragment.TAG, "");
                // Writing 0 makes the check in onCreateView hide the dot next time. The cast below
                // requires the host activity to be a TYActivity, or the click throws a
                // ClassCastException.
                TYRUtils.setIsBlockNewMsgTime(getActivity().getApplicationContext(), 0, "newDiscountTradTime");
                ((TYActivity)getActivity()).clearRedMsg(0);
            }
        });

        //我的娱币
        tysdkn_rl_my_yubi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coin row does nothing until init data is present. SelectItemEvent(2) is
                // posted after the jump to the pay fragment.
                if (TYAppService.sNewInitSdkBean != null) {
                    onJump(null, PayTyFragment.TAG, "");
                    TYEvent.getDefault().post(new SelectItemEvent(2));
                }
            }
        });


    }

    private void setuserinfo() {
        // When this is null, the name, nickname and avatar, together with their click handlers,
        // are skipped, but the money fields below are still filled.
        final TYUserInfo userInfo = TYAppService.tyuserinfo;//用户信息
        if (userInfo != null) {

            tysdkn_tv_mine_user_name.setText(userInfo.getUsername());
            tysdkn_tv_mine_nick_name.setText(userInfo.getNickname());
            tysdkn_rl_nice_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The nickname captured when the dialog opens is compared with the entered
                    // text, so submitting an unchanged name makes no network call.
                    final String nick = userInfo.getNickname();
                    Dialogs.setNameDialog(getActivity(), nick, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog hands the entered text over through the clicked view's
                            // tag.
                            String value = (String) v.getTag();
                            if (TextUtils.isEmpty(value))
                                Toast.makeText(getActivity(), "名字不能为空", Toast.LENGTH_LONG).show();
                            else if(!nick.equals(value)) {
                                setNickName(value);
                            }

                        }
                    });
                }
            });
            // An empty avatar address falls back to the default drawable instead of starting a
            // load.
            String avatar = userInfo.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                HttpUtils.onNetAcition(tysdkn_iv_user_icon, avatar, 2);
            } else {
                tysdkn_iv_user_icon.setImageResource(Ry.drawable.tysdkn_center_usercenter_fg);
            }

            tysdkn_rl_user_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.photoSelect();
                }
            });


        }
        // Each amount is written only when its static field is non-null; otherwise the label keeps
        // its previous text. For example, a usertyb of 12.50 shows "12.50个", because
        // BigDecimal.toString keeps the scale.
        BigDecimal usertyb = TYAppService.usertyb;
        if (usertyb != null) {
            tysdkn_tv_mine_my_yu_bi.setText(usertyb.toString() + "个");
        }
        BigDecimal usermoney = TYAppService.usermoney;
        if (usermoney != null) {
            tysdkn_tv_mine_my_balance.setText(usermoney.toString() + "元");
        }
        // The count is concatenated as is; for example, 3 becomes "3张".
        if (TYAppService.coupon_num != null)//优惠券数量
            tysdkn_tv_mine_my_discount.setText(TYAppService.coupon_num + "张");
        if (TYAppService.integral != null) {
            tysdkn_tv_my_integral.setText(TYAppService.integral);
        }
    }

    private void setNickName(final String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            AppUtils.show(getActivity(), "昵称不能为空");
        } else {
            // The request is sent with an empty first argument and the new nickname.
            NetHandler.nickNameAvatar("", nickName, new NetCallBack() {
                @Override
                public <T> void onInitSuccess(T result) {
                    AppUtils.show(getActivity(), "修改成功");
                    tysdkn_tv_mine_nick_name.setText(nickName);
                    // The cached user info is updated as well, so a later setuserinfo, for example
                    // after a PropertyChangeEvent, shows the new nickname instead of the old one.
                    TYAppService.tyuserinfo.setNickname(nickName);
                }

                @Override
                public <T> void onInitFail(T result) {
                    // The cast assumes the failure result is an OnetError; any other type throws a
                    // ClassCastException here.
                    OnetError error = (OnetError) result;
                    AppUtils.show(getActivity(), "修改失败" + error.getMsg());
                }
            });
        }
    }

    /**
     * Delivered through TYEvent for any PropertyChangeEvent; the event's contents are ignored.
     */
    @Subscribe
    public void onEvent(PropertyChangeEvent event) {
        getAllMoneyInfo();
    }

    private void getAllMoneyInfo() {
        NetHandler.getpayaccount(new NewNetCallBack<NewZJInfo>() {

            @Override
            public void onSuccess(NewZJInfo info) {
                // The response object is unused; the labels are refilled from TYAppService's
                // static fields.
                setuserinfo();
            }

            @Override
            public void onFail(OnetError error) {

            }
        });
    }

    /**
     * Both branches check the view for null, because this public method can be called before
     * onCreateView has created the view or after it is gone.
     */
    public void setAvart(String fileurl) {
        if (!TextUtils.isEmpty(fileurl)) {
            if (tysdkn_iv_user_icon != null)
                HttpUtils.onNetAcition(tysdkn_iv_user_icon, fileurl, 2);
        } else if (tysdkn_iv_user_icon != null) {
            tysdkn_iv_user_icon.setImageResource(Ry.drawable.tysdkn_center_usercenter_fg);
        }
    }
}
