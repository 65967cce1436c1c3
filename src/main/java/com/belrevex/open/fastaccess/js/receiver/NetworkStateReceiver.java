/*
 * Broadcast receiver that, on every broadcast it gets, works out the current connection type and
 * shows a short toast when nothing is connected. Below API 21 it asks the ConnectivityManager for
 * the legacy wifi and mobile entries, preferring wifi. From API 21 it walks every network the
 * manager reports. Both paths pass a type label and a text summary to sendMsg, which acts on the
 * label alone.
 */
package com.belrevex.open.fastaccess.js.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

public class NetworkStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		String netWorType;
		String detial;
		if (Build.VERSION.SDK_INT < 21) {
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
				LogUtil.d("网络状态：wifi" + wifiNetworkInfo.toString());
				netWorType = "wifi";
				detial=wifiNetworkInfo.toString();
			} else if (dataNetworkInfo != null && dataNetworkInfo.isConnected()) {
				LogUtil.d("网络状态：4G" + dataNetworkInfo.toString());
				// Any connected mobile network is labelled "4G", whatever its generation.
				netWorType = "4G";
				detial=dataNetworkInfo.toString();
			} else {
				LogUtil.d("网络状态：未联网");
				netWorType = "none";
				detial="网络状态：未联网";
			}
			sendMsg(context,netWorType,detial);
		} else {
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Network[] networks = connMgr.getAllNetworks();
			StringBuilder sb = new StringBuilder();
			NetworkInfo networkInfo;
			// Stays "none" unless a connected network is found; when several are connected, the
			// one latest in the array wins, e.g. [WIFI connected, MOBILE connected] gives
			// "MOBILE".
			netWorType = "none";
			for (int i = 0; i < networks.length; i++) {
				networkInfo = connMgr.getNetworkInfo(networks[i]);
				sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected()).append("\n");
				if (networkInfo.isConnected()) {
					netWorType = networkInfo.getTypeName();
				}
			}
			LogUtil.d("网络状态：" + sb.toString());
			sendMsg(context,netWorType,sb.toString());
		}
	}

	private void sendMsg(Context context,String netWorkType,String json) {
		// Only the exact label "none" triggers the toast; the summary text is not shown to the
		// user.
		if ("none".equals(netWorkType)) {
			Toast.makeText(context,"网络状况不佳，请检查网络",Toast.LENGTH_SHORT).show();
		}
	}
}
