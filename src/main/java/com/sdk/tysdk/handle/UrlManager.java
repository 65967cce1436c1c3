/*
 * Builds the server endpoint URLs used by the SDK. Each getter names one server action and passes
 * it to getBaseUrl, which joins the configured base URL, the index.php entry point, that action
 * and the configured app id into a new string on every call. The methods keep no state, and
 * nothing is cached. Some getters send the same action, so they return identical URLs but are
 * separate methods: changing one does not change the other.
 */
package com.sdk.tysdk.handle;

import com.sdk.tysdk.utils.Config;

class UrlManager {
    /**
     * Joins the action into the query unencoded, which works because every action here is made
     * only of letters, dots and underscores.
     */
    private static String getBaseUrl(String action) {
        // For example, getAppLogin passes "user.login" and gets the base URL followed by
        // "/index.php?action=user.login&appid=" and the app id from Config.
        return Config.TYY_BASE_URL + "/index.php?action=" + action + "&appid=" + Config.TYY_BASE_APPID;
    }

    static String getAppLogin() {
        String action = "user.login";
        return getBaseUrl(action);
    }

    static String getUserInfoUrl() {
        String action = "user.getuserinfo";
        return getBaseUrl(action);
    }

    static String getMSGCodeUrl() {
        String action = "publics.smssend";
        return getBaseUrl(action);
    }

    static String getMSGClearUrl() {
        String action = "active.activeredpoint";
        return getBaseUrl(action);
    }

    static String getUserTelRgistAndLogin() {
        String action = "user.userreg";
        return getBaseUrl(action);
    }

    /**
     * Sends the same "usercenter.paygame" action as getpaygame below, so both return the same URL.
     */
    public static String getAlipay() {
        String action = "usercenter.paygame";
        return getBaseUrl(action);
    }


    static String getRepTYBpay() {
        String action = "usercenter.paytianyugame";
        return getBaseUrl(action);
    }

    static String getRate() {
        String action = "usercenter.getgamerate";
        return getBaseUrl(action);
    }

    static String getpaygame() {
        String action = "usercenter.paygame";
        return getBaseUrl(action);
    }

    static String getUserInfoSet() {
        String action = "usercenter.editprofile";
        return getBaseUrl(action);
    }

    static String bindNewPWD() {
        String action = "user.changepassword";
        return getBaseUrl(action);
    }

    static String uploadFile_64() {
        String action = "publics.uploadfile";
        return getBaseUrl(action);
    }

    static String logout() {
        String action = "usercenter.loginout";
        return getBaseUrl(action);
    }

    static String SdkInit() {
        String action = "sdk.init";
        return getBaseUrl(action);
    }

    static String getpayaccount() {
        String action = "sdk.getpayaccount";
        return getBaseUrl(action);
    }

    static String uploadmemberinfo() {
        String action = "sdk.uploadmemberinfo";
        return getBaseUrl(action);
    }

    static String checkorder() {
        String action = "usercenter.getpayorderinfo";
        return getBaseUrl(action);
    }

    static String weiduan_pay() {
        String action = "usercenter.paygameorder";
        return getBaseUrl(action);
    }

    static String getAddidurl() {
        String action = "user.createsubaccount";
        return getBaseUrl(action);
    }

    static String getSetdefaultId() {
        String action = "user.changesubaccount";
        return getBaseUrl(action);
    }

    public static String getBindPhoneUrl() {
        String action = "user.bindmobile";
        return getBaseUrl(action);
    }

    public static String getChangePwdUrl() {
        String action = "user.changeuserpass";
        return getBaseUrl(action);
    }

    /**
     * Returns the same URL as getMSGCodeUrl, since both use the "publics.smssend" action.
     */
    public static String getBindPhoneCode() {
        String action = "publics.smssend";
        return getBaseUrl(action);
    }


    public static String getGameGiftUrl() {
        String action = "game.getgamegift";
        return getBaseUrl(action);
    }

    public static String getGiftUrl() {
        String action = "game.getgift";
        return getBaseUrl(action);
    }

    public static String getMyListGiftUrl() {
        String action = "game.showgift";
        return getBaseUrl(action);
    }

    public static String getNewsList() {
        String action = "usercenter.messagelist";
        return getBaseUrl(action);
    }

    public static String newsSetting() {
        String action = "usercenter.messagesetting";
        return getBaseUrl(action);
    }

    public static String getpromotion() {
        String action = "usercenter.get_promotion";
        return getBaseUrl(action);
    }

    public static String getCouponUrl() {
        String action = "usercenter.getcoupon";
        return getBaseUrl(action);
    }

    public static String getMyCouponUrl() {
        String action = "usercenter.mycoupon";
        return getBaseUrl(action);
    }

    static String onKeylogin() {
        String action = "user.onekeyreg";
        return getBaseUrl(action);
    }

    static String getRoleTradelist() {
        String action = "trade.roledeallist";
        return getBaseUrl(action);
    }

    static String getGameNoticeUrl() {
        String action = "sdk.getsdkpopup";
        return getBaseUrl(action);
    }

    static String getPublicNoticeUrl() {
        // The mixed-case action name is sent exactly as written, unlike the lower-case names
        // above.
        String action = "sdk.getSdkRollNotice";
        return getBaseUrl(action);
    }

    static String getNewMsgNoticeUrl() {
        String action = "sdk.getFloatPushMessages";
        return getBaseUrl(action);
    }

}
