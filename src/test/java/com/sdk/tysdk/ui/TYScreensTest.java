package com.sdk.tysdk.ui;

import static com.fentato.sdk.core.TYRSDKTest.await;
import static com.fentato.sdk.core.TYRSDKTest.events;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevex.stub.server.TyServer;
import com.fentato.sdk.TYRUtils;
import com.fentato.sdk.core.TYRSDK;
import com.fentato.sdk.core.TYRSDKTest;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.fragment.AddIDFragment;
import com.sdk.tysdk.fragment.CurrentGameFragment;
import com.sdk.tysdk.fragment.GiftCenterFra;
import com.sdk.tysdk.fragment.MyDiscountFragment;
import com.sdk.tysdk.fragment.NewsFragment;
import com.sdk.tysdk.fragment.OtherFragment;
import com.sdk.tysdk.fragment.RealNameFragment;
import com.sdk.tysdk.utils.Config;
import com.sdk.tysdk.utils.Ry;

import org.json.JSONObject;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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

    // An init answer without the home grid's items: the grid keeps its 8 cells, empty.
    @Test
    public void homeGridWithoutItsItemsShowsEightEmptyCells() throws Exception {
        TYAppService.sNewInitSdkBean.indexconfig = null;
        TYActivity ty = openCentre("nogrid");
        AdapterView<?> grid = (AdapterView<?>) ty.findViewById(Ry.id.tysdkn_main_grid);
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("", text(grid.getAdapter().getView(7, null, grid).findViewById(Ry.id.tysdkn_main_f_item_tv)));
    }

    @Test
    public void minePageShowsTheProfileFetchedAfterLoginAndChangesTheNickname() throws Exception {
        TYActivity ty = openCentre("mine");
        menu(ty, 0);
        assertEquals("mine", text(ty.findViewById(Ry.id.tysdkn_tv_mine_user_name)));
        assertEquals("mine", text(ty.findViewById(Ry.id.tysdkn_tv_mine_nick_name)));
        ty.findViewById(Ry.id.tysdkn_rl_nice_name).performClick();
        answer("新昵称");
        await(() -> "新昵称".equals(text(ty.findViewById(Ry.id.tysdkn_tv_mine_nick_name))));
        assertEquals("新昵称", server.lastRequest("usercenter.editprofile").data.getString("nickname"));
    }

    @Test
    public void messagesAreListedReadAndDeleted() throws Exception {
        TYActivity ty = openCentre("news");
        TYSDKManager.getInstance().showFloatView(game);
        List<TextView> ball = new ArrayList<>();
        TYRSDKTest.collect(game.findViewById(android.R.id.content), TextView.class, ball);
        TextView tip = ball.get(ball.size() - 1);
        assertEquals("有新消息", text(tip));
        assertEquals(View.VISIBLE, tip.getVisibility());
        menu(ty, 2);
        ListView news = (ListView) ty.findViewById(Ry.id.tysdkn_lv_news);
        await(() -> news.getAdapter().getCount() == 1);
        View row = news.getAdapter().getView(0, null, news);
        assertEquals(View.VISIBLE, row.findViewById(Ry.id.tysdkn_iv_news_red).getVisibility());
        row.findViewById(Ry.id.tysdkn_rl_news).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("欢迎 news", text(ty.findViewById(Ry.id.tysdkn_tv_news_content)));
        assertEquals(View.GONE, tip.getVisibility());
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
    public void giftsRefreshedAfterTheGameHasNoneLeaveTheListEmpty() throws Exception {
        TYActivity ty = openCentre("nogift");
        menu(ty, 1);
        ListView gifts = (ListView) ty.findViewById(Ry.id.tysdkn_lv_current_game);
        await(() -> gifts.getCount() == 1);
        server.gameGifts.clear();
        ty.findViewById(Ry.id.tysdkn_tv_current_game).performClick();
        await(() -> gifts.getCount() == 0);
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
        ty.OnJump(null, AddIDFragment.TAG, "");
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
    public void theFirstSubAccountOfAUserWithoutAnyIsListed() throws Exception {
        TYActivity ty = openCentre("nosubs");
        TYAppService.tyuserinfo.getLoginbean().getSubaccount().clear(); // as a login answer with none
        ty.OnJump(null, AddIDFragment.TAG, "");
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) ty.findViewById(Ry.id.tysdkn_list);
        list.getAdapter().getView(0, null, list).findViewById(Ry.id.tysdkn_add_id_add).performClick();
        answer("小号2");
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("小号2", text(list.getAdapter().getView(0, null, list).findViewById(Ry.id.tysdkn_id_nick)));
    }

    @Test
    public void myCouponsAreSortedIntoUnusedUsedAndExpired() throws Exception {
        TYActivity ty = openCentre("coupons");
        ty.OnJump(null, MyDiscountFragment.TAG, "");
        ShadowLooper.idleMainLooper();
        await(() -> "未使用(2)".equals(text(ty.findViewById(Ry.id.tysdkn_tv_unused))));
        ListView list = (ListView) ty.findViewById(Ry.id.tysdkn_lv_my_discount);
        assertEquals("新人券", text(list.getAdapter().getView(0, null, list).findViewById(Ry.id.tysdkn_tv_my_coupon_title)));
        assertEquals("已过期(0)", text(ty.findViewById(Ry.id.tysdkn_tv_have_expired)));
    }

    @Test
    public void webPagesCarryTheSdkHeadersAndTheTyysdkappBridgeAnswers() throws Exception {
        TYActivity ty = openWeb("web");
        ProgressWebView web = web(ty);
        assertEquals(TYAppService.token, shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        assertTrue(web.getSettings().getUserAgentString().endsWith("tysdk:v4.0.3;token=" + TYAppService.token));
        TYWebViewJS js = (TYWebViewJS) shadowOf(web).getJavascriptInterface("Tyysdkapp");
        js.changeActivity("toast", p("你好"), "");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        js.changeActivity("hastyyapp", p(), "cb");
        assertEquals("javascript:cb('0')", loaded(web));
        js.changeActivity("checkdailog", p("确定吗", "是", "否"), "cb");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("javascript:cb('1')", loaded(web));
        js.changeActivity("inputtext", p("0", "名字", "旧名", "保存"), "cb");
        answer("新名");
        assertEquals("javascript:cb('新名','旧名')", loaded(web));
        js.changeActivity("showbotton", p("1", "img", "icon"), "share");
        ShadowLooper.idleMainLooper();
        ty.findViewById(Ry.id.tysdkn_web_func).performClick();
        assertEquals("javascript:share()", loaded(web));
        js.changeActivity("isautologin", p("0"), "");
        js.changeActivity("closered", p("0"), "");
        ShadowLooper.idleMainLooper();
        assertFalse(PreferencesUtils.getisShowQuikLogin(ty) || TYAppService.hasnewnotice);
        js.changeActivity("giftdailog", p("KEY-1", "礼包", "金币", ""), "");
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("KEY-1"));
        js.changeActivity("calltelphone", p("10086"), "");
        js.changeActivity("starttyyapp", p("1", "x"), "");
        ShadowLooper.idleMainLooper();
        assertEquals(server.getBaseUrl() + "/download/tyy.apk", shadowOf(ty).getNextStartedActivity().getDataString());
        assertEquals("tel:10086", shadowOf(ty).getNextStartedActivity().getDataString());
        js.changeActivity("viewhref", p("下一页", server.getBaseUrl() + "/next.html"), "");
        ShadowLooper.idleMainLooper();
        assertEquals(server.getBaseUrl() + "/next.html", shadowOf(web(ty)).getLastLoadedUrl());
        js.changeActivity("gotoindex", p(), "");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, ty.findViewById(Ry.id.tysdkn_main_grid).getVisibility());
        js.changeActivity("closewebview", p(), "");
        ShadowLooper.idleMainLooper();
        assertTrue(ty.isFinishing());
    }

    @Test
    public void aLinkToAnotherHostGetsNoLoginHeadersTokenOrBridgeWhichAllComeBackOnTheTyHost() throws Exception {
        TYActivity ty = openWeb("link");
        ProgressWebView web = web(ty);
        TYWebViewJS js = (TYWebViewJS) shadowOf(web).getJavascriptInterface("Tyysdkapp");
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "https://other.example/page.html");
        client.onPageStarted(web, "https://other.example/page.html", null);
        assertNull(shadowOf(web).getLastAdditionalHttpHeaders());
        assertFalse(web.getSettings().getUserAgentString().contains(TYAppService.token));
        js.changeActivity("toast", p("外站"), "");
        assertNotEquals("外站", ShadowToast.getTextOfLatestToast());
        client.shouldOverrideUrlLoading(web, server.getBaseUrl() + "/next.html");
        client.onPageStarted(web, server.getBaseUrl() + "/next.html", null);
        assertEquals(TYAppService.token, shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        assertTrue(web.getSettings().getUserAgentString().endsWith("tysdk:v4.0.3;token=" + TYAppService.token));
        js.changeActivity("toast", p("本站"), "");
        assertEquals("本站", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageFileChooserGetsTheFilePicked() throws Exception {
        TYActivity ty = openWeb("file");
        final Uri[][] got = new Uri[1][];
        shadowOf(web(ty)).getWebChromeClient().onShowFileChooser(web(ty), value -> got[0] = value, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        Intent chooser = shadowOf(ty).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(ty).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/1")));
        assertEquals("content://files/1", got[0][0].toString());
    }

    @Test
    public void galleryPhotosAreUploadedForTheAvatarAndForTheWebPageAfterThePermissionIsGranted() throws Exception {
        TYActivity ty = openWeb("photo");
        TYWebViewJS js = (TYWebViewJS) shadowOf(web(ty)).getJavascriptInterface("Tyysdkapp");
        js.changeAccountImg();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("请打开SD卡读写权限", ShadowToast.getTextOfLatestToast());
        shadowOf(ty.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ty.onRequestPermissionsResult(shadowOf(ty).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File photo = jpeg(new File(ty.getCacheDir(), "photo.jpg"));
        pick(ty, photo);
        Intent crop = shadowOf(ty).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(ty).receiveResult(crop, Activity.RESULT_OK, null);
        await(() -> server.lastRequest("usercenter.editprofile") != null);
        String avatar = server.lastRequest("usercenter.editprofile").data.getString("avatar");
        await(() -> avatar.equals(TYAppService.tyuserinfo.getAvatar()));

        js.changeActivity("uploadfile", p("1"), "done");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pick(ty, photo);
        await(() -> loaded(web(ty)).startsWith("javascript:done("));
        assertEquals("javascript:done('[\"" + server.getBaseUrl() + "/upload/1.png\"]')", loaded(web(ty)).replace("\\", ""));
    }

    @Test
    public void aWebPagePhotoUploadedIsReportedAsASuccess() throws Exception {
        TYActivity ty = openCentre("upload");
        shadowOf(ty.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Object> done = new ArrayList<>();
        ty.showSeletePhotoDialog(ty, 1, (paths, success) -> done.addAll(Arrays.asList(paths, success)));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pick(ty, jpeg(new File(ty.getCacheDir(), "photo.jpg")));
        await(() -> !done.isEmpty());
        assertEquals(Arrays.asList(Collections.singletonList(server.getBaseUrl() + "/upload/0.png"), true), done);
    }

    @Test
    public void registerChecksItsInputsAndAsksForAnSmsCodeOnlyForMobiles() throws Exception {
        View regist = openRegister();
        EditText input1 = (EditText) regist.findViewById(Ry.id.tysdkn_reg_dilog_input1);
        View commit = regist.findViewById(Ry.id.tysdkn_reg_dilog_commit);
        regist.findViewById(Ry.id.tysdkn_reg_dilog_send_sms).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        commit.performClick();
        assertEquals("请输入用户名/手机号", ShadowToast.getTextOfLatestToast());
        input1.setText("13800138001");
        ShadowLooper.idleMainLooper();
        commit.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) regist.findViewById(Ry.id.tysdkn_reg_dilog_input2)).setText("pw123456");
        commit.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        input1.setText("1380013800");
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, regist.findViewById(Ry.id.tysdkn_dialog_regist_sms_root).getVisibility());
        commit.performClick();
        await(() -> events.get(events.size() - 1).startsWith("login:2:"));
        assertEquals("1380013800", server.lastRequest("user.userreg").data.getString("username"));
    }

    @Test
    public void realNameFormChecksTheNameAndTheIdCard() throws Exception {
        TYActivity ty = openCentre("real");
        ty.OnJump(null, RealNameFragment.TAG, "");
        ShadowLooper.idleMainLooper();
        String[][] cases = {{"", "", "不能为空！"}, {"张", "110101199003071234", "姓名格式不正确，请尝试重新输入！"},
                {"张三", "11010119900307123", "身份证格式不正确，请尝试重新输入！"}, {"张三", "11010119900307123X", "等待接口"},
                {"Tom", "110101900307123", "等待接口"}};
        for (String[] c : cases) {
            ((EditText) ty.findViewById(Ry.id.tysdkn_et_real_name)).setText(c[0]);
            ((EditText) ty.findViewById(Ry.id.tysdkn_et_id_card)).setText(c[1]);
            ty.findViewById(Ry.id.tysdkn_btn_bind_real_name).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void jumpsBuildTheirPageByTagAndBackReturnsThroughThePagesToTheHomeGrid() throws Exception {
        TYActivity ty = openCentre("jump");
        View grid = ty.findViewById(Ry.id.tysdkn_main_grid);
        ty.OnJump(null, "NoSuchPage", "");
        assertEquals(View.VISIBLE, grid.getVisibility());
        ty.OnJump(null, NewsFragment.TAG, "");
        ty.OnJump(null, OtherFragment.TAG, "");
        ShadowLooper.idleMainLooper();
        assertNotNull(ty.findViewById(Ry.id.tysdkn_gv_other_menu));
        ty.OnBack();
        ShadowLooper.idleMainLooper();
        assertNull(ty.findViewById(Ry.id.tysdkn_gv_other_menu));
        assertNotNull(ty.findViewById(Ry.id.tysdkn_lv_news));
        ty.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(ty.findViewById(Ry.id.tysdkn_lv_news));
        assertEquals(View.VISIBLE, grid.getVisibility());
        ty.OnJump(null, CurrentGameFragment.TAG, GiftCenterFra.TAG);
        ShadowLooper.idleMainLooper();
        ty.OnJump(null, TYActivity.HOME, "");
        ShadowLooper.idleMainLooper();
        assertNull(ty.findViewById(Ry.id.tysdkn_curgame_fra));
        ty.onBackPressed();
        assertTrue(ty.isFinishing());
    }

    @Test
    public void menuRedDotsFollowTheNewMessageTimesAndClearWhenTheirPagesAreSeen() throws Exception {
        TYActivity ty = openCentre("red");
        assertEquals("[false, true, true, false]", reds(ty));
        menu(ty, 1);
        assertEquals("[false, false, true, false]", reds(ty));
        assertEquals(0, TYRUtils.getIsBlockNewMsgTime(ty, "newMsgGiftTime"));
        menu(ty, 2);
        assertEquals("[false, false, false, false]", reds(ty));
        assertEquals(0, TYRUtils.getIsBlockNewMsgTime(ty, "newMsgMsgTime"));
        TYRUtils.setIsBlockNewMsgTime(ty, 1, "newDiscountTradTime");
        TYRUtils.setIsBlockNewMsgTime(ty, 1, "newMsgDiscountTime");
        ty = Robolectric.buildActivity(TYActivity.class).setup().get();
        assertEquals("[true, true, false, false]", reds(ty));
    }

    // At a phone's 720x1280 px the page beside the menu, the gift list and the web view get room.
    @Test
    public void thePagesBesideTheMenuTheirListsAndTheWebViewGetRoom() throws Exception {
        TYActivity ty = openWeb("room");
        assertRoom(ty, Ry.id.tysdkn_main_content, Ry.id.tysdkn_web_view);
        menu(ty, 1);
        ListView gifts = (ListView) ty.findViewById(Ry.id.tysdkn_lv_current_game);
        await(() -> gifts.getAdapter().getCount() == 1);
        assertRoom(ty, Ry.id.tysdkn_lv_current_game);
    }

    /** Measures and lays out the screen at 720x1280 px; each view has a width and a height. */
    static void assertRoom(Activity activity, int... ids) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        for (int id : ids) {
            View view = activity.findViewById(id);
            assertTrue(activity.getResources().getResourceEntryName(id), view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0);
        }
    }

    TYActivity openCentre(String name) throws Exception {
        TYRSDKTest.login(name);
        TYSDKManager.getInstance().showSDKMainView(game);
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(TYActivity.class, intent).setup().get();
    }

    /** Opens the user centre and the web page of its home grid's first item. */
    TYActivity openWeb(String name) throws Exception {
        TYActivity ty = openCentre(name);
        AdapterView<?> grid = (AdapterView<?>) ty.findViewById(Ry.id.tysdkn_main_grid);
        grid.getAdapter().getView(0, null, grid).performClick();
        ShadowLooper.idleMainLooper();
        return ty;
    }

    /** Answers the gallery started for a result with this file. */
    static void pick(TYActivity ty, File file) {
        Intent gallery = shadowOf(ty).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(ty).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The URL the web view loaded last, after the posted loads ran. */
    static String loaded(ProgressWebView web) {
        ShadowLooper.idleMainLooper();
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The bridge's params: {"param1":..., "param2":...}. */
    static String p(String... values) throws Exception {
        JSONObject params = new JSONObject();
        for (int i = 0; i < values.length; i++) {
            params.put("param" + (i + 1), values[i]);
        }
        return params.toString();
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

    static String reds(TYActivity ty) {
        ListView menu = (ListView) ty.findViewById(Ry.id.tysdkn_main_menu);
        List<Boolean> reds = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            reds.add(menu.getAdapter().getView(i, null, menu).findViewById(Ry.id.tysdkn_main_f_item_red).getVisibility() == View.VISIBLE);
        }
        return reds.toString();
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
