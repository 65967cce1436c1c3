package com.sdk.tysdk.ui;

import static com.fentato.sdk.core.TYRSDKTest.await;
import static com.fentato.sdk.core.TYRSDKTest.events;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevex.stub.server.TyServer;
import com.fentato.sdk.TYRUtils;
import com.fentato.sdk.core.TYRSDK;
import com.fentato.sdk.core.TYRSDKTest;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.utils.Config;
import com.sdk.tysdk.utils.Ry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The TY SDK's screens, opened the way the TYR layer opens them, against the TY server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TYScreensTest {

    TyServer server;
    Activity game;

    @Before
    public void setUp() throws Exception {
        server = new TyServer(18620, Config.TYY_BASE_APPID, Config.TYY_AES_KEY);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        events.clear();
        TYRSDK.getInstance().onCreate(game);
        TYRSDK.getInstance().TYRInit(game, TYRSDKTest.listener);
        await(() -> events.contains("init:1") && server.lastRequest("sdk.getFloatPushMessages") != null
                && ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginDialogOffersTheAccountsLoggedInBefore() throws Exception {
        TYRSDKTest.login("first");
        TYRSDKTest.register("second");
        TYRSDK.getInstance().login();
        ShadowLooper.idleMainLooper();
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("first", text(first.findViewById(Ry.id.tysdkn_login_account)));
        TYRSDKTest.fillLogin("second");
        await(() -> !first.isShowing());

        TYRSDK.getInstance().login();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("second", text(dialog.findViewById(Ry.id.tysdkn_login_account)));
        dialog.findViewById(Ry.id.tysdkn_login_more).performClick();
        ListView accounts = (ListView) dialog.findViewById(Ry.id.tysdkn_login_account_list);
        assertEquals(View.VISIBLE, accounts.getVisibility());
        View row = accounts.getAdapter().getView(1, null, accounts);
        assertEquals("first", text(row.findViewById(Ry.id.tysdkn_login_dialog_account_list_item_account)));
        row.findViewById(Ry.id.tysdkn_login_dialog_account_list_item_account).performClick();
        assertEquals("first", text(dialog.findViewById(Ry.id.tysdkn_login_account)));
        accounts.getAdapter().getView(0, null, accounts).findViewById(Ry.id.tysdkn_login_dialog_account_list_item_delete).performClick();
        assertEquals(1, accounts.getAdapter().getCount());
    }

    @Test
    public void registerByPhoneWithTheSmsCodeLogsIn() throws Exception {
        View regist = openRegister();
        EditText phone = (EditText) regist.findViewById(Ry.id.tysdkn_reg_dilog_input1);
        phone.setText("13800138000");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, regist.findViewById(Ry.id.tysdkn_dialog_regist_sms_root).getVisibility());
        regist.findViewById(Ry.id.tysdkn_reg_dilog_send_sms).performClick();
        await(() -> server.smsCode("13800138000") != null);
        ((EditText) regist.findViewById(Ry.id.tysdkn_reg_dilog_input2)).setText("pw123456");
        ((EditText) regist.findViewById(Ry.id.tysdkn_reg_dilog_input3)).setText(server.smsCode("13800138000"));
        regist.findViewById(Ry.id.tysdkn_reg_dilog_commit).performClick();
        await(() -> events.get(events.size() - 1).startsWith("login:2:"));
        assertEquals("13800138000", TYAppService.tyuserinfo.getLoginbean().getUsername());
    }

    @Test
    public void registerByAccountLogsIn() throws Exception {
        View regist = openRegister();
        regist.findViewById(Ry.id.tysdkn_dialog_regist_account).performClick();
        assertEquals("用户注册", text(regist.findViewById(Ry.id.tysdkn_regist_title)));
        ((EditText) regist.findViewById(Ry.id.tysdkn_reg_dilog_input1)).setText("newplayer");
        ((EditText) regist.findViewById(Ry.id.tysdkn_reg_dilog_input2)).setText("pw123456");
        ShadowLooper.idleMainLooper();
        regist.findViewById(Ry.id.tysdkn_reg_dilog_commit).performClick();
        await(() -> events.get(events.size() - 1).startsWith("login:2:"));
        assertEquals("newplayer", TYAppService.tyuserinfo.getLoginbean().getUsername());
    }

    @Test
    public void userCentreOpensWithMenuAndHomeGridWhoseItemsOpenWebPages() throws Exception {
        TYActivity ty = openCentre("centre");
        ListView menu = (ListView) ty.findViewById(Ry.id.tysdkn_main_menu);
        assertEquals("我的", text(menu.getAdapter().getView(0, null, menu).findViewById(Ry.id.tysdkn_main_f_item_tv)));
        AdapterView<?> grid = (AdapterView<?>) ty.findViewById(Ry.id.tysdkn_main_grid);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("充值记录", text(cell.findViewById(Ry.id.tysdkn_main_f_item_tv)));
        cell.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(server.getBaseUrl() + "/payrecord/run.html", shadowOf(web(ty)).getLastLoadedUrl());
        ty.findViewById(Ry.id.tysdkn_web_back).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void messagesAreListedReadAndDeleted() throws Exception {
        TYActivity ty = openCentre("news");
        menu(ty, 2);
        ListView news = (ListView) ty.findViewById(Ry.id.tysdkn_lv_news);
        await(() -> news.getAdapter().getCount() == 1);
        View row = news.getAdapter().getView(0, null, news);
        assertEquals(View.VISIBLE, row.findViewById(Ry.id.tysdkn_iv_news_red).getVisibility());
        row.findViewById(Ry.id.tysdkn_rl_news).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("欢迎 news", text(ty.findViewById(Ry.id.tysdkn_tv_news_content)));
        await(() -> server.lastRequest("usercenter.messagesetting") != null);
        assertEquals("read", server.lastRequest("usercenter.messagesetting").data.getString("action"));
        ty.findViewById(Ry.id.tysdkn_news_info_back).performClick();
        ShadowLooper.idleMainLooper();
        ListView again = (ListView) ty.findViewById(Ry.id.tysdkn_lv_news);
        await(() -> again.getAdapter().getCount() == 1);
        View read = again.getAdapter().getView(0, null, again);
        assertEquals(View.INVISIBLE, read.findViewById(Ry.id.tysdkn_iv_news_red).getVisibility());
        read.findViewById(Ry.id.tysdkn_rl_news).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> again.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, ty.findViewById(Ry.id.tysdkn_ll_nothing).getVisibility());
    }

    @Test
    public void currentGameHasGiftsToClaimMyGiftsDiscountsAndAccountTrade() throws Exception {
        TYActivity ty = openCentre("gamer");
        menu(ty, 1);
        ListView gifts = (ListView) ty.findViewById(Ry.id.tysdkn_lv_current_game);
        await(() -> gifts.getAdapter().getCount() == 1);
        View gift = gifts.getAdapter().getView(0, null, gifts);
        assertEquals("新手礼包", text(gift.findViewById(Ry.id.tysdkn_tv_gift_name)));
        gift.findViewById(Ry.id.tysdkn_bt_gift_center).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("TY1-"));
        assertEquals("已领取", text(gifts.getAdapter().getView(0, null, gifts).findViewById(Ry.id.tysdkn_bt_gift_center)));

        ty.findViewById(Ry.id.tysdkn_tv_cunhao_case).performClick();
        ListView mine = (ListView) ty.findViewById(Ry.id.tysdkn_lv_cunhao_case);
        await(() -> mine.getAdapter().getCount() == 1);
        assertEquals("使用", text(mine.getAdapter().getView(0, null, mine).findViewById(Ry.id.tysdkn_bt_gift_center)));

        ty.findViewById(Ry.id.tysdkn_curgame_recharge).performClick();
        assertEquals("首充优惠", listed(ty));
        ty.findViewById(Ry.id.tysdkn_curgame_account).performClick();
        assertEquals("出售 VIP3 账号", listed(ty));
    }

    @Test
    public void otherPageItemsJumpByTheirServerAction() throws Exception {
        TYActivity ty = openCentre("other");
        menu(ty, 3);
        AdapterView<?> grid = (AdapterView<?>) ty.findViewById(Ry.id.tysdkn_gv_other_menu);
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals("客服", text(item.findViewById(Ry.id.tysdkn_tv_other_name)));
        item.findViewById(Ry.id.tysdkn_ll_other_item).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(server.getBaseUrl() + "/service/run.html", shadowOf(web(ty)).getLastLoadedUrl());
    }

    @Test
    public void subAccountsAreAddedAndRenamed() throws Exception {
        TYActivity ty = openCentre("subs");
        ty.OnJump(null, com.sdk.tysdk.fragment.AddIDFragment.TAG, "");
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) ty.findViewById(Ry.id.tysdkn_list);
        assertEquals("小号1", text(list.getAdapter().getView(0, null, list).findViewById(Ry.id.tysdkn_id_nick)));
        list.getAdapter().getView(1, null, list).findViewById(Ry.id.tysdkn_add_id_add).performClick();
        answer("小号2");
        await(() -> list.getAdapter().getCount() == 3);
        list.getAdapter().getView(1, null, list).findViewById(Ry.id.tysdkn_id_edit).performClick();
        answer("大号");
        await(() -> "大号".equals(TYAppService.tyuserinfo.getLoginbean().getSubaccount().get(1).getNickname()));
        assertEquals("大号", server.lastRequest("user.createsubaccount").data.getString("nickname"));
    }

    @Test
    public void myCouponsAreSortedIntoUnusedUsedAndExpired() throws Exception {
        TYActivity ty = openCentre("coupons");
        ty.OnJump(null, com.sdk.tysdk.fragment.MyDiscountFragment.TAG, "");
        ShadowLooper.idleMainLooper();
        await(() -> "未使用(1)".equals(text(ty.findViewById(Ry.id.tysdkn_tv_unused))));
        ListView list = (ListView) ty.findViewById(Ry.id.tysdkn_lv_my_discount);
        assertEquals("新人券", text(list.getAdapter().getView(0, null, list).findViewById(Ry.id.tysdkn_tv_my_coupon_title)));
        assertEquals("已过期(0)", text(ty.findViewById(Ry.id.tysdkn_tv_have_expired)));
    }

    TYActivity openCentre(String name) throws Exception {
        TYRSDKTest.login(name);
        TYSDKManager.getInstance().showSDKMainView(game);
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(TYActivity.class, intent).setup().get();
    }

    View openRegister() {
        TYRSDK.getInstance().login();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(Ry.id.tysdkn_login_regist).performClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void menu(TYActivity ty, int position) {
        ListView menu = (ListView) ty.findViewById(Ry.id.tysdkn_main_menu);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        ShadowLooper.idleMainLooper();
    }

    static ProgressWebView web(TYActivity ty) {
        return (ProgressWebView) ty.findViewById(Ry.id.tysdkn_web_view);
    }

    /** Waits for the one row of the list page shown and gives its title. */
    static String listed(TYActivity ty) throws Exception {
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) ty.findViewById(Ry.id.tysdkn_list);
        await(() -> list.getAdapter().getCount() == 1);
        return text(list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1));
    }

    /** Types into the latest input dialog and confirms it. */
    static void answer(String value) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
