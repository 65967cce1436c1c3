package com.belrevex.stub.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the Melretec server (the URLs of assets/melretec_config.properties): HTTP on 127.0.0.1, form POSTs
 * under /melretec/. Each request is checked against the sign the client computes (MelretecHttpUtil: lower-case MD5 of
 * the sorted k=URLEncode(v)&amp;... pairs, the endpoint's key appended); a wrong sign is answered
 * {"code":1,"msg":"sign error"}. The other answers are made from the request: {"code":0,...} with bind's sdk_username,
 * sdk_token, sdk_ext, order's oid, test login's sdk_username, sdk_token. Test pay is billing: it answers unpaid.
 */
public class MelretecServer {

    /** One request received: path (after /melretec), decoded form params, whether its sign was right. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final boolean signOk;

        Request(String path, Map<String, String> params, boolean signOk) {
            this.path = path;
            this.params = params;
            this.signOk = signOk;
        }

        @Override
        public String toString() {
            return path + " " + params + (signOk ? "" : " (sign error)");
        }
    }

    private static final Map<String, String> KEYS = new HashMap<>();

    static {
        KEYS.put("/init", "YOUR_INIT_SIGN_KEY");
        KEYS.put("/bind", "YOUR_BIND_SIGN_KEY");
        KEYS.put("/order", "YOUR_ORDER_SIGN_KEY");
        KEYS.put("/testLogin", "YOUR_TEST_LOGIN_SIGN_KEY");
        KEYS.put("/testPay", "YOUR_TEST_PAY_SIGN_KEY");
        KEYS.put("/submitData", "YOUR_SUBMIT_DATA_SIGN_KEY");
    }

    private final HttpServer server;
    private final List<Request> requests = new ArrayList<>();

    /** Starts listening on 127.0.0.1:port. */
    public MelretecServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/melretec/", this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Request> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The last request to path (e.g. "/bind"), or null. */
    public synchronized Request lastRequest(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/melretec".length());
        Map<String, String> params = new TreeMap<>();
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String key = KEYS.get(path);
        boolean signOk = key != null && sign(params, key).equals(params.get("sign"));
        synchronized (this) {
            requests.add(new Request(path, params, signOk));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("code", signOk ? 0 : 1);
        reply.put("msg", key == null ? "no such path" : signOk ? "ok" : "sign error");
        if (signOk) {
            answer(path, params, reply);
        }
        byte[] bytes = reply.toJSONString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(key == null ? 404 : 200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void answer(String path, Map<String, String> p, JSONObject reply) {
        if (path.equals("/bind")) {
            reply.put("sdk_username", p.get("game_id") + "_" + p.get("channel_uid"));
            reply.put("sdk_token", "mt-" + p.get("channel_token"));
            reply.put("sdk_ext", p.containsKey("channel_ext") ? p.get("channel_ext") : "");
        } else if (path.equals("/order")) {
            reply.put("oid", "mel-" + p.get("cp_oid"));
        } else if (path.equals("/testLogin")) {
            reply.put("sdk_username", "test_" + p.get("user_sn"));
            reply.put("sdk_token", "mt-test-" + p.get("user_sn"));
        } else if (path.equals("/testPay")) {
            reply.put("code", 2);
            reply.put("msg", "unpaid");
            reply.put("oid", p.get("oid"));
        }
    }

    /** The sign over every param but sign itself, as the Melretec server computes it. */
    private static String sign(Map<String, String> params, String key) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((sb + key).getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
