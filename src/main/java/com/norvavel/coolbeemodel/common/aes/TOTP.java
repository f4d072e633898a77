package com.norvavel.coolbeemodel.common.aes;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * RFC 6238 动态码：HMAC of the 8-byte counter under the key, then RFC 4226 dynamic truncation.
 */
public class TOTP {

    /**
     * @param key          hex key, e.g. "3132333435363738393031323334353637383930"
     * @param time         hex counter (time steps), at most 16 characters
     * @param returnDigits number of digits, e.g. "6"
     * @param crypto       HMAC algorithm, e.g. "HmacSHA1"
     * @return the code, left-padded with zeros to returnDigits digits
     */
    public static String generateTOTP(String key, String time, String returnDigits, String crypto) throws GeneralSecurityException {
        int digits = Integer.parseInt(returnDigits);
        while (time.length() < 16) {
            time = "0" + time;
        }
        Mac mac = Mac.getInstance(crypto);
        mac.init(new SecretKeySpec(hexToBytes(key), "RAW"));
        byte[] hash = mac.doFinal(hexToBytes(time));
        // 取最后一字节的低4位作偏移，读出31位整数
        int offset = hash[hash.length - 1] & 0xf;
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        String result = Long.toString(binary % (long) Math.pow(10, digits));
        while (result.length() < digits) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * 大写十六进制，e.g. {0x1f, 0x0a} gives "1F0A".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    // An odd length gets a leading "0"; a non-hex character throws NumberFormatException.
    private static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
