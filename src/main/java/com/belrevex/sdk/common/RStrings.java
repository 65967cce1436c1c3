/*
 * Holds the SDK's user-facing text in one process-wide map from key string to localized text, and
 * chooses which language fills it. A static block loads simplified Chinese on first use of the
 * class. After that, init overwrites entries from a built-in table for the chosen language, plus
 * text supplied by InRString callbacks registered through setINString. The map drops empty values
 * on put and is never cleared, so each language switch layers new text over the old, and keys a
 * table leaves blank keep their earlier text. get reads the map, and fixLanguage turns a Locale
 * into the codes init switches on.
 */
package com.belrevex.sdk.common;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class RStrings {
    /**
     * The string values, not the field names, are the map keys used by get and by callbacks, and
     * some differ in case from their field: Key_REMIND holds "Key_Remind" and Key_CRASH_REMIND
     * holds "Key_CRASH_Remind". A callback must therefore put its text under the constant, not a
     * spelling of the field name.
     */
    public static final String Key_Setting                  = "Key_Setting";                  //设置
    public static final String Key_Exit                     = "Key_Exit";                     //退出
    public static final String Key_REMIND                   = "Key_Remind";                   //提示
    public static final String Key_Confirm                  = "Key_Confirm";                  //确定
    public static final String Key_Cancel                   = "Key_Cancel";                   //取消
    public static final String Key_Update                   = "Key_Update";                   //更新
    public static final String Key_NOTICE                   = "Key_Notice";                   //公告
    public static final String Key_Request_Network          = "Key_Request_Network";          //数据请求中...
    public static final String Key_Network_Setting          = "Key_Network_Setting";          //网络未连接,请设置网络
    public static final String Key_Network_Error            = "Key_Network_Error";            //网络异常，请确认网络连接正常后再试！
    public static final String Key_Not_Init                 = "Key_Not_Init";                 //sdk未初始化
    public static final String Key_Opt_Freq                 = "Key_Opt_Freq";                 //操作太频繁，请稍后再试
    public static final String Key_Pay_Close                = "Key_Pay_Close";                //支付功能已关闭
    public static final String Key_NEXT_TIME                = "Key_Next_Time";                //下次提示
    public static final String Key_Validate_Fail            = "Key_Validate_Fail";            //渠道验失败，请稍候再试!
    /**
     * In the zh and en tables the text for this key has one %s placeholder, and get hands it back
     * unformatted, so the caller supplies the length through String.format.
     */
    public static final String Key_CALLBACK_LENGTH          = "Key_Callback_Length";          //callbackInfo长度不能超过%s位
    public static final String Key_PAY_INFO_CHAR            = "Key_Pay_Info_Char";            //商品名称中不能包含字符：# “ & / ? $ ^ *:) \ < > , | % +
    public static final String Key_DATA_JSON_ERR            = "Key_Data_Json_Err";            //数据扩展JSON格式错误!
    public static final String Key_CRASH_REMIND             = "Key_CRASH_Remind";             //很抱歉,程序出现异常,即将退出.
    public static final String Key_PERMISSION_PROMPT        = "Key_Permission_Prompt";        //以下权限为游戏使用时必须权限，需要设置为容许，否则会影响游戏运行
    public static final String Key_PERMISSION_MSG           = "Key_Permission_Msg";           //请进入手机的应用权限管理里给予游戏必须的权限
    /**
     * The zh and en texts take three %s arguments split by a newline. For example, formatting the
     * English text with "1.0", "1.1" and "fixes" gives "Upgrade version 1.0 to 1.1" on one line
     * and "fixes" on the next.
     */
    public static final String Key_UPDATE_MSG               = "Key_Update_Msg";               //将版本%s升级到%s\n%s
    public static final String Key_UPDATE_DOWNLOAD          = "Key_Update_Download";          //正在下载...
    public static final String Key_UPDATE_LOADING           = "Key_Update_Loading";           //正在更新中，请稍后...
    public static final String Key_UPDATE_VERSION           = "Key_Update_Version";           //版本更新
    public static final String Key_NOT_WIFI_WARN            = "Key_Not_Wifi_Warn";            //当前不是Wifi网路环境，是否继续？
    public static final String Key_BACKSTAGE_UPDATE         = "Key_Backstage_Update";         //后台更新中...
    public static final String Key_PACKAGE_ILLEGAL          = "Key_Package_Illegal";          //验证包名失败，可能非法途径下载的应用!
    public static final String Key_Download_COMLETION       = "Key_Download_Completion";      //下载完成
    public static final String Key_UPDATE_APP_FAIL          = "Key_Update_App_Fail";          //应用更新失败
    public static final String Key_INSTALL_APP              = "Key_Install_App";              //开始安装应用


    /**
     * Callbacks keyed by the code fixLanguage produces, such as "zh-cn" or "en". A second
     * registration for the same code replaces the first, so each code has at most one callback.
     */
    private static Map<String, InRString> inRStrings = new HashMap<String, InRString>();

    // Empty values are skipped so that missing translations keep the previous text
    private static Map<String, String> stringMap = new HashMap<String, String>() {
        // A skipped value returns null, the same as a put of a new key, so the return value cannot
        // tell a dropped value from a stored one. Callbacks receive this same map, so their put
        // calls are filtered too.
        @Override
        public String put(String key, String value) {
            // TextUtils.isEmpty is true for both null and "", so neither is stored. A value made
            // only of spaces, such as " ", is not empty and does replace the earlier text.
            if (TextUtils.isEmpty(value)) {
                return null;
            } else {
                return super.put(key, value);
            }
        }
    }
    /**
     * Static initializers run in text order, so this map exists before the static block below
     * calls zh(). If that block were moved above this declaration, zh() would run against a null
     * map and class loading would fail.
     */
    ;

    static {
        //加载简体中文
        zh();
    }

    /**
     * Loads a language by name into the shared map, writing over existing entries rather than
     * rebuilding the map. For the twelve built-in codes it combines the built-in table with each
     * registered callback's method for that language. For any other code it uses only the callback
     * registered under that exact code, or falls back to simplified Chinese.
     */
    public static void init(String language) {
        // Both null and "" fall back to the device locale. For example, a device set to zh_CN
        // becomes "zh-cn" and one set to fr_FR becomes "fr", which also keeps a null string away
        // from the switch.
        if (TextUtils.isEmpty(language)) {
            language = fixLanguage(Locale.getDefault());
        }
        // Matching is exact, so codes must be in fixLanguage's form. "EN" or "zh_CN" match no case
        // and go to the default branch.
        switch (language) {
            // The built-in table runs first and the callbacks after it, so any non-empty text a
            // callback puts wins over the built-in Chinese for the same key.
            case "zh-cn":
                zh();
                // The loop visits every registered callback, whatever locale it was registered
                // under. A callback registered for "ja" therefore still has its zh() called here,
                // and the loop simply does nothing when none are registered.
                if (inRStrings != null && inRStrings.size() > 0) {
                    Iterator<Map.Entry<String, InRString>> iterator = inRStrings.entrySet().iterator();
                    Map.Entry<String, InRString> entry;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        entry.getValue().zh(stringMap);
                    }
                }
                break;
            // Only seven keys have Traditional Chinese text. Every other key keeps what it held
            // before; right after the static load, Key_Network_Error still reads in simplified
            // Chinese.
            case "zh-tw":
                zh_tw();
                if (inRStrings != null && inRStrings.size() > 0) {
                    Iterator<Map.Entry<String, InRString>> iterator = inRStrings.entrySet().iterator();
                    Map.Entry<String, InRString> entry;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        entry.getValue().zh_tw(stringMap);
                    }
                }
                break;
            // The English table sets every key except Key_PERMISSION_MSG, whose empty value is
            // dropped. That key keeps the earlier text, which is the simplified Chinese message if
            // English is the first language loaded after the static block.
            case "en":
                en();
                if (inRStrings != null && inRStrings.size() > 0) {
                    Iterator<Map.Entry<String, InRString>> iterator = inRStrings.entrySet().iterator();
                    Map.Entry<String, InRString> entry;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        entry.getValue().en(stringMap);
                    }
                }
                break;
            // From here down the order is reversed: callbacks run first and the built-in table
            // second, so a non-empty built-in value would replace a callback's text for the same
            // key. Every value in these tables is empty and is dropped by put, so the callbacks'
            // text stands.
            case "ru":
                if (inRStrings != null && inRStrings.size() > 0) {
                    Iterator<Map.Entry<String, InRString>> iterator = inRStrings.entrySet().iterator();
                    Map.Entry<String, InRString> entry;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        entry.getValue().ru(stringMap);
                    }
                }
                ru();
                break;
            case "ja":
                if (inRStrings != null && inRStrings.size() > 0) {
                    Iterator<Map.Entry<String, InRString>> iterator = inRStrings.entrySet().iterator();
                    Map.Entry<String, InRString> entry;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        entry.getValue().ja(stringMap);
                    }
                }
                ja();
                break;
            case "ko":
                if (inRStrings != null && inRStrings.size() > 0) {
                    Iterator<Map.Entry<String, InRString>> iterator = inRStrings.entrySet().iterator();
                    Map.Entry<String, InRString> entry;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        entry.getValue().ko(stringMap);
                    }
                }
                ko();
                break;
            case "de":
                if (inRStrings != null && inRStrings.size() > 0) {
                    Iterator<Map.Entry<String, InRString>> iterator = inRStrings.entrySet().iterator();
                    Map.Entry<String, InRString> entry;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        entry.getValue().de(stringMap);
                    }
                }
                de();
                break;
            case "fr":
                if (inRStrings != null && inRStrings.size() > 0) {
                    Iterator<Map.Entry<String, InRString>> iterator = inRStrings.entrySet().iterator();
                    Map.Entry<String, InRString> entry;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        entry.getValue().fr(stringMap);
                    }
                }
                fr();
                break;
            case "pt":
                if (inRStrings != null && inRStrings.size() > 0) {
                    Iterator<Map.Entry<String, InRString>> iterator = inRStrings.entrySet().iterator();
                    Map.Entry<String, InRString> entry;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        entry.getValue().pt(stringMap);
                    }
                }
                pt();
                break;
            case "tr":
                if (inRStrings != null && inRStrings.size() > 0) {
                    Iterator<Map.Entry<String, InRString>> iterator = inRStrings.entrySet().iterator();
                    Map.Entry<String, InRString> entry;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        entry.getValue().tr(stringMap);
                    }
                }
                tr();
                break;
            case "th":
                if (inRStrings != null && inRStrings.size() > 0) {
                    Iterator<Map.Entry<String, InRString>> iterator = inRStrings.entrySet().iterator();
                    Map.Entry<String, InRString> entry;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        entry.getValue().th(stringMap);
                    }
                }
                th();
                break;
            case "vi":
                if (inRStrings != null && inRStrings.size() > 0) {
                    Iterator<Map.Entry<String, InRString>> iterator = inRStrings.entrySet().iterator();
                    Map.Entry<String, InRString> entry;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        entry.getValue().vi(stringMap);
                    }
                }
                vi();
                break;
            // A registered code outside the twelve cases reaches only its own callback's
            // initRString; other registered callbacks get no call. An unregistered code such as
            // "es" loads simplified Chinese instead.
            default:
                InRString inRString = inRStrings.get(language);
                if (inRString != null) {
                    inRString.initRString(stringMap);
                } else {
                    // Because zh() sets every key to non-empty text, this fallback fully resets
                    // the map to simplified Chinese, replacing whatever language was loaded
                    // before.
                    zh();
                }
                break;
        }
    }

    /**
     * Covers all 31 keys with non-empty text. It therefore runs at class load to seed the map, and
     * it is the one table that replaces every entry when called again.
     */
    private static void zh() {
        stringMap.put(Key_Setting, "设置");
        stringMap.put(Key_Exit, "退出");
        stringMap.put(Key_REMIND, "提示");
        stringMap.put(Key_Confirm, "确定");
        stringMap.put(Key_Cancel, "取消");
        stringMap.put(Key_Update, "更新");
        stringMap.put(Key_NOTICE, "公告");
        stringMap.put(Key_Request_Network, "数据请求中...");
        stringMap.put(Key_Network_Setting, "网络未连接,请设置网络");
        stringMap.put(Key_Network_Error, "网络异常，请确认网络连接正常后再试！");
        stringMap.put(Key_Not_Init, "sdk未初始化");
        stringMap.put(Key_Opt_Freq, "操作太频繁，请稍后再试");
        stringMap.put(Key_Pay_Close, "支付功能已关闭");
        stringMap.put(Key_NEXT_TIME, "下次提示");
        stringMap.put(Key_Validate_Fail, "渠道验失败，请稍候再试!");
        stringMap.put(Key_CALLBACK_LENGTH, "callbackInfo长度不能超过%s位");
        // The doubled backslash in the source stores a single backslash character in the displayed
        // text.
        stringMap.put(Key_PAY_INFO_CHAR, "商品名称中不能包含字符：# “ & / ? $ ^ *:) \\ < > , | % +");
        stringMap.put(Key_DATA_JSON_ERR, "数据扩展JSON格式错误!");
        stringMap.put(Key_CRASH_REMIND, "很抱歉,程序出现异常,即将退出.");
        stringMap.put(Key_PERMISSION_PROMPT, "以下权限为游戏使用时必须权限，需要设置为容许，否则会影响游戏运行");
        stringMap.put(Key_PERMISSION_MSG, "请进入手机的应用权限管理里给予游戏必须的权限");
        stringMap.put(Key_UPDATE_MSG, "将版本%s升级到%s\n%s");
        stringMap.put(Key_UPDATE_DOWNLOAD, "正在下载...");
        stringMap.put(Key_UPDATE_LOADING, "正在更新中，请稍后...");
        stringMap.put(Key_UPDATE_VERSION, "版本更新");
        stringMap.put(Key_NOT_WIFI_WARN, "当前不是Wifi网路环境，是否继续？");
        stringMap.put(Key_BACKSTAGE_UPDATE, "后台更新中...");
        stringMap.put(Key_PACKAGE_ILLEGAL, "验证包名失败，可能非法途径下载的应用!");
        stringMap.put(Key_Download_COMLETION, "下载完成");
        stringMap.put(Key_UPDATE_APP_FAIL, "应用更新失败");
        stringMap.put(Key_INSTALL_APP, "开始安装应用");
    }

    /**
     * The empty values below are dropped by put, and Key_UPDATE_DOWNLOAD is not listed at all. In
     * both cases the key keeps the text an earlier load left.
     */
    private static void zh_tw() {
        stringMap.put(Key_Setting, "設置");
        stringMap.put(Key_Exit, "退出");
        stringMap.put(Key_REMIND, "提示");
        stringMap.put(Key_Confirm, "確定");
        stringMap.put(Key_Cancel, "取消");
        stringMap.put(Key_Update, "更新");
        stringMap.put(Key_NOTICE, "公告");
        stringMap.put(Key_Request_Network, "");
        stringMap.put(Key_Network_Setting, "");
        stringMap.put(Key_Network_Error, "");
        stringMap.put(Key_Not_Init, "");
        stringMap.put(Key_Opt_Freq, "");
        stringMap.put(Key_Pay_Close, "");
        stringMap.put(Key_NEXT_TIME, "");
        stringMap.put(Key_Validate_Fail, "");
        stringMap.put(Key_CALLBACK_LENGTH, "");
        stringMap.put(Key_PAY_INFO_CHAR, "");
        stringMap.put(Key_DATA_JSON_ERR, "");
        stringMap.put(Key_CRASH_REMIND, "");
        stringMap.put(Key_PERMISSION_PROMPT, "");
        stringMap.put(Key_PERMISSION_MSG, "");
        stringMap.put(Key_UPDATE_MSG, "");
        stringMap.put(Key_UPDATE_LOADING, "");
        stringMap.put(Key_UPDATE_VERSION, "");
        stringMap.put(Key_NOT_WIFI_WARN, "");
        stringMap.put(Key_BACKSTAGE_UPDATE, "");
        stringMap.put(Key_PACKAGE_ILLEGAL, "");
        stringMap.put(Key_Download_COMLETION, "");
        stringMap.put(Key_UPDATE_APP_FAIL, "");
        stringMap.put(Key_INSTALL_APP, "");
    }

    /**
     * Sets 30 of the 31 keys. With init("en"), registered callbacks then get their en() call and
     * can overwrite any of these.
     */
    private static void en() {
        stringMap.put(Key_Setting, "Setting");
        stringMap.put(Key_Exit, "Exit");
        stringMap.put(Key_REMIND, "Hint");
        stringMap.put(Key_Confirm, "Confirm");
        stringMap.put(Key_Cancel, "Cancel");
        stringMap.put(Key_Update, "Update");
        stringMap.put(Key_NOTICE, "Announcement");
        stringMap.put(Key_Request_Network, "Request data...");
        stringMap.put(Key_Network_Setting, "Network Slow, Please Switch Network Retry");
        stringMap.put(Key_Network_Error, "The network is abnormal, please check the network connection and retry!");
        stringMap.put(Key_Not_Init, "Sdk uninitialized");
        stringMap.put(Key_Opt_Freq, "The operation is too frequent. Please try again later.");
        stringMap.put(Key_Pay_Close, "Payment function has been closed");
        stringMap.put(Key_NEXT_TIME, "Next reminding");
        stringMap.put(Key_Validate_Fail, "Channel check failed, please try again later!");
        stringMap.put(Key_CALLBACK_LENGTH, "CallbackInfo length cannot exceed %s.");
        stringMap.put(Key_PAY_INFO_CHAR, "The item name must not contain the below characters: # “ & / ? $ ^ *:) \\ < > , | % +");
        stringMap.put(Key_DATA_JSON_ERR, "Data extension JSON malformed!");
        stringMap.put(Key_CRASH_REMIND, "Sorry, an error occurred and the program is about to close.");
        stringMap.put(Key_PERMISSION_PROMPT, "The following permissions are necessary when using the game, please allow them or your gaming experience may be affected");
        // Dropped as empty, so this key keeps whatever text the map held for it before English was
        // loaded.
        stringMap.put(Key_PERMISSION_MSG, "");
        stringMap.put(Key_UPDATE_MSG, "Upgrade version %s to %s\n%s");
        stringMap.put(Key_UPDATE_DOWNLOAD, "loading...");
        stringMap.put(Key_UPDATE_LOADING, "The update is in progress, please wait...");
        stringMap.put(Key_UPDATE_VERSION, "Version Update");
        stringMap.put(Key_NOT_WIFI_WARN, "The device isn't in a wifi network environment. Are you sure you want to continue?");
        stringMap.put(Key_BACKSTAGE_UPDATE, "Background updating...");
        stringMap.put(Key_PACKAGE_ILLEGAL, "Failed to verify package name, the app is possibly downloaded from illegal source!");
        stringMap.put(Key_Download_COMLETION, "Download complete");
        stringMap.put(Key_UPDATE_APP_FAIL, "Application update failure");
        stringMap.put(Key_INSTALL_APP, "Start installing app");
    }

    /**
     * Every value is empty and Key_UPDATE_DOWNLOAD is absent, so calling this changes nothing in
     * the map. German text can only come from the de() of registered callbacks, which init("de")
     * calls before this method.
     */
    private static void de() {
        stringMap.put(Key_Setting, "");
        stringMap.put(Key_Exit, "");
        stringMap.put(Key_REMIND, "");
        stringMap.put(Key_Confirm, "");
        stringMap.put(Key_Cancel, "");
        stringMap.put(Key_Update, "");
        stringMap.put(Key_NOTICE, "");
        stringMap.put(Key_Request_Network, "");
        stringMap.put(Key_Network_Setting, "");
        stringMap.put(Key_Network_Error, "");
        stringMap.put(Key_Not_Init, "");
        stringMap.put(Key_Opt_Freq, "");
        stringMap.put(Key_Pay_Close, "");
        stringMap.put(Key_NEXT_TIME, "");
        stringMap.put(Key_Validate_Fail, "");
        stringMap.put(Key_CALLBACK_LENGTH, "");
        stringMap.put(Key_PAY_INFO_CHAR, "");
        stringMap.put(Key_DATA_JSON_ERR, "");
        stringMap.put(Key_CRASH_REMIND, "");
        stringMap.put(Key_PERMISSION_PROMPT, "");
        stringMap.put(Key_PERMISSION_MSG, "");
        stringMap.put(Key_UPDATE_MSG, "");
        stringMap.put(Key_UPDATE_LOADING, "");
        stringMap.put(Key_UPDATE_VERSION, "");
        stringMap.put(Key_NOT_WIFI_WARN, "");
        stringMap.put(Key_BACKSTAGE_UPDATE, "");
        stringMap.put(Key_PACKAGE_ILLEGAL, "");
        stringMap.put(Key_Download_COMLETION, "");
        stringMap.put(Key_UPDATE_APP_FAIL, "");
        stringMap.put(Key_INSTALL_APP, "");
    }

    /**
     * Like de(), this leaves the map untouched. French text comes only from callbacks' fr(), and
     * any key they skip shows the previously loaded language.
     */
    private static void fr() {
        stringMap.put(Key_Setting, "");
        stringMap.put(Key_Exit, "");
        stringMap.put(Key_REMIND, "");
        stringMap.put(Key_Confirm, "");
        stringMap.put(Key_Cancel, "");
        stringMap.put(Key_Update, "");
        stringMap.put(Key_NOTICE, "");
        stringMap.put(Key_Request_Network, "");
        stringMap.put(Key_Network_Setting, "");
        stringMap.put(Key_Network_Error, "");
        stringMap.put(Key_Not_Init, "");
        stringMap.put(Key_Opt_Freq, "");
        stringMap.put(Key_Pay_Close, "");
        stringMap.put(Key_NEXT_TIME, "");
        stringMap.put(Key_Validate_Fail, "");
        stringMap.put(Key_CALLBACK_LENGTH, "");
        stringMap.put(Key_PAY_INFO_CHAR, "");
        stringMap.put(Key_DATA_JSON_ERR, "");
        stringMap.put(Key_CRASH_REMIND, "");
        stringMap.put(Key_PERMISSION_PROMPT, "");
        stringMap.put(Key_PERMISSION_MSG, "");
        stringMap.put(Key_UPDATE_MSG, "");
        stringMap.put(Key_UPDATE_LOADING, "");
        stringMap.put(Key_UPDATE_VERSION, "");
        stringMap.put(Key_NOT_WIFI_WARN, "");
        stringMap.put(Key_BACKSTAGE_UPDATE, "");
        stringMap.put(Key_PACKAGE_ILLEGAL, "");
        stringMap.put(Key_Download_COMLETION, "");
        stringMap.put(Key_UPDATE_APP_FAIL, "");
        stringMap.put(Key_INSTALL_APP, "");
    }

    /**
     * Leaves the map as it is. For example, if English was loaded before init("pt") and no
     * callback supplies Key_Exit, get(Key_Exit) still returns "Exit".
     */
    private static void pt() {
        stringMap.put(Key_Setting, "");
        stringMap.put(Key_Exit, "");
        stringMap.put(Key_REMIND, "");
        stringMap.put(Key_Confirm, "");
        stringMap.put(Key_Cancel, "");
        stringMap.put(Key_Update, "");
        stringMap.put(Key_NOTICE, "");
        stringMap.put(Key_Request_Network, "");
        stringMap.put(Key_Network_Setting, "");
        stringMap.put(Key_Network_Error, "");
        stringMap.put(Key_Not_Init, "");
        stringMap.put(Key_Opt_Freq, "");
        stringMap.put(Key_Pay_Close, "");
        stringMap.put(Key_NEXT_TIME, "");
        stringMap.put(Key_Validate_Fail, "");
        stringMap.put(Key_CALLBACK_LENGTH, "");
        stringMap.put(Key_PAY_INFO_CHAR, "");
        stringMap.put(Key_DATA_JSON_ERR, "");
        stringMap.put(Key_CRASH_REMIND, "");
        stringMap.put(Key_PERMISSION_PROMPT, "");
        stringMap.put(Key_PERMISSION_MSG, "");
        stringMap.put(Key_UPDATE_MSG, "");
        stringMap.put(Key_UPDATE_LOADING, "");
        stringMap.put(Key_UPDATE_VERSION, "");
        stringMap.put(Key_NOT_WIFI_WARN, "");
        stringMap.put(Key_BACKSTAGE_UPDATE, "");
        stringMap.put(Key_PACKAGE_ILLEGAL, "");
        stringMap.put(Key_Download_COMLETION, "");
        stringMap.put(Key_UPDATE_APP_FAIL, "");
        stringMap.put(Key_INSTALL_APP, "");
    }

    /**
     * Leaves the map as it is. init("tr") runs it after the callbacks' tr(), so it cannot undo
     * their text while its values stay empty.
     */
    private static void tr() {
        stringMap.put(Key_Setting, "");
        stringMap.put(Key_Exit, "");
        stringMap.put(Key_REMIND, "");
        stringMap.put(Key_Confirm, "");
        stringMap.put(Key_Cancel, "");
        stringMap.put(Key_Update, "");
        stringMap.put(Key_NOTICE, "");
        stringMap.put(Key_Request_Network, "");
        stringMap.put(Key_Network_Setting, "");
        stringMap.put(Key_Network_Error, "");
        stringMap.put(Key_Not_Init, "");
        stringMap.put(Key_Opt_Freq, "");
        stringMap.put(Key_Pay_Close, "");
        stringMap.put(Key_NEXT_TIME, "");
        stringMap.put(Key_Validate_Fail, "");
        stringMap.put(Key_CALLBACK_LENGTH, "");
        stringMap.put(Key_PAY_INFO_CHAR, "");
        stringMap.put(Key_DATA_JSON_ERR, "");
        stringMap.put(Key_CRASH_REMIND, "");
        stringMap.put(Key_PERMISSION_PROMPT, "");
        stringMap.put(Key_PERMISSION_MSG, "");
        stringMap.put(Key_UPDATE_MSG, "");
        stringMap.put(Key_UPDATE_LOADING, "");
        stringMap.put(Key_UPDATE_VERSION, "");
        stringMap.put(Key_NOT_WIFI_WARN, "");
        stringMap.put(Key_BACKSTAGE_UPDATE, "");
        stringMap.put(Key_PACKAGE_ILLEGAL, "");
        stringMap.put(Key_Download_COMLETION, "");
        stringMap.put(Key_UPDATE_APP_FAIL, "");
        stringMap.put(Key_INSTALL_APP, "");
    }

    /**
     * Leaves the map as it is. With no callbacks registered, init("ru") leaves the previous
     * language fully in place.
     */
    private static void ru() {
        stringMap.put(Key_Setting, "");
        stringMap.put(Key_Exit, "");
        stringMap.put(Key_REMIND, "");
        stringMap.put(Key_Confirm, "");
        stringMap.put(Key_Cancel, "");
        stringMap.put(Key_Update, "");
        stringMap.put(Key_NOTICE, "");
        stringMap.put(Key_Request_Network, "");
        stringMap.put(Key_Network_Setting, "");
        stringMap.put(Key_Network_Error, "");
        stringMap.put(Key_Not_Init, "");
        stringMap.put(Key_Opt_Freq, "");
        stringMap.put(Key_Pay_Close, "");
        stringMap.put(Key_NEXT_TIME, "");
        stringMap.put(Key_Validate_Fail, "");
        stringMap.put(Key_CALLBACK_LENGTH, "");
        stringMap.put(Key_PAY_INFO_CHAR, "");
        stringMap.put(Key_DATA_JSON_ERR, "");
        stringMap.put(Key_CRASH_REMIND, "");
        stringMap.put(Key_PERMISSION_PROMPT, "");
        stringMap.put(Key_PERMISSION_MSG, "");
        stringMap.put(Key_UPDATE_MSG, "");
        stringMap.put(Key_UPDATE_LOADING, "");
        stringMap.put(Key_UPDATE_VERSION, "");
        stringMap.put(Key_NOT_WIFI_WARN, "");
        stringMap.put(Key_BACKSTAGE_UPDATE, "");
        stringMap.put(Key_PACKAGE_ILLEGAL, "");
        stringMap.put(Key_Download_COMLETION, "");
        stringMap.put(Key_UPDATE_APP_FAIL, "");
        stringMap.put(Key_INSTALL_APP, "");
    }

    /**
     * Leaves the map as it is. Japanese text comes only from callbacks' ja(), which init("ja")
     * calls before this method.
     */
    private static void ja() {
        stringMap.put(Key_Setting, "");
        stringMap.put(Key_Exit, "");
        stringMap.put(Key_REMIND, "");
        stringMap.put(Key_Confirm, "");
        stringMap.put(Key_Cancel, "");
        stringMap.put(Key_Update, "");
        stringMap.put(Key_NOTICE, "");
        stringMap.put(Key_Request_Network, "");
        stringMap.put(Key_Network_Setting, "");
        stringMap.put(Key_Network_Error, "");
        stringMap.put(Key_Not_Init, "");
        stringMap.put(Key_Opt_Freq, "");
        stringMap.put(Key_Pay_Close, "");
        stringMap.put(Key_NEXT_TIME, "");
        stringMap.put(Key_Validate_Fail, "");
        stringMap.put(Key_CALLBACK_LENGTH, "");
        stringMap.put(Key_PAY_INFO_CHAR, "");
        stringMap.put(Key_DATA_JSON_ERR, "");
        stringMap.put(Key_CRASH_REMIND, "");
        stringMap.put(Key_PERMISSION_PROMPT, "");
        stringMap.put(Key_PERMISSION_MSG, "");
        stringMap.put(Key_UPDATE_MSG, "");
        stringMap.put(Key_UPDATE_LOADING, "");
        stringMap.put(Key_UPDATE_VERSION, "");
        stringMap.put(Key_NOT_WIFI_WARN, "");
        stringMap.put(Key_BACKSTAGE_UPDATE, "");
        stringMap.put(Key_PACKAGE_ILLEGAL, "");
        stringMap.put(Key_Download_COMLETION, "");
        stringMap.put(Key_UPDATE_APP_FAIL, "");
        stringMap.put(Key_INSTALL_APP, "");
    }

    /**
     * Leaves the map as it is. Korean text comes only from callbacks' ko().
     */
    private static void ko() {
        stringMap.put(Key_Setting, "");
        stringMap.put(Key_Exit, "");
        stringMap.put(Key_REMIND, "");
        stringMap.put(Key_Confirm, "");
        stringMap.put(Key_Cancel, "");
        stringMap.put(Key_Update, "");
        stringMap.put(Key_NOTICE, "");
        stringMap.put(Key_Request_Network, "");
        stringMap.put(Key_Network_Setting, "");
        stringMap.put(Key_Network_Error, "");
        stringMap.put(Key_Not_Init, "");
        stringMap.put(Key_Opt_Freq, "");
        stringMap.put(Key_Pay_Close, "");
        stringMap.put(Key_NEXT_TIME, "");
        stringMap.put(Key_Validate_Fail, "");
        stringMap.put(Key_CALLBACK_LENGTH, "");
        stringMap.put(Key_PAY_INFO_CHAR, "");
        stringMap.put(Key_DATA_JSON_ERR, "");
        stringMap.put(Key_CRASH_REMIND, "");
        stringMap.put(Key_PERMISSION_PROMPT, "");
        stringMap.put(Key_PERMISSION_MSG, "");
        stringMap.put(Key_UPDATE_MSG, "");
        stringMap.put(Key_UPDATE_LOADING, "");
        stringMap.put(Key_UPDATE_VERSION, "");
        stringMap.put(Key_NOT_WIFI_WARN, "");
        stringMap.put(Key_BACKSTAGE_UPDATE, "");
        stringMap.put(Key_PACKAGE_ILLEGAL, "");
        stringMap.put(Key_Download_COMLETION, "");
        stringMap.put(Key_UPDATE_APP_FAIL, "");
        stringMap.put(Key_INSTALL_APP, "");
    }

    /**
     * Leaves the map as it is. Thai text comes only from callbacks' th().
     */
    private static void th() {
        stringMap.put(Key_Setting, "");
        stringMap.put(Key_Exit, "");
        stringMap.put(Key_REMIND, "");
        stringMap.put(Key_Confirm, "");
        stringMap.put(Key_Cancel, "");
        stringMap.put(Key_Update, "");
        stringMap.put(Key_NOTICE, "");
        stringMap.put(Key_Request_Network, "");
        stringMap.put(Key_Network_Setting, "");
        stringMap.put(Key_Network_Error, "");
        stringMap.put(Key_Not_Init, "");
        stringMap.put(Key_Opt_Freq, "");
        stringMap.put(Key_Pay_Close, "");
        stringMap.put(Key_NEXT_TIME, "");
        stringMap.put(Key_Validate_Fail, "");
        stringMap.put(Key_CALLBACK_LENGTH, "");
        stringMap.put(Key_PAY_INFO_CHAR, "");
        stringMap.put(Key_DATA_JSON_ERR, "");
        stringMap.put(Key_CRASH_REMIND, "");
        stringMap.put(Key_PERMISSION_PROMPT, "");
        stringMap.put(Key_PERMISSION_MSG, "");
        stringMap.put(Key_UPDATE_MSG, "");
        stringMap.put(Key_UPDATE_LOADING, "");
        stringMap.put(Key_UPDATE_VERSION, "");
        stringMap.put(Key_NOT_WIFI_WARN, "");
        stringMap.put(Key_BACKSTAGE_UPDATE, "");
        stringMap.put(Key_PACKAGE_ILLEGAL, "");
        stringMap.put(Key_Download_COMLETION, "");
        stringMap.put(Key_UPDATE_APP_FAIL, "");
        stringMap.put(Key_INSTALL_APP, "");
    }

    /**
     * Leaves the map as it is. Vietnamese text comes only from callbacks' vi(), which init("vi")
     * calls first.
     */
    private static void vi() {
        stringMap.put(Key_Setting, "");
        stringMap.put(Key_Exit, "");
        stringMap.put(Key_REMIND, "");
        stringMap.put(Key_Confirm, "");
        stringMap.put(Key_Cancel, "");
        stringMap.put(Key_Update, "");
        stringMap.put(Key_NOTICE, "");
        stringMap.put(Key_Request_Network, "");
        stringMap.put(Key_Network_Setting, "");
        stringMap.put(Key_Network_Error, "");
        stringMap.put(Key_Not_Init, "");
        stringMap.put(Key_Opt_Freq, "");
        stringMap.put(Key_Pay_Close, "");
        stringMap.put(Key_NEXT_TIME, "");
        stringMap.put(Key_Validate_Fail, "");
        stringMap.put(Key_CALLBACK_LENGTH, "");
        stringMap.put(Key_PAY_INFO_CHAR, "");
        stringMap.put(Key_DATA_JSON_ERR, "");
        stringMap.put(Key_CRASH_REMIND, "");
        stringMap.put(Key_PERMISSION_PROMPT, "");
        stringMap.put(Key_PERMISSION_MSG, "");
        stringMap.put(Key_UPDATE_MSG, "");
        stringMap.put(Key_UPDATE_LOADING, "");
        stringMap.put(Key_UPDATE_VERSION, "");
        stringMap.put(Key_NOT_WIFI_WARN, "");
        stringMap.put(Key_BACKSTAGE_UPDATE, "");
        stringMap.put(Key_PACKAGE_ILLEGAL, "");
        stringMap.put(Key_Download_COMLETION, "");
        stringMap.put(Key_UPDATE_APP_FAIL, "");
        stringMap.put(Key_INSTALL_APP, "");
    }

    /**
     * Never returns null. A missing key yields a marker built from the key, so get("Nope") returns
     * "Nope=null", and after the static load get(Key_Exit) returns "退出".
     */
    public static String get(String key) {
        String value = stringMap.get(key);
        if (value == null) {
            // Empty values never enter the map, so a null here means no table or callback ever
            // stored non-empty text for this key.
            value = String.format("%s=null", key);
        }
        return value;
    }

    /**
     * Chinese splits on country: ("zh","CN") gives "zh-cn", while ("zh","TW"), ("zh","SG") and
     * plain "zh" with an empty country all give "zh-tw". Any other locale gives its lowercased
     * language code, such as "en" for en_US or "fr" for fr_FR, so regional variants of one
     * language share a single code.
     */
    public static String fixLanguage(Locale locale) {
        return Locale.CHINESE.getLanguage().equals(locale.getLanguage()) ? Locale.CHINA.getCountry().equals(locale.getCountry()) ? "zh-cn" : "zh-tw" : locale.getLanguage().toLowerCase();
    }

    /**
     * Two nulls compare true and a single null compares false. Otherwise equal Locales, or Locales
     * that agree on country and language, match. For example, en_US and en_US_POSIX match here
     * even though Locale.equals says they differ.
     */
    public static boolean equals(Locale a, Locale b) {
        return (a == b) || (a != null && b != null && (a.equals(b) || (
                a.getCountry().equals(b.getCountry()) && a.getLanguage().equals(b.getLanguage())
                )));

    }

    /**
     * Stores the callback under the normalized code of its locale, then loads that code at once.
     * As a result, registering also switches the active language to the one registered.
     */
    public static void setINString(Locale language,InRString rString){
        String systemLanguage =  fixLanguage(language);
        // A callback registered for "en" joins the loop in every built-in case of init, not only
        // the "en" case, while its initRString is never called because "en" is a built-in code.
        inRStrings.put(systemLanguage,rString);
        // Without this call the new text would only appear at the next init call. The call also
        // re-runs every earlier registered callback for this language.
        init(systemLanguage);
    }

    /**
     * Holds text supplied from outside for the shared map. init calls the method named after the
     * chosen built-in code on every registered callback, passing the live map, so values are added
     * with put and are filtered for emptiness. initRString is called only for codes outside the
     * twelve built-in cases, and only on the callback registered under that exact code.
     */
    public interface InRString {
        /**
         * For a code init has no case for, this is the whole load. Keys it does not put keep the
         * text of the previously loaded language.
         */
        void initRString(Map<String, String> stringMap);
        void zh(Map<String, String> stringMap);
        void zh_tw(Map<String, String> stringMap);
        void en(Map<String, String> stringMap);
        void de(Map<String, String> stringMap);
        void fr(Map<String, String> stringMap);
        void pt(Map<String, String> stringMap);
        void tr(Map<String, String> stringMap);
        void ru(Map<String, String> stringMap);
        void ja(Map<String, String> stringMap);
        void ko(Map<String, String> stringMap);
        void th(Map<String, String> stringMap);
        void vi(Map<String, String> stringMap);
    }

}
