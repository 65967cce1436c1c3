/*
 * Treats null, empty and whitespace-only strings alike as empty.
 */
package com.belrevex.open.fastaccess.channel.util;

public class Strings {

    public static boolean isNullOrEmpty(String src) {
        return src == null || src.trim().length() == 0;
    }

}
