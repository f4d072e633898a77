package com.norvavel.coolbeemodel.common.aes;

import static org.junit.Assert.*;

import org.junit.Test;
import java.lang.reflect.Method;

public class PayCodeRulesTest {
    private static final String SEED = "3132333435363738393031323334353637383930"; // RFC 6238's "12345678901234567890"

    /** RFC 6238 appendix B, HmacSHA1, 8 digits. */
    @Test
    public void totpMatchesRfc6238() throws Exception {
        long[] times = {59L, 1111111109L, 1111111111L, 1234567890L, 2000000000L, 20000000000L};
        String[] codes = {"94287082", "07081804", "14050471", "89005924", "69279037", "65353130"};
        for (int i = 0; i < times.length; i++) {
            assertEquals(codes[i], TOTP.generateTOTP(SEED, Long.toHexString(times[i] / 30), "8", "HmacSHA1"));
        }
    }

    /** "1" + 16 digits = rot(TOTP6 of the 30 s step) * 9961432715 + id; the stand-in takes it in its step only. */
    @Test
    public void payCodeLayout() throws Exception {
        long knock = 1_700_000_000_000L, now = knock + 95_000L; // step 3
        String otp = TOTP.generateTOTP(SEED, "3", "6", "HmacSHA1");
        for (int move = 0; move < 99; move += 7) {
            String code = PayCodeGenerator.createPayCode(10001L, SEED, knock, now, move);
            assertTrue(code.matches("1\\d{16}"));
            long value = Long.parseLong(code.substring(1));
            assertEquals(10001L, value % 9961432715L);
            assertEquals(Long.parseLong(otp.substring(move % 6) + otp.substring(0, move % 6)), value / 9961432715L);
            assertTrue((Boolean) stubCodes("payCodeValid", code, SEED, knock, now));
            assertFalse((Boolean) stubCodes("payCodeValid", code, SEED, knock, now + 600_000L));
        }
        String last = PayCodeGenerator.createPayCode(9961432714L, SEED, knock, now, 0); // the largest recoverable id
        assertEquals(9961432714L, Long.parseLong(last.substring(1)) % 9961432715L);
    }

    /** The receive code is cbp:// + uppercase AES hex that the stand-in decrypts back to the id. */
    @Test
    public void receiveCodeRoundTrip() throws Exception {
        String hex = AesUtils.encryptWithAESToHex("10001", "YOUR_AES_KEY_16B");
        assertTrue(hex.matches("[0-9A-F]{32}"));
        assertEquals("cbp://" + hex, PayCodeGenerator.createReceiveCode(10001L));
        for (long id : new long[]{1L, 10004L, 123456789012L}) {
            assertEquals(id, stubCodes("receiveCodeId", PayCodeGenerator.createReceiveCode(id)));
        }
    }

    /** The stand-in's own check of a code (its package-private StubCodes). */
    private static Object stubCodes(String name, Object... args) throws Exception {
        for (Method m : Class.forName("com.norvavel.stub.StubCodes").getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        }
        throw new AssertionError(name);
    }
}
