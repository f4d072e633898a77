/*
 * Tests the process-wide LoginCenter.INSTANCE. hasRefreshToken is true with no token, false for a
 * token that expires an hour ahead, and true again once the token is a second past expiry. logout
 * leaves getTokenModel returning null.
 */
package com.norvavel.commonframework.common.logincenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginCenterTest {

    @Test
    public void refreshIsNeededWithoutATokenAndAfterItsExpiry() {
        try {
            // This expects no token to be held at the start; the clear() in finally restores that
            // state for later tests that share the singleton.
            assertTrue(LoginCenter.INSTANCE.hasRefreshToken());
            TokenModel token = new TokenModel();
            token.setToken("token-1");
            token.setExpireTime(System.currentTimeMillis() + 3_600_000L);
            LoginCenter.INSTANCE.setTokenModel(token);
            assertFalse(LoginCenter.INSTANCE.hasRefreshToken());
            // The same TokenModel is changed and set again, so only its expire time decides the
            // result: +3,600,000 ms is one hour ahead of now and -1,000 ms is one second behind.
            token.setExpireTime(System.currentTimeMillis() - 1_000L);
            LoginCenter.INSTANCE.setTokenModel(token);
            assertTrue(LoginCenter.INSTANCE.hasRefreshToken());
        } finally {
            LoginCenter.INSTANCE.clear();
        }
    }

    @Test
    public void loggedOutUserDoesNotComeBack() {
        TokenModel token = new TokenModel();
        token.setToken("token-1");
        LoginCenter.INSTANCE.setTokenModel(token);
        LoginCenter.INSTANCE.logout();
        assertNull(LoginCenter.INSTANCE.getTokenModel());
    }
}
