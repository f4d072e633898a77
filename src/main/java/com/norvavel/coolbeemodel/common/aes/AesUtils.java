package com.norvavel.coolbeemodel.common.aes;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 加密
 */
public class AesUtils {

    /**
     * The key's UTF-8 bytes are the AES key (16 bytes for AES-128); the result is uppercase hex.
     */
    public static String encryptWithAESToHex(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return TOTP.bytesToHex(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }
}
