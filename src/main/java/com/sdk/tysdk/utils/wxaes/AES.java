package com.sdk.tysdk.utils.wxaes;

import com.sdk.tysdk.utils.Config;
import com.sdk.tysdk.utils.des.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与 TY 服务器之间的请求/响应数据加解密：AES/CBC/PKCS5Padding，密钥 Config.TYY_AES_KEY，
 * 向量取密钥本身，密文用 Base64 表示。
 */
public final class AES {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String text) throws AesException {
        try {
            return Base64.encode(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF8)));
        } catch (Exception e) {
            throw new AesException("encrypt failed", e);
        }
    }

    public static String decrypt(String text) throws AesException {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text)), UTF8);
        } catch (Exception e) {
            throw new AesException("decrypt failed", e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = Config.TYY_AES_KEY.getBytes(UTF8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }
}
