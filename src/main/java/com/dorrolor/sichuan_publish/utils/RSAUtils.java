package com.dorrolor.sichuan_publish.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA解密工具类
 */
public class RSAUtils {

    /**
     * 解密用户id的私钥（PKCS#8，Base64）。The key is not part of the source; until it is set here,
     * decryptUserId throws and callers keep the stored id as it is.
     */
    public static final String USER_ID_PRIVATE_KEY = "REPLACE_WITH_KEY";
    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * 解密登录时保存的用户id（Base64 编码的 RSA 密文）
     *
     * @return 明文用户id
     */
    public static String decryptUserId(String encryptedUserId) throws Exception {
        byte[] keyBytes = Base64.decode(USER_ID_PRIVATE_KEY, Base64.NO_WRAP);
        PrivateKey privateKey = KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] result = cipher.doFinal(Base64.decode(encryptedUserId, Base64.NO_WRAP));
        return new String(result, StandardCharsets.UTF_8);
    }
}
