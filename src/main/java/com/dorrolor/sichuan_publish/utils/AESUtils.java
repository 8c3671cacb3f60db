/*
 * Encrypts and decrypts UTF-8 text with AES under a string key supplied by the caller, using
 * Base64 without line breaks for the encrypted form. encrypt and decrypt each build a new Cipher
 * and get their key from getSecretKey, which pads short keys on the right with '0' up to 16
 * characters. Both catch every exception, print it and return null, so callers must check for
 * null.
 */
package com.dorrolor.sichuan_publish.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具类
 */

public class AESUtils {

    public static final String CUSTOM_NEW_TOOL_SC_FB_SECRET_KEY = "REPLACE_WITH_KEY";
    private static final String KEY_ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

    private static final int SECRET_KEY_LENGTH = 16;

    /**
     * 使用 AES 加密工具类对数据进行加密
     *
     * @param customSecretKey 自定义秘钥
     * @return Base64 编码的密文，失败时为 null
     */
    public static String encrypt(String content, String customSecretKey) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(customSecretKey));
            // A null content throws here and the method returns null; PKCS5 padding rounds the
            // output up to whole 16-byte blocks, so 5 input bytes give 16 encrypted bytes.
            byte[] result = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return base64Encode(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 使用 AES 加密工具类对数据进行解密
     *
     * @param customSecretKey 自定义秘钥
     * @return 解密后的明文，失败时为 null
     */
    public static String decrypt(String encryptContent, String customSecretKey) {
        try {
            byte[] content = base64Decode(encryptContent);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(customSecretKey));
            // Input whose length is not a multiple of 16 bytes, or whose padding does not check
            // out under this key, throws here, and the method returns null.
            byte[] result = cipher.doFinal(content);
            return new String(result, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取密钥
     */
    public static SecretKeySpec getSecretKey(String customSecretKey) {
        // Example: "abc" becomes "abc" followed by thirteen '0's. A key of 16 or more characters
        // is used unchanged. Only 16, 24 or 32 UTF-8 bytes make a valid AES key, so any other
        // length makes encrypt and decrypt return null.
        String madeCustomSecretKey = toMakeKey(customSecretKey, SECRET_KEY_LENGTH, "0");//获取密钥
        return new SecretKeySpec(madeCustomSecretKey.getBytes(StandardCharsets.UTF_8), KEY_ALGORITHM);
    }

    /**
     * Base64 解码
     */
    public static byte[] base64Decode(String originContent) {
        return Base64.decode(originContent, Base64.NO_WRAP);
    }

    /**
     * Base64 编码
     */
    public static String base64Encode(byte[] encryptContent) {
        return Base64.encodeToString(encryptContent, Base64.NO_WRAP);
    }

    /**
     * 返回长度为{@code length}的字符串，{@code str}在前，不足部分在后面补{@code strAuto}
     *
     * @param str     原始字符串
     * @param length  指定返回长度
     * @param strAuto 自动补充的字符
     */
    private static String toMakeKey(String str, int length, String strAuto) {
        int strLen = str.length();
        if (strLen < length) {
            StringBuilder builder = new StringBuilder();
            builder.append(str);
            for (int i = 0; i < length - strLen; i++) {
                builder.append(strAuto);
            }
            str = builder.toString();
        }

        return str;
    }
}
