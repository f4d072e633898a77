/*
 * Drives the login screen through one flow. Empty fields each raise a toast and send no request,
 * and a wrong password surfaces the server's error toast. A correct password submitted with Enter
 * opens the home, finishes login and writes a token and the login name to the share_data
 * preferences, which then prefill a freshly built login screen.
 */
package com.norvavel.merchantsmodel.login;

import static com.norvavel.app.AppTestSupport.idleUntil;
import static com.norvavel.app.AppTestSupport.nextStarted;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;

import com.norvavel.app.AppTestSupport;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.login.view.ui.LoginActivity;
import com.norvavel.merchantsmodel.main.MainActivityTest;
import com.norvavel.merchantsmodel.main.view.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginChecksFieldsShowsServerErrorAndStoresTheSession() {
        // openLogin goes through the start screen, so this login screen is the one the app itself
        // launches.
        LoginActivity login = MainActivityTest.openLogin();
        EditText account = login.findViewById(R.id.etAccount);
        EditText password = login.findViewById(R.id.etPws);

        // empty fields: a toast each, no request (no loading, no next screen)
        account.setText("");
        // With the account empty, the first toast is about the account; the second click below,
        // with an account but no password, gives the password toast.
        login.findViewById(R.id.btConfirm).performClick();
        assertEquals("請輸入賬號", ShadowToast.getTextOfLatestToast());
        account.setText("shop01");
        login.findViewById(R.id.btConfirm).performClick();
        assertEquals("請輸入密碼", ShadowToast.getTextOfLatestToast());
        // The always-true condition only lets queued work settle, so the two checks below would
        // catch a loading dialog or a started screen from a request that should never have been
        // sent.
        idleUntil(() -> true);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertNull(AppTestSupport.startedScreen());

        password.setText("654321");
        login.findViewById(R.id.btConfirm).performClick();
        // 654321 is the rejected password, and the error arrives later as a toast, hence the wait;
        // no screen may start.
        idleUntil(() -> "賬號或密碼錯誤".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppTestSupport.startedScreen());

        // Enter in the password field logs in, stores token and login name, opens the home
        password.setText("123456");
        // Only an ACTION_DOWN Enter is sent, and it alone must submit the form.
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        SharedPreferences prefs = login.getSharedPreferences("share_data", 0);
        // Only the length of the stored token is fixed at 32, not its value.
        assertEquals(32, prefs.getString("token", "").length());
        assertEquals("shop01", prefs.getString("login_name", ""));

        // the next login screen is prefilled; the button logs in too
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("shop01", ((EditText) login.findViewById(R.id.etAccount)).getText().toString());
        ((EditText) login.findViewById(R.id.etPws)).setText("123456");
        login.findViewById(R.id.btConfirm).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
