package com.belrevex.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the TY SDK server (the sign-in, user-centre and billing service behind com.sdk.tysdk):
 * HTTP on 127.0.0.1, POST /index.php?action=A&appid=ID with a form body whose "data" is AES/CBC/PKCS5Padding
 * (IV = key, Base64) of the client's JSON, the key shared with the client (Config.TYY_AES_KEY).
 * Replies {"result":{"data":AES(json)}} or {"error":{"code":c,"msg":m}}. Every answer is made from the request:
 * accounts made by user.userreg (SMS codes from publics.smssend, see smsCode), logins with tokens, sub-accounts,
 * uploads, notices, float-message times, gifts, messages, coupons, rates. Pay orders are created and stay unpaid
 * (usercenter.getpayorderinfo answers the user's latest); an account has no coins and no balance, so coin and
 * balance pays are refused. The pay ways and the rate the game gets are the fields payway and rate. Codes: 99999
 * for an unknown token, 88888 for an appid other than the one given, 99998 for a coin pay or password change by an
 * account without a mobile.
 */
public class TyServer {

    /** One request received: action, the decrypted JSON and the other form fields. */
    public static class Request {
        public final String action;
        public final JSONObject data;
        public final Map<String, String> form;

        Request(String action, JSONObject data, Map<String, String> form) {
            this.action = action;
            this.data = data;
            this.form = form;
        }
    }

    private static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class User {
        String memId, username, password, mobile = "", nickname, avatar = "", token, smallMemId;
        final JSONArray subaccounts = new JSONArray();
        final JSONArray messages = new JSONArray();
        final JSONArray coupons = new JSONArray();
        final JSONArray gifts = new JSONArray();
    }

    private final HttpServer server;
    private final String appid;
    private final byte[] key;
    private final List<Request> requests = new ArrayList<>();
    private final List<User> accounts = new ArrayList<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final List<byte[]> uploads = new ArrayList<>();
    /** game.getgamegift: the game's gifts. */
    public final JSONArray gameGifts = new JSONArray();
    private final long started = System.currentTimeMillis() / 1000;
    private int nextId = 1;
    /** usercenter.getgamerate: the pay ways (comma separated) and the rate of the game. */
    public volatile String payway = "alipay,weixin,officialweixin,yb";
    public volatile float rate = 1;
    /** The value of the top-up coupon (type 5, usable from 50) that a new account gets. */
    public volatile int topUpCoupon = 5;

    /** Listens on 127.0.0.1:port for the game appid, with the shared AES key. */
    public TyServer(int port, String appid, String aesKey) throws IOException {
        this.appid = appid;
        this.key = aesKey.getBytes(StandardCharsets.UTF_8);
        gameGifts.add(gift("1", "新手礼包", "金币x1000", 100));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Request> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The last request of this action, or null. */
    public synchronized Request lastRequest(String action) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).action.equals(action)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** The SMS code last sent to this mobile, as a user would read it. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized List<JSONObject> getOrders() {
        return new ArrayList<>(orders.values());
    }

    public String encrypt(String text) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public String decrypt(String text) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/upload/")) {
            int index = Integer.parseInt(path.replaceAll("\\D", ""));
            synchronized (this) {
                reply = index < uploads.size() ? uploads.get(index) : new byte[0];
            }
        } else {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            Map<String, String> form = parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            JSONObject answer = new JSONObject();
            try {
                JSONObject data = JSON.parseObject(decrypt(form.get("data")));
                String action = query.get("action");
                synchronized (this) {
                    requests.add(new Request(action, data, form));
                    if (!appid.equals(query.get("appid"))) {
                        throw new Fail(88888, "接口已过期");
                    }
                    JSONObject result = answer(action, data, form);
                    answer.put("result", new JSONObject().fluentPut("data", encrypt(result.toJSONString())));
                }
            } catch (Fail f) {
                answer.put("error", new JSONObject().fluentPut("code", f.code).fluentPut("msg", f.getMessage()));
            } catch (Exception e) {
                status = 400;
                answer.put("error", new JSONObject().fluentPut("code", 400).fluentPut("msg", e.toString()));
            }
            reply = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private JSONObject answer(String action, JSONObject in, Map<String, String> form) throws Fail {
        JSONObject out = new JSONObject();
        switch (action) {
            case "sdk.init":
                return init();
            case "sdk.getsdkpopup":
                return out.fluentPut("title", "游戏公告").fluentPut("adcontent", "欢迎来到游戏 " + in.getString("game_id")).fluentPut("roll_times", 0);
            case "sdk.getSdkRollNotice":
                return out.fluentPut("adcontent", "今晚 20:00 停服维护").fluentPut("roll_times", 2);
            case "sdk.getFloatPushMessages": {
                User user = sessions.get(in.getString("token"));
                return out.fluentPut("gift", started).fluentPut("system", started + 60)
                        .fluentPut("coupon", user == null || user.coupons.isEmpty() ? 0 : started + 120);
            }
            case "publics.smssend": {
                String code = String.valueOf(100000 + (in.getString("mobile").hashCode() & 0x7ffff) % 900000);
                smsCodes.put(in.getString("mobile"), code);
                return out;
            }
            case "user.userreg":
                return register(in);
            case "user.onekeyreg": {
                JSONObject reg = new JSONObject().fluentPut("username", "ty" + (nextId + 1000)).fluentPut("password", UUID.randomUUID().toString().substring(0, 8));
                return register(reg).fluentPut("password", reg.getString("password"));
            }
            case "user.login": {
                User user = find(in.getString("username"));
                if (user == null || !user.password.equals(in.getString("password"))) {
                    throw new Fail(1001, "账号或密码错误");
                }
                return login(user);
            }
            default:
                return userAnswer(action, user(in), in, form);
        }
    }

    private JSONObject userAnswer(String action, User user, JSONObject in, Map<String, String> form) throws Fail {
        JSONObject out = new JSONObject();
        switch (action) {
            case "user.getuserinfo":
                return out.fluentPut("username", user.username).fluentPut("nickname", user.nickname).fluentPut("avatar", user.avatar)
                        .fluentPut("mobile", user.mobile).fluentPut("loginbean", loginbean(user));
            case "usercenter.loginout":
                sessions.remove(user.token);
                return out;
            case "usercenter.editprofile":
                user.avatar = in.getString("avatar").isEmpty() ? user.avatar : in.getString("avatar");
                user.nickname = in.getString("nickname").isEmpty() ? user.nickname : in.getString("nickname");
                return out.fluentPut("avatar", user.avatar).fluentPut("nickname", user.nickname);
            case "publics.uploadfile":
                uploads.add(Base64.getMimeDecoder().decode(form.get("uploadfile")));
                return out.fluentPut("fileurl", getBaseUrl() + "/upload/" + (uploads.size() - 1) + ".png");
            case "user.createsubaccount": {
                JSONObject sub = null;
                for (Object o : user.subaccounts) {
                    sub = ((JSONObject) o).getString("mem_id").equals(in.getString("mem_id")) ? (JSONObject) o : sub;
                }
                if (sub == null) {
                    sub = new JSONObject().fluentPut("mem_id", String.valueOf(nextId++));
                    user.subaccounts.add(sub);
                }
                return out.fluentPut("subaccount", sub.fluentPut("nickname", in.getString("nickname")));
            }
            case "user.changesubaccount":
                user.smallMemId = in.getString("mem_id");
                return out;
            case "user.bindmobile":
                if (!in.getString("code").equals(smsCodes.get(in.getString("mobile")))) {
                    throw new Fail(1002, "验证码错误");
                }
                user.mobile = in.getString("mobile");
                return out;
            case "user.changepassword":
            case "user.changeuserpass":
                needMobile(user);
                user.password = in.getString("password");
                return out;
            case "sdk.uploadmemberinfo":
            case "active.activeredpoint":
                return out;
            case "usercenter.messagesetting":
                for (int i = user.messages.size() - 1; i >= 0; i--) {
                    JSONObject m = user.messages.getJSONObject(i);
                    if (m.getIntValue("m_id") == in.getIntValue("m_id") && "deleted".equals(in.getString("action"))) {
                        user.messages.remove(i);
                    } else if (m.getIntValue("m_id") == in.getIntValue("m_id")) {
                        m.put("mode", 1);
                    }
                }
                return out;
            case "sdk.getpayaccount":
                return out.fluentPut("tyb_num", "0").fluentPut("balance", "0.00");
            case "usercenter.getgamerate":
                return out.fluentPut("payway", payway).fluentPut("rate", rate).fluentPut("bonus_points", 1);
            case "game.getgamegift":
                return out.fluentPut("datalist", gameGifts);
            case "game.getgift":
                for (Object o : gameGifts) {
                    JSONObject g = (JSONObject) o;
                    if (g.getString("gift_id").equals(in.getString("gift_id"))) {
                        String code = "TY" + g.getString("gift_id") + "-" + user.memId;
                        g.put("remain", g.getIntValue("remain") - 1);
                        user.gifts.add(new JSONObject(g).fluentPut("code", code));
                        return out.fluentPut("code", code);
                    }
                }
                throw new Fail(1004, "礼包不存在");
            case "game.showgift":
                return out.fluentPut("datalist", user.gifts);
            case "usercenter.messagelist":
                return out.fluentPut("datalist", user.messages);
            case "usercenter.mycoupon":
                return out.fluentPut("data", user.coupons);
            case "usercenter.getcoupon":
                return out.fluentPut("datalist", new JSONArray());
            case "usercenter.get_promotion":
                return out.fluentPut("datalist", new JSONArray().fluentAdd(new JSONObject().fluentPut("title", "首充优惠")
                        .fluentPut("content", "首次充值 8 折").fluentPut("url", getBaseUrl() + "/promotion/run.html")));
            case "trade.roledeallist":
                return out.fluentPut("datalist", new JSONArray().fluentAdd(new JSONObject().fluentPut("title", "出售 VIP3 账号")
                        .fluentPut("content", "100.00 元").fluentPut("url", getBaseUrl() + "/trade/run.html")));
            case "usercenter.paygame":
            case "usercenter.paygameorder":
                return order(action, in);
            case "usercenter.paytianyugame":
                needMobile(user);
                throw "balance".equals(in.getString("payway")) ? new Fail(2002, "余额不足") : new Fail(2001, "宇币余额不足");
            case "usercenter.getpayorderinfo": { // the user's latest order
                String token = user(in).token;
                JSONObject last = null;
                for (JSONObject order : orders.values()) {
                    last = token.equals(order.getString("token")) ? order : last;
                }
                if (last == null) {
                    throw new Fail(2003, "订单不存在");
                }
                return out.fluentPut("order_no", last.getString("order_no")).fluentPut("status", last.getIntValue("status"));
            }
            default:
                throw new Fail(404, "unknown action " + action);
        }
    }

    private JSONObject init() {
        JSONArray mainitem = new JSONArray();
        String[][] items = {{"我的", "MineFragment"}, {"当前游戏", "CurrentGameFragment"}, {"消息", "NewsFragment"}, {"其它", "OtherFragment"}};
        for (String[] item : items) {
            mainitem.add(new JSONObject().fluentPut("content", item[0]).fluentPut("action", item[1]).fluentPut("actionurl", "")
                    .fluentPut("seltextcolor", "#ff6600").fluentPut("nortextcolor", "#666666").fluentPut("selectbg", "").fluentPut("normalbg", ""));
        }
        JSONArray otheritem = new JSONArray();
        otheritem.add(new JSONObject().fluentPut("content", "客服").fluentPut("action", "WebViewFragment")
                .fluentPut("actionurl", getBaseUrl() + "/service/run.html").fluentPut("normalbg", ""));
        JSONArray indexconfig = new JSONArray();
        indexconfig.add(new JSONObject().fluentPut("title", "充值记录").fluentPut("imgurl", "").fluentPut("httpurl", getBaseUrl() + "/payrecord/run.html"));
        return new JSONObject().fluentPut("popup", new JSONArray()).fluentPut("reginfo", "注册即同意用户协议")
                .fluentPut("tyyappdownloadurl", getBaseUrl() + "/download/tyy.apk").fluentPut("jifenjieshao", "1元=1积分")
                .fluentPut("vipjieshao", "VIP说明").fluentPut("noalipay_text", "请到天宇APP里支付").fluentPut("nowechat_text", "请到天宇APP里支付")
                .fluentPut("tyb_payway", "alipay,weixin").fluentPut("payurl", getBaseUrl() + "/gameorder/run.html")
                .fluentPut("mainitem", mainitem).fluentPut("otheritem", otheritem).fluentPut("indexconfig", indexconfig);
    }

    private JSONObject register(JSONObject in) throws Fail {
        String mobile = in.getString("mobile");
        if (mobile != null && !in.getString("code").equals(smsCodes.get(mobile))) {
            throw new Fail(1002, "验证码错误");
        }
        String username = mobile != null ? mobile : in.getString("username");
        if (find(username) != null) {
            throw new Fail(1003, "账号已存在");
        }
        User user = new User();
        user.memId = String.valueOf(nextId++);
        user.username = username;
        user.nickname = username;
        user.password = in.getString("password");
        user.mobile = mobile == null ? "" : mobile;
        user.smallMemId = String.valueOf(nextId++);
        user.subaccounts.add(new JSONObject().fluentPut("mem_id", user.smallMemId).fluentPut("nickname", "小号1"));
        user.messages.add(new JSONObject().fluentPut("m_id", nextId++).fluentPut("m_title", "欢迎").fluentPut("m_type", 1)
                .fluentPut("m_time", "2024-01-01 00:00:00").fluentPut("m_content", "欢迎 " + username).fluentPut("mode", 0));
        user.coupons.add(new JSONObject().fluentPut("id", nextId++).fluentPut("type", 6).fluentPut("title", "新人券").fluentPut("content", "满10减1")
                .fluentPut("value", 1).fluentPut("condition", "10").fluentPut("is_used", 0)
                .fluentPut("start_time", "2024-01-01 00:00:00").fluentPut("end_time", "2099-01-01 00:00:00"));
        user.coupons.add(new JSONObject().fluentPut("id", nextId++).fluentPut("type", 5).fluentPut("title", "充值券").fluentPut("content", "充50减" + topUpCoupon)
                .fluentPut("value", topUpCoupon).fluentPut("condition", "50").fluentPut("is_used", 0)
                .fluentPut("start_time", "2024-01-01 00:00:00").fluentPut("end_time", "2099-01-01 00:00:00"));
        accounts.add(user);
        return login(user);
    }

    private JSONObject login(User user) {
        sessions.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(user.token, user);
        return loginbean(user);
    }

    private JSONObject loginbean(User user) {
        return new JSONObject().fluentPut("mem_id", user.memId).fluentPut("username", user.username).fluentPut("token", user.token)
                .fluentPut("small_mem_id", user.smallMemId).fluentPut("subaccount", user.subaccounts)
                .fluentPut("realnameinfo", new JSONObject().fluentPut("realname", false));
    }

    /** An order left unpaid; the answer has what each pay way's client needs. */
    private JSONObject order(String action, JSONObject in) {
        String orderNo = "TY" + (nextId++);
        String amount = in.getString("realpay");
        orders.put(orderNo, new JSONObject().fluentPut("order_no", orderNo).fluentPut("action", action).fluentPut("payway", in.getString("payway"))
                .fluentPut("amount", amount).fluentPut("attach", in.getString("attach")).fluentPut("token", in.getString("token")).fluentPut("status", 0));
        String payUrl = getBaseUrl() + "/gameorder/run.html?order_no=" + orderNo;
        String alipay = "alipayh5".equals(in.getString("payway")) ? getBaseUrl() + "/alipay/h5.html?order_no=" + orderNo
                : "out_trade_no=" + orderNo + "&total_amount=" + amount + "&subject=" + in.getString("productname");
        return new JSONObject().fluentPut("order_no", orderNo).fluentPut("alipayconfig", alipay).fluentPut("payamount", amount).fluentPut("token_id", "tk" + orderNo)
                .fluentPut("pay_info", "order_no=" + orderNo + "&amount=" + amount).fluentPut("officialweixinconfig", payUrl)
                .fluentPut("spayconfig", new JSONObject().fluentPut("token_id", "tk" + orderNo).fluentPut("wx_app_id", "wx0").fluentPut("wx_mini_id", "gh_0").fluentPut("wx_mini_type", "0"));
    }

    private User user(JSONObject in) throws Fail {
        User user = sessions.get(in.getString("token"));
        if (user == null) {
            throw new Fail(99999, "登录已过期，请重新登录");
        }
        return user;
    }

    private User find(String username) {
        for (User user : accounts) {
            if (user.username.equals(username) || user.mobile.equals(username)) {
                return user;
            }
        }
        return null;
    }

    private static void needMobile(User user) throws Fail {
        if (user.mobile.isEmpty()) {
            throw new Fail(99998, "请先绑定手机号");
        }
    }

    private static JSONObject gift(String id, String title, String content, int remain) {
        return new JSONObject().fluentPut("gift_id", id).fluentPut("title", title).fluentPut("content", content)
                .fluentPut("start_time", "2024-01-01 00:00:00").fluentPut("hasgetgift", "").fluentPut("remain", remain);
    }

    private static Map<String, String> parse(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                map.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
