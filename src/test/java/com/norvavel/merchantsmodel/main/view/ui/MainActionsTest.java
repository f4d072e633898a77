/*
 * Drives the home screen end to end against the stub server. It logs in through the login screen,
 * tops up through a scanned receive code and refunds a row from the home list. It also checks the
 * reconciliation toast and the operating guide page, then covers logging out and being forced
 * offline. Screens are opened with open(), which keeps each ActivityController in the shared
 * SCREENS list, and closeFinished() destroys the ones that have finished, as the system would.
 * RefundTest imports the public static helpers, so their behaviour is relied on in both classes.
 */
package com.norvavel.merchantsmodel.main.view.ui;

import static com.norvavel.app.AppTestSupport.idleUntil;
import static com.norvavel.app.AppTestSupport.nextStarted;
import static com.norvavel.app.AppTestSupport.pull;
import static com.norvavel.app.AppTestSupport.tap;
import static com.norvavel.merchantsmodel.refund.view.ui.RefundTest.firstPage;
import static com.norvavel.merchantsmodel.refund.view.ui.RefundTest.footer;
import static com.norvavel.merchantsmodel.refund.view.ui.RefundTest.ids;
import static com.norvavel.merchantsmodel.refund.view.ui.RefundTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.app.AppTestSupport;
import com.norvavel.commonframework.common.http.LocalInfoControlCenter;
import com.norvavel.commonframework.common.refreshview.RefreshRecyclerView;
import com.norvavel.commonframework.webview.view.ui.WebActivity;
import com.norvavel.coolbeemodel.common.aes.PayCodeGenerator;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.login.view.ui.LoginActivity;
import com.norvavel.merchantsmodel.main.module.MainEventBus;
import com.norvavel.merchantsmodel.refund.module.RefundEventBus;
import com.norvavel.merchantsmodel.refund.module.RefundUserEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MainActionsTest {
    /**
     * The list is static so the static helpers can reach it, and setUp clears it so controllers
     * from one test never carry into the next.
     */
    private static final List<ActivityController<? extends Activity>> SCREENS = new ArrayList<>();

    @Before
    public void setUp() {
        SCREENS.clear();
        AppTestSupport.stub();
        // Granting the camera permission lets the scan flows run without meeting a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void topUpScansReceiveCodeAndShowsResult() throws Exception {
        MainActivity main = login("store01");
        tap(main.findViewById(R.id.lyScans));
        Thread.sleep(510); // the scan result is taken only once the tap gate has passed
        // The scanned receive code belongs to member 10002; once it is taken, a dialog asks for
        // the amount.
        AppTestSupport.scan(main, PayCodeGenerator.createReceiveCode(10002));
        idleUntil(() -> !shown().isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with no amount must give a toast and leave the dialog open.
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertEquals("請輸入充值金額", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.etMoney)).setText("88.00");
        dialog.findViewById(R.id.tvConfirm).performClick();
        Intent next = nextStarted();
        // success_type_key 2 marks a top-up result; the refund test below expects 0.
        assertEquals(2, next.getIntExtra("success_type_key", -1));
        SuccessActivity success = open(next);
        assertEquals(View.VISIBLE, success.findViewById(R.id.viewSuccess).getVisibility());
        // A top-up result hides the user line, while a refund result shows it.
        assertEquals(View.GONE, success.findViewById(R.id.tvUserId).getVisibility());
        assertEquals("充值成功", text(success, R.id.tvDesc));
        assertEquals("88.00", text(success, R.id.tvMoney));
        // The serial number must have at least two digits, the first not zero.
        assertTrue(text(success, R.id.tvLineNo).matches("流水號：[1-9]\\d+"));
        assertTrue(text(success, R.id.tvTime).matches("交易時間：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void refundRowOnceAndLeavingReloadsLists() throws IOException {
        MainActivity main = login("shop01");
        RecyclerView list = list(main);
        // The footer reading the load-more text shows that the first page has loaded and that more
        // rows remain.
        idleUntil(() -> "加載更多".equals(footer(list)));
        // Position 20 is the footer after the 20 rows of page one, and tapping it loads page two.
        tap(list.findViewHolderForAdapterPosition(20).itemView);
        idleUntil(() -> rows(list).size() > 20);
        // The count after page two is kept so the later reload can be seen as a change in size.
        int loaded = rows(list).size();
        // Scrolling back lays out the top rows again, because row() searches only children that
        // are attached.
        list.scrollToPosition(0);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // the refund badge on an incoming row (a refund row's own type also reads 退款)
        View row = row(list, r -> text(r, R.id.tvStatus).equals("退款") && text(r, R.id.tvMoney).startsWith("+"));
        String transId = text(row, R.id.tvCode);
        // Rows are matched by transId because the view that held the row may be rebound after the
        // reload.
        Predicate<View> same = r -> text(r, R.id.tvCode).equals(transId);
        tap(row);
        // The dialog must read as a confirmation with an amount of two decimals and a user of word
        // characters; the captured groups are compared with the result screen.
        java.util.regex.Matcher shown = java.util.regex.Pattern
                .compile("\\[確認申請退款, 退款金額：(\\d+\\.\\d\\d) MOP\n退款對象：(\\w+), 取消, 確定]").matcher(shown());
        assertTrue(shown(), shown.matches());
        button(ShadowDialog.getLatestDialog(), "確定").performClick();
        Intent next = nextStarted();
        // Type 0 marks a refund result.
        assertEquals(0, next.getIntExtra("success_type_key", -1));
        SuccessActivity success = open(next);
        assertEquals(View.VISIBLE, success.findViewById(R.id.viewSuccess).getVisibility());
        assertEquals("退款成功", text(success, R.id.tvDesc));
        assertEquals(shown.group(1), text(success, R.id.tvMoney));
        assertEquals("用戶：" + shown.group(2), text(success, R.id.tvUserId));
        assertTrue(text(success, R.id.tvLineNo).matches("流水號：[1-9]\\d+"));

        // the home list behind still holds the row: a second refund of it is refused by the server
        tap(row(list, same));
        button(ShadowDialog.getLatestDialog(), "確定").performClick();
        idleUntil(() -> "此交易已退款".equals(ShadowToast.getTextOfLatestToast()));
        // When the refund is refused, no screen is started.
        assertEquals(null, AppTestSupport.startedScreen());

        // Events records the bus events posted while the result screen is confirmed and closed.
        // The finally block unregisters it, so a failed assertion cannot leave it subscribed to
        // the default bus.
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            tap(success.findViewById(R.id.tvConfirmSuccess));
            assertTrue(success.isFinishing());
            // Destroys the finished result screen inside the registration window, as the system
            // would.
            closeFinished();
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // The order is asserted as well, so posting the three events in another order fails this
        // test.
        assertEquals("[main, refund, refundUser]", events.got.toString());
        // with page 2 loaded, the reloaded home list is the server's first page, the row without its refund badge
        idleUntil(() -> rows(list).size() != loaded);
        // The empty filter asks the stub server for the unfiltered first page.
        assertEquals(firstPage(LocalInfoControlCenter.INSTANCES.getToken(), ""), ids(list));
        idleUntil(() -> row(list, same) != null);
        // After the refund, the row shows its description where the badge was.
        assertEquals("掃碼收款", text(row(list, same), R.id.tvStatus));
    }

    @Test
    public void reconciliationToastAndOperatingHints() {
        MainActivity main = login("shop01");
        tap(main.findViewById(R.id.lyReconciliation));
        assertEquals("對賬功能暫未開放", ShadowToast.getTextOfLatestToast());
        tap(main.findViewById(R.id.tvOperating));
        WebActivity web = open(nextStarted());
        // The guide page loads its fixed URL into the WebView and shows its title in the window.
        assertEquals("http://www.store-guide.example/userguide.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(AppTestSupport.texts(web.getWindow().getDecorView()).contains("操作指引"));

        // opened without a URL the page closes itself
        assertTrue(open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)).isFinishing());
    }

    @Test
    public void logoutAndKickedOffline() {
        MainActivity main = login("shop01");
        tap(main.findViewById(R.id.lyLogout));
        // These are the logout dialog's title, message and two buttons, as shown() flattens them.
        assertEquals("[退出登錄, 確定要退出登錄嗎？, 取消, 確定]", shown());
        button(ShadowDialog.getLatestDialog(), "確定").performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Logging out clears the stored token to the empty string.
        assertEquals("", LocalInfoControlCenter.INSTANCES.getToken());

        // the server ends the session: the next request (a pull to refresh) gets -10004
        main = login("shop01");
        AppTestSupport.stub().expireTokens();
        pull((RefreshRecyclerView) main.findViewById(R.id.refreshRecyclerView));
        kickedOffline("登錄已過期，請重新登錄");
        assertTrue(main.isFinishing());

        // a token the server does not know (-10003, as after a server restart), met by the refund screen
        main = login("shop01");
        LocalInfoControlCenter.INSTANCES.setToken("unknown-token");
        tap(main.findViewById(R.id.lyRefund));
        // Opening the refund screen makes it send a request with the unknown token, which the
        // server refuses.
        open(nextStarted());
        kickedOffline("登錄已失效，請重新登錄");
        // The home screen behind also finishes, so no logged-in screen is left open.
        assertTrue(main.isFinishing());
    }

    /**
     * Waits for the notice with one button and the given message, confirms it, and expects the
     * login screen to be started next.
     */
    private static void kickedOffline(String message) {
        idleUntil(() -> shown().equals("[" + message + ", 確定]"));
        button(ShadowDialog.getLatestDialog(), "確定").performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    public static class Events {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(MainEventBus e) {
            got.add("main");
        }

        @Subscribe
        public void on(RefundEventBus e) {
            got.add("refund");
        }

        @Subscribe
        public void on(RefundUserEventBus e) {
            got.add("refundUser");
        }
    }

    /** Logs in through the login screen as a user would and returns the home screen with its list loaded. */
    public static MainActivity login(String name) {
        // Finished screens left by an earlier login are destroyed first, so they do not pile up
        // across logins within a test.
        closeFinished();
        LoginActivity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.etAccount)).setText(name);
        ((EditText) login.findViewById(R.id.etPws)).setText("123456");
        login.findViewById(R.id.btConfirm).performClick();
        MainActivity main = open(nextStarted());
        RecyclerView list = list(main);
        // More than one item means rows besides the footer, and more than one child means they are
        // laid out, so row() and findViewHolderForAdapterPosition can find them.
        idleUntil(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        return main;
    }

    /** Opens the screen of the intent as the system would, keeping it to be closed once it finishes. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name an explicit component; its class is loaded by name to build an
            // activity of that type.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume and makes it visible.
            ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
            SCREENS.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an AssertionError rather than as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Destroys the opened screens that finished, as the system does. */
    public static void closeFinished() {
        // The loop runs over a copy, so finished screens can be removed from SCREENS inside it.
        for (ActivityController<? extends Activity> screen : new ArrayList<>(SCREENS)) {
            if (screen.get().isFinishing()) {
                // Pause, stop and destroy follow the lifecycle order of a finishing activity.
                screen.pause().stop().destroy();
                SCREENS.remove(screen);
            }
        }
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static RecyclerView list(Activity screen) {
        // The list sits inside the RefreshRecyclerView, which wraps it for pull to refresh.
        return ((RefreshRecyclerView) screen.findViewById(R.id.refreshRecyclerView)).getContentView();
    }

    /** The first shown row that answers the question, or null. */
    public static View row(RecyclerView list, Predicate<View> which) {
        // Only attached children are searched, so a row scrolled out of view is never found and
        // the result is null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (which.test(list.getChildAt(i))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of the dialog on screen, "" when none shows. */
    public static String shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed also yields "", since the latest dialog may
        // no longer be showing.
        return dialog == null || !dialog.isShowing() ? "" : AppTestSupport.texts(dialog.getWindow().getDecorView()).toString();
    }

    /** The button of a shown BaseDialog with that text. */
    public static View button(Dialog dialog, String text) {
        // The buttons are looked up only inside lyDialogButtons, and children that are not a
        // TextView are skipped.
        ViewGroup buttons = dialog.findViewById(R.id.lyDialogButtons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View view = buttons.getChildAt(i);
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
