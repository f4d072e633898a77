/*
 * Walks a merchant collection end to end: a zero amount is refused, then 8.5 typed on the keypad
 * is charged against a pay code built from member 10001's wallet. The test checks the result
 * screen and the message left on the collection screen, and that closing the result reloads the
 * home so the collection balance grows by 8.50. It also checks that a pay code one hour older
 * opens the result screen in its error view. The helpers shared with MainActivityTest log in and
 * read views.
 */
package com.norvavel.merchantsmodel.main;

import static com.norvavel.app.AppTestSupport.*;
import static com.norvavel.merchantsmodel.main.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.norvavel.coolbeemodel.account.view.network.AccountNetWork;
import com.norvavel.coolbeemodel.common.aes.PayCodeGenerator;
import com.norvavel.coolbeemodel.main.module.WalletModel;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.main.view.ui.CollectionActivity;
import com.norvavel.merchantsmodel.main.view.ui.MainActivity;
import com.norvavel.merchantsmodel.main.view.ui.SuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

/** Collection by a merchant (type 1): amount on the keypad, the member's pay code scanned, the result screen. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Test
    public void collectionScansAMemberPayCodeAndShowsTheResult() throws Exception {
        // The scan step uses the camera, so the permission is granted before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = logIn(openLogin(), "shop01");
        // More than one item means at least one transaction row besides the load item, so the home
        // data, and with it the balance, has arrived.
        idleUntil(() -> rows(main).getAdapter().getItemCount() > 1);
        tap(main.findViewById(R.id.lyScans));
        CollectionActivity collection = launch(nextStarted());
        String balance = text(collection, R.id.tvMoney);
        assertEquals(text(main, R.id.tvMoney), balance);
        assertEquals("MOP", text(collection, R.id.tvMoneyCode2));

        // the scan needs an amount above zero
        keys(collection, R.id.Button00, R.id.ButtonPoint, R.id.Button00);
        collection.findViewById(R.id.lyScan).performClick();
        assertEquals("請輸入收款金額", ShadowToast.getTextOfLatestToast());
        assertNull(startedScreen());

        // 8.5 from the keypad, then the pay code of member 10001 made as the wallet makes it
        keys(collection, R.id.ButtonClean, R.id.Button08, R.id.ButtonPoint, R.id.Button05, R.id.Button09, R.id.ButtonDelete);
        assertEquals("8.5", text(collection, R.id.editText));
        WalletModel[] wallet = new WalletModel[1];
        // The one-slot array lets the lambda store the wallet that the code is built from, using
        // the same token and creation time the member's wallet would use.
        AccountNetWork.getWallet("member-token-1").subscribe(w -> wallet[0] = w);
        idleUntil(() -> wallet[0] != null);
        collection.findViewById(R.id.lyScan).performClick();
        scan(collection, PayCodeGenerator.createPayCode(10001, wallet[0].getPayToken(), wallet[0].getCreateTime()));
        // The controller is kept so the result screen can be taken through pause, stop and destroy
        // later.
        ActivityController<SuccessActivity> result = Robolectric.buildActivity(SuccessActivity.class, nextStarted()).setup();
        SuccessActivity success = result.get();
        assertEquals(View.GONE, success.findViewById(R.id.viewError).getVisibility());
        assertTrue(texts(success.findViewById(R.id.viewSuccess)).containsAll(List.of("收款成功", "8.50", "MOP")));
        assertTrue(text(success, R.id.tvLineNo).matches("流水號：\\d+"));
        assertTrue(text(success, R.id.tvTime).matches("交易時間：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Beyond the result screen, the collection screen itself records the amount with two
        // decimals.
        assertTrue(text(collection, R.id.tvMsg).startsWith("成功收款： 8.50  ["));

        // leaving the result reloads the home, whose balance reaches the collection screen
        tap(success.findViewById(R.id.tvConfirmSuccess));
        assertTrue(success.isFinishing());
        // The result screen is ended by hand here, and only then is the collection balance
        // expected to change.
        result.pause().stop().destroy();
        // Both values are added as BigDecimal so the scale stays at two places, e.g. 100.00 plus
        // 8.50 gives "108.50", matching the displayed text.
        String paid = new BigDecimal(balance).add(new BigDecimal("8.50")).toPlainString();
        idleUntil(() -> text(collection, R.id.tvMoney).equals(paid));

        // an hour-old pay code: the QR error view
        collection.findViewById(R.id.lyScan).performClick();
        // The same member and token, but a creation time 3,600,000 ms (one hour) earlier, which
        // must be refused as invalid or expired.
        scan(collection, PayCodeGenerator.createPayCode(10001, wallet[0].getPayToken(),
                wallet[0].getCreateTime() - 3_600_000L));
        SuccessActivity error = launch(nextStarted());
        assertEquals(View.GONE, error.findViewById(R.id.viewSuccess).getVisibility());
        assertTrue(texts(error.findViewById(R.id.viewError)).contains("付款碼無效或已過期，收款失敗"));
    }

    /**
     * Clicks the given keypad buttons in order, so a sequence of ids spells out an amount.
     */
    private static void keys(CollectionActivity collection, int... ids) {
        for (int id : ids) {
            collection.findViewById(id).performClick();
        }
    }
}
