/*
 * Shows the in-game recharge page for one order, lets the player pick a pay route and an optional
 * coupon, and starts the matching payment request. On view creation it reads the TYPayParam
 * argument and loads the coin balance. It then waits for the rate response, which hides
 * unavailable routes, preselects one through firstChoose and only afterwards loads the coupon
 * list. Every route switch, coupon event or checkbox change funnels into setData, which recomputes
 * the amount due into the shared price string that toPay, the coupon filter and each pay method
 * read. Every route reports its outcome through AppUtils.onPayReqSuc or onPayReqFail with the
 * order's original money, not the discounted amount.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.SpaySmallBean;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.event.MyCouponEvent;
import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.PayResult;
import com.sdk.tysdk.utils.Ry;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;
import com.fentato.sdk.constan.TYRCode;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose fields payType, price, dataBean, checkFlag and discountValue are shared by the UI
 * callbacks, the coupon events and the pay methods, so changes to any of them are followed by
 * setData to keep the shown amount and price in step.
 */
@SuppressLint("ValidFragment")
public class GamePayFragment extends NewBaseF {
    public static final String TAG = GamePayFragment.class.getSimpleName();
    private        View                                no_land_wx;
    private        TextView                            mPrice;
    private        TextView                            mCurrentZK;
    private        TYPayParam                          mParam;
    private        View                                no_land_zfb;
    private        View                                no_land_yb;
    private        View                                mNo_land_view;
    private        TextView                            mNo_land_topay;
    private        TextView                            mYb_count1;
    private        TextView                            mNeedPay;
    /**
     * Selected route: 1 for the Alipay-style route, 2 for the WeChat-style route, 3 for coin
     * balance; choosice also accepts 4, which no click handler passes. It stays 0 until the first
     * choice, and setData's route switch has no case for 0.
     */
    private        int                                 payType;
    /**
     * True when the rate data allows the H5 variant; goAlipay then sends "alipayh5" as the pay way
     * and opens the returned URI itself.
     */
    private boolean alipayh5;
    private        ProgressBar                         tysdkn_pb;
    private        RelativeLayout                      tysdkn_rl_pay_page;
    private        View                                tysdkn_rl_root_img_wechat;
    private        View                                tysdkn_rl_root_img_zhifubao;
    private        View                                tysdkn_rl_root_img_yubi;
    private        TYGameRateData tyGameRateData;
    private        TextView       tysdkn_game_pay_jf;
    private        LinearLayout   tysdkn_ll_game_pay_jf;
    private        TextView       tysdkn_tv_cz_history;
    private        TextView       tysdkn_tv_cz_integral;
    /**
     * Set once the rate data enables the IpaynowPlugin route; it decides how goWxPay reads the
     * WFTpay result and whether the waiting dialog is shown.
     */
    private        boolean        nowPAY         = false;
    /**
     * True only while the coupon box is ticked and isCondition held when it was ticked; setData
     * subtracts the discount only when this flag and isCondition are both true.
     */
    private        boolean checkFlag           = false;
    /**
     * Amount subtracted from the due price; it stays 0 for type 4 coupons, so those never lower
     * the price in setData.
     */
    private        double         discountValue  = 0;
    /**
     * The "#.00" pattern drops the leading zero of values below 1 (0.5 formats as ".50"), which is
     * why callers prepend "0" for small amounts.
     */
    private        DecimalFormat  df             = new DecimalFormat("#.00");
    private        TextView       tysdkn_tv_use_coupon;
    private        ImageView      tysdkn_recharge_icon_discount;
    private        TextView       tysdkn_recharge_tv_cotent;
    private        TextView       tysdkn_recharge_tv_discount;
    private        CheckBox       tysdkn_cb_choose_coupon;
    private        RelativeLayout tysdkn_tv_game_pay_change_discount;
    /**
     * Coupon last chosen through MyCouponEvent, or null after NoSelectEvent; toPay sends its id
     * only while the checkbox is ticked.
     */
    private        MyCouponListBean.DataBean dataBean;
    /**
     * Single waiting dialog shared by showDialog, dismissDialog and onDestroyView.
     */
    private AlertDialog payDialog;
    /**
     * Coupon id sent with every pay request; toPay sets it to 0 when no coupon is ticked.
     */
    int coupon_id;

    /**
     * Handler given to NetHandler.Alipay for the non-H5 way; only what 1000 carries a result
     * string, and any other code is reported as an interrupted or cancelled payment.
     */
    @SuppressLint("HandlerLeak")
    private Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default: {
                    AppUtils.onPayReqFail(getActivity(), "支付取消或者支付过程供遇到的问题,中断了支付", mParam.money);
                    break;
                }
                case 1000:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AppUtils.onPayReqSuc(getActivity(), "支付成功", mParam.money);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            AppUtils.onPayReqFail(getActivity(), "支付结果确认中", mParam.money);
                        } else {
                            // 其他值判断为支付失败
                            AppUtils.onPayReqFail(getActivity(), "支付失败", mParam.money);
                        }
                    }

                    break;
            }
        }
    };
    /**
     * Amount due as a two-decimal string, written only by setData; toPay, the pay methods, the
     * coupon filter and the discount picker all parse it, so setData must have run before any of
     * them.
     */
    private String price;

    /**
     * The listener goes to NewBaseF, where onJump uses it to push WebViewFragment and
     * ChooseDiscountFragment.
     */
    public GamePayFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * Stores the order under the key "param", which onCreateView reads back before building the
     * page.
     */
    public static GamePayFragment newInstance(TYPayParam payParam, OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        args.putSerializable("param", payParam);
        GamePayFragment fragment = new GamePayFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applies a coupon picked in the discount list. A type 4 coupon that meets isCondition is
     * ticked but keeps discountValue at 0; other coupons that pass take their value as
     * discountValue; failing ones untick the box and show the unmet-condition notice in red.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyCouponEvent myCouponEvent) {

        dataBean = myCouponEvent.dataBean;
        if (dataBean != null && dataBean.getType()==4 && isCondition()) {
            // Ticking fires the checkbox listener when the state changes, which sets checkFlag and
            // runs setData before discountValue below is updated.
            tysdkn_cb_choose_coupon.setChecked(true);
            tysdkn_tv_use_coupon.setText("使用" + dataBean.getTitle());
            discountValue = 0;
        }else if (dataBean != null && isCondition() && dataBean.getType()!=4) {
            tysdkn_cb_choose_coupon.setChecked(true);
            tysdkn_tv_use_coupon.setText("使用" + dataBean.getTitle());
            discountValue = myCouponEvent.dataBean.getValue();
        } else {
            tysdkn_cb_choose_coupon.setChecked(false);
            tysdkn_tv_use_coupon.setText(Html.fromHtml("<font color=#F4340E>不满足使用条件</font>"));
            discountValue = myCouponEvent.dataBean.getValue();
        }
        // The coupon title replaces the available-count text set by the handler.
        tysdkn_recharge_tv_cotent.setText(dataBean.getTitle());
        // Type 4 coupons show no minus amount; other types show their value with a minus sign.
        if (dataBean.getType() == 4) {
            tysdkn_recharge_tv_discount.setText("");
        } else {
            tysdkn_recharge_tv_discount.setText("-￥" + dataBean.getValue());
        }
        // Recomputes with the new discountValue, since the listener's earlier setData still used
        // the old one.
        setData();
    }

    /**
     * Clears the coupon choice, then re-posts message 1 to restore the count text, and message 2
     * to disable the picker when doChargeAuto found no fitting coupon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoSelectEvent noSelectEvent) {
        discountValue = 0;
            dataBean = null;
            // With dataBean already null, the listener forces the box off, and isCondition returns
            // false, so setData adds no discount even if checkFlag is still set.
            tysdkn_cb_choose_coupon.setChecked(false);
            tysdkn_tv_use_coupon.setText("暂未选择优惠券");
            tysdkn_recharge_tv_discount.setText("");
        handler.sendEmptyMessage(1);
        if(max == 0) {
            handler.sendEmptyMessage(2);
        }
            setData();
    }


    /**
     * Tells whether the chosen coupon's minimum, a numeric string, is met. Coin payment compares
     * the raw money; other routes with a rate strictly between 0 and 1 compare the discounted
     * amount, so money 100 at rate 0.8 gives 80 and meets condition "50" but not "90". Any other
     * rate compares the raw money. Returns false when no coupon is chosen.
     */
    private boolean isCondition() {
        boolean b = false;
        if(dataBean!= null) {
            if (payType == 3 && mParam.money >= Double.valueOf(dataBean.getCondition())) {
                b = true;
            } else if (payType != 3 && TYAppService.rate > 0 && TYAppService.rate<1){
                // A compareTo result of 1 or 0 means the amount is greater than or equal to the
                // condition.
                if (AppUtils.double2BigDecimal(Double.valueOf(mParam.money * TYAppService.rate)).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition())))==1 || AppUtils.double2BigDecimal(Double.valueOf(mParam.money * TYAppService.rate)).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition())))==0) {
                    b = true;
                }
            }
            else if ( AppUtils.double2BigDecimal(mParam.money).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition())))==1 || AppUtils.double2BigDecimal(mParam.money).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition())))==0) {
                b = true;
            }

        }
        return b;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mParam must be read before initView, whose rate callback and later setData calls use
        // mParam.money.
        mParam = (TYPayParam) getArguments().getSerializable("param");

        if (mParam != null) {
            LG.e("tysdk_pay_param", mParam.toString());
        }

        View view = inflater.inflate(Ry.layout.tysdkn_game_recharge_content, null, false);
        initView(view);
        view.setClickable(true);
        // Refreshes the coin balance shown in the header; a failure keeps the cached value that
        // initView already displayed.
        NetHandler.getpayaccount(new NewNetCallBack<NewZJInfo>() {
            @Override
            public void onSuccess(NewZJInfo info) {
                String tyb_num = info.tyb_num;

                if (!TextUtils.isEmpty(tyb_num)) {
                    String myYUBIhtml = "<font color='#ffffff' size='11sp'>我的宇币: </font>" + "<font color='#E6454A' " + "size='11sp'>" +
                            tyb_num.toString() + "个" + "</font>";

                    mYb_count1.setText(Html.fromHtml(myYUBIhtml));
                    Log.w("TYYSDK", "myYUBIhtml : " + myYUBIhtml);

                }

            }

            @Override
            public void onFail(OnetError error) {

            }
        });
        return view;
    }
    /**
     * Wires all views and their listeners. The pay page stays hidden behind the progress bar until
     * getRate answers, because route availability, the preselected route and the price all depend
     * on the rate data.
     */
    private void initView(View view) {
        tysdkn_cb_choose_coupon = (CheckBox) view.findViewById(Ry.id.tysdkn_cb_choose_coupon);
        tysdkn_tv_cz_integral = (TextView) view.findViewById(Ry.id.tysdkn_tv_cz_integral);
        tysdkn_tv_use_coupon = (TextView) view.findViewById(Ry.id.tysdkn_tv_use_coupon);
        tysdkn_recharge_icon_discount = (ImageView) view.findViewById(Ry.id.tysdkn_recharge_icon_discount);
        tysdkn_recharge_tv_cotent = (TextView) view.findViewById(Ry.id.tysdkn_recharge_tv_cotent);
        tysdkn_recharge_tv_discount = (TextView) view.findViewById(Ry.id.tysdkn_recharge_tv_discount);
        tysdkn_tv_cz_history = (TextView) view.findViewById(Ry.id.tysdkn_tv_cz_history);
        tysdkn_ll_game_pay_jf = (LinearLayout) view.findViewById(Ry.id.tysdkn_ll_game_pay_jf);
        tysdkn_tv_cz_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://sdk3.payportal.example/gameorder/run.html";
                // Opens the recharge history inside the SDK's web view fragment.
                onJump(WebViewFragment.newInstance(url, "充值记录", onFragJumpListener), WebViewFragment.TAG, "");



            }
        });
        // Ticking re-checks isCondition and unticks itself with a notice when it fails; any change
        // while a coupon is chosen updates checkFlag and recomputes through setData. With no
        // coupon the box is forced back off. The inner setChecked(false) calls this listener again
        // with isChecked false, which only clears checkFlag and runs setData.
        tysdkn_cb_choose_coupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(dataBean!=null) {
                    if (isChecked) {
                        if (!isCondition()) {
                            tysdkn_cb_choose_coupon.setChecked(false);
                            tysdkn_tv_use_coupon.setText(Html.fromHtml("<font color=#F4340E>不满足使用条件</font>"));
                            checkFlag = false;
                        } else {
                            checkFlag = true;
                            tysdkn_tv_use_coupon.setText("使用" + dataBean.getTitle());
                        }
                    }else {
                        checkFlag = false;
                    }
                    setData();
                }else {
                    tysdkn_tv_use_coupon.setText("暂未选择优惠券");
                    tysdkn_cb_choose_coupon.setChecked(false);
                }
            }
        });
        tysdkn_rl_pay_page = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_pay_page);
        tysdkn_pb = (ProgressBar) view.findViewById(Ry.id.tysdkn_progressbar);
        mNo_land_topay = (TextView) view.findViewById(Ry.id.tysdkn_game_pay_no_land_topay);

        View tysdkn_game_pay_vip_dialog = view.findViewById(Ry.id.tysdkn_game_pay_vip_dialog);
        View tysdkn_game_pay_jf_dialog = view.findViewById(Ry.id.tysdkn_game_pay_jf_dialog);
        // Shows the points explanation from the init data, and only when that text is present.
        tysdkn_game_pay_jf_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TYAppService.sNewInitSdkBean != null){
                    String jifenjieshao = TYAppService.sNewInitSdkBean.jifenjieshao;
                    Log.w("TYYSDK","jifenjieshao : " + jifenjieshao );
                    if (!TextUtils.isEmpty(jifenjieshao)){
                        Dialogs.showMessageDialog(getActivity(), "积分说明", jifenjieshao, "我知道了");
                    }
                }
            }
        });
        // vip说明
        tysdkn_game_pay_vip_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TYAppService.sNewInitSdkBean != null){
                    String vipjieshao = TYAppService.sNewInitSdkBean.vipjieshao;
                    if (!TextUtils.isEmpty(vipjieshao)){
                        Dialogs.showMessageDialog(getActivity(), "VIP说明", vipjieshao, "我知道了");
                    }
                }
            }
        });
        mYb_count1 = (TextView) view.findViewById(Ry.id.tysdkn_game_pay_yb_count_land);
        tysdkn_game_pay_jf = (TextView) view.findViewById(Ry.id.tysdkn_game_pay_jf);
        tysdkn_tv_game_pay_change_discount = (RelativeLayout) view.findViewById(Ry.id.tysdkn_tv_game_pay_change_discount);
        tysdkn_tv_game_pay_change_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current due amount to the discount picker through the static
                // TYRCode.money, so price must already be set by setData.
                TYRCode.money = Float.parseFloat(price);
                onJump(ChooseDiscountFragment.newInstance(TAG, onFragJumpListener), ChooseDiscountFragment.TAG, "");

            }
        });
        // Shows the cached coin balance at once; the getpayaccount response may replace it later.
        BigDecimal usertyb = TYAppService.usertyb;
        if (usertyb != null) {
            String myYUBIhtml = "<font color='#ffffff' size='11sp'>我的宇币: </font>" + "<font color='#E6454A' " + "size='11sp'>" +usertyb.toString() + "个" + "</font>";
            mYb_count1.setText(Html.fromHtml(myYUBIhtml));

        }
        view.findViewById(Ry.id.tysdkn_game_pay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button reports the order as cancelled through the failure path.
                AppUtils.onPayReqFail(getActivity(), "取消支付", mParam.money);
            }
        });
        mNo_land_view = view.findViewById(Ry.id.tysdkn_game_pay_bottom);
        mPrice = (TextView) view.findViewById(Ry.id.tysdkn_game_pay_price);
        mCurrentZK = (TextView) view.findViewById(Ry.id.tysdkn_game_pay_zk);
        mNeedPay = (TextView) view.findViewById(Ry.id.tysdkn_game_pay_pay);

        no_land_zfb = view.findViewById(Ry.id.tysdkn_game_pay_no_land_zfb);
        no_land_wx = view.findViewById(Ry.id.tysdkn_game_pay_no_land_wx);
        no_land_yb = view.findViewById(Ry.id.tysdkn_game_pay_no_land_yb);
        tysdkn_rl_root_img_yubi = view.findViewById(Ry.id.tysdkn_rl_root_img_yubi);
        tysdkn_rl_root_img_wechat = view.findViewById(Ry.id.tysdkn_rl_root_img_wechat);
        tysdkn_rl_root_img_zhifubao = view.findViewById(Ry.id.tysdkn_rl_root_img_zhifubao);
        // Route codes 1, 2 and 3 given here match the values of payType.
        no_land_zfb.setOnClickListener(new PayWayClick(1));
        no_land_wx.setOnClickListener(new PayWayClick(2));
        no_land_yb.setOnClickListener(new PayWayClick(3));

        mNo_land_topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPay();
            }
        });
        
        AppUtils.setTextViewBackground(mNo_land_topay);
        // Keeps the pay page hidden until the rate request returns.
        tysdkn_pb.setVisibility(View.VISIBLE);
        tysdkn_rl_pay_page.setVisibility(View.GONE);
        NetHandler.getRate(new NewNetCallBack<TYGameRateData>() {
            @Override
            public void onSuccess(TYGameRateData rateData) {
                tysdkn_pb.setVisibility(View.GONE);
                tysdkn_rl_pay_page.setVisibility(View.VISIBLE);
                // A null response leaves the earlier tyGameRateData in place.
                if (rateData != null) {
                    tyGameRateData = rateData;
                }

                if (tyGameRateData.getBonus_points() == 0) {
                    tysdkn_ll_game_pay_jf.setVisibility(View.GONE);
                } else {
                    tysdkn_ll_game_pay_jf.setVisibility(View.VISIBLE);
                    // Points are money times the bonus rate, truncated to int: 6.5 × 10 gives 65,
                    // and 0.99 × 1 gives 0.
                    int jifen = (int) (mParam.money * tyGameRateData.getBonus_points());
                    tysdkn_game_pay_jf.setText("可获得积分:" + jifen + "个");
                }

                boolean zfb = rateData.canZFB();
                boolean wx = rateData.canWX();
                boolean wft = rateData.canWFT();
                boolean yb = rateData.canYB();
                boolean nowpay = rateData.canNOW();

                alipayh5 = rateData.canAlipayH5();

                // Routes use INVISIBLE rather than GONE, so the remaining buttons keep their
                // positions. The Alipay-style button is hidden only when no direct, H5 or in-app
                // variant is available.
                if (!(zfb || alipayh5)  && !rateData.canGoAppAlipay()) {
                    no_land_zfb.setVisibility(View.INVISIBLE);
                }

                // The WeChat-style button stays visible if any of the official, WFT, plugin, mini
                // program or in-app variants is offered.
                if (!(wx || wft || nowpay || rateData.canSmall()) && !rateData.canGoAppWechat()) {
                    no_land_wx.setVisibility(View.INVISIBLE);
                }

                if (!yb) {
                    no_land_yb.setVisibility(View.INVISIBLE);
                }

                // The IpaynowPlugin instance is created only here, so goWxPay's plugin branch
                // works only when the rate data enabled this route.
                if (nowpay) {
                    Log.e("test", "IpaynowPlugin init");
                    nowPAY = true;
                    mIpaynowplugin = IpaynowPlugin.getInstance().init(getActivity());
                    // 不检查用户终端环境
                    mIpaynowplugin.unCkeckEnvironment();

                }

                // Preselects the first available route in the order Alipay-style, WeChat-style,
                // then coins. This runs choosice and therefore setData, which sets price before
                // doChargeChoose filters coupons against it.
                if (zfb || alipayh5||tyGameRateData.canGoAppAlipay()) {
                    firstChoose(1);
                }else if (wx || wft || nowpay || tyGameRateData.canGoAppWechat()){
                    firstChoose(2);
                }else {
                    firstChoose(3);
                }
                doChargeChoose();



            }

            @Override
            public void onFail(OnetError error) {
                // On failure the progress bar goes away but the pay page stays hidden, so only the
                // error message is shown.
                tysdkn_pb.setVisibility(View.GONE);
                if (error != null) {
                    String msg = error.getMsg();
                    show(msg);
                } else {
                    show("onFail null");
                }


            }
        });

    }

    /**
     * Clears the selection marks and runs the same click path a tap would; PayWayClick never reads
     * the null view.
     */
    void firstChoose(int type) {
        clearStatue();
        new PayWayClick(type).onClick(null);
    }

    /**
     * Recomputes the header labels and the amount due. Coin route: money rounded to two places
     * minus any discount, e.g. 30 − 5 = 25.00. Other routes: rate × money, e.g. 0.8 × 100 = 80.00,
     * and a 10 coupon gives 70.00. Negative results clamp to 0.00. Writes price, then setPayText
     * formats the pay button.
     */
    void setData() {
        BigDecimal all_money = new BigDecimal(mParam.money).setScale(2, BigDecimal.ROUND_HALF_UP);
        mPrice.setText("订单金额: ￥" + all_money.toString());
        AppUtils.getApplicationName(getActivity());
        // The discount label appears only for a rate in (0, 1); rate 0.85 becomes 8.5 on a
        // ten-point scale. Nothing here hides the label again once it is shown.
        if (TYAppService.rate > 0 && TYAppService.rate * 10 < 10) {

            double discount = new BigDecimal(TYAppService.rate * 10).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            String currentZK = "<font color='#ffffff' size='11sp'>当前折扣: </font>" + "<font color='#E6454A' " + "size='11sp'>" +String.valueOf(discount) + "折"+"</font>";
            mCurrentZK.setText(Html.fromHtml(currentZK));
            mCurrentZK.setVisibility(View.VISIBLE);


        }

        // Money is narrowed to float, and its String form feeds BigDecimal, so the float's short
        // decimal text (for example "0.1") is what gets rounded, not its binary expansion.
        float mn = Float.valueOf(String.valueOf(mParam.money));
        String mmoney;
        BigDecimal payAmount;
        if (payType == 3) {
            //宇币支付
            mmoney = String.valueOf(mn);
            payAmount = new BigDecimal(mmoney).setScale(2, BigDecimal.ROUND_HALF_UP);
            if (isCondition() && checkFlag) {
                payAmount = payAmount.subtract(new BigDecimal(discountValue)).setScale(2, BigDecimal.ROUND_HALF_UP);
            }
            if (Double.valueOf(payAmount.toString()) <= 0) {
                payAmount = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
            }
            String showText = "<font color='#E6454A' size='14sp'>" + payAmount.toString() + "元</font>";
            mNeedPay.setText(Html.fromHtml(showText));
            price = payAmount.toString();


        } else {
            // For example rate 0.8 × 100.0f gives the text "80.0".
            mmoney = String.valueOf(TYAppService.rate * mn);
            // When the rate is not positive, price and the shown amount keep their previous
            // values.
            if (TYAppService.rate > 0) {
                payAmount = new BigDecimal(mmoney).setScale(2, BigDecimal.ROUND_HALF_UP);
                if (isCondition() && checkFlag) {
                    payAmount = payAmount.subtract(new BigDecimal(discountValue));
                }

                // A coupon larger than the amount yields 0.00, which toPay then sends through
                // payYXB.
                if (Double.valueOf(payAmount.toString()) <= 0) {
                    payAmount = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
                }
                String showText = "<font color='#E6454A' size='14sp'>" + payAmount.toString() + "元</font>";
                mNeedPay.setText(Html.fromHtml(showText));
                price = payAmount.toString();

            }
        }
        // The route label goes on the pay button together with the amount.
        switch (payType) {
            case 1:
                setPayText("支付宝");
                break;
            case 2:
                setPayText("微信");
                break;
            case 3:
                setPayText("宇币");
                break;
        }
    }


    /**
     * Coin text uses price as it is. Other routes reformat it with df and restore the leading zero
     * below 1: price "0.50" gives ".50", which is shown as "0.50".
     */
    @SuppressLint("SetTextI18n")
    private void setPayText(String s) {
        if (s.equals("宇币")) {
            String showText = "<font color='#E6454A' size='14sp'>"  + price + "元</font>";
            mNo_land_topay.setText(s + "支付" + price + "元");
            mNeedPay.setText(Html.fromHtml(showText));
        } else {
            // The "0" prefix lets Double.valueOf parse ".50"; for larger amounts "012.50" still
            // parses to 12.5, so the plain formatted text is used.
            Double money = Double.valueOf("0"+df.format(Float.parseFloat(price)));
            if (money>=1) {
                String showText = "<font color='#E6454A' size='14sp'>" + df.format(Float.parseFloat(price)) + "元</font>";
                mNo_land_topay.setText(s + "支付" + df.format(Float.parseFloat(price)) + "元");
                mNeedPay.setText(Html.fromHtml(showText));
            } else {
                String showText = "<font color='#E6454A' size='14sp'>" + "0" + df.format(Float.parseFloat(price)) + "元</font>";
                mNo_land_topay.setText(s + "支付 " + "0" + df.format(Float.parseFloat(price)) + "元");
                mNeedPay.setText(Html.fromHtml(showText));
            }
        }
    }

    /**
     * Sets payType, marks the chosen button and toggles the points row and the coupon picker. Coin
     * payment hides both, so a coupon can only be picked on the other routes, though one already
     * chosen still applies under isCondition. Codes outside 1–4 leave payType unchanged, and
     * setData runs in every case.
     */
    void choosice(int type) {
        Log.w("TYYSDK", "type : " + type);
        clearStatue();
        switch (type) {
            case 3:

                payType = 3;
                no_land_yb.setSelected(true);
                tysdkn_game_pay_jf.setVisibility(View.INVISIBLE);
                tysdkn_rl_root_img_yubi.setVisibility(View.VISIBLE);
                tysdkn_ll_game_pay_jf.setVisibility(View.GONE);
                tysdkn_tv_game_pay_change_discount.setVisibility(View.GONE);
                break;
            case 1:
                tysdkn_game_pay_jf.setVisibility(View.VISIBLE);
                payType = 1;
                no_land_zfb.setSelected(true);
                tysdkn_rl_root_img_zhifubao.setVisibility(View.VISIBLE);
                if (tyGameRateData != null && tyGameRateData.getBonus_points() > 0) {
                    tysdkn_ll_game_pay_jf.setVisibility(View.VISIBLE);
                }else {
                    tysdkn_ll_game_pay_jf.setVisibility(View.GONE);
                }
                tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                tysdkn_tv_game_pay_change_discount.setClickable(true);
                tysdkn_recharge_tv_discount.setVisibility(View.VISIBLE);
                tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                break;
            case 2:
                tysdkn_game_pay_jf.setVisibility(View.VISIBLE);
                payType = 2;
                no_land_wx.setSelected(true);
                tysdkn_rl_root_img_wechat.setVisibility(View.VISIBLE);
                if (tyGameRateData != null && tyGameRateData.getBonus_points() > 0) {
                    tysdkn_ll_game_pay_jf.setVisibility(View.VISIBLE);
                }else {
                    tysdkn_ll_game_pay_jf.setVisibility(View.GONE);
                }
                tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                tysdkn_tv_game_pay_change_discount.setClickable(true);
                tysdkn_recharge_tv_discount.setVisibility(View.VISIBLE);
                tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                break;
            case 4:
                tysdkn_game_pay_jf.setVisibility(View.VISIBLE);
                payType = 4;
                break;
        }
        if (payType == 3) {
        }
        setData();
    }



    /**
     * Hides all three selection marks and unselects all three buttons before a new choice is
     * applied.
     */
    void clearStatue() {
        tysdkn_rl_root_img_yubi.setVisibility(View.INVISIBLE);
        tysdkn_rl_root_img_zhifubao.setVisibility(View.INVISIBLE);
        tysdkn_rl_root_img_wechat.setVisibility(View.INVISIBLE);
        no_land_yb.setSelected(false);
        no_land_wx.setSelected(false);
        no_land_zfb.setSelected(false);
    }

    /**
     * The bottom bar is shown only in portrait.
     */
    @Override
    void onScreenOrientationChange(boolean isLand) {
        if (isLand) {
            mNo_land_view.setVisibility(View.GONE);
        } else {
            mNo_land_view.setVisibility(View.VISIBLE);
        }
    }

    //去支付宝
    private void goAlipay() {
        // When the rate data says to pay in the app, only a dialog with the init text is shown and
        // no order is created.
        if (tyGameRateData.canGoAppAlipay()){
            Dialogs.toAppPayDialog(getActivity(),1,TYAppService.sNewInitSdkBean.noalipay_text);
        }else {

            FragmentActivity activity = getActivity();

            if (activity == null) {
                Log.e(TAG, "goalipay act is null");
            }
            final String payway;
            // The pay way decides the flow: for "alipayh5" the success callback opens a URI, and
            // otherwise the result comes back through aliHandler.
            if (alipayh5) {
                payway = "alipayh5";
            } else {
                payway = "alipay";
            }
            // This waiting dialog is dismissed in onInitSuccess only for the H5 way.
            showDialog();
            // Price "12.50" becomes 12.5 and is sent as "12.5"; price "0.50" formats to ".50",
            // parses to 0.5 and is sent as "0.50".
            double money = Double.valueOf(""+df.format(Float.parseFloat(price)));
            String realPay;
            if (money >= 1) {
                realPay = money+"";
            } else {
                realPay = "0"+df.format(Float.parseFloat(price));
            }
            // Sends the original money and the realPay amount together with coupon_id.
            NetHandler.Alipay(activity, mParam.roleid, mParam.money,realPay, mParam.productname, mParam.productdesc, mParam.remark, mParam.serverid, mParam.attach, payway, coupon_id,aliHandler, new NetCallBack() {
                @Override
                public <T> void onInitSuccess(T result) {
                    // For H5, the result is a URI string opened with ACTION_VIEW when the client
                    // app is installed, after which FinishSDkEvent closes the SDK page. Exceptions
                    // during launch are ignored.
                    if (payway.equals("alipayh5")) {
                        dismissDialog();
                        if (AppUtils.checkAliPayInstalled(getActivity())) {
                            try {
                                getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String) result)));
                                TYEvent.getDefault().post(new FinishSDkEvent());
                            } catch (Exception e) {
                            }
                        } else {
                            AppUtils.show(getActivity(), "您未安装支付宝客户端！");
                        }
                    }
                }

                @Override
                public <T> void onInitFail(T result) {
                    // Failures are reported here only for the H5 way; when a result is present it
                    // is cast to ErrorMsg.
                    if (alipayh5) {
                        if (result!=null) {
                            ErrorMsg msg = (ErrorMsg) result;
                            String mmsg = msg.msg;
                            AppUtils.onPayReqFail(getActivity(), mmsg,mParam.money);
                        }else {
                            AppUtils.onPayReqFail(getActivity(), null,mParam.money);
                        }
                    }
                }
            });
        }
    }

    /**
     * Closes the shared waiting dialog only if it is showing.
     */
    private void dismissDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }

    }


    //选择微信支付
    private void goWXPay() {
        // Official-config flow: the response's officialweixinconfig is opened as a URI only while
        // the init data is loaded, then FinishSDkEvent is posted. On failure the message is shown
        // and the dialog is closed.
        if (getActivity() != null) {
            final AlertDialog alertDialog = showDialog();
            NetHandler.WXPay(mParam.roleid, mParam.money, ""+df.format(Float.parseFloat(price)), mParam.productname, mParam.productdesc, mParam.remark, mParam.serverid, mParam.attach, coupon_id,new NewNetCallBack<WXGFBean>() {
                @Override
                public void onSuccess(WXGFBean wxBean) {
                    alertDialog.dismiss();
                    String officialweixinconfig = wxBean.officialweixinconfig;
                    NewInitSdkBean newInitSdkBean = TYAppService.sNewInitSdkBean;
                    if (newInitSdkBean != null) {
                        Uri uri = Uri.parse(officialweixinconfig);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        TYEvent.getDefault().post(new FinishSDkEvent());
                    }

                    // 下单成功
                }

                @Override
                public void onFail(OnetError error) {
                    show(error.getMsg());
                    alertDialog.dismiss();
                    // 支付失败

                }
            });
        }
    }

    /**
     * Checks that the app is installed, then checks for the in-app redirect dialog, then uses
     * either the official flow (canWX) or WFTpay, whose result type depends on payWay and nowPAY.
     */
    private void goWxPay() {
        if (getActivity() != null) {
            if (!AppUtils.isWeixinAvailible(getActivity())) {
                show("没有安装微信!");
            } else if (tyGameRateData.canGoAppWechat()){
                Dialogs.toAppPayDialog(getActivity(),2,TYAppService.sNewInitSdkBean.nowechat_text);
            }else {
                // payWay is a field, set only here and never reset, so the "spay_small" value
                // carries over to later attempts.
                if (tyGameRateData.getPayway().contains("spay_small")) {
                    payWay = "spay_small";
                }
                if (tyGameRateData.canWX()) {
                    goWXPay();
                } else {
                    // With the plugin route no waiting dialog is shown.
                    if (!nowPAY) {
                        showDialog();
                    }
                    double money = Double.valueOf(""+df.format(Float.parseFloat(price)));
                    String realPay;
                    // Amounts above 1 use the Double text, e.g. "12.5"; smaller ones use the
                    // zero-prefixed formatted price, e.g. "0.50".
                    if (money > 1) {
                        realPay = money+"";
                    } else {
                        realPay = "0"+df.format(Float.parseFloat(price));
                    }
                    Log.w("TYYSDK"," weixin s : " + realPay);
                    Log.w("TYYSDK"," weixin mParam.money : " +mParam.money);
                    Log.w("TYYSDK"," weixin df.format(Float.parseFloat(price)) : " + df.format(Float.parseFloat(price)));
                    NetHandler.WFTpay(getActivity(), mParam.roleid, mParam.money,realPay, coupon_id, mParam.productname, mParam.productdesc, mParam.remark, mParam.serverid, mParam.attach, payWay, new NetCallBack() {
                        @Override
                        public <T> void onInitSuccess(T result) {
                            // The result class follows the branch below: SpaySmallBean for
                            // spay_small, and WFTData otherwise.
                            if (result != null) {
                                if (payWay != null) {
                                    if (payWay.equals("spay_small")) {
                                        // Builds a mini program request from the spay config,
                                        // hands it to PayPlugin, posts WFTPayEvent with the order
                                        // money, then returns so the other branches are skipped.
                                        SpaySmallBean spaySmallBean = (SpaySmallBean) result;

                                        RequestMsg msg = new RequestMsg();
                                        msg.setTokenId(spaySmallBean.getSpayconfig().getToken_id());
                                        msg.setAppId(spaySmallBean.getSpayconfig().getWx_app_id());
                                        msg.setMiniProgramId(spaySmallBean.getSpayconfig().getWx_mini_id());
                                        msg.setMiniProgramType(spaySmallBean.getSpayconfig().getWx_mini_type());

                                        msg.setTradeType(MainApplication.PAY_MINI_PROGRAM);
                                        PayPlugin.unifiedH5Pay(getActivity(), msg);
                                        TYEvent.getDefault().post(new WFTPayEvent(mParam.money));
                                        return;
                                    }
                                }

                                if (nowPAY) {
                                    WFTData wftData = (WFTData) result;
                                    if (wftData != null) {
                                        final String payinfo = wftData.getPay_info();
                                        if (!TextUtils.isEmpty(payinfo)) {
                                            if (mIpaynowplugin != null) {
                                                // The plugin call is posted to the main thread's
                                                // looper, whichever thread delivered this result.
                                                Handler handler = new Handler(Looper.getMainLooper());
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        mIpaynowplugin.setCallResultReceiver(new ReceivePayResult() {
                                                            @Override
                                                            public void onIpaynowTransResult(ResponseParams responseParams) {
                                                                // respCode "00" is success, "02" cancel, "01"
                                                                // failure with its error code, "03" unknown, and
                                                                // anything else is shown raw. Only "00" is reported
                                                                // as success.
                                                                String respCode = responseParams.respCode;//订单状态码
                                                                String errorCode = responseParams.errorCode;//错误代码
                                                                String errorMsg = responseParams.respMsg;//状态说明
                                                                StringBuilder temp = new StringBuilder();
                                                                if (respCode.equals("00")) {
                                                                    temp.append("交易状态:" + "成功");
                                                                } else if (respCode.equals("02")) {
                                                                    temp.append("交易状态:" + "取消");
                                                                } else if (respCode.equals("01")) {
                                                                    temp.append("交易状态:" + "失败").append("\n").append("错误码:" + errorCode).append("原因:" + errorMsg);
                                                                } else if (respCode.equals("03")) {
                                                                    temp.append("交易状态:" + "未知").append("\n").append("原因:" + errorMsg);
                                                                } else {
                                                                    temp.append("respCode=").append(respCode + "\n").append("respMsg=").append(errorMsg);
                                                                }
                                                                if (respCode.equals("00")) {
                                                                    AppUtils.onPayReqSuc(getActivity(), "支付成功", mParam.money);
                                                                } else {
                                                                    AppUtils.onPayReqFail(getActivity(), temp.toString(), mParam.money);
                                                                }
                                                            }
                                                        }).pay(payinfo);
                                                    }
                                                });

                                            }
                                        }
                                    }
                                } else {
                                    // WAP request built from the server's amount, token and order
                                    // number; WFTPayEvent carries the original order money.
                                    if (result!=null) {
                                        WFTData wftData = (WFTData) result;
                                        RequestMsg msg = new RequestMsg();
                                        msg.setMoney(Double.valueOf(wftData.getPayamount()));
                                        msg.setTokenId(wftData.getToken_id());
                                        msg.setOutTradeNo(wftData.getOrder_no());
                                        msg.setTradeType(MainApplication.PAY_WX_WAP);
                                        PayPlugin.unifiedH5Pay(getActivity(), msg);
                                        TYEvent.getDefault().post(new WFTPayEvent(mParam.money));
                                    }
                                }
                            }

                        }

                        @Override
                        public <T> void onInitFail(T result) {
                            // Failure results are cast to ErrorMsg, and their text is passed on.
                            if (result != null) {
                                ErrorMsg msg = (ErrorMsg) result;
                                String mmsg = msg.msg;
                                AppUtils.onPayReqFail(getActivity(), mmsg, mParam.money);
                            } else {
                                AppUtils.onPayReqFail(getActivity(), null, mParam.money);
                            }
                        }
                    }, nowPAY);
                }
            }
        }
    }

    /**
     * Coin payment, also used for every zero-amount order. The balance is refreshed with a null
     * callback before reporting either outcome, and the price string is sent as the amount.
     */
    private void payYXB() {
        if (getActivity() != null) {
            showDialog();
            NetHandler.TYBPay(mParam.roleid, mParam.money, price, mParam.productname, mParam.productdesc, mParam.remark, mParam.serverid, mParam.attach, "",coupon_id, new NetCallBack() {
                @Override
                public <T> void onInitSuccess(T result) {
                    NetHandler.getpayaccount(null);
                    AppUtils.onPayReqSuc(getActivity(), "支付成功", mParam.money);
                }

                @Override
                public <T> void onInitFail(T result) {
                    NetHandler.getpayaccount(null);
                    ErrorMsg error = (ErrorMsg) result;
                    AppUtils.onPayReqFail(getActivity(), "支付失败" + error.msg, mParam.money);
                }
            });
        }

    }


    /**
     * Holds the route code. A click selects the route, then auto-ticks the coupon box when the
     * chosen coupon fits the new amount, or unticks it with a notice for non-type-4 coupons that
     * no longer fit.
     */
    private class PayWayClick implements View.OnClickListener {

        int type;

        PayWayClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            choosice(type);
            if (isCondition()) {
                tysdkn_cb_choose_coupon.setChecked(true);
            }else if (dataBean!= null && dataBean.getType() != 4){
                tysdkn_cb_choose_coupon.setChecked(false);
                tysdkn_tv_use_coupon.setText(Html.fromHtml("<font color=#F4340E>不满足使用条件</font>"));
            }
        }


    }

    private void toPay() {

        // The coupon id is sent only while its box is ticked.
        if (dataBean != null  && tysdkn_cb_choose_coupon.isChecked()) {
            coupon_id = dataBean.getId();
        } else {
            coupon_id = 0;
        }

        // A price of "0.00" parses to 0, so fully discounted orders go through the coin call on
        // any route.
        if (Double.valueOf(price) == 0) {
            payYXB();
        } else {
            switch (payType) {
                case 1:
                    goAlipay();
                    break;
                case 2:
                    goWxPay();
                    break;
                case 3:
                    payYXB();
                    break;
            }
        }
    }

    /**
     * Created only when the rate data enables the plugin route.
     */
    private IpaynowPlugin mIpaynowplugin;

    private void AlipayH5() {
    }

    /**
     * Replaces any showing dialog, so at most one waiting dialog is tracked; it is returned so
     * goWXPay can close it directly.
     */
    public AlertDialog showDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("支付中...");
        payDialog = builder.show();
        return payDialog;
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog so it does not outlive the view.
        super.onDestroyView();
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }


    /**
     * Count of coupons that passed doChargeAuto's filter, read by the handler text and by
     * NoSelectEvent.
     */
    private int max = 0;

    /**
     * Counts coupons whose minimum is at most price and whose type is 6 or 4, or 1 while
     * TYRCode.scene is 1; with price "80.00", a type 6 coupon with condition "50" counts and one
     * with "100" does not. Message 1 then shows the count, and message 2 disables the picker if
     * none fit. A null or empty list sends 419.
     */
    private void doChargeAuto(MyCouponListBean coupons) {

        if (coupons != null && coupons.getData().size() > 0) {
            Log.e("TAG", coupons.toString());
            List<MyCouponListBean.DataBean> couponDataBeans = coupons.getData();
            List<MyCouponListBean.DataBean> userForBean = new ArrayList();
            for (MyCouponListBean.DataBean couponDataBean : couponDataBeans) {
                // Condition and price are both parsed from strings and compared as floats.
                if (Float.parseFloat(couponDataBean.getCondition()) <= Float.parseFloat(price) &&
                        (couponDataBean.getType() == 6 || (couponDataBean.getType() == 1 && TYRCode.scene == 1) || couponDataBean.getType() == 4)) {


                    userForBean.add(couponDataBean);
                    max++;
                }
            }
            handler.sendEmptyMessage(1);
            if(max==0) {
                handler.sendEmptyMessage(2);
            }
        } else {
            handler.sendEmptyMessage(419);
        }
    }

    /**
     * Handler bound to the looper of the thread that built the fragment, updating the coupon row.
     * Message 1 shows max and enables the picker, 2 greys the icon and disables it, and 419 shows
     * zero and disables it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.e("TAG", max+"______1");
                    tysdkn_recharge_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> " + max + " </font>张优惠券可用"));
                    tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                    tysdkn_tv_game_pay_change_discount.setClickable(true);
                    break;
                case 2:

                    Log.e("TAG", max+"______2");
                    tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                    tysdkn_tv_game_pay_change_discount.setClickable(false);
                    break;
                case 419:
                    Log.e("TAG", max+"______419");
                    tysdkn_recharge_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> " + 0 + " </font>张优惠券可用"));
                    tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                    tysdkn_tv_game_pay_change_discount.setClickable(false);
                    break;
            }
        }
    };
    /**
     * Stays empty until goWxPay finds "spay_small" in the rate data's pay ways.
     */
    String payWay = "";
    /**
     * Fetches the user's coupons after the first route choice, so price is already set for the
     * filter. A failure only logs, leaving the coupon row as laid out.
     */
    private void doChargeChoose() {
        NetHandler.getMyCouponList(TYAppService.token, TYAppService.appid, 1, new NewNetCallBack<MyCouponListBean>() {
            @Override
            public void onSuccess(MyCouponListBean coupons) {
                Log.e("TAG", coupons.toString());
                doChargeAuto(coupons);
            }
            @Override
            public void onFail(OnetError error) {
                Log.e("TAG", error.toString());
            }
        });
    }
}
