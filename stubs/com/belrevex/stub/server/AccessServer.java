package com.belrevex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the FastAccess access/charge server (accessOpenApiUrl and chargeOpenApiUrl of channel_config.json)
 * and for the BI collector: plain HTTP/1.1 on 127.0.0.1, one request per connection. Every answer is made from the
 * request it gets; requests are kept for tests. Paths: see handle().
 * A bare socket rather than com.sun.net.httpserver: the client sends query strings with raw '|', spaces and UTF-8
 * (callBackInfo, nickName), which that server refuses with 400.
 */
public class AccessServer {

    public static final String BI_PATH = "/tracking/";
    public static final String UPDATE_PATH = "/download/update.apk";
    private static final int SERVER_COUNT = 3;

    /** One request received: method, path, raw query, body, headers (lower-case names, first values), decoded query + form params. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, List<String>> params = new LinkedHashMap<>();

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String param(String key) {
            List<String> values = params.get(key);
            return values == null ? null : values.get(0);
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " body=" + body);
        }
    }

    private final ServerSocket serverSocket;
    private final Thread acceptor;
    private final List<Request> requests = new ArrayList<>();
    private final JSONObject initConfig = new JSONObject(true);
    private final Map<String, Long> uids = new HashMap<>();
    private final Map<String, String> selectedServers = new HashMap<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final Map<String, Long> roleTimes = new HashMap<>();
    private long nextUid = 10001;
    private int nextOrder = 1;
    private byte[] updateFile;

    /** Starts listening on 127.0.0.1:port (0 = a free port). */
    public AccessServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        acceptor = new Thread("AccessServer") {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        new Thread(() -> serve(socket), "AccessServer-conn").start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
            acceptor.join(2000); // the port is free once the blocked accept has returned
        } catch (IOException | InterruptedException e) {
            // already closed
        }
    }

    /** Extra values of the getInitConfig reply (clientNotifyServer, payClose, packageNameWhileList, ...); tests put into it. */
    public JSONObject getInitConfig() {
        return initConfig;
    }

    /** Makes getInitConfig announce an update served at UPDATE_PATH with these bytes. */
    public synchronized void setUpdate(String version, int type, String msg, byte[] file) {
        initConfig.put("updateVersion", version);
        initConfig.put("updateType", type);
        initConfig.put("updateMsg", msg);
        initConfig.put("updateUrl", getBaseUrl() + UPDATE_PATH);
        updateFile = file;
    }

    public synchronized List<Request> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The last request whose path ends with pathSuffix, or null. */
    public synchronized Request lastRequest(String pathSuffix) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.endsWith(pathSuffix)) {
                return requests.get(i);
            }
        }
        return null;
    }

    public synchronized List<Map<String, String>> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String line = readLine(in);
            if (line.isEmpty()) {
                return;
            }
            int a = line.indexOf(' ');
            int b = line.lastIndexOf(' ');
            String target = line.substring(a + 1, b);
            int q = target.indexOf('?');
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int c = h.indexOf(':');
                headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
            }
            String length = headers.get("content-length");
            byte[] body = new byte[length == null ? 0 : Integer.parseInt(length)];
            for (int n = 0; n < body.length; ) {
                n += in.read(body, n, body.length - n);
            }
            Request r = new Request(line.substring(0, a), q < 0 ? target : target.substring(0, q), q < 0 ? null : target.substring(q + 1), new String(body, "UTF-8"));
            r.headers.putAll(headers);
            byte[] reply = handle(r, socket.getInetAddress().getHostAddress());
            String status = "200 OK";
            if (reply == null) {
                status = "404 Not Found";
                reply = bytes(returnValue("NOT_FOUND", "no such path: " + r.path, null));
            }
            OutputStream out = socket.getOutputStream();
            out.write(bytes("HTTP/1.1 " + status + "\r\nContent-Type: text/plain;charset=UTF-8\r\nContent-Length: " + reply.length + "\r\nConnection: close\r\n\r\n"));
            out.write(reply);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    private synchronized byte[] handle(Request r, String remoteIp) throws IOException {
        parse(r.query, r.params);
        parse(r.body, r.params);
        requests.add(r);

        String path = r.path;
        byte[] reply = null;
        if (path.endsWith(UPDATE_PATH) && updateFile != null) {
            reply = updateFile;
        } else if (path.endsWith("/login/getInitConfig.hl")) {
            reply = bytes(ok(initConfig(r, remoteIp)));
        } else if (path.endsWith("/login/loginByChannel.hl")) {
            reply = bytes(loginByChannel(r));
        } else if (path.endsWith("/server/getServerList.hl")) {
            reply = bytes(getServerList(r));
        } else if (path.endsWith("/server/selectServer.hl")) {
            reply = bytes(selectServer(r));
        } else if (path.endsWith("/saveCallbackInfo.hl")) {
            reply = bytes(r.param("id") != null && r.param("callbackInfo") != null ? "ok" : "failed");
        } else if (path.endsWith("/validate_belrevex.hl")) {
            reply = bytes(validate(r));
        } else if (path.endsWith("/test/testInvokeMethod.hl")) {
            JSONObject value = new JSONObject(true);
            value.put("name", r.param("name"));
            value.put("productId", r.param("productId"));
            value.put("params", r.params.get("params"));
            reply = bytes(ok(value));
        } else if (path.endsWith("/login/getGameInfo.hl")) {
            reply = bytes(ok(gameInfo(r)));
        } else if (path.endsWith("/feedback/getAllFeedbackType.hl")) {
            reply = bytes(ok(feedbackTypes()));
        } else if (path.endsWith("/feedback/submitFeedback.hl")) {
            reply = bytes(submitFeedback(r));
        } else if (path.endsWith("/login/saveGameInfo.hl") || path.endsWith("/login/sendEquipment.hl")
                || path.endsWith("/test/logSpentTime.hl") || path.endsWith("/test/saveClientRealRequestTime.hl")
                || path.endsWith(BI_PATH)) {
            reply = bytes(ok(firstValues(r)));
        }
        return reply;
    }

    private JSONObject initConfig(Request r, String remoteIp) {
        String channel = r.headers.get("channel");
        JSONObject value = new JSONObject(true);
        value.put("channelName.CN", channel != null ? channel : "channel" + r.param("channelId"));
        value.put("biChannel", r.param("channelId"));
        value.put("clientIp", remoteIp);
        value.put("payClose", "false");
        value.put("customerService", "false");
        value.putAll(initConfig);
        return value;
    }

    /** createRoleTime of a role (uid, zoneId, roleId): when the stand-in was first asked about it. */
    private JSONObject gameInfo(Request r) {
        String key = r.param("uid") + "|" + r.param("zoneId") + "|" + r.param("roleId");
        if (!roleTimes.containsKey(key)) {
            roleTimes.put(key, System.currentTimeMillis());
        }
        JSONObject value = new JSONObject(true);
        value.put("createRoleTime", roleTimes.get(key));
        return value;
    }

    private String loginByChannel(Request r) {
        String channel = r.param("channel");
        String channelUid = r.param("channelUid");
        if (channelUid == null || channelUid.isEmpty()) {
            return returnValue("USER_VALIDATE_FAILED", "channelUid is empty", null);
        }
        String key = channel + "|" + channelUid;
        Long uid = uids.get(key);
        if (uid == null) {
            uid = nextUid++;
            uids.put(key, uid);
        }
        JSONObject extendInfo = new JSONObject(true);
        for (String k : r.params.keySet()) {
            if (!k.equals("channelId") && !k.equals("channel") && !k.equals("channelUid") && !k.equals("sessionId") && !k.equals("nickName")) {
                extendInfo.put(k, r.param(k));
            }
        }
        JSONObject value = new JSONObject(true);
        value.put("uid", uid);
        value.put("accessToken", "token-" + uid + "-" + r.param("sessionId"));
        value.put("channel", channel);
        value.put("channelUid", channelUid);
        value.put("nickName", r.param("nickName"));
        value.put("extendInfo", extendInfo);
        return ok(value);
    }

    private JSONArray servers(String productId, String version) {
        JSONArray list = new JSONArray();
        for (int i = 1; i <= SERVER_COUNT; i++) {
            JSONObject s = new JSONObject(true);
            s.put("serverId", productId + "0" + i);
            s.put("productId", productId);
            s.put("serverName", "S" + i);
            s.put("serverAddress", "127.0.0.1");
            s.put("serverStatus", "1");
            s.put("serverOrder", i);
            s.put("serverType", 1);
            s.put("hot", i == SERVER_COUNT ? 1 : 0);
            s.put("description", "server " + i + " of product " + productId + (version == null ? "" : ", version " + version));
            s.put("purchaseOpen", true);
            list.add(s);
        }
        return list;
    }

    private String getServerList(Request r) {
        JSONArray serverList = servers(r.param("productId"), r.param("version"));
        JSONArray userServerList = new JSONArray();
        String selected = selectedServers.get(r.param("uid"));
        for (Object s : serverList) {
            if (((JSONObject) s).getString("serverId").equals(selected)) {
                userServerList.add(s);
            }
        }
        JSONObject value = new JSONObject(true);
        value.put("userServerList", userServerList);
        value.put("serverList", serverList);
        return ok(value);
    }

    private String selectServer(Request r) {
        String serverId = r.param("serverId");
        for (Object s : servers(r.param("productId"), null)) {
            if (((JSONObject) s).getString("serverId").equals(serverId)) {
                selectedServers.put(r.param("uid"), serverId);
                return ok(serverId);
            }
        }
        return returnValue("SERVER_NOT_EXIST", "no server " + serverId + " for product " + r.param("productId"), null);
    }

    private String validate(Request r) {
        String amount = r.param("amount");
        if (amount == null || !amount.matches("\\d+") || r.param("itemName") == null) {
            return "failed";
        }
        JSONObject data = new JSONObject(true);
        data.put("orderId", "FA" + r.param("productId") + "-" + nextOrder++);
        data.put("productId", r.param("productId"));
        data.put("amount", Integer.valueOf(amount));
        data.put("itemName", r.param("itemName"));
        data.put("callBackInfo", r.param("callBackInfo"));
        data.put("goodsId", r.param("goods_id"));
        return "ok||" + data.toJSONString();
    }

    private JSONObject feedbackTypes() {
        JSONObject second = new JSONObject(true);
        second.put("1", new JSONArray().fluentAdd("11_无法登录").fluentAdd("12_账号被盗"));
        second.put("2", new JSONArray().fluentAdd("21_充值未到账"));
        second.put("3", new JSONArray());
        JSONObject value = new JSONObject(true);
        value.put("firsItem", new JSONArray().fluentAdd("1_账号问题").fluentAdd("2_充值问题").fluentAdd("3_其他问题"));
        value.put("secondItem", second);
        return value;
    }

    private String submitFeedback(Request r) {
        if (r.param("feedbackType") == null || r.param("content") == null) {
            return returnValue("PARAM_ERROR", "feedbackType and content are required", null);
        }
        feedbacks.add(firstValues(r));
        return ok(feedbacks.size());
    }

    private static Map<String, String> firstValues(Request r) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String k : r.params.keySet()) {
            values.put(k, r.param(k));
        }
        return values;
    }

    private static String ok(Object value) {
        return returnValue("SUCCESS", "success", value);
    }

    /** The ReturnValue JSON the client parses: code, desc, group, value. */
    private static String returnValue(String code, String desc, Object value) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("desc", desc);
        o.put("group", code);
        o.put("value", value);
        return JSONObject.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static void parse(String s, Map<String, List<String>> params) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            if (!params.containsKey(k)) {
                params.put(k, new ArrayList<String>());
            }
            params.get(k).add(v);
        }
    }

    /** One header line, without CR LF; "" at the end of the headers or of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    private static byte[] bytes(String s) throws UnsupportedEncodingException {
        return s.getBytes("UTF-8");
    }
}
