package com.norvavel.coolbeemodel.common.aes;

import java.security.MessageDigest;
import java.util.Random;

public class PayCodeGenerator {
    /**
     * 默认密钥
     */
    private static String AES_KEY = "YOUR_AES_KEY_16B";
    private static final long MAX_COUNT = 9961432715l;

    public static String createPayCode(final long accountId, final String seed, final long knockTime) throws Exception {
        return createPayCode(accountId, seed, knockTime, System.currentTimeMillis(), new Random().nextInt(99));
    }

    public static String createPayCode(long accountId, String seed, long knockTime, long timeMillis, int moveStep) throws Exception {
        // 加密方法：HmacSHA1、种子、起始时间戳（毫秒）、当前的时间戳（毫秒）、6位
        long timeStep = 30l * 1000;
        // Example: 95,000 ms after knockTime gives counter 3, which is padded to the 16-hex-digit
        // string 0000000000000003.
        long timePhase = timeMillis - knockTime;
        long oldCounter = timePhase / timeStep;
        String hexCounter = Long.toHexString(oldCounter).toUpperCase();
        while (hexCounter.length() < 16) {
            hexCounter = "0" + hexCounter;
        }
        MessageDigest sha1 = MessageDigest.getInstance("SHA1");
        sha1.update(seed.getBytes());
        byte[] digest = sha1.digest();
        String staticInfo = TOTP.bytesToHex(digest);
        // 计算每30秒变化的动态码
        String todayCode = TOTP.generateTOTP(seed, hexCounter, "6", "HmacSHA1");
        String tmpCode = move(todayCode, moveStep);
        // A code of at most 999999 times MAX_COUNT stays below 10^16, so with an account id below
        // MAX_COUNT the padded value is 16 digits.
        long dynamic = Long.parseLong(tmpCode) * MAX_COUNT;
        long payCode = dynamic + accountId;
        String paddedPayCode = String.valueOf(payCode);
        while (paddedPayCode.length() < 16) {
            paddedPayCode = "0" + paddedPayCode;
        }
        return String.format("1%s", paddedPayCode);

    }

    private static String move(String str, int step) {
        int len = str.length();
        // Rotates left: move("123456", 2) reads from the doubled string "123456123456" and returns
        // "345612".
        step = step % len;
        String mstr = String.format("%s%s", str, str);
        return mstr.substring(step, len + step);
    }

    public static String createReceiveCode(long accountId) throws Exception {
        String accountIdStr = String.valueOf(accountId);
        String encryptResult = AesUtils.encryptWithAESToHex(accountIdStr, AES_KEY);
        return String.format("cbp://%s", encryptResult);
    }
}
