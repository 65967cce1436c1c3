/*
 * Gets a role's creation time from the open API and caches it per zone and role in a static map
 * for the whole process. A cached value is returned at once. Otherwise an HttpTask request is
 * sent, and its reply is parsed, converted to seconds, cached and passed to the callback. Every
 * failure path ends in callback.onFail.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;

import java.util.HashMap;
import java.util.Map;

public class GameInfoUtil {
    /**
     * Key is zoneId_roleId and the value is in seconds. Only successful lookups are stored, so a
     * failed lookup is tried again on the next call.
     */
    private static  Map<String,Long> map = new HashMap<String, Long>();

	public static void getCreateRoleTime(Context context,
			BuildPackageInfo buildPackageInfo,
			UserLoginResponse userLoginResponse,
			Map<String, String> userExtData,
			final CreateRoleTimeCallback callback) {

		// A null userExtData or buildPackageInfo, or a context that is not an Activity, throws
		// here. The outer catch then reports it through onFail.
		try {

			if(userLoginResponse == null){
				callback.onFail("userLoginResponse == null");
				return;
			}
			
			String roleId = userExtData.get("ROLE_ID");
			String zoneId = userExtData.get("ZONE_ID");


            // A missing entry becomes the text "null" in the key; for example, with no ZONE_ID and
            // role 7 the key is null_7.
            final String mapKey = zoneId + "_" +roleId;

            Long createRoleTime = map.get(mapKey);

            if(createRoleTime != null){
                callback.onSuccess(createRoleTime);
                return;
            }

			String url = buildPackageInfo.getAccessOpenApiUrl()
					+ "/login/getGameInfo.hl?";

			Map<String, String> params = new HashMap<String, String>();

			params.put("uid", userLoginResponse.getUid() + "");
			params.put("productId", buildPackageInfo.getProductId() + "");
			params.put("channelId", buildPackageInfo.getChannelInfo().getId() + "");
			params.put("channel", buildPackageInfo.getChannelInfo().getChannel());
			params.put("channelUid", userLoginResponse.getChannelUid());
			params.put("accessToken", userLoginResponse.getAccessToken());
			params.put("roleId", roleId);
			params.put("zoneId", zoneId);

			new HttpTask((Activity) context, new AsyncHttpResponse() {
				@Override
				public void getMsg(int code, String msg) {
					if (code == AsyncHttpResponse.STATUS_SUCCESS) {
						try {
							LogUtil.d("getGameInfo result=" + msg);
							// The top-level "value" field is itself a JSON string, so it is parsed
							// a second time to read createRoleTime.
							String value = JSON.parseObject(msg).getString("value");
							Long date = JSON.parseObject(value).getLong("createRoleTime");

							if (date != null) {
                                // Milliseconds are cut down to whole seconds; for example,
                                // 1500000000123 becomes 1500000000.
                                long createRoleTime = date / 1000;

                                map.put(mapKey,createRoleTime);

								callback.onSuccess(createRoleTime);
							} else {
								callback.onFail("createRoleTime == null");
							}
						} catch (Exception e) {
							LogUtil.e("saveGameInfo", e);
							callback.onFail(e.getMessage());
						}
					} else {
						// Any status other than success, including timeouts, ends here without
						// sending the message text.
						callback.onFail("network file");
					}

				}
			}).setShowProgressDialog(false).setUrl(url).setParams(params).executeOnHttpTaskExecutor();

		} catch (Exception e) {
			LogUtil.e("saveGameInfo", e);
			callback.onFail(e.getMessage());
		}

	}

	public interface CreateRoleTimeCallback {
		public void onSuccess(long createRoleTime);

		public void onFail(String errorMsg);
	}
}
