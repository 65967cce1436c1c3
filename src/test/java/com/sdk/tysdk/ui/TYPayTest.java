package com.sdk.tysdk.ui;

import static com.fentato.sdk.core.TYRSDKTest.await;
import static com.fentato.sdk.core.TYRSDKTest.events;
import static com.sdk.tysdk.ui.TYScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.alibaba.fastjson.JSONObject;
import com.fentato.sdk.bean.TYRPayGameParams;
import com.fentato.sdk.core.TYRSDK;
import com.fentato.sdk.core.TYRSDKTest;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Ry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The TY SDK's pay screens, opened the way the TYR layer opens them (TYRSDK.pay -> TYActivity with the order), each
 * pay way against the TY server stand-in and the payment stand-ins (which answer unpaid), and the coin top-up.
 */
@RunWith(RobolectricTestRunner.class)
public class TYPayTest {

    final TYScreensTest s = new TYScreensTest();
    final List<ActivityController<TYActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        s.setUp();
        TYAppService.rate = 0; // no game rate fetched yet
        TYRSDKTest.login("pay" + System.nanoTime());
    }

    @After
    public void tearDown() {
        for (ActivityController<TYActivity> c : opened) {
            c.destroy(); // its fragments leave the event bus
        }
        s.tearDown();
    }

    @Test
    public void thePayScreenShowsTheOrderTheRateAndTheWaysFromTheServer() throws Exception {
        s.server.rate = 0.8f;
        TYActivity ty = pay(10, "alipay,yb");
        assertEquals("订单金额: ￥10.00", shown(ty, Ry.id.tysdkn_game_pay_price));
        assertEquals("当前折扣: 8.0折", shown(ty, Ry.id.tysdkn_game_pay_zk));
        assertEquals("可获得积分:10个", shown(ty, Ry.id.tysdkn_game_pay_jf));
        assertEquals(View.INVISIBLE, ty.findViewById(Ry.id.tysdkn_game_pay_no_land_wx).getVisibility());
        assertEquals("支付宝支付8.00元", shown(ty, Ry.id.tysdkn_game_pay_no_land_topay));
        ty.findViewById(Ry.id.tysdkn_game_pay_no_land_yb).performClick();
        assertEquals("宇币支付10.00元", shown(ty, Ry.id.tysdkn_game_pay_no_land_topay)); // coins have no discount
    }

    @Test
    public void alipayIsCancelledTheOrderStaysUnpaidAndTheGameHearsFail() throws Exception {
        TYActivity ty = topay(pay(10, "alipay"));
        await(() -> events.contains("pay:5"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        JSONObject order = s.server.getOrders().get(0);
        assertEquals("alipay 10.0 cp1 0", order.getString("payway") + " " + order.getString("amount") + " " + order.getString("attach") + " " + order.get("status"));
        assertTrue(ty.isFinishing());
    }

    @Test
    public void alipayH5OpensTheServersPayPageInAlipay() throws Exception {
        topay(pay(10, "alipayh5"));
        await(() -> "您未安装支付宝客户端！".equals(ShadowToast.getTextOfLatestToast()));
        install(AppUtils.ALIPAY_PACKAGE);
        TYActivity ty = topay(pay(10, "alipayh5"));
        Intent alipay = started(ty);
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertEquals(s.server.getBaseUrl() + "/alipay/h5.html?order_no=" + s.server.getOrders().get(1).getString("order_no"), alipay.getDataString());
        assertTrue(ty.isFinishing());
    }

    @Test
    public void wechatOfficialOpensTheServersPayPage() throws Exception {
        install(AppUtils.WEIXIN_PACKAGE);
        TYActivity ty = topay(pay(10, "officialweixin"));
        String url = started(ty).getDataString();
        assertEquals(s.server.getBaseUrl() + "/gameorder/run.html?order_no=" + s.server.getOrders().get(0).getString("order_no"), url);
        assertEquals("officialweixin", s.server.getOrders().get(0).getString("payway"));
        assertTrue(ty.isFinishing());
    }

    // SwiftPass returns nothing: back from WeChat the pay screen asks the TY server about the user's latest order.
    @Test
    public void swiftPassH5AndMiniProgramAskTheServerOnComingBackAndTheGameHearsFail() throws Exception {
        install(AppUtils.WEIXIN_PACKAGE);
        TYActivity ty = topay(pay(10, "weixin"));
        await(() -> logged("unifiedH5Pay pay.weixin.wappay money=10.0 tokenId=tkTY"));
        String order = s.server.getOrders().get(0).getString("order_no");
        assertTrue(logged("unifiedH5Pay pay.weixin.wappay money=10.0 tokenId=tk" + order + " outTradeNo=" + order));
        assertTrue(events.isEmpty());
        backFromWechat(ty);
        result(ty, new String[]{"", "支付失败", "pay:5"});
        ty = topay(pay(10, "weixin,spay_small"));
        await(() -> logged("unifiedH5Pay pay.weixin.miniprogram"));
        assertTrue(logged("unifiedH5Pay pay.weixin.miniprogram money=0.0 tokenId=tk" + s.server.getOrders().get(1).getString("order_no")
                + " outTradeNo=null appId=wx0 miniProgramId=gh_0 miniProgramType=0"));
        backFromWechat(ty);
        result(ty, new String[]{"", "支付失败", "pay:5"});
        assertEquals("[0, 0]", "[" + s.server.getOrders().get(0).get("status") + ", " + s.server.getOrders().get(1).get("status") + "]");
    }

    @Test
    public void ipaynowIsCancelledAndTheGameHearsFail() throws Exception {
        install(AppUtils.WEIXIN_PACKAGE);
        topay(pay(10, "nowweixin"));
        await(() -> events.contains("pay:5"));
        assertEquals("交易状态:取消", ShadowToast.getTextOfLatestToast());
        assertEquals("nowweixin", s.server.getOrders().get(0).getString("payway"));
    }

    @Test
    public void coinsAreRefusedByTheServerAndTheGameHearsFail() throws Exception {
        topay(pay(10, "yb"));
        await(() -> events.contains("pay:5"));
        assertEquals("支付失败请先绑定手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("10.00", s.server.lastRequest("usercenter.paytianyugame").data.getString("realpay"));
    }

    @Test
    public void coinsPayTheDiscountedPriceWithTheCouponChosen() throws Exception {
        TYActivity ty = pay(60, "alipay,yb");
        await(() -> shown(ty, Ry.id.tysdkn_recharge_tv_cotent).equals("有 1 张优惠券可用"));
        chooser(ty, 2).performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        ty.findViewById(Ry.id.tysdkn_game_pay_no_land_yb).performClick();
        assertEquals("宇币支付59.00元", shown(ty, Ry.id.tysdkn_game_pay_no_land_topay));
        topay(ty);
        await(() -> s.server.lastRequest("usercenter.paytianyugame") != null);
        JSONObject order = s.server.lastRequest("usercenter.paytianyugame").data;
        assertEquals("59.00", order.getString("realpay"));
        assertTrue(order.getIntValue("coupon_id") > 0);
    }

    @Test
    public void aCouponIsChosenOverThePayScreenAndDropped() throws Exception {
        TYActivity ty = pay(60, "alipay");
        await(() -> shown(ty, Ry.id.tysdkn_recharge_tv_cotent).equals("有 1 张优惠券可用"));
        ListView list = chooser(ty, 2);
        assertEquals("新人券", text(list.getAdapter().getView(1, null, list).findViewById(android.R.id.text1))); // not the top-up's
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertNull(ty.findViewById(Ry.id.tysdkn_list));
        assertTrue(((CheckBox) ty.findViewById(Ry.id.tysdkn_cb_choose_coupon)).isChecked());
        assertEquals("使用新人券", shown(ty, Ry.id.tysdkn_tv_use_coupon));
        assertEquals("支付宝支付59.00元", shown(ty, Ry.id.tysdkn_game_pay_no_land_topay));
        chooser(ty, 2).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("暂未选择优惠券", shown(ty, Ry.id.tysdkn_tv_use_coupon));
        assertEquals("支付宝支付60.00元", shown(ty, Ry.id.tysdkn_game_pay_no_land_topay));
        chooser(ty, 2).performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        topay(ty);
        await(() -> s.server.lastRequest("usercenter.paygame") != null);
        JSONObject order = s.server.lastRequest("usercenter.paygame").data;
        assertEquals("59.0", order.getString("realpay"));
        assertTrue(order.getIntValue("coupon_id") > 0);
    }

    @Test
    public void coinTopUpWithPresetAndCustomAmountsByAlipayAndByTheBalanceWithThePayPassword() throws Exception {
        TYActivity ty = topUp();
        assertEquals("支付宝支付50.0元", shown(ty, Ry.id.tysdkn_pay_tyb_right_pay));
        ty.findViewById(Ry.id.tysdkn_pay_tyb_item_2).performClick();
        assertEquals("支付宝支付100.0元", shown(ty, Ry.id.tysdkn_pay_tyb_right_pay));
        ((EditText) ty.findViewById(Ry.id.tysdkn_pay_tyb_item_6_et)).setText("120");
        assertEquals("支付宝支付120.0元", shown(ty, Ry.id.tysdkn_pay_tyb_right_pay));
        ty.findViewById(Ry.id.tysdkn_pay_tyb_right_pay).performClick();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = s.server.lastRequest("usercenter.paygame").data;
        assertEquals("120.0 alipay 1", order.getString("money") + " " + order.getString("payway") + " " + order.getString("tyb"));

        ty.findViewById(Ry.id.tysdkn_recharge_yubi_yue).performClick();
        ty.findViewById(Ry.id.tysdkn_pay_tyb_right_pay).performClick();
        answer("123456");
        await(() -> "支付失败 : 请先绑定手机号".equals(ShadowToast.getTextOfLatestToast()));
        order = s.server.lastRequest("usercenter.paytianyugame").data;
        assertEquals("120.0 balance 123456", order.getString("money") + " " + order.getString("payway") + " " + order.getString("password"));
        assertFalse(ty.isFinishing());
    }

    @Test
    public void theWebPagesPayActionsAskThePayPasswordPayBySwiftPassOrAlipayAndOpenTheTopUp() throws Exception {
        TYActivity ty = s.openWeb("webpay");
        ProgressWebView web = web(ty);
        TYWebViewJS js = (TYWebViewJS) shadowOf(web).getJavascriptInterface("Tyysdkapp");
        js.changeActivity("inputpaypassword", p("支付 6 元"), "pass");
        answer("654321");
        assertEquals("javascript:pass('654321')", loaded(web));
        js.changeActivity("spay_pay", p("https://pay.example/?a=1&token_id=tk9&b=2", "6", "W2"), "spaid");
        assertTrue(logged("unifiedH5Pay pay.weixin.wappay money=6.0 tokenId=tk9 outTradeNo=W2"));
        backFromWechat(ty); // the page made its order itself; this user has none at the TY server
        await(() -> "javascript:spaid('订单不存在')".equals(loaded(web)));
        String order = Base64.getEncoder().encodeToString("out_trade_no=W3&amp;total_amount=6".getBytes("UTF-8"));
        js.changeActivity("alipay_pay", p(order, "6", ""), "paid");
        await(() -> "javascript:paid('支付失败')".equals(loaded(web)));
        js.changeActivity("paytyb", p(), "");
        ShadowLooper.idleMainLooper();
        assertNotNull(ty.findViewById(Ry.id.tysdkn_pay_tyb_right_pay));
    }

    // Alipay 9000 paid, 8000 being confirmed, others failed; ipaynow 00 paid, 01 failed, 03 unknown; back cancels.
    // TYRSDK gives the game 4 for paid and 5 otherwise.
    @Test
    public void payResultCodesReachTheGameAsPaidOrFailed() throws Exception {
        String[][] alipay = {{"9000", "支付成功", "pay:4"}, {"8000", "支付结果确认中", "pay:5"}, {"4000", "支付失败", "pay:5"}};
        for (String[] c : alipay) {
            PayTask.setNextResult(c[0]);
            result(topay(pay(10, "alipay")), c);
        }
        install(AppUtils.WEIXIN_PACKAGE);
        String[][] ipaynow = {{"00", "支付成功", "pay:4"}, {"01", "交易状态:失败\n错误码:E1原因:拒绝", "pay:5"}, {"03", "交易状态:未知\n原因:拒绝", "pay:5"}};
        for (String[] c : ipaynow) {
            IpaynowPlugin.setNextResult(c[0], "E1", "拒绝");
            result(topay(pay(10, "nowweixin")), c);
        }
        TYActivity ty = pay(10, "alipay");
        ty.findViewById(Ry.id.tysdkn_game_pay_back).performClick();
        result(ty, new String[]{"", "取消支付", "pay:5"});
    }

    // Top-up: at most 50000, nothing paid at 0; the top-up's coupons are type 5, usable from their condition up.
    @Test
    public void topUpAmountLimitsAndItsCouponsCondition() throws Exception {
        TYActivity ty = topUp();
        EditText custom = (EditText) ty.findViewById(Ry.id.tysdkn_pay_tyb_item_6_et);
        custom.setText("60000");
        assertEquals("最大金额不得超过5万", ShadowToast.getTextOfLatestToast());
        assertEquals("50000", custom.getText().toString());
        custom.setText("0");
        ty.findViewById(Ry.id.tysdkn_pay_tyb_right_pay).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(s.server.lastRequest("usercenter.paygame"));

        ty.findViewById(Ry.id.tysdkn_pay_tyb_item_2).performClick();
        assertEquals("有 1 张优惠券可用", shown(ty, Ry.id.tysdkn_recharge_ybi_tv_cotent));
        ListView list = chooser(ty, 2);
        assertEquals("充值券", text(list.getAdapter().getView(1, null, list).findViewById(android.R.id.text1)));
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("支付宝支付95.0元", shown(ty, Ry.id.tysdkn_pay_tyb_right_pay));
        custom.setText("30");
        assertEquals("不满足使用条件", shown(ty, Ry.id.tysdkn_tv_selected_discount));
        assertEquals("支付宝支付30.0元", shown(ty, Ry.id.tysdkn_pay_tyb_right_pay));
        custom.setText("200");
        assertEquals("使用充值券", shown(ty, Ry.id.tysdkn_tv_selected_discount));
        assertEquals("支付宝支付195.0元", shown(ty, Ry.id.tysdkn_pay_tyb_right_pay));
        ty.findViewById(Ry.id.tysdkn_pay_tyb_right_pay).performClick();
        await(() -> s.server.lastRequest("usercenter.paygame") != null);
        assertTrue(s.server.lastRequest("usercenter.paygame").data.getIntValue("coupon_id") > 0);
        chooser(ty, 2).performItemClick(null, 0, 0); // 不使用优惠券
        ShadowLooper.idleMainLooper();
        assertEquals("支付宝支付200.0元", shown(ty, Ry.id.tysdkn_pay_tyb_right_pay));
        ty.findViewById(Ry.id.tysdkn_pay_tyb_right_pay).performClick();
        await(() -> s.server.getOrders().size() == 2);
        assertEquals("200.0 0", s.server.lastRequest("usercenter.paygame").data.getString("realpay") + " "
                + s.server.lastRequest("usercenter.paygame").data.getString("coupon_id"));
    }

    // After a pay with the coupon, unchecking it drops it from the next order as from the price.
    @Test
    public void topUpSendsTheCouponOnlyWhileItIsChecked() throws Exception {
        TYActivity ty = topUp();
        ty.findViewById(Ry.id.tysdkn_pay_tyb_item_2).performClick();
        chooser(ty, 2).performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        ty.findViewById(Ry.id.tysdkn_pay_tyb_right_pay).performClick();
        await(() -> s.server.getOrders().size() == 1);
        ty.findViewById(Ry.id.tysdkn_cb_choose_yb_coupon).performClick();
        assertEquals("支付宝支付100.0元", shown(ty, Ry.id.tysdkn_pay_tyb_right_pay));
        ty.findViewById(Ry.id.tysdkn_pay_tyb_right_pay).performClick();
        await(() -> s.server.getOrders().size() == 2);
        JSONObject order = s.server.lastRequest("usercenter.paygame").data;
        assertEquals("100.0 0", order.getString("realpay") + " " + order.getString("coupon_id"));
    }

    // A coupon worth the whole amount leaves 0 to pay, which the pay password confirms.
    @Test
    public void topUpPaidWhollyByTheCouponAsksThePayPassword() throws Exception {
        s.server.topUpCoupon = 50;
        TYRSDKTest.login("whole" + System.nanoTime());
        TYActivity ty = topUp();
        chooser(ty, 2).performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("支付宝支付0.0元", shown(ty, Ry.id.tysdkn_pay_tyb_right_pay));
        ty.findViewById(Ry.id.tysdkn_pay_tyb_right_pay).performClick();
        answer("123456");
        await(() -> s.server.lastRequest("usercenter.paytianyugame") != null);
        JSONObject order = s.server.lastRequest("usercenter.paytianyugame").data;
        assertEquals("0.0 balance", order.getString("realpay") + " " + order.getString("payway"));
        assertTrue(order.getIntValue("coupon_id") > 0);
    }

    /** The game orders through TYRSDK; the pay screen it opens, with the rate and ways loaded. */
    TYActivity pay(double money, String payway) throws Exception {
        s.server.payway = payway;
        TYRPayGameParams params = new TYRPayGameParams();
        params.setAmount(money);
        params.setCporder_sn("cp1");
        params.setProduct_name("gem");
        TYRSDK.getInstance().pay(params);
        ShadowLooper.idleMainLooper();
        TYActivity ty = open(shadowOf(s.game).getNextStartedActivity());
        await(() -> ty.findViewById(Ry.id.tysdkn_rl_pay_page).getVisibility() == View.VISIBLE);
        events.clear();
        return ty;
    }

    /** The coin top-up, from the user centre's 我的 -> 我的宇币. */
    TYActivity topUp() throws Exception {
        TYSDKManager.getInstance().showSDKMainView(s.game);
        ShadowLooper.idleMainLooper();
        TYActivity ty = open(shadowOf(s.game).getNextStartedActivity());
        menu(ty, 0);
        ty.findViewById(Ry.id.tysdkn_rl_my_yubi).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> "有 1 张优惠券可用".equals(shown(ty, Ry.id.tysdkn_recharge_ybi_tv_cotent))); // at 50
        return ty;
    }

    /** The player leaves for WeChat's pay and comes back. */
    static void backFromWechat(TYActivity ty) {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(ty);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(ty);
    }

    TYActivity open(Intent intent) {
        ActivityController<TYActivity> c = Robolectric.buildActivity(TYActivity.class, intent).setup();
        opened.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** Opens the coupon choice over the pay screen; its list once it has rows. */
    static ListView chooser(TYActivity ty, int rows) throws Exception {
        View change = ty.findViewById(Ry.id.tysdkn_tv_game_pay_change_discount);
        (change != null ? change : ty.findViewById(Ry.id.tysdkn_tv_change_discount)).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) ty.findViewById(Ry.id.tysdkn_list);
        await(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    static TYActivity topay(TYActivity ty) {
        ty.findViewById(Ry.id.tysdkn_game_pay_no_land_topay).performClick();
        return ty;
    }

    /** c: {code given, message the player sees, listener event}. */
    static void result(TYActivity ty, String[] c) throws Exception {
        await(() -> !events.isEmpty());
        assertEquals(c[0], c[2], events.get(0));
        assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        assertTrue(ty.isFinishing());
    }

    Intent started(TYActivity ty) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(ty).getNextStartedActivity()) != null);
        return next[0];
    }

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(s.game.getPackageManager()).installPackage(info);
    }

    static String shown(TYActivity ty, int id) {
        return TYScreensTest.text(ty.findViewById(id));
    }

    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
