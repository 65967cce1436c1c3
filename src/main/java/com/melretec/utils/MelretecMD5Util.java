/*
 * Produces the request signatures. encode hashes a string with MD5 into 32 lowercase hex digits,
 * and encodeTreeMap turns a sorted parameter map into a URL-encoded query string, appends a key
 * and hashes the result.
 */
package com.melretec.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.TreeMap;

public class MelretecMD5Util {

    @SuppressLint("DefaultLocale")
    public static final String encode(String string) {

        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
                'C', 'D', 'E', 'F'};
        try {
            // getBytes uses the platform default charset, so non-ASCII input is hashed according
            // to that charset.
            byte[] strTemp = string.getBytes();
            java.security.MessageDigest mdTemp = java.security.MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte gives two hex digits, high nibble first. The & 0xf is needed because
                // the byte is sign-extended: 0xAB (-85) shifted right still has high bits set, and
                // masking leaves 0xA, so the pair is "AB", lowercased later to "ab".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when hashing throws; callers then get null.
        return null;
    }

    /**
     * Values are URL-encoded as UTF-8 but keys are not, and the pairs are joined with & in key
     * order, so {b=x y, a=1} gives "a=1&b=x+y". An empty map yields an empty string.
     */
    private static String toQueryString(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String key : params.keySet()) {
                sb.append(key + "=");
                sb.append(URLEncoder.encode(params.get(key), "UTF-8"));
                sb.append("&");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        Log.i("MelretecSDK", MelretecSdkConfig.MelretecDEBUG);

        return sb.toString();
    }

    public static String encodeTreeMap(TreeMap<String, String> params, String keyValue) {

        String query = toQueryString(params);
        // The key is appended directly after the last value, with no separator.
        String beforeSign = query + keyValue;
        // the signing key is kept out of the log
        MelretecLogUtil.d("MD5 before : " + query);

        String afterSign = MelretecMD5Util.encode(beforeSign);
        MelretecLogUtil.d("MD5 after : sign = " + afterSign);

        return afterSign;
    }
}
