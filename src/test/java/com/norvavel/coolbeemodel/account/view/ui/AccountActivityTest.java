/*
 * Runs the account history screen end to end against the AppTestSupport stub. openAccount goes
 * from TestCoolActivity through the wallet to AccountActivity for a given member. The test then
 * checks the first page of rows, taps the load-more footer until it reads 已加載全部數據, and pulls to
 * refresh back to one page. Next it removes the network so a refresh shows the error view,
 * restores it, and retries. Finally it opens a member whose history is empty. Waits on the list go
 * through idleUntil because the list fills asynchronously.
 */
package com.norvavel.coolbeemodel.account.view.ui;

import static com.norvavel.app.AppTestSupport.idleUntil;
import static com.norvavel.app.AppTestSupport.item;
import static com.norvavel.app.AppTestSupport.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.*;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.norvavel.app.AppTestSupport;
import com.norvavel.commonframework.common.base.utils.SharePreferenceUtils;
import com.norvavel.commonframework.common.refreshview.RefreshRecyclerView;
import com.norvavel.coolbee.TestCoolActivity;
import com.norvavel.coolbeemodel.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /** Rows from the stand-in, load more to page 2, pull to refresh, retry after a network error, the empty view. */
    @Test
    public void accountHistory() throws Exception {
        AccountActivity account = openAccount("member-token-1", 20001);
        RefreshRecyclerView refresh = account.findViewById(R.id.refreshRecyclerView);
        RecyclerView list = refresh.getContentView();
        idleUntil(() -> list.getAdapter().getItemCount() == 21); // 20 rows and the load-more item
        View in = row(list, "+25.00"); // member 2's transfer in
        // Joining the name and user line lets one assertion cover both texts of the row.
        assertEquals("轉賬 用戶：leesiumei", text(in, R.id.tvName) + " " + text(in, R.id.tvUserId));
        assertEquals(R.drawable.ic_account_list_1, icon(in));
        View out = row(list, "-10.00"); // a payment to the shop
        assertEquals("商戶：諾瓦咖啡", text(out, R.id.tvUserId));
        assertEquals(R.drawable.ic_account_list_2, icon(out));

        // The footer sits at the adapter's last position, and clicking it asks for the next page.
        item(list, list.getAdapter().getItemCount() - 1).performClick();
        // The wait ends when more than the first 21 items are present and the footer text says
        // everything is loaded.
        idleUntil(() -> list.getAdapter().getItemCount() > 21
                && "已加載全部數據".equals(((TextView) item(list, list.getAdapter().getItemCount() - 1)).getText().toString()));
        pull(refresh);
        // A refresh returns to the first page only, giving 20 rows plus the footer again.
        idleUntil(() -> list.getAdapter().getItemCount() == 21);

        ConnectivityManager cm = (ConnectivityManager) account.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the refresh must fail, and the screen must swap the list for the
        // lyNetWork error layout.
        shadowOf(cm).setActiveNetworkInfo(null);
        pull(refresh);
        idleUntil(() -> account.findViewById(R.id.lyNetWork).getVisibility() == View.VISIBLE && refresh.getVisibility() == View.GONE);
        // The network is restored before the retry tap, so the reload can succeed.
        shadowOf(cm).setActiveNetworkInfo(network);
        Thread.sleep(510); // the app's fast-click guard
        account.findViewById(R.id.tvNetWorkRefresh).performClick();
        // After the retry the list is visible again with one page, and the error layout must be
        // gone.
        idleUntil(() -> refresh.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 21);
        assertEquals(View.GONE, account.findViewById(R.id.lyNetWork).getVisibility());

        // For member 3's account 20003 the list stays hidden, and the lyPublic layout shows 暫無數據
        // instead.
        AccountActivity empty = openAccount("member-token-3", 20003);
        idleUntil(() -> empty.findViewById(R.id.lyPublic).getVisibility() == View.VISIBLE);
        assertEquals("暫無數據", ((TextView) empty.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(View.GONE, empty.findViewById(R.id.refreshRecyclerView).getVisibility());
    }

    /** Opens the member's wallet from the wallet start and taps the account detail. */
    private static AccountActivity openAccount(String token, long accountId) throws InterruptedException {
        AppTestSupport.stub();
        TestCoolActivity start = Robolectric.buildActivity(TestCoolActivity.class).setup().get();
        ((EditText) start.findViewById(com.norvavel.coolbee.R.id.et)).setText(token);
        start.findViewById(com.norvavel.coolbee.R.id.bt).performClick();
        // launch() builds the wallet from the intent the start screen fired, which carries the
        // typed token.
        Activity wallet = AppTestSupport.launch(AppTestSupport.nextStarted());
        // The cached balance becoming non-empty is used as the sign that the wallet's first load
        // has finished before the account tap.
        idleUntil(() -> !SharePreferenceUtils.getString(wallet, "cache_balance_key").isEmpty());
        Thread.sleep(510);
        wallet.findViewById(R.id.tvAccout).performClick();
        Intent intent = AppTestSupport.nextStarted();
        // The id handed on must match the member: 20001 for member-token-1 and 20003 for
        // member-token-3 in this test.
        assertEquals(accountId, intent.getLongExtra("accountId", 0));
        return AppTestSupport.launch(intent);
    }

    /**
     * Searches every position except the last one, the load-more footer, for the first row whose
     * money text matches. No match fails the test with the amount in the message.
     */
    private static View row(RecyclerView list, String money) {
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            if (money.equals(text(item(list, i), R.id.tvMoney))) {
                return item(list, i);
            }
        }
        throw new AssertionError("no row " + money);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id that the row's icon drawable was created from.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.ivImage)).getDrawable()).getCreatedFromResId();
    }
}
