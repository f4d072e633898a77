/*
 * End-to-end tests of MainCoolBeeActivity, the wallet home, against the AppTestSupport stub. They
 * cover the cached then loaded balance with polling, polling that stays off after an early exit,
 * and the pay and receive QR codes checked by the stub's own StubCodes methods. They also cover
 * dialogs shown again, the gates for stored value and for disabled or locked wallets, transfers to
 * a scanned member, and the guide and close buttons. Most tests enter through open(), which types
 * a token on TestCoolActivity and waits until the wallet has cached its balance. tap() waits out
 * the fast-click guard and returns the newest dialog.
 */
package com.norvavel.coolbeemodel.main.view.ui;

import static com.norvavel.app.AppTestSupport.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import androidx.viewpager.widget.ViewPager;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norvavel.app.AppTestSupport;
import com.norvavel.commonframework.common.base.utils.SharePreferenceUtils;
import com.norvavel.commonframework.common.logincenter.*;
import com.norvavel.commonframework.webview.view.ui.WebActivity;
import com.norvavel.coolbee.TestCoolActivity;
import com.norvavel.coolbeemodel.R;
import com.norvavel.coolbeemodel.common.aes.PayCodeGenerator;
import com.norvavel.coolbeemodel.common.base.MainBaseFragment;
import com.norvavel.coolbeemodel.main.module.WalletModel;
import com.norvavel.coolbeemodel.main.presenter.MainFragmentPresenter;
import com.norvavel.coolbeemodel.main.view.dialog.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import java.lang.reflect.*;
import java.math.*;
import java.net.*;
import java.security.MessageDigest;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest {

    /** Cached balance first, then the wallet load; a change on the stand-in arrives by a poll; the icon grid. */
    @Test
    public void homeShowsCachedThenLoadedBalanceAndPolls() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The cached balance for account 20002 is committed before the activity is built, so the
        // first frame can show 7.77 HKD before any load answer.
        SharePreferenceUtils.setValueByCommit(app, "cache_balance_key", "{accountId:20002,status:1,balance:'7.77',currencyCode:'HKD'}");
        // Polling is switched on with open_polling_time_key 1, which sets the one-second interval
        // the later poll timing depends on.
        Intent intent = new Intent(app, MainCoolBeeActivity.class).putExtra("login_token", "member-token-2")
                .putExtra("open_polling_key", true).putExtra("open_polling_time_key", 1);
        // The field object comes from the stub's class, and its value is read from stub() when the
        // lock below is taken.
        Field data = AppTestSupport.stub().getClass().getDeclaredField("data");
        data.setAccessible(true);
        MainCoolBeeActivity wallet;
        synchronized (data.get(AppTestSupport.stub())) { // the stand-in holds its answer until the cache is seen
            // setup() runs create, start and resume while the answer is held back, so the text
            // read next can only come from the cache.
            wallet = Robolectric.buildActivity(MainCoolBeeActivity.class, intent).setup().get();
            assertEquals("7.77 HKD", text(wallet, R.id.tvMoney) + " " + text(wallet, R.id.tvMoneyCode));
        }
        // Once the lock is released, the loaded wallet shows MOP, and the cache is expected to
        // hold the loaded balance.
        idleUntil(() -> text(wallet, R.id.tvMoneyCode).equals("MOP"));
        BigDecimal before = new BigDecimal(text(wallet, R.id.tvMoney));
        assertTrue(SharePreferenceUtils.getString(app, "cache_balance_key").contains(before.toPlainString()));

        // member 1 pays member 2 behind the app's back; polls start 8 s after the start, then every second
        String payToken1 = String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest("pay-token-10001".getBytes())));
        // The POST goes straight to the stub, outside the app, naming member 2's receive code as
        // the target, so only a poll can bring the change to the screen.
        post("coolbee/member/transfer", payToken1, "{\"accountId\":20001,\"amount\":\"1.00\",\"userReceiveCode\":\""
                + PayCodeGenerator.createReceiveCode(10002) + "\"}");
        // Nine seconds of main-looper time cover the 8 s delay plus one poll interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // The expected text is the old balance plus 1.00 as a plain BigDecimal string; for
        // example, 7.77 would become 8.77.
        idleUntil(() -> text(wallet, R.id.tvMoney).equals(before.add(BigDecimal.ONE).toPlainString()));

        // 4 icons: one page of 4 with one dot; an item acts like its button
        ViewPager pager = wallet.findViewById(R.id.mainItemViewPager);
        // Four icons fill one page, so the pager has one page and the points row one dot.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, ((LinearLayout) wallet.findViewById(R.id.points)).getChildCount());
        GridView grid = (GridView) pager.getChildAt(0);
        assertEquals(4, grid.getAdapter().getCount());
        Thread.sleep(510); // the app's fast-click guard
        // Tapping grid position 2 must open the same dialog as the collection button, titled 收款.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("收款", text(ShadowDialog.getLatestDialog(), R.id.tvTitle));
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Leaving the wallet within the 8 s before the first poll starts no polling afterwards. */
    @Test
    public void leavingBeforeFirstPollStartsNoPolling() throws Exception {
        AppTestSupport.stub();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainCoolBeeActivity.class).putExtra("login_token", "member-token-2")
                .putExtra("open_polling_key", true).putExtra("open_polling_time_key", 1);
        ActivityController<MainCoolBeeActivity> wallet = Robolectric.buildActivity(MainCoolBeeActivity.class, intent).setup();
        // The presenter is taken while the activity is alive, so its timer can still be read after
        // destroy.
        Field presenter = MainBaseFragment.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        Object polling = presenter.get(wallet.get().getSupportFragmentManager().findFragmentById(R.id.frameLayout));
        // The activity is left before the 8 s delay, with pause, stop and destroy in the order
        // Android uses.
        wallet.pause().stop().destroy();
        // Advancing past the 8 s mark gives any pending start its chance to run; timer must still
        // be null afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Field timer = MainFragmentPresenter.class.getDeclaredField("timer");
        timer.setAccessible(true);
        assertNull(timer.get(polling));
    }

    /** The pay code QR is the member's 17-char code, renewed when the 30 s count ends; the receive QR is cbp://. */
    @Test
    public void payAndReceiveCodes() throws Exception {
        MainCoolBeeActivity wallet = open("member-token-1");
        // The token model supplies the pay token and expire time that StubCodes.payCodeValid
        // checks the code against.
        TokenModel member = LoginCenter.INSTANCE.getTokenModel(); // pay token and create time from the stand-in
        QRCodeDialog pay = (QRCodeDialog) tap(wallet, R.id.lyPay);
        assertEquals("付款", text(pay, R.id.tvTitle));
        assertEquals("30s", text(pay, R.id.tvSeconds));
        for (int round = 0; round < 2; round++) {
            // Each round decodes the QR image and checks it with the stub: 17 characters, member
            // id 10001, and valid at the current time.
            String code = decode(pay);
            assertEquals(17, code.length());
            assertEquals(10001L, stubCodes("payCodeId", code));
            assertTrue((Boolean) stubCodes("payCodeValid", code, member.getToken(), member.getExpireTime(), System.currentTimeMillis()));
            if (round == 0) {
                // Waiting just over a second lets the count tick once; the pattern 2\ds accepts
                // anything from 20s to 29s.
                Thread.sleep(1100);
                idleUntil(() -> text(pay, R.id.tvSeconds).matches("2\\ds"));
                Bitmap first = bitmap(pay);
                // Setting the private seconds field to 1 jumps to the end of the count instead of
                // waiting 30 s. The next tick must draw a new bitmap and reset the count to 30s.
                Field count = QRCodeDialog.class.getDeclaredField("seconds");
                count.setAccessible(true);
                count.setInt(pay, 1); // the last second of the count
                // The check compares bitmap identity, so a renewed code must come as a new Bitmap
                // object.
                idleUntil(() -> bitmap(pay) != first);
                assertEquals("30s", text(pay, R.id.tvSeconds));
            }
        }
        pay.findViewById(R.id.lyClose).performClick();
        assertFalse(pay.isShowing());

        Dialog receive = tap(wallet, R.id.lyCollection);
        assertEquals("收款", text(receive, R.id.tvTitle));
        // The receive dialog has no countdown, so its seconds view is INVISIBLE.
        assertEquals(View.INVISIBLE, receive.findViewById(R.id.tvSeconds).getVisibility());
        assertEquals(10001L, stubCodes("receiveCodeId", decode(receive)));
        receive.dismiss();
    }

    /** A code dialog or a result dialog shown again draws what it is shown with; the pay code counts anew. */
    @Test
    public void dialogsShownAgainDrawTheirNewContent() throws Exception {
        MainCoolBeeActivity wallet = open("member-token-1");
        TokenModel member = LoginCenter.INSTANCE.getTokenModel();
        // A WalletModel filled from the token model gives show() the member id, pay token and
        // create time directly.
        WalletModel model = new WalletModel();
        model.setMemberId(member.getMemberId());
        model.setPayToken(member.getToken());
        model.setCreateTime(member.getExpireTime());
        QRCodeDialog code = (QRCodeDialog) tap(wallet, R.id.lyPay);
        code.dismiss();
        // show(2, …) turns the same dialog into a receive code, so both the title and the image
        // must change.
        code.show(2, model);
        assertEquals("收款", text(code, R.id.tvTitle));
        assertEquals(10001L, stubCodes("receiveCodeId", decode(code)));
        code.dismiss();
        // show(0, …) makes it a pay code again, and its countdown must start over, which the 2\ds
        // wait below checks.
        code.show(0, model);
        assertEquals("付款", text(code, R.id.tvTitle));
        Thread.sleep(1100);
        idleUntil(() -> text(code, R.id.tvSeconds).matches("2\\ds"));
        code.dismiss();

        SuccessOrErrorDialog result = new SuccessOrErrorDialog(wallet);
        // The result dialog is first shown as a success (0) and closed. Shown again as a failure
        // (1), it must draw the failure title and the error icon.
        result.show("轉賬成功", 0);
        result.findViewById(R.id.tvClose).performClick();
        result.show("轉賬失敗", 1);
        assertEquals("轉賬失敗", text(result, R.id.tvTitle));
        assertEquals(R.drawable.error, shadowOf(((ImageView) result.findViewById(R.id.ivImage)).getDrawable()).getCreatedFromResId());
        result.findViewById(R.id.tvClose).performClick();
    }

    /** Stored value is not opened; a disabled or locked wallet answers every action with its toast only. */
    @Test
    public void storedValueNotOpenedAndDisabledOrLockedWalletOnlyToasts() throws Exception {
        // Stored value stays closed even for an active wallet, so its dialog carries the 此功能暫未開放
        // text.
        Dialog notOpened = tap(open("member-token-1"), R.id.lyStored);
        assertTrue(notOpened.isShowing());
        assertTrue(AppTestSupport.texts(notOpened.getWindow().getDecorView()).contains("此功能暫未開放"));
        // Each token is paired with the toast its wallet state gives: member-token-4 a disabled
        // wallet, member-token-3 a locked one.
        for (String[] gate : new String[][]{{"member-token-4", "錢包已停用"}, {"member-token-3", "錢包已鎖定"}}) {
            MainCoolBeeActivity wallet = open(gate[0]);
            // This is the newest dialog before any tap. Every gated tap must leave it newest,
            // which shows that no new dialog opened.
            Dialog last = ShadowDialog.getLatestDialog();
            for (int id : new int[]{R.id.lyStored, R.id.lyPay, R.id.lyTransfer, R.id.lyCollection}) {
                int toasts = ShadowToast.shownToastCount();
                assertSame(last, tap(wallet, id));
                // Each tap must add exactly one toast, carrying the gate's text.
                assertEquals(toasts + 1, ShadowToast.shownToastCount());
                assertEquals(gate[1], ShadowToast.getTextOfLatestToast());
            }
            // startedScreen() must be null, so none of the four taps launched a screen.
            assertNull(AppTestSupport.startedScreen());
        }
    }

    /** Network and camera gate, scan a receive code, the name, transfer success (balance refreshed) and failure. */
    @Test
    public void transferToScannedMember() throws Exception {
        MainCoolBeeActivity wallet = open("member-token-1");
        answer(wallet, false); // the camera asked for on start, refused: a transfer asks again and opens nothing
        tap(wallet, R.id.lyTransfer);
        // Granting now only answers the transfer's own request; no screen may open from it.
        answer(wallet, true);
        assertNull(AppTestSupport.startedScreen());
        ConnectivityManager cm = (ConnectivityManager) wallet.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Without a network the transfer tap must toast and open nothing; the network is restored
        // before the scans.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(wallet, R.id.lyTransfer);
        assertEquals("網絡異常，請稍後再試", ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.startedScreen());
        shadowOf(cm).setActiveNetworkInfo(network);

        // The balance before the transfers is read from the screen as a BigDecimal, so the
        // expected values can be computed exactly.
        BigDecimal before = new BigDecimal(text(wallet, R.id.tvMoney));
        TopUpCoolDialog topUp = scanMember(wallet);
        assertEquals("確認向李小美轉賬", text(topUp, R.id.tvTitle));
        // Confirming with no amount must toast 請輸入轉賬金額 and keep the dialog open.
        topUp.findViewById(R.id.tvConfirm).performClick();
        assertEquals("請輸入轉賬金額", ShadowToast.getTextOfLatestToast());
        assertTrue(topUp.isShowing());
        Dialog result = transfer(topUp, "1.50");
        assertEquals("轉賬成功", text(result, R.id.tvTitle));
        result.findViewById(R.id.tvClose).performClick();
        // The expected balance is the old one minus 1.50; for example, 10.00 would become 8.50.
        String after = before.subtract(new BigDecimal("1.50")).toPlainString();
        idleUntil(() -> text(wallet, R.id.tvMoney).equals(after));

        // This transfer must fail with 餘額不足 and leave the balance at the value after the first
        // transfer, checked at once without waiting.
        result = transfer(scanMember(wallet), "99999.00");
        assertEquals("轉賬失敗", text(result, R.id.tvTitle));
        assertEquals("餘額不足", ShadowToast.getTextOfLatestToast());
        result.findViewById(R.id.tvClose).performClick();
        assertFalse(result.isShowing());
        assertEquals(after, text(wallet, R.id.tvMoney));
    }

    /** Operating hints open the guide page; the close button finishes the wallet. */
    @Test
    public void operatingHintsAndClose() throws Exception {
        MainCoolBeeActivity wallet = open("member-token-2");
        tap(wallet, R.id.tvOperating);
        Intent web = AppTestSupport.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The guide opens in WebActivity, with its URL and title passed as extras.
        assertEquals("http://www.guide.example/Spring_Userguide.html", web.getStringExtra(WebActivity.URL));
        assertEquals("操作指引", web.getStringExtra(WebActivity.TITLE));
        assertFalse(wallet.isFinishing());
        // The close button must finish the wallet, which was not finishing before the tap.
        wallet.findViewById(R.id.lyLogout).performClick();
        assertTrue(wallet.isFinishing());
    }

    /** Types the token on the wallet start, taps enter and waits for the wallet load. */
    private static MainCoolBeeActivity open(String token) {
        AppTestSupport.stub();
        TestCoolActivity start = Robolectric.buildActivity(TestCoolActivity.class).setup().get();
        ((EditText) start.findViewById(com.norvavel.coolbee.R.id.et)).setText(token);
        start.findViewById(com.norvavel.coolbee.R.id.bt).performClick();
        MainCoolBeeActivity wallet = AppTestSupport.launch(AppTestSupport.nextStarted());
        // A non-empty cached balance is used as the sign that the wallet's first load is done.
        idleUntil(() -> !SharePreferenceUtils.getString(wallet, "cache_balance_key").isEmpty());
        return wallet;
    }

    /** Taps a view after the app's 500 ms fast-click guard; returns the latest dialog. */
    private static Dialog tap(Activity activity, int id) throws InterruptedException {
        // Sleeping 510 ms leaves a 10 ms margin over the guard.
        Thread.sleep(510);
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper, such as a dialog show, before
        // the newest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog is returned even when the tap opened none, so callers can compare it
        // with an earlier one.
        return ShadowDialog.getLatestDialog();
    }

    private static TopUpCoolDialog scanMember(MainCoolBeeActivity wallet) throws Exception {
        tap(wallet, R.id.lyTransfer);
        // AppTestSupport.scan hands member 10002's receive code to the wallet as a scan result;
        // the amount dialog then names that member.
        AppTestSupport.scan(wallet, PayCodeGenerator.createReceiveCode(10002));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TopUpCoolDialog);
        return (TopUpCoolDialog) ShadowDialog.getLatestDialog();
    }

    private static Dialog transfer(TopUpCoolDialog topUp, String amount) {
        ((EditText) topUp.findViewById(R.id.etMoney)).setText(amount);
        // The amount dialog must close as soon as confirm is tapped; the result dialog arrives
        // later, so the test waits for it.
        topUp.findViewById(R.id.tvConfirm).performClick();
        assertFalse(topUp.isShowing());
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SuccessOrErrorDialog);
        return ShadowDialog.getLatestDialog();
    }

    /** Answers the camera request sent to the system's permission screen. */
    private static void answer(Activity activity, boolean grant) {
        Intent request;
        do {
            request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (request != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction()));
        assertNotNull("the camera is asked for", request);
        if (grant) {
            // Granting in the shadow application makes later permission checks pass; the result
            // extras below tell the activity the same answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // The result mirrors the framework's permission answer: a names array and a results array,
        // with 0 for granted and -1 for denied.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant ? 0 : -1}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Bitmap bitmap(Dialog dialog) {
        return ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.ivCode)).getDrawable()).getBitmap();
    }

    private static String decode(Dialog dialog) throws Exception {
        Bitmap bitmap = bitmap(dialog);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The pixels are read into an ARGB array and decoded with ZXing's QR reader; an image that
        // does not decode throws and fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** The stand-in's own check of a code (its package-private StubCodes). */
    static Object stubCodes(String name, Object... args) throws Exception {
        // Methods are matched by name only, and the first match is invoked statically with the
        // given arguments; an unknown name fails with that name.
        for (Method m : Class.forName("com.norvavel.stub.StubCodes").getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        }
        throw new AssertionError(name);
    }

    private static void post(String path, String auth, String json) throws Exception {
        // The request goes to the stub's url() plus the path, with the given Authorization header
        // and a UTF-8 JSON body.
        HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.stub().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", auth);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        // Reading the input stream sends the request and throws on an HTTP error status; the
        // answer must contain code 0 or the test fails with its text.
        String answer = new String(c.getInputStream().readAllBytes(), "UTF-8");
        assertTrue(answer, answer.contains("\"code\":0"));
    }
}
