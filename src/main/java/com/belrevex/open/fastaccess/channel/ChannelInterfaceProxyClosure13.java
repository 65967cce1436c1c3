package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.SysUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class ChannelInterfaceProxyClosure13 extends Thread {
    final ChannelInterfaceProxy proxy;
    final Activity activity;

    ChannelInterfaceProxyClosure13(ChannelInterfaceProxy proxy, String threadName, Activity activity) {
        super(threadName);
        this.proxy = proxy;
        this.activity = activity;
    }

    // Reports device metrics once a minute while the remaining count lasts
    public void run() {
        while (ChannelInterfaceProxy.access$1110(this.proxy) > 0) {
            try {
                if (!ChannelInterfaceProxy.access$1000(this.proxy)) {
                    Map<String, String> param = new HashMap<String, String>();
                    SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
                    Date date = new Date();
                    long t = System.currentTimeMillis();
                    param.put("udid", AccessHttpService.getIMEI());
                    param.put("creative", FastSdk.getChannelInfo().getBiChannel());
                    param.put("phone", Build.MODEL);
                    param.put("ratio", SysUtil.getRatio(this.activity));
                    param.put("cpuload", SysUtil.getCPURateDesc());
                    String[] was = SysUtil.getMemoryInfo(this.activity);
                    param.put("phone_freemem", was[1]);
                    param.put("phone_maxmem", was[0]);
                    param.put("phone_freedisk", SysUtil.getSDCardMemory(this.activity, 1));
                    param.put("phone_maxdisk", SysUtil.getSDCardMemory(this.activity, 0));
                    param.put("eqbeat_date", sdf_date.format(date));
                    param.put("eqbeat_time", sdf_time.format(date));
                    param.put("extra", "system:" + Build.VERSION.SDK_INT + ",client_version:" + AccessHttpService.getVersionCode(this.activity));
                    LogUtil.d("ttt=" + (System.currentTimeMillis() - t));
                    this.proxy.sendBIData(this.activity, "Eqbeat", JSON.toJSONString(param), new SendBICallback() {
                        @Override
                        public void onResult(String result) {
                            LogUtil.i("Eqbeat metric response:" + result);
                        }
                    });
                } else {
                    ChannelInterfaceProxy.access$1108(this.proxy);
                }
            } catch (Exception e) {
                LogUtil.w("biHeartbeat occurred an exception", e);
            } finally {
                try {
                    Thread.sleep(60000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

        }
    }
}
