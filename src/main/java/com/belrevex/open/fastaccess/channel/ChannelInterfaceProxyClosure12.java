package com.belrevex.open.fastaccess.channel;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.Strings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class ChannelInterfaceProxyClosure12 extends Thread {
    final ChannelInterfaceProxy proxy;
    final Context context;

    ChannelInterfaceProxyClosure12(ChannelInterfaceProxy proxy, String threadName, Context context) {
        super(threadName);
        this.proxy = proxy;
        this.context = context;
    }

    // Sends a BI heartbeat every three minutes once zone and role are known
    public void run() {
        while(true) {
            String zone_id;
            String user_id;
            while(true) {
                try {
                    if (!ChannelInterfaceProxy.access$1000(this.proxy)) {
                        ChannelInterfaceProxy.access$000(this.proxy);
                        if (AbstractChannelInterfaceImpl.userLoginResponse != null) {
                            zone_id = ChannelInterfaceProxy.access$700(this.proxy);
                            user_id = ChannelInterfaceProxy.access$800(this.proxy);
                            if (Strings.isNullOrEmpty(zone_id) || Strings.isNullOrEmpty(user_id)) {
                                break;
                            }

                            Map<String, String> param = new HashMap<String, String>();
                            SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
                            Date date = new Date();
                            param.put("udid", AccessHttpService.getIMEI());
                            param.put("creative", FastSdk.getChannelInfo().getBiChannel());
                            param.put("date", sdf_date.format(date));
                            param.put("time", sdf_time.format(date));
                            param.put("ip", FastSdk.getChannelInfo().getClientIp());
                            this.proxy.sendBIData(this.context, "beat", JSON.toJSONString(param), new SendBICallback() {
                                @Override
                                public void onResult(String result) {
                                }
                            });
                            break;
                        }
                    }
                } catch (Exception e) {
                    LogUtil.w("biHeartbeat occurred an exception", e);
                    break;
                } finally {
                    try {
                        Thread.sleep(180000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }
}
