package com.sdk.tysdk.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

public final class JsonUtil {

    /** 解析失败返回 null */
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            TYLog.e("parseJsonToBean->" + e);
            return null;
        }
    }

    /** 取 json 里某个字段的值（字符串形式），没有时返回 "" */
    public static String getFieldValue(String json, String field) {
        try {
            return new JSONObject(json).optString(field);
        } catch (Exception e) {
            TYLog.e("getFieldValue->" + e);
            return "";
        }
    }
}
