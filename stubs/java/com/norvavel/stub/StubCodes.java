// Stand-in for the backend the app talks to (test/dev aid, not part of the app); see BackendStub.
package com.norvavel.stub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the backend (not part of the app): the checks the backend makes on what the app sends.
 * Written here on its own (it does not call the app's classes), so it checks the app's codes independently:
 * - password: MD5 hex of the plain password (lowercase, 32 chars);
 * - pay code: "1" + 16 digits = rot(TOTP6) * 9961432715 + memberId, TOTP = RFC 6238 HmacSHA1 with the pay token
 *   as a hex key and counter = (now - createTime) / 30000, rot = left rotation of the six digits by 0..5;
 * - receive code: "cbp://" + hex of AES/ECB/PKCS5Padding(memberId as text), key "YOUR_AES_KEY_16B" (UTF-8).
 */
final class StubCodes {
    static final long MAX_COUNT = 9961432715L;
    static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static final HexFormat HEX = HexFormat.of();

    private StubCodes() {
    }

    static String md5(String text) {
        return digest("MD5", text);
    }

    static String sha1(String text) {
        return digest("SHA-1", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            return HEX.formatHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Six-digit TOTP of the given 30 s step (RFC 6238, HmacSHA1, key given as hex). */
    static String totp(String keyHex, long counter) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(HEX.parseHex(keyHex), "RAW"));
            byte[] msg = new byte[8];
            for (int i = 7; i >= 0; i--, counter >>>= 8) {
                msg[i] = (byte) counter;
            }
            byte[] hash = mac.doFinal(msg);
            int offset = hash[hash.length - 1] & 0xf;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            return String.format("%06d", binary % 1_000_000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The id a pay code names (code mod MAX_COUNT), or -1 when it is not "1" + 16 digits. */
    static long payCodeId(String code) {
        if (code == null || !code.matches("1\\d{16}")) {
            return -1;
        }
        return Long.parseLong(code.substring(1)) % MAX_COUNT;
    }

    /** True when the code's dynamic part is a rotation of the TOTP of this step or a neighbouring one. */
    static boolean payCodeValid(String code, String payToken, long createTime, long now) {
        if (payCodeId(code) < 0) {
            return false;
        }
        long dynamic = Long.parseLong(code.substring(1)) / MAX_COUNT;
        long step = (now - createTime) / 30_000L;
        for (long c = Math.max(0, step - 1); c <= step + 1; c++) {
            String otp = totp(payToken, c);
            for (int r = 0; r < otp.length(); r++) {
                if (Long.parseLong(otp.substring(r) + otp.substring(0, r)) == dynamic) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The member id inside a receive code, or -1 when it does not decrypt to a number. */
    static long receiveCodeId(String code) {
        if (code == null || !code.startsWith("cbp://")) {
            return -1;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(HEX.parseHex(code.substring(6)));
            return Long.parseLong(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return -1;
        }
    }
}
