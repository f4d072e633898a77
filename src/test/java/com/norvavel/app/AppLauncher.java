package com.norvavel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.norvavel.coolbee.R;
import com.norvavel.coolbee.TestCoolActivity;
import com.norvavel.merchantsmodel.login.view.ui.LoginActivity;
import com.norvavel.merchantsmodel.main.view.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the app in Robolectric from a launcher and prints each screen it reaches (not part of `mvn test`; see
 * README). -Dapp=merchant (StartActivity, default) or wallet (TestCoolActivity); -Dapp.login=name:password types a
 * login on the login screen; -Dapp.token=... is typed in the wallet launcher. Uses the stand-in at
 * -Dnorvavel.server.url, or starts one in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() {
        if (System.getProperty("norvavel.server.url") == null) {
            AppTestSupport.stub();
        }
        System.out.println("server: " + System.getProperty("norvavel.server.url"));
        boolean wallet = "wallet".equals(System.getProperty("app"));
        Class<? extends Activity> start = wallet ? TestCoolActivity.class : StartActivity.class;
        Activity screen = Robolectric.buildActivity(start).setup().get();
        for (int step = 0; step < 5 && screen != null; step++) {
            settle(3000);
            print(screen);
            String login = System.getProperty("app.login");
            if (screen instanceof LoginActivity && login != null) {
                type(screen, com.norvavel.merchantsmodel.R.id.etAccount, login.substring(0, login.indexOf(':')));
                type(screen, com.norvavel.merchantsmodel.R.id.etPws, login.substring(login.indexOf(':') + 1));
                System.out.println("> tap 登錄");
                screen.findViewById(com.norvavel.merchantsmodel.R.id.btConfirm).performClick();
                settle(3000);
            } else if (screen instanceof TestCoolActivity) {
                type(screen, R.id.et, System.getProperty("app.token", ""));
                System.out.println("> tap " + ((android.widget.Button) screen.findViewById(R.id.bt)).getText());
                screen.findViewById(R.id.bt).performClick();
            }
            Intent next = AppTestSupport.startedScreen();
            if (next == null && screen instanceof LoginActivity && login != null) {
                print(screen); // a refused login stays here, with the server's answer as a toast
            }
            screen = next == null ? null : AppTestSupport.launch(next);
        }
    }

    private static void type(Activity screen, int id, String text) {
        System.out.println("> type \"" + text + "\"");
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Lets the app run for about ms of clock time (animations, network answers). */
    private static void settle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
        System.out.println("   " + AppTestSupport.texts(screen.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View content = dialog.getWindow().getDecorView();
            System.out.println("   dialog: " + AppTestSupport.texts(content));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
