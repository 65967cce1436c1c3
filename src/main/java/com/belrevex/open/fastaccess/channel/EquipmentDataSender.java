/*
 * Queues user action events and reports them to the open API on one background worker thread. The
 * send overloads build a map of action, channel id and optional phylum and classfield, URL-encode
 * it and add it to a bounded queue, and init starts the worker once. The worker takes each map and
 * holds it back while the app is stopped after the home key, except for exit_stop events.
 * Otherwise it issues a GET tagged with a UUID, then reports how long that GET took to a second
 * endpoint.
 */
package com.belrevex.open.fastaccess.channel;

import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.Strings;
import com.belrevex.open.fastaccess.channel.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 用户行为数据发送
 */
public class EquipmentDataSender {

    /**
     * Single worker thread named EquipmentDataSender; it runs the one consumer loop that init
     * starts, so requests go out one at a time.
     */
    private static Executor executor = Executors.newSingleThreadExecutor(new ThreadFactory() {

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("EquipmentDataSender");
            return thread;
        }
    });
    /**
     * Read and set only inside the synchronized init, so the worker loop is started at most once.
     */
    private static boolean init = false;

    /**
     * Both endpoints are built once, when the class loads, from buildPackageInfo, so that must be
     * set before this class is first touched.
     */
    private static final String SEND_URL = AbstractChannelInterfaceImpl.buildPackageInfo.getAccessOpenApiUrl() + "/login/sendEquipment.hl?";
    private static final String LOG_SPENT_TIME_URL = AbstractChannelInterfaceImpl.buildPackageInfo.getAccessOpenApiUrl() + "/test/logSpentTime.hl?";

    /**
     * Holds at most 100 pending requests; send uses add, which throws when the queue is full, and
     * that exception is logged and the event dropped.
     */
    private static BlockingQueue<Map<String, String>> queue = new ArrayBlockingQueue<Map<String, String>>(100);

    public static synchronized void init() {
        if (init == false) {
            init = true;
            executor.execute(new Runnable() {

                @Override
                public void run() {
                    while (true) {
                        try {
                            Map<String, String> param = queue.take();

                            // Reads the lowercase key written by send(Map); the value is
                            // URL-encoded, which leaves a plain enum name such as exit_stop
                            // unchanged.
                            String action = param.get("action");
                            boolean isExitStop = UserExtDataKeys.Action.exit_stop.name().equals(action);
                            // While stop and pressHomekey are both true, every event except
                            // exit_stop goes back to the tail and the loop waits 200 ms. If
                            // producers filled the queue meanwhile, offer returns false without
                            // waiting and the event is lost.
                            if (!isExitStop && ChannelInterfaceProxy.stop && ChannelInterfaceProxy.pressHomekey) {
                                // 应用在后台时暂缓发送，重新入队
                                queue.offer(param);
                                Thread.sleep(200);
                            } else {
                                sendTosServer(param, SEND_URL);
                            }
                        } catch (InterruptedException e) {
                            LogUtil.w("EquipmentDataSender take occured InterruptedException");
                            break;
                        } catch (Exception e) {
                            LogUtil.w("EquipmentDataSender occured Exception", e);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e1) {
                                LogUtil.w("EquipmentDataSender sleep occured InterruptedException");
                            }
                        }
                    }
                }
            });
        }
    }

    public static void send(UserExtDataKeys.Action action) {
        send(action, null);
    }

    /**
     * The phylum comes from the action constant itself.
     */
    public static void send(UserExtDataKeys.Action action, String classField) {
        send(action.name(), action.getPhylum(), classField);
    }

    /**
     * Null or empty phylum and classfield are left out of the map, so send(Map) omits them from
     * the query.
     */
    public static void send(String action, String phylum, String classField) {
        Map<String, String> equipment = new HashMap<String, String>();
        equipment.put("ACTION", action);
        if (!Strings.isNullOrEmpty(phylum)) {
            equipment.put("PHYLUM", phylum);
        }
        if (!Strings.isNullOrEmpty(classField)) {
            equipment.put("CLASSFIELD", classField);
        }
        send(equipment);
    }

    /**
     * Starts the worker if needed, then maps the upper-case keys to lowercase query names and
     * URL-encodes each value. Exceptions, including a full queue from add, are logged and the
     * event is dropped.
     */
    public static void send(Map<String, String> userExtData) {
        try {
            init();
            Map<String, String> params = new HashMap<String, String>();
            UrlUtil.putAndUrlEncode(params, "action", userExtData.get("ACTION"));
            UrlUtil.putAndUrlEncode(params, "channelId", "" + AbstractChannelInterfaceImpl.buildPackageInfo.getChannelInfo().getId());
            if (userExtData.get("PHYLUM") != null) {
                UrlUtil.putAndUrlEncode(params, "phylum", userExtData.get("PHYLUM"));
            }
            if (userExtData.get("CLASSFIELD") != null) {
                UrlUtil.putAndUrlEncode(params, "classfield", userExtData.get("CLASSFIELD"));
            }
            queue.add(params);
        } catch (Exception e) {
            LogUtil.w("EquipmentDataSender send occrued exception", e);
        }
    }

    /**
     * Appends a UUID and times the GET. If a reqUuid can be read back from the URL, it reports the
     * elapsed milliseconds with it; for example, a 350 ms call sends spentTime=350. The reporting
     * GET is not itself timed.
     */
    private static void sendTosServer(Map<String, String> params, String url) {
        String completeUrl = UrlUtil.addUUID(UrlUtil.getCompleteUrl(url, params));
        long now = System.currentTimeMillis();
        String response = AccessHttpService.doGet(completeUrl);
        long spent = System.currentTimeMillis() - now;
        LogUtil.i("sendEquipmentData url:" + completeUrl + ",reponse:" + response);
        String reqUuid = extractReqUuid(completeUrl);
        if (!Strings.isNullOrEmpty(reqUuid)) {
            Map<String, String> logSpentParams = new HashMap<String, String>();
            logSpentParams.put("reqUuid", reqUuid);
            logSpentParams.put("spentTime", "" + spent);
            AccessHttpService.doGet(UrlUtil.getCompleteUrl(LOG_SPENT_TIME_URL, logSpentParams));
        }
    }

    /**
     * Splits on & and then on =, and returns the value of the first reqUuid pair, or null if there
     * is none. The first piece still holds the path and ?, so only a reqUuid that follows an & is
     * found.
     */
    private static String extractReqUuid(String url) {
        String[] split = url.split("&");
        for (String string : split) {
            String[] keyAndValue = string.split("=");
            if ("reqUuid".equals(keyAndValue[0])) {
                return keyAndValue[1];
            }
        }
        return null;
    }
}
