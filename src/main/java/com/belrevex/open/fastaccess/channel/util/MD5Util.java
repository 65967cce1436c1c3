package com.belrevex.open.fastaccess.channel.util;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * 字符串(UTF-8)的 MD5，32 位小写十六进制
     */
    public static String toMD5(String src) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Integer.toHexString(0x100 | b & 0xFF).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
