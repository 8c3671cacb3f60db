package com.dorrolor.sichuan_publish.utils;

import java.security.GeneralSecurityException;

/**
 * RSA解密工具类. The backend hands out the user id that the app keeps (SPUtils "userId") and that
 * HotsNewsFragment decrypts with a private key before handing it to a web app. That key is not in
 * the source, so nothing can be decrypted here: decryptUserId always fails, and its caller then
 * keeps the stored id as it is.
 */
public class RSAUtils {

    /**
     * 解密登录时保存的用户id
     *
     * @throws GeneralSecurityException always: the private key is not part of the source
     */
    public static String decryptUserId(String encryptedUserId) throws Exception {
        // The parameter is never read; every input, null included, ends in this exception.
        throw new GeneralSecurityException("no private key for the user id in the source");
    }
}
