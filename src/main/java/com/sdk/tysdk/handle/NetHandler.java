package com.sdk.tysdk.handle;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.GameAdbean;
import com.sdk.tysdk.bean.GiftListBean;
import com.sdk.tysdk.bean.IMG;
import com.sdk.tysdk.bean.Loginbean;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.MyGiftListBean;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.NewZJInfo;
import com.sdk.tysdk.bean.NewsListBean;
import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.SpaySmallBean;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.onNetListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.JsonUtil;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * TY 服务器的各个接口：参数交给 HttpUtils（加密、公共参数），结果解析成 bean 后在主线程回调
 */
public final class NetHandler {

    public static void init(NewNetCallBack<NewInitSdkBean> callBack) {
        request(UrlManager.SdkInit(), params(), NewInitSdkBean.class, callBack);
    }

    public static void login(String username, String password, NewNetCallBack<Loginbean> callBack) {
        Map<String, Object> map = params();
        map.put("username", username);
        map.put("password", password);
        request(UrlManager.getAppLogin(), map, Loginbean.class, callBack);
    }

    /** 登录后的用户资料：用户名、昵称、头像、手机 */
    public static void getUserInfo(NewNetCallBack<TYUserInfo> callBack) {
        request(UrlManager.getUserInfoUrl(), userParams(), TYUserInfo.class, callBack);
    }

    public static void logout(NewNetCallBack<String> callBack) {
        request(UrlManager.logout(), userParams(), String.class, callBack);
    }

    public static void getGameNotice(NewNetCallBack<GameAdbean> callBack) {
        request(UrlManager.getGameNoticeUrl(), params(), GameAdbean.class, callBack);
    }

    public static void getPublicNotice(NewNetCallBack<GameAdbean> callBack) {
        request(UrlManager.getPublicNoticeUrl(), params(), GameAdbean.class, callBack);
    }

    public static void getNewMsgNotice(NewNetCallBack<String> callBack) {
        request(UrlManager.getNewMsgNoticeUrl(), userParams(), String.class, callBack);
    }

    public static void uploadGameInfo(JSONObject info, NewNetCallBack<String> callBack) {
        Map<String, Object> map = userParams();
        Iterator<String> keys = info.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, info.opt(key) + "");
        }
        request(UrlManager.uploadmemberinfo(), map, String.class, callBack);
    }

    public static void uploadGameInfo(Map<String, Object> info, NewNetCallBack<String> callBack) {
        Map<String, Object> map = userParams();
        map.putAll(info);
        request(UrlManager.uploadmemberinfo(), map, String.class, callBack);
    }

    public static void SendMsg(String phone, String tpl, NewNetCallBack<String> callBack) {
        Map<String, Object> map = params();
        map.put("mobile", phone);
        map.put("tpl", tpl);
        request(UrlManager.getMSGCodeUrl(), map, String.class, callBack);
    }

    public static void NewPhoneRegiste(String phone, String pwd, String code, NewNetCallBack<String> callBack) {
        Map<String, Object> map = params();
        map.put("mobile", phone);
        map.put("password", pwd);
        map.put("code", code);
        request(UrlManager.getUserTelRgistAndLogin(), map, String.class, callBack);
    }

    public static void NewAccountRegiste(String account, String pwd, NewNetCallBack<String> callBack) {
        Map<String, Object> map = params();
        map.put("username", account);
        map.put("password", pwd);
        request(UrlManager.getUserTelRgistAndLogin(), map, String.class, callBack);
    }

    public static void upload(String base64, NetCallBack callBack) {
        HttpUtils.onNetAcition(UrlManager.uploadFile_64(), userParams(), base64, listener(IMG.class, callBack, true));
    }

    public static void nickNameAvatar(String avatar, String nickname, NetCallBack callBack) {
        Map<String, Object> map = userParams();
        map.put("avatar", avatar);
        map.put("nickname", nickname);
        HttpUtils.onNetAcition(UrlManager.getUserInfoSet(), map, listener(String.class, callBack, true));
    }

    /** memId 为 "" 时新建小号，否则改这个小号的昵称 */
    public static void addNewmmId(String nickname, String memId, NewNetCallBack<String> callBack) {
        Map<String, Object> map = userParams();
        map.put("nickname", nickname);
        map.put("mem_id", memId);
        request(UrlManager.getAddidurl(), map, String.class, callBack);
    }

    public static void getGiftList(String appid, String token, NewNetCallBack<GiftListBean> callBack) {
        request(UrlManager.getGameGiftUrl(), tokenParams(appid, token), GiftListBean.class, callBack);
    }

    public static void getMyGiftList(int page, String token, String appid, NewNetCallBack<MyGiftListBean> callBack) {
        Map<String, Object> map = tokenParams(appid, token);
        map.put("page", page);
        request(UrlManager.getMyListGiftUrl(), map, MyGiftListBean.class, callBack);
    }

    public static void getGift(String giftId, String token, NewNetCallBack<String> callBack) {
        Map<String, Object> map = tokenParams(TYAppService.appid, token);
        map.put("gift_id", giftId);
        request(UrlManager.getGiftUrl(), map, String.class, callBack);
    }

    public static void getNewsList(String token, int type, int page, NewNetCallBack<NewsListBean> callBack) {
        Map<String, Object> map = tokenParams(TYAppService.appid, token);
        map.put("type", type);
        map.put("page", page);
        request(UrlManager.getNewsList(), map, NewsListBean.class, callBack);
    }

    /** action: "read" 或 "deleted" */
    public static void newsSetting(String token, String action, int mid, NewNetCallBack<String> callBack) {
        Map<String, Object> map = tokenParams(TYAppService.appid, token);
        map.put("action", action);
        map.put("m_id", mid);
        request(UrlManager.newsSetting(), map, String.class, callBack);
    }

    /** 充值优惠活动：{datalist:[{title, content, url}]} */
    public static void getPromotion(NewNetCallBack<String> callBack) {
        request(UrlManager.getpromotion(), userParams(), String.class, callBack);
    }

    /** 账号交易列表：{datalist:[{title, content, url}]} */
    public static void getRoleTradeList(NewNetCallBack<String> callBack) {
        request(UrlManager.getRoleTradelist(), userParams(), String.class, callBack);
    }

    /** type 0 全部，1 本次支付可用的 */
    public static void getMyCouponList(String token, String appid, int type, NewNetCallBack<MyCouponListBean> callBack) {
        Map<String, Object> map = tokenParams(appid, token);
        map.put("type", type);
        request(UrlManager.getMyCouponUrl(), map, MyCouponListBean.class, callBack);
    }

    /** 宇币和余额，也写进 TYAppService.usertyb / usermoney */
    public static void getpayaccount(final NewNetCallBack<NewZJInfo> callBack) {
        request(UrlManager.getpayaccount(), userParams(), NewZJInfo.class, new NewNetCallBack<NewZJInfo>() {
            @Override
            public void onSuccess(NewZJInfo info) {
                TYAppService.usertyb = new BigDecimal(info.tyb_num);
                TYAppService.usermoney = new BigDecimal(info.balance);
                if (callBack != null) {
                    callBack.onSuccess(info);
                }
            }

            @Override
            public void onFail(OnetError error) {
                if (callBack != null) {
                    callBack.onFail(error);
                }
            }
        });
    }

    /** 折扣率也写进 TYAppService.rate */
    public static void getRate(final NewNetCallBack<TYGameRateData> callBack) {
        request(UrlManager.getRate(), userParams(), TYGameRateData.class, new NewNetCallBack<TYGameRateData>() {
            @Override
            public void onSuccess(TYGameRateData data) {
                TYAppService.rate = data.getRate();
                callBack.onSuccess(data);
            }

            @Override
            public void onFail(OnetError error) {
                callBack.onFail(error);
            }
        });
    }

    public static void ClearMsgNew(String type, NewNetCallBack<String> callBack) {
        Map<String, Object> map = userParams();
        map.put("type", type);
        request(UrlManager.getMSGClearUrl(), map, String.class, callBack);
    }

    /** 支付宝下单：alipayh5 回网页支付地址，alipay 用订单串调起支付宝（结果以 what 1000 发给 handler）；失败回 ErrorMsg */
    public static void Alipay(Activity activity, String roleid, double money, String realPay, String productname, String productdesc,
                              String remark, String serverid, String attach, String payway, int couponId, Handler handler,
                              NetCallBack callBack) {
        Map<String, Object> map = orderParams(roleid, money, realPay, productname, productdesc, remark, serverid, attach, couponId);
        map.put("payway", payway);
        alipay(activity, map, payway, handler, callBack);
    }

    /** 支付宝充值宇币，同 Alipay */
    public static void aliPayTYB(Activity activity, double money, int couponId, String payway, Handler handler, NetCallBack callBack) {
        Map<String, Object> map = orderParams("", money, money + "", "宇币", "宇币充值", "", "", "", couponId);
        map.put("payway", payway);
        map.put("tyb", 1);
        alipay(activity, map, payway, handler, callBack);
    }

    private static void alipay(final Activity activity, Map<String, Object> map, final String payway, final Handler handler,
                               final NetCallBack callBack) {
        HttpUtils.onNetAcition(UrlManager.getAlipay(), map, listener(String.class, new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T result) {
                String config = JsonUtil.getFieldValue((String) result, "alipayconfig");
                if ("alipayh5".equals(payway)) {
                    callBack.onInitSuccess(config);
                } else {
                    AppUtils.toAlipay(activity, config, handler, callBack);
                }
            }

            @Override
            public <T> void onInitFail(T result) {
                callBack.onInitFail(result);
            }
        }, false));
    }

    /** 微信公众号支付下单 */
    public static void WXPay(String roleid, double money, String realPay, String productname, String productdesc, String remark,
                             String serverid, String attach, int couponId, NewNetCallBack<WXGFBean> callBack) {
        Map<String, Object> map = orderParams(roleid, money, realPay, productname, productdesc, remark, serverid, attach, couponId);
        map.put("payway", "officialweixin");
        request(UrlManager.getpaygame(), map, WXGFBean.class, callBack);
    }

    /** 威富通 / 现在支付 / 小程序下单：小程序回 SpaySmallBean，其它回 WFTData */
    public static void WFTpay(Activity activity, String roleid, double money, String realPay, int couponId, String productname,
                              String productdesc, String remark, String serverid, String attach, String payWay,
                              NetCallBack callBack, boolean isNow) {
        Map<String, Object> map = orderParams(roleid, money, realPay, productname, productdesc, remark, serverid, attach, couponId);
        map.put("payway", isNow ? "nowweixin" : TextUtils.isEmpty(payWay) ? "weixin" : payWay);
        Class<?> clazz = "spay_small".equals(payWay) ? SpaySmallBean.class : WFTData.class;
        HttpUtils.onNetAcition(UrlManager.weiduan_pay(), map, listener(clazz, callBack, false));
    }

    /** 威富通支付回来后问服务器：这个用户最近一笔订单付了没有（status 1 已付） */
    public static void checkorder(NewNetCallBack<String> callBack) {
        request(UrlManager.checkorder(), userParams(), String.class, callBack);
    }

    /** 用宇币支付游戏订单 */
    public static void TYBPay(String roleid, double money, String price, String productname, String productdesc, String remark,
                              String serverid, String attach, String password, int couponId, NetCallBack callBack) {
        Map<String, Object> map = orderParams(roleid, money, price, productname, productdesc, remark, serverid, attach, couponId);
        map.put("password", password);
        HttpUtils.onNetAcition(UrlManager.getRepTYBpay(), map, listener(String.class, callBack, false));
    }

    /** 微信充值宇币：公众号回 WXGFBean，其它回 WFTData；失败回 OnetError */
    public static void tyb_wxpay(Activity activity, double money, int couponId, String payway, NetCallBack callBack, boolean isNow) {
        Map<String, Object> map = orderParams("", money, money + "", "宇币", "宇币充值", "", "", "", couponId);
        map.put("payway", isNow ? "nowweixin" : payway);
        map.put("tyb", 1);
        Class<?> clazz = "officialweixin".equals(payway) ? WXGFBean.class : WFTData.class;
        HttpUtils.onNetAcition(UrlManager.weiduan_pay(), map, listener(clazz, callBack, true));
    }

    /** 用余额充值宇币（支付密码） */
    public static void pay(double money, String password, int couponId, NewNetCallBack<String> callBack) {
        Map<String, Object> map = orderParams("", money, money + "", "宇币", "宇币充值", "", "", "", couponId);
        map.put("payway", "balance");
        map.put("password", password);
        map.put("tyb", 1);
        request(UrlManager.getRepTYBpay(), map, String.class, callBack);
    }

    private static Map<String, Object> params() {
        return new HashMap<>();
    }

    private static Map<String, Object> userParams() {
        return tokenParams(TYAppService.appid, TYAppService.token);
    }

    private static Map<String, Object> tokenParams(String appid, String token) {
        Map<String, Object> map = params();
        map.put("appid", appid);
        map.put("token", token);
        return map;
    }

    private static Map<String, Object> orderParams(String roleid, double money, String realPay, String productname, String productdesc,
                                                   String remark, String serverid, String attach, int couponId) {
        Map<String, Object> map = userParams();
        map.put("roleid", roleid);
        map.put("money", money);
        map.put("realpay", realPay);
        map.put("productname", productname);
        map.put("productdesc", productdesc);
        map.put("remark", remark);
        map.put("serverid", serverid);
        map.put("attach", attach);
        map.put("coupon_id", couponId);
        return map;
    }

    private static <T> void request(String url, Map<String, Object> map, final Class<T> clazz, final NewNetCallBack<T> callBack) {
        HttpUtils.onNetAcition(url, map, new Listener() {
            @Override
            @SuppressWarnings("unchecked")
            public void getSuccess(String jsonData) {
                if (callBack != null) {
                    callBack.onSuccess(clazz == String.class ? (T) jsonData : JsonUtil.parseJsonToBean(jsonData, clazz));
                }
            }

            @Override
            void fail(OnetError error) {
                if (callBack != null) {
                    callBack.onFail(error);
                }
            }
        });
    }

    /** NetCallBack 的失败回 ErrorMsg（onetError 为 true 时回 OnetError） */
    private static onNetListener listener(final Class<?> clazz, final NetCallBack callBack, final boolean onetError) {
        return new Listener() {
            @Override
            public void getSuccess(String jsonData) {
                callBack.onInitSuccess(clazz == String.class ? jsonData : JsonUtil.parseJsonToBean(jsonData, clazz));
            }

            @Override
            void fail(OnetError error) {
                if (onetError) {
                    callBack.onInitFail(error);
                } else {
                    callBack.onInitFail(new ErrorMsg(error.getMsg()));
                }
            }
        };
    }

    private abstract static class Listener implements onNetListener {
        abstract void fail(OnetError error);

        @Override
        public void getError(OnetError error) {
            fail(error);
        }

        @Override
        public void parseError() {
            fail(new OnetError(-1, "数据解析错误"));
        }

        @Override
        public void getNull() {
            fail(new OnetError(-2, "服务器没有返回数据"));
        }

        @Override
        public void afterParse(OnetBean tokenBean) {
        }

        @Override
        public void needLoginOverdue(OnetError error) {
            fail(error);
        }

        @Override
        public void interfaceOverdue(OnetError error) {
            fail(error);
        }

        @Override
        public void needBindPhone(OnetError error) {
            fail(error);
        }
    }
}
