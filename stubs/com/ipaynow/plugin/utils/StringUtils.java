package com.ipaynow.plugin.utils;

/**
 * Stands in for the ipaynow payment SDK's StringUtils (the ipaynow SDK is not served): the one helper the TY SDK's
 * notice runs call.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
