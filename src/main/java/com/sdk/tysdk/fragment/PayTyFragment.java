/*
 * Shows a recharge screen where the user picks an amount, a payment channel and an optional
 * coupon, then starts the payment. Preset tiles or a typed amount set pay_price; setText turns it
 * into real_pay_price by applying TYAppService.rate, subtracting the chosen coupon and rounding;
 * notifyMoney then recounts the coupons that fit. Coupon choices arrive as MyCouponEvent or
 * NoSelectEvent through TYEvent and change the shared dataBean, discountValue and checkbox state.
 * toPay reads that state to decide between a password-confirmed balance payment, Alipay or WeChat,
 * each reporting back through callbacks, a Handler or plugin receivers.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.event.ForgetPassEvent;
import com.sdk.tysdk.event.MyCouponEvent;
import com.sdk.tysdk.event.NewWebEvent;
import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.interfaces.PayPassCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.PayResult;
import com.sdk.tysdk.utils.Ry;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;
import com.fentato.sdk.constan.TYRCode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Lint check for fragments without a no-argument constructor is suppressed because the only
 * constructor takes the jump listener.
 */
@SuppressLint("ValidFragment")
public class PayTyFragment extends NewBaseF
{
    /**
     * Used as this screen's tag in onJump calls and as the source tag passed when opening the
     * coupon chooser.
     */
    public static final String TAG = PayTyFragment.class.getSimpleName();
    /**
     * True while a coupon discount is applied to the price; notifyMoney leaves the coupon-count
     * label alone when this is set.
     */
    private boolean isSelectDiscount = false;
    /**
     * Holds the Chinese label of the current channel; toPay compares it to choose the payment
     * path, and setText puts it in the pay button text.
     */
    private String pay_type = "";
    /**
     * Entered amount as a decimal string before rate and coupon; it is empty until clearStatus or
     * the input field sets it, and toPay returns early when it is empty or not positive.
     */
    private String pay_price = "";
    /**
     * Face value of the chosen coupon, subtracted in setText only while the coupon's condition
     * holds and its checkbox is checked.
     */
    private double discountValue = 0;
    /**
     * Coupon id sent with the order; toPay recomputes it on each call, and it stays 0 when no
     * usable coupon is checked.
     */
    private int coupon_id = 0;

    /**
     * The listener is handed to NewBaseF and later used to open other screens, such as the
     * recharge-record web view.
     */
    public PayTyFragment(OnFragJumpListener onFragJumpListener)
    {
        super(onFragJumpListener);
    }

    /**
     * Attaches an empty argument bundle, so getArguments() in onCreateView returns a bundle rather
     * than null.
     */
    public static PayTyFragment newInstance(OnFragJumpListener onFragJumpListener)
    {
        Bundle args = new Bundle();
        PayTyFragment fragment = new PayTyFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set when a coupon has been picked through MyCouponEvent and cleared by NoSelectEvent; it
     * decides which amount is put in TYRCode.money before the coupon chooser opens.
     */
    private boolean isSelectDiscountValue = false;

    /**
     * Inflates the layout, then lets init look up every view and load data before the view is
     * returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, so layout parameters from the container are not applied to the
        // root.
        View view = inflater.inflate(Ry.layout.tysdkn_pay_ty_f, null, false);
        init(view);
        // A clickable root consumes touches, so taps on empty space do not reach views behind this
        // fragment.
        view.setClickable(true);
        getArguments();

        return view;
    }

    /**
     * The six amount tiles; clearStatus keeps at most one selected, and item_6 is never given a
     * preset amount in clearStatus.
     */
    private View item_1, item_2, item_3, item_4, item_5, item_6;
    private Button mPay_right_tv;
    private TextView mYue_right;
    private EditText mInput_et;
    /**
     * Set only when a WeChat order is paid through the Ipaynow plugin path in goWxPay.
     */
    private IpaynowPlugin mIpaynowplugin;
    private RelativeLayout tysdkn_recharge_yubi_ali, tysdkn_recharge_yubi_yue, tysdkn_recharge_wx; // 选择支付方式的控件
    private ImageView tysdkn_recharge_yubi_ali_img, tysdkn_recharge_yubi_yue_img, tysdkn_recharge_wx_img;
    private TextView tysdkn_recharge_tv_ybi_discount, tysdkn_recharge_ybi_tv_cotent;// 优惠金额
    private ImageView tysdkn_recharge_ybi_icon_discount;
    private LinearLayout tysdkn_ll_wx;
    private RelativeLayout tysdkn_tv_change_discount;// 提示有几张优惠券可用
    private TextView tysdkn_tv_cz_history;
    private ProgressBar tysdkn_progressbar;
    private LinearLayout tysdkn_ll_visible;


    /**
     * Wires listeners in a fixed order: coupons are requested first, the coupon checkbox listener
     * is attached after the text watcher that uses it, and the default state (Alipay, 50) is
     * applied last.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init(View view)
    {
        // 充值优惠 初始化
        doChargeChoose();
        // Result is not kept; only the call's side effects matter here.
        AppUtils.getAppIcon(getActivity());
        item_1 = view.findViewById(Ry.id.tysdkn_pay_tyb_item_1);
        item_1.setOnClickListener(new AmountClick(1));
        item_2 = view.findViewById(Ry.id.tysdkn_pay_tyb_item_2);
        item_2.setOnClickListener(new AmountClick(2));
        item_3 = view.findViewById(Ry.id.tysdkn_pay_tyb_item_3);
        item_3.setOnClickListener(new AmountClick(3));
        item_4 = view.findViewById(Ry.id.tysdkn_pay_tyb_item_4);
        item_4.setOnClickListener(new AmountClick(4));
        item_5 = view.findViewById(Ry.id.tysdkn_pay_tyb_item_5);
        item_5.setOnClickListener(new AmountClick(5));
        item_6 = view.findViewById(Ry.id.tysdkn_pay_tyb_item_6);
        item_6.setOnClickListener(new AmountClick(6));
        mPay_right_tv = view.findViewById(Ry.id.tysdkn_pay_tyb_right_pay);
        mYue_right = view.findViewById(Ry.id.tysdkn_pay_right_wdye_tv);
        mInput_et = view.findViewById(Ry.id.tysdkn_pay_tyb_item_6_et);
        tysdkn_recharge_yubi_ali = view.findViewById(Ry.id.tysdkn_recharge_yubi_ali);
        tysdkn_recharge_yubi_yue = view.findViewById(Ry.id.tysdkn_recharge_yubi_yue);

        tysdkn_recharge_wx = view.findViewById(Ry.id.tysdkn_recharge_wx);

        tysdkn_recharge_yubi_ali_img = view.findViewById(Ry.id.tysdkn_recharge_yubi_ali_img);
        tysdkn_recharge_yubi_yue_img = view.findViewById(Ry.id.tysdkn_recharge_yubi_yue_img);
        tysdkn_recharge_wx_img = view.findViewById(Ry.id.tysdkn_recharge_wx_img);

        tysdkn_recharge_tv_ybi_discount = view.findViewById(Ry.id.tysdkn_recharge_tv_ybi_discount); // 优惠金额
        tysdkn_recharge_ybi_tv_cotent = view.findViewById(Ry.id.tysdkn_recharge_ybi_tv_cotent); // 有没有优惠券
        tysdkn_recharge_ybi_icon_discount = view.findViewById(Ry.id.tysdkn_recharge_ybi_icon_discount); // 优惠券图标


        tysdkn_ll_wx = view.findViewById(Ry.id.tysdkn_ll_wx);
        tysdkn_tv_change_discount = view.findViewById(Ry.id.tysdkn_tv_change_discount);
        tysdkn_tv_cz_history = view.findViewById(Ry.id.tysdkn_tv_cz_history);

        tysdkn_progressbar = view.findViewById(Ry.id.tysdkn_progressbar);
        tysdkn_ll_visible = view.findViewById(Ry.id.tysdkn_ll_visible);

        tysdkn_tv_cz_history.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String url = "http://sdk3.pay.example/payrecord/run.html";
                onJump(WebViewFragment.newInstance(url, "充值记录", onFragJumpListener), WebViewFragment.TAG, "");
            }
        });
        // Before opening the coupon chooser, TYRCode.money is set to the amount the chooser should
        // check coupons against.
        tysdkn_tv_change_discount.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // With a coupon already picked, the chooser gets the rate-adjusted price before
                // the discount, e.g. pay_price "100" and rate 0.8 give 80.0, not the discounted
                // figure.
                if (isSelectDiscountValue) {
                    if (TYAppService.rate > 0 && TYAppService.rate < 10) {
                        TYRCode.money = Float.valueOf(pay_price) * TYAppService.rate;
                    } else {
                        TYRCode.money = Float.valueOf(pay_price);
                    }
                } else {
                    // With no coupon picked, the current payable amount is passed, which has no
                    // discount in it.
                    TYRCode.money = (float) real_pay_price;
                }
                // Navigation is by tag only, so no fragment instance is passed.
                onJump(null, ChooseDiscountFragment.TAG, TAG);
            }
        });

        // The three channel rows act as one radio group: cleanSelect clears every row and tick
        // image, then the tapped row is marked and its tick shown.
        tysdkn_recharge_yubi_yue.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                cleanSelect();
                choosePayType(2); // 余额
                tysdkn_recharge_yubi_yue.setSelected(true);
                tysdkn_recharge_yubi_yue_img.setVisibility(View.VISIBLE);
            }
        });
        tysdkn_recharge_yubi_ali.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                cleanSelect();
                choosePayType(1); // 支付宝
                tysdkn_recharge_yubi_ali.setSelected(true);

                tysdkn_recharge_yubi_ali_img.setVisibility(View.VISIBLE);
            }
        });
        tysdkn_recharge_wx.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cleanSelect();
                choosePayType(3); // 微信
                tysdkn_recharge_wx.setSelected(true);
                tysdkn_recharge_wx_img.setVisibility(View.VISIBLE);
            }
        });
        // The cursor is hidden when a preset tile is tapped; touching the field shows it again,
        // and returning false lets the EditText still handle the touch.
        mInput_et.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mInput_et.setCursorVisible(true);
                }
                return false;
            }
        });
        // Typing an amount replaces any preset: pay_price takes the typed text, every tile is
        // deselected, and the price and coupon state are recomputed.
        mInput_et.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                String amount = s.toString();
                // An emptied field deselects every tile but leaves pay_price at its last value,
                // since clearStatus(7) hits the default branch.
                if (TextUtils.isEmpty(amount)) {
                    clearStatus(7);
                } else {
                    // Input above 50000 is replaced with "50000"; that setText fires this watcher
                    // again with the capped value, and the outer call then goes on with amount set
                    // to 50000.
                    if (Integer.valueOf(amount) > 50000) {
                        mInput_et.setText("50000");
                        amount = "50000";
                        show("最大金额不得超过5万");
                    }
                    // pay_price must be set before clearStatus(7) because the default branch keeps
                    // it and setText reads it.
                    pay_price = amount;
                    clearStatus(7);
                    setText();
                    notifyMoney();
                }
                // The coupon checkbox follows the new amount: it is checked when the held coupon's
                // condition is met and unchecked with a warning when it is not.
                if (isCondition()) {
                    tysdkn_cb_choose_yb_coupon.setChecked(true);
                } else {
                    if (dataBean != null) {
                        tysdkn_cb_choose_yb_coupon.setChecked(false);
                        tysdkn_tv_selected_discount.setText(Html.fromHtml("<font color=#F4340E size=10sp size=10sp>不满足使用条件</font>"));

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                notifyMoney();

            }
        });

        tysdkn_tv_selected_discount = view.findViewById(Ry.id.tysdkn_tv_selected_discount);
        // 代金券长条
        tysdkn_cb_choose_yb_coupon = view.findViewById(Ry.id.tysdkn_cb_choose_yb_coupon);//选中优惠券长条
        // Any change to the checkbox refreshes the price through setText so the discount is added
        // or removed at once.
        tysdkn_cb_choose_yb_coupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // With no coupon held, the box is forced back to unchecked; that nested change
                // runs this listener again and lands in the same branch.
                if (dataBean == null) {
                    tysdkn_tv_selected_discount.setText("暂未选择优惠券");
                    tysdkn_cb_choose_yb_coupon.setChecked(false);
                } else {
                    if (isChecked) {
                        // A check on an amount below the coupon's condition is undone and the red
                        // warning is shown instead.
                        if (!isCondition()) {
                            tysdkn_cb_choose_yb_coupon.setChecked(false);
                            tysdkn_tv_selected_discount.setText(Html.fromHtml("<font color=#F4340E size=10sp>不满足使用条件</font>"));
                        } else {
                            tysdkn_tv_selected_discount.setText("使用" + dataBean.getTitle());
                        }
                    }
                    setText();
                }

            }
        });
        // The pay button only calls toPay; every check on amount, coupon and channel happens
        // there.
        mPay_right_tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toPay();
            }
        });

        // Default state: balance shown, Alipay chosen, first tile (50) selected, then getPayWay
        // may hide channels or switch to balance.
        yue();// 设置余额
        choosePayType(1);
        clearStatus(1);
        tysdkn_recharge_yubi_ali.setSelected(true);
        tysdkn_recharge_yubi_ali_img.setVisibility(View.VISIBLE);
        // Runs last so that its fallback to balance overrides the Alipay default set just above.
        getPayWay();
    }

    /**
     * The one tracked progress dialog; showDialog replaces it and the payment callbacks dismiss
     * it.
     */
    private AlertDialog dialog;

    /**
     * Dismisses any dialog already showing before building a new one, so only one tracked "paying"
     * dialog exists at a time.
     */
    public AlertDialog showDialog()
    {
        if (dialog != null) {
            dialog.dismiss();
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle("支付中...");
        dialog = dialogBuilder.show();
        return dialog;
    }

    /**
     * Reads the allowed channels from TYAppService.tyb_payway into a TYGameRateData that toPay and
     * goWxPay later query, and hides rows for channels that cannot be used.
     */
    private void getPayWay()
    {
        tysdkn_progressbar.setVisibility(View.VISIBLE);
        tyGameRateData = new TYGameRateData();
        tyGameRateData.payway = TYAppService.tyb_payway;
        // The Alipay row is only made invisible, so it still takes its space in the layout.
        if ((!tyGameRateData.canZFB()) && (!tyGameRateData.canAlipayH5())) {
            tysdkn_recharge_yubi_ali.setVisibility(View.INVISIBLE);
        }
        // The WeChat group is removed when none of the three WeChat routes (WX, NOW, WFT) is
        // allowed.
        if ((!tyGameRateData.canWX()) && (!tyGameRateData.canNOW()) && (!tyGameRateData.canWFT())) {
            tysdkn_ll_wx.setVisibility(View.GONE);
        }
        // When no WeChat route and no ZFB route is allowed, balance becomes the selected channel.
        if ((!tyGameRateData.canWX()) && (!tyGameRateData.canNOW()) && (!tyGameRateData.canWFT()) && (!tyGameRateData.canZFB())) {
            cleanSelect();
            choosePayType(2); // 余额
            tysdkn_recharge_yubi_yue.setSelected(true);
            tysdkn_recharge_yubi_yue_img.setVisibility(View.VISIBLE);
        }
        // The progress bar is shown and hidden within the same call, since the channel data is
        // read from memory without a request.
        tysdkn_progressbar.setVisibility(View.GONE);
        tysdkn_ll_visible.setVisibility(View.VISIBLE);
    }

    /**
     * Built in getPayWay; toPay and goWxPay read it, so they depend on init having run.
     */
    private TYGameRateData tyGameRateData;

    /**
     * Clears selection and tick images on all three channel rows; callers then mark the one they
     * want.
     */
    private void cleanSelect()
    {
        tysdkn_recharge_yubi_ali_img.setVisibility(View.INVISIBLE);
        tysdkn_recharge_yubi_yue_img.setVisibility(View.INVISIBLE);

        tysdkn_recharge_wx_img.setVisibility(View.INVISIBLE);

        tysdkn_recharge_yubi_yue.setSelected(false);
        tysdkn_recharge_yubi_ali.setSelected(false);

        tysdkn_recharge_wx.setSelected(false);
    }

    /**
     * Sets coupon_id, stops on an empty or non-positive amount, then routes: a payable amount of 0
     * always goes to password-confirmed balance payment, whatever channel is chosen; otherwise
     * pay_type selects Alipay, balance or WeChat.
     */
    void toPay()
    {

        // The coupon id is sent only when a coupon is held, its condition holds and its box is
        // checked; every other case sends 0.
        if (dataBean != null) {
            if (isCondition() && tysdkn_cb_choose_yb_coupon.isChecked()) {
                coupon_id = dataBean.getId();
            } else {
                coupon_id = 0;
            }
        } else {
            coupon_id = 0;
        }
        if (TextUtils.isEmpty(pay_price) || Double.valueOf(pay_price) <= 0) {
            return;
        }

        // A coupon that covers the whole price makes real_pay_price 0 (setText clamps it), e.g. 50
        // with a 60 coupon, so no outside channel is used.
        if (real_pay_price == 0) {// 实付金额为0的时候走密码验证
            Dialogs.showTYPayPassDialog(getActivity(), real_pay_price + "", new PayPassCallBack()
            {
                @Override
                public void pay(String pass)
                {

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    dialogBuilder.setTitle("支付中...");
                    AlertDialog alertDialog = dialogBuilder.show();
                    yueZF(real_pay_price, pass, alertDialog);
                }

                @Override
                public void forget()
                {
                    TYEvent.getDefault().post(new ForgetPassEvent());
                }
            });
        } else {
            if (TextUtils.equals(pay_type, "支付宝")) {
                // The H5 route is preferred when allowed; only that route shows the progress
                // dialog here.
                String payway = tyGameRateData.canAlipayH5() ? "alipayh5" : "alipay";
                if (tyGameRateData.canAlipayH5()) {
                    showDialog();
                }
                // aliHandler is passed along for the non-H5 route, whose result comes back as a
                // Message, not through this callback.
                NetHandler.aliPayTYB(getActivity(), real_pay_price, coupon_id, payway, aliHandler, new NetCallBack()
                {

                    @Override
                    public <T> void onInitSuccess(T result)
                    {
                        // For the H5 route the result is treated as a URI string and opened with a
                        // VIEW intent, but only if the Alipay app is installed.
                        if (payway.equals("alipayh5")) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if (AppUtils.checkAliPayInstalled(getActivity())) {
                                startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String) result)));
                            } else {
                                AppUtils.show(getActivity(), "您未安装支付宝客户端！");
                            }
                        }

                    }

                    // Dismisses any tracked dialog, including one left from an earlier payment.
                    @Override
                    public <T> void onInitFail(T result)
                    {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        show("支付失败");
                    }
                });
            } else if (TextUtils.equals(pay_type, "余额")) {

                // Balance payment asks for the pay password first; yueZF runs only after the user
                // confirms, with its own progress dialog.
                Dialogs.showTYPayPassDialog(getActivity(), real_pay_price + "", new PayPassCallBack()
                {
                    @Override
                    public void pay(String pass)
                    {

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                        dialogBuilder.setTitle("支付中...");
                        AlertDialog alertDialog = dialogBuilder.show();
                        yueZF(real_pay_price, pass, alertDialog);
                    }

                    @Override
                    public void forget()
                    {
                        TYEvent.getDefault().post(new ForgetPassEvent());
                    }
                });
            } else if (TextUtils.equals(pay_type, "微信")) {
                goWxPay();
            }
        }
    }

    /**
     * Checks for WeChat, picks a route by priority WFT, then NOW, then WX, and requests the order
     * with tyb_wxpay; the final argument passes whether NOW is allowed.
     */
    private void goWxPay()
    {
        // A detached fragment has no Activity for the install check or the plugins, so nothing is
        // done.
        if (getActivity() == null) {
            return;
        }
        boolean isWeixinAvilible = AppUtils.isWeixinAvailible(getActivity());
        if (!isWeixinAvilible) {
            show("没有安装微信!");
            return;
        }

        // The NOW route gets no tracked dialog; the WFT and WX branches below dismiss the one
        // shown here.
        if (!tyGameRateData.canNOW()) {
            showDialog();
        }

        // Route priority example: with both WFT and NOW allowed the request asks for "weixin".
        String payway;
        if (tyGameRateData.canWFT()) {
            payway = "weixin";
        } else if (tyGameRateData.canNOW()) {
            payway = "nowweixin";
        } else if (tyGameRateData.canWX()) {
            payway = "officialweixin";
        } else {
            show("未知的支付方式，请联系客服反馈");
            return;
        }
        NetHandler.tyb_wxpay(getActivity(), real_pay_price, coupon_id, payway, new NetCallBack()
        {
            @Override
            public <T> void onInitSuccess(T result)
            {
                // A null result ends the flow without dismissing the dialog shown above.
                if (result == null) {
                    return;
                }
                // The success branches are tested in the order NOW, WFT, WX, and the result is
                // cast to the type each route returns.
                if (tyGameRateData.canNOW()) {
                    WFTData data = (WFTData) result;
                    if (data != null) {
                        // The plugin is set up only after a successful order, and the receiver is
                        // set before pay() so the result is delivered.
                        mIpaynowplugin = IpaynowPlugin.getInstance().init(getActivity());
                        mIpaynowplugin.unCkeckEnvironment();
                        String payinfo = data.getPay_info();
                        if (!TextUtils.isEmpty(payinfo) && mIpaynowplugin != null) {
                            mIpaynowplugin.setCallResultReceiver(new ReceivePayResult()
                            {
                                @Override
                                public void onIpaynowTransResult(ResponseParams params)
                                {
                                    // respCode "00", "02", "01" and "03" are turned into success,
                                    // cancel, failure and unknown messages; any other code is
                                    // shown raw with its message.
                                    String respCode = params.respCode;
                                    String errorCode = params.errorCode;
                                    String errorMsg = params.respMsg;
                                    StringBuilder temp = new StringBuilder();
                                    if (respCode.equals("00")) {
                                        temp.append("交易状态:成功");
                                    } else if (respCode.equals("02")) {
                                        temp.append("交易状态:取消");
                                    } else if (respCode.equals("01")) {
                                        temp.append("交易状态:失败").
                                                append("\n").
                                                append("错误码:").
                                                append(errorCode).
                                                append("原因:" + errorMsg);
                                    } else if (respCode.equals("03")) {
                                        temp.append("交易状态:未知").
                                                append("\n").
                                                append("原因:" + errorMsg);
                                    } else {
                                        temp.append("respCode=").append(respCode).append("\n").
                                                append("respMsg=").append(errorMsg);
                                    }
                                    // Success shows a short message; every other outcome shows the
                                    // full text built above.
                                    if (respCode.equals("00")) {
                                        show("支付成功");
                                    } else {
                                        show(temp.toString());
                                    }
                                }
                            }).pay(payinfo);
                        }
                    }
                } else if (tyGameRateData.canWFT()) {
                    // 微信h5支付
                    dialog.dismiss();
                    // The order's amount, token and number are copied into a RequestMsg for
                    // PayPlugin's H5 flow.
                    if (result != null) {
                        WFTData data = (WFTData) result;
                        final RequestMsg msg = new RequestMsg();
                        msg.setMoney(Double.valueOf(data.getPayamount()));//单位元
                        msg.setTokenId(data.getToken_id());//从提交订单后 接口获取的支付token_id
                        msg.setOutTradeNo(data.getOrder_no());//订单号
                        msg.setTradeType(MainApplication.PAY_WX_WAP);// 支付类型
                        PayPlugin.unifiedH5Pay(getActivity(), msg);
                        // The event carries the amount the user entered, pay_price, not the
                        // payable amount after rate and coupon.
                        TYEvent.getDefault().post(new WFTPayEvent(Double.parseDouble(pay_price)));
                    }
                } else if (tyGameRateData.canWX()) {
                    // The official route does not pay in-app: it builds a pay URL from the order
                    // and the encoded config and asks for it to be opened in a web screen through
                    // NewWebEvent.
                    if (result != null) {
                        WXGFBean wxBean = (WXGFBean) result;
                        dialog.dismiss();
                        String occonfig = wxBean.officialweixinconfig;
                        String orderNo = wxBean.order_no;
                        double payamount = wxBean.payamount;
                        NewInitSdkBean newInitSdkBean = TYAppService.sNewInitSdkBean;
                        if (newInitSdkBean != null) {
                            String encode = Uri.encode(occonfig);
                            // Nothing is posted when TYAppService.sNewInitSdkBean is null.
                            String payUrl = newInitSdkBean.getPayUrl(orderNo, payamount + "", encode);
                            TYEvent.getDefault().post(new NewWebEvent(payUrl, "订单支付"));
                        }
                    }
                }
            }

            // An error result is shown as an OnetError message; a null result shows a generic
            // failure text.
            @Override
            public <T> void onInitFail(T result)
            {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (result != null) {
                    OnetError msg = (OnetError) result;
                    show(msg.getMsg());
                } else {
                    show("支付失败");
                }
            }
        }, tyGameRateData.canNOW());
    }


    /**
     * Last coupon list from doChargeChoose; notifyMoney recounts usable coupons from it and does
     * nothing while it is null or empty.
     */
    private MyCouponListBean myCoupons = null;

    /**
     * Receives the coupon picked in the chooser on the main thread, stores it in dataBean, and
     * checks or unchecks the box depending on whether the amount meets its condition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyCouponEvent myCouponEvent)
    {
        dataBean = myCouponEvent.dataBean;
        if (dataBean != null && isCondition()) {
            tysdkn_cb_choose_yb_coupon.setChecked(true);
            tysdkn_tv_selected_discount.setText("使用" + dataBean.getTitle());
            discountValue = myCouponEvent.dataBean.getValue();
        } else {
            tysdkn_cb_choose_yb_coupon.setChecked(false);
            tysdkn_tv_selected_discount.setText(Html.fromHtml("<font color=#F4340E size=10sp>不满足使用条件</font>"));
            // discountValue is stored in both branches, but setText subtracts it only while the
            // box is checked.
            discountValue = myCouponEvent.dataBean.getValue();
        }
        // The coupon's title and value stay on screen even when its condition is not met.
        tysdkn_recharge_ybi_tv_cotent.setText(dataBean.getTitle());
        isSelectDiscount = true;
        tysdkn_recharge_tv_ybi_discount.setText("-￥" + dataBean.getValue());
        tysdkn_recharge_tv_ybi_discount.setVisibility(View.VISIBLE);
        isSelectDiscountValue = true;
        setText();
        //优惠券dialog回调
    }

    /**
     * Clears every coupon field, then shows the available count from max, whose value was set by
     * the last notifyMoney or coupon load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoSelectEvent noSelectEvent)
    {
        isSelectDiscountValue = false;
        discountValue = 0;
        dataBean = null;
        coupon_id = 0;
        tysdkn_cb_choose_yb_coupon.setChecked(false);
        tysdkn_tv_selected_discount.setText("暂未选择优惠券");
        if (max == 0) {
            tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> 0 </font>张优惠券可用"));
            tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
            tysdkn_tv_change_discount.setClickable(false);
        } else {
            tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
            tysdkn_tv_change_discount.setClickable(true);
            tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> " + max + " </font>张优惠券可用"));
        }
        tysdkn_recharge_tv_ybi_discount.setText("");
        isSelectDiscount = false;
        setText();
    }

    /**
     * Coupon currently chosen in the chooser, or null; most coupon logic checks it before reading
     * it.
     */
    private MyCouponListBean.DataBean dataBean;
    private TextView tysdkn_tv_selected_discount;
    private CheckBox tysdkn_cb_choose_yb_coupon;

    /**
     * Reports whether the held coupon may be used: the rate-adjusted amount must be at least the
     * coupon's condition. Example: pay_price "50", rate outside 0 to 10, condition "50" gives
     * money 50.0, compareTo returns 0, and the result is true. It is false when dataBean is null.
     */
    private boolean isCondition()
    {
        double money = 0;

        boolean condition = false;
        if (dataBean != null) {
            // The rate is applied only when strictly between 0 and 10; otherwise the raw amount is
            // used.
            if (TYAppService.rate > 0 && TYAppService.rate < 10) {
                money = Double.valueOf(pay_price) * TYAppService.rate;
            } else {
                money = Double.valueOf(pay_price);
            }
            // Both sides go through AppUtils.double2BigDecimal, so the greater-or-equal test is
            // made on BigDecimal values instead of raw doubles.
            if (AppUtils.double2BigDecimal(money).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()))) == 1 || AppUtils.double2BigDecimal(money).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()))) == 0) {
                condition = true;
            }
        }
        return condition;

    }

    /**
     * 余额支付
     */
    private void yueZF(double payMoney, String pass, final AlertDialog alertDialog)
    {
        // Logs the amount and coupon id sent with the balance payment.
        Log.e("TAG", payMoney + "________" + coupon_id);
        // Sends amount, password and the current coupon_id; the progress dialog is dismissed on
        // both success and failure.
        NetHandler.pay(payMoney, pass, coupon_id, new NewNetCallBack<String>()
        {
            @Override
            public void onSuccess(String s)
            {
                show("支付成功");
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }

            @Override
            public void onFail(OnetError error)
            {
                show("支付失败 : " + error.getMsg());
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    @Override
    void onScreenOrientationChange(boolean isLand)
    {

    }

    /**
     * Receives the non-H5 Alipay result; a Handler built without a Looper binds to the looper of
     * the thread that creates the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler aliHandler = new Handler()
    {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                // Only what 1000 carries a result string for PayResult; any other what value shows
                // the interrupted-payment message.
                case 1000:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String result = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        show("支付成功");
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            show("支付结果确认中");

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            show("支付失败");
                        }
                    }
                    break;
                default:
                    show("支付取消或者支付过程中遇到了问题,中断了支付");
                    break;
            }
            if (getActivity() == null) {
                return;
            }
        }
    };
    // 实际要付的钱
    private double real_pay_price;
    /**
     * Number of type 5 coupons counted by the last notifyMoney or coupon load; NoSelectEvent uses
     * it to rebuild the count label.
     */
    private int max = 0;

    /**
     * Recomputes real_pay_price from pay_price and updates the pay button. Example: pay_price
     * "100", rate 0.8 and a checked 10 coupon whose condition is met give 80.0 − 10 = 70.0,
     * rounded to 70.0, and the button shows "支付宝支付70.0元". Nothing changes while pay_price is
     * empty.
     */
    void setText()
    {
        if (!TextUtils.isEmpty(pay_price)) {
            // A rate strictly between 0 and 10 multiplies the amount; any other rate leaves it as
            // is.
            real_pay_price = TYAppService.rate > 0 && TYAppService.rate < 10 ? Double.valueOf(pay_price) * TYAppService.rate : Double.valueOf(pay_price);

            if (isCondition() && tysdkn_cb_choose_yb_coupon.isChecked()) {
                tysdkn_recharge_tv_ybi_discount.setVisibility(View.VISIBLE);
                tysdkn_recharge_ybi_tv_cotent.setText(dataBean.getTitle());
                // The discount never makes the amount negative; a coupon larger than the price
                // leaves 0, which sends toPay to the password path.
                real_pay_price -= discountValue;
                if (real_pay_price <= 0) {
                    real_pay_price = 0;
                }
                isSelectDiscount = true;
            } else {
                isSelectDiscount = false;
                tysdkn_recharge_tv_ybi_discount.setVisibility(View.INVISIBLE);
            }
            // Rounds half-up to two decimals so the button text and the amount sent to the server
            // have cents precision.
            real_pay_price = new BigDecimal(real_pay_price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (dataBean != null && isSelectDiscountValue && (real_pay_price < Float.parseFloat(dataBean.getCondition()))) {
            }
            // 显示在" 支付宝支付 "这个区域的字符串
            String str = pay_type + "支付" + real_pay_price + "元";
            mPay_right_tv.setText(str);
        }
    }

    // 模拟单选的方式
    void choosePayType(int payType)
    {
        // Maps 1, 2 and 3 to the Alipay, balance and WeChat labels; any other value keeps the
        // current label but still refreshes price, balance and coupon count.
        switch (payType) {
            case 1:
                pay_type = "支付宝";
                break;
            case 2:
                pay_type = "余额";
                break;
            case 3:
                pay_type = "微信";
                break;
            default:
                break;
        }
        // The button text is rebuilt so the new channel name shows next to the amount.
        setText();
        yue();
        notifyMoney();
    }

    // 模拟单选的方式
    void clearStatus(int item)
    {
        // Every tile is deselected first so at most one stays highlighted.
        item_1.setSelected(false);
        item_2.setSelected(false);
        item_3.setSelected(false);
        item_4.setSelected(false);
        item_5.setSelected(false);
        item_6.setSelected(false);

        // Tiles 1 to 6 set 50, 100, 200, 300, 500 and 1000; any other value such as 7 only
        // deselects and keeps pay_price unchanged.
        switch (item) {
            case 1:
                pay_price = "50";
                item_1.setSelected(true);
                break;
            case 2:
                pay_price = "100";
                item_2.setSelected(true);
                break;
            case 3:
                pay_price = "200";
                item_3.setSelected(true);
                break;
            case 4:
                pay_price = "300";
                item_4.setSelected(true);
                break;
            case 5:
                pay_price = "500";
                item_5.setSelected(true);
                break;
            case 6:
                pay_price = "1000";
                item_6.setSelected(true);
                break;
            default:
                break;
        }
        // Recomputes the payable amount for the new selection.
        setText();

    }

    /**
     * Click handler for one amount tile; type is the tile index passed to clearStatus.
     */
    class AmountClick implements View.OnClickListener
    {

        int type = 0;

        public AmountClick(int type)
        {
            this.type = type;
        }

        @Override
        public void onClick(View v)
        {
            // Clearing the field first fires the text watcher's reset; doing it after
            // clearStatus(type) would undo the tile highlight just set.
            mInput_et.setText("");
            mInput_et.setCursorVisible(false);
            clearStatus(type);
            // Same coupon-checkbox update as the text watcher, run on the preset amount.
            if (isCondition()) {
                tysdkn_cb_choose_yb_coupon.setChecked(true);
            } else {
                if (dataBean != null) {
                    tysdkn_cb_choose_yb_coupon.setChecked(false);
                    tysdkn_tv_selected_discount.setText(Html.fromHtml("<font color=#F4340E size=10sp>不满足使用条件</font>"));
                }

            }
            // Recounts usable coupons against the new payable amount.
            notifyMoney();
        }
    }

    /**
     * Click handler that forwards its fixed type to choosePayType.
     */
    class PayWayClick implements View.OnClickListener
    {
        int type = 0;

        public PayWayClick(int type)
        {
            this.type = type;
        }

        @Override
        public void onClick(View v)
        {

            choosePayType(type);
        }
    }


    // 设置余额
    private void yue()
    {

        // Balance is shown only when TYAppService.usermoney is set: the cached value appears at
        // once, then getpayaccount replaces it with the server balance if one is returned.
        BigDecimal userMoney = TYAppService.usermoney;

        if (userMoney != null) {
            mYue_right.setText(userMoney.toString() + "元");
            NetHandler.getpayaccount(new NewNetCallBack<NewZJInfo>()
            {
                @Override
                public void onSuccess(NewZJInfo info)
                {
                    String balance = info.balance;
                    if (balance != null) {
                        mYue_right.setText(balance + "元");
                    }
                }

                @Override
                public void onFail(OnetError error)
                {
                    show(error.getMsg());
                }
            });

        }

    }

    /**
     * Recounts type 5 coupons whose condition is at most real_pay_price and updates the count
     * label and chooser access, unless a discount is already applied.
     */
    private void notifyMoney()
    {
        // Needs myCoupons from doChargeChoose; before that list arrives or when it is empty,
        // nothing changes.
        if (myCoupons != null && myCoupons.getData().size() > 0) {
            Log.e("TAG", myCoupons.toString());
            List<MyCouponListBean.DataBean> couponDataBeans = myCoupons.getData();
            max = 0;
            List<MyCouponListBean.DataBean> userForBean = new ArrayList<>();
            for (MyCouponListBean.DataBean couponDataBean : couponDataBeans) {

                // Here the condition is compared with the payable amount after rate and discount,
                // while doChargeChoose compares it with pay_price.
                if (Float.parseFloat(couponDataBean.getCondition()) <= real_pay_price) {
                    //按类型5
                    if (couponDataBean.getType() == 5) {
                        userForBean.add(couponDataBean);
                        max = max + 1;
                    }
                }
            }

            // The chooser is enabled first; the branch below disables it again when no coupon
            // qualifies.
            tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
            tysdkn_tv_change_discount.setClickable(true);
            if (!isSelectDiscount) {
                if (max == 0) {
                    tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> 0 </font>张优惠券可用"));
                    tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                    tysdkn_tv_change_discount.setClickable(false);
                } else {
                    tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                    tysdkn_tv_change_discount.setClickable(true);
                    tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> " + max + " </font>张优惠券可用"));

                }
            }

        }
    }

    // 充值优惠
    private void doChargeChoose()
    {
        // Requests the user's coupon list once, keeps it in myCoupons for notifyMoney, and sets
        // the first count label and chooser access.
        NetHandler.getMyCouponList(TYAppService.token, TYAppService.appid, 1, new NewNetCallBack<MyCouponListBean>()
        {

            @Override
            public void onSuccess(MyCouponListBean coupons)
            {
                // An empty or missing list shows 0 coupons and disables the chooser, in the else
                // branch.
                if (coupons != null && coupons.getData().size() > 0) {
                    myCoupons = coupons;
                    Log.e("TAG", myCoupons.toString());
                    List<MyCouponListBean.DataBean> couponDataBeans = myCoupons.getData();
                    max = 0;
                    double value = 0;
                    List<MyCouponListBean.DataBean> userForBean = new ArrayList<>();
                    for (MyCouponListBean.DataBean couponDataBean : couponDataBeans) {
                        // Counts type 5 coupons whose condition is at most pay_price and adds up
                        // their values; pay_price must already hold a number when this runs.
                        if (Float.parseFloat(couponDataBean.getCondition()) <= Float.parseFloat(pay_price)) {
                            //按类型5
                            if (couponDataBean.getType() == 5) {
                                userForBean.add(couponDataBean);
                                max = max + 1;
                                value += couponDataBean.getValue();
                            }
                        }
                    }

                    // When no coupon is counted or their total value is 0, only the
                    // selected-coupon text changes to "no coupon available"; the count label and
                    // chooser are left as they were.
                    if (!((max != 0) & (value != 0))) {
                        tysdkn_tv_selected_discount.setText("没有可用优惠券");
                    } else {
                        tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> " + max + " </font>张优惠券可用"));

                        if (max == 0) {
                            tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                            tysdkn_tv_change_discount.setClickable(false);
                        } else {
                            tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                            tysdkn_tv_change_discount.setClickable(true);
                        }
                    }

                } else {
                    tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'> 0 </font>张优惠券可用"));
                    tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                    tysdkn_tv_change_discount.setClickable(false);

                }
            }

            @Override
            public void onFail(OnetError error)
            {

                // A failed coupon request is only logged; the coupon area keeps its layout
                // defaults.
                Log.e("TAG", error.toString());
            }
        });

    }
}
