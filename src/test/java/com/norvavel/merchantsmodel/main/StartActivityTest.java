/*
 * Checks the splash screen's start when a token is already stored. A login through the login
 * screen as store01 leaves that token behind, and a launch of StartActivity must then open
 * MainActivity with a login model of merchant type 2. After the stub server expires all tokens, a
 * second launch must open LoginActivity with the expiry toast, clear the login and finish.
 */
package com.norvavel.merchantsmodel.main;

import static com.norvavel.app.AppTestSupport.idleUntil;
import static com.norvavel.app.AppTestSupport.nextStarted;
import static org.junit.Assert.*;

import android.content.Intent;

import com.norvavel.app.AppTestSupport;
import com.norvavel.commonframework.common.logincenter.LoginCenter;
import com.norvavel.merchantsmodel.login.module.LoginModel;
import com.norvavel.merchantsmodel.login.view.ui.LoginActivity;
import com.norvavel.merchantsmodel.main.view.ui.MainActivity;
import com.norvavel.merchantsmodel.main.view.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The splash with a stored token (StartLoginTest has the start without one). */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void storedTokenLogsInAndARefusedOneIsClearedForLogin() {
        // The login is what stores the token, which the splash needs before it can take the
        // logged-in path.
        MainActivityTest.logIn(MainActivityTest.openLogin(), "store01");

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((LoginModel) next.getSerializableExtra("login_model_key")).getMerchantType());
        // The splash finishes asynchronously, so the looper is idled until it does before the
        // second launch begins.
        idleUntil(start::isFinishing);

        // From here the stub server refuses the stored token, so the splash's check fails and the
        // login is dropped.
        AppTestSupport.stub().expireTokens();
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("登錄已過期，請重新登錄", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginCenter.INSTANCE.hasLogin());
        assertTrue(start.isFinishing());
    }
}
