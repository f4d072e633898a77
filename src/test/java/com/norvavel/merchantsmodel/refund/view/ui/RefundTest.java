/*
 * Tests the refund list screen and the refund screen for one member against the stub server. It
 * also queries that server directly over HTTP to learn what the lists should hold. post() sends a
 * JSON body with an optional Authorization token and returns the response's content object.
 * refundable, firstPage and memberPays build on post() to count refundable rows, fetch the ids of
 * the first page and create a new successful payment. rows, footer and ids read a list as it is
 * drawn, and MainActionsTest and this class import helpers from each other.
 */
package com.norvavel.merchantsmodel.refund.view.ui;

import static com.norvavel.app.AppTestSupport.idleUntil;
import static com.norvavel.app.AppTestSupport.nextStarted;
import static com.norvavel.app.AppTestSupport.pull;
import static com.norvavel.app.AppTestSupport.tap;
import static com.norvavel.merchantsmodel.main.view.ui.MainActionsTest.button;
import static com.norvavel.merchantsmodel.main.view.ui.MainActionsTest.closeFinished;
import static com.norvavel.merchantsmodel.main.view.ui.MainActionsTest.list;
import static com.norvavel.merchantsmodel.main.view.ui.MainActionsTest.login;
import static com.norvavel.merchantsmodel.main.view.ui.MainActionsTest.open;
import static com.norvavel.merchantsmodel.main.view.ui.MainActionsTest.row;
import static com.norvavel.merchantsmodel.main.view.ui.MainActionsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvavel.app.AppTestSupport;
import com.norvavel.commonframework.utils.StringUtils;
import com.norvavel.coolbeemodel.common.aes.PayCodeGenerator;
import com.norvavel.commonframework.common.refreshview.RefreshRecyclerView;
import com.norvavel.merchantsmodel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RefundTest {

    @Before
    public void setUp() {
        AppTestSupport.stub();
        // The camera permission lets the scan in scannedMemberListedByTab open without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void refundListPagesAndRefreshes() throws Exception {
        // The password is sent as its MD5, and the returned token authorises the direct queries
        // that follow.
        String shop = post("merchant/login", null, "{\"loginName\":\"shop01\",\"password\":\"" + StringUtils.MD5("123456") + "\"}")
                .get("token").getAsString();
        // Each pass adds one payment until more than 20 refundable rows exist, so the list needs a
        // second page.
        while (refundable(shop) <= 20) {
            memberPays(shop); // more than one page of successful pay-code rows
        }
        int total = refundable(shop);
        // Logs in to reach the home screen, then opens the refund screen by tapping its entry.
        RefundActivity refund = open(tapped(login("shop01"), R.id.lyRefund));
        RecyclerView list = list(refund);
        // Page one holds exactly 20 rows.
        idleUntil(() -> rows(list).size() == 20);
        for (String row : rows(list)) {
            // Every refund row is incoming with two decimals, shows either its description or the
            // refund badge, and names a user.
            assertTrue(row, row.matches("\\d+ \\+\\d+\\.\\d\\d (掃碼收款|退款) 用戶：\\w+"));
        }
        idleUntil(() -> "加載更多".equals(footer(list)));
        tap(list.findViewHolderForAdapterPosition(20).itemView);
        // After page two the list holds every refundable row, and the footer says that all data is
        // loaded.
        idleUntil(() -> rows(list).size() == total && "已加載全部數據".equals(footer(list)));

        // a refund from the fully loaded list: leaving the result screen reloads the first page alone
        list.scrollToPosition(0);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = row(list, r -> "退款".equals(text(r, R.id.tvStatus)));
        // The expected row after the reload shows the description in place of the badge, so the
        // string is built that way.
        String refunded = text(row, R.id.tvCode) + " " + text(row, R.id.tvMoney) + " 掃碼收款 " + text(row, R.id.tvUserId);
        tap(row);
        button(ShadowDialog.getLatestDialog(), "確定").performClick();
        tap(open(nextStarted()).findViewById(R.id.tvConfirmSuccess));
        closeFinished();
        // Either outcome ends the wait, and the assertions that follow tell which one happened.
        idleUntil(() -> rows(list).contains(refunded) || rows(list).size() > total); // the reload, or a page appended
        // These filter keys are the refund list's own query: type 4 with status 1.
        assertEquals(firstPage(shop, "\"transType\":4,\"status\":1,"), ids(list));
        assertTrue(rows(list).toString(), rows(list).contains(refunded));

        // A new payment after the refund is the newest row, so the refreshed list must begin with
        // it.
        String paid = memberPays(shop);
        list.scrollToPosition(0);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        pull((RefreshRecyclerView) refund.findViewById(R.id.refreshRecyclerView));
        // A refresh returns the list to a single page of 20 rows.
        idleUntil(() -> rows(list).size() == 20 && rows(list).get(0).startsWith(paid + " "));
        idleUntil(() -> "加載更多".equals(footer(list)));
    }

    @Test
    public void scannedMemberListedByTab() throws Exception {
        RefundActivity refund = open(tapped(login("shop01"), R.id.lyRefund));
        tap(refund.findViewById(R.id.lyScans));
        // Scanning the receive code of member 10001 opens that member's refund screen.
        AppTestSupport.scan(refund, PayCodeGenerator.createReceiveCode(10001));
        RefundUserActivity user = open(nextStarted());
        assertEquals("chantaiman", text(user, R.id.tvUserName));
        RecyclerView list = list(user);
        idleUntil(() -> !rows(list).isEmpty());
        List<String> all = rows(list);
        // Tabs rl1, rl2 and rl3 filter the member's rows. Each wait compares with the previous
        // rows because a tab change replaces the list asynchronously.
        tap(user.findViewById(R.id.rl2));
        idleUntil(() -> !rows(list).equals(all));
        List<String> failed = rows(list);
        assertTrue(user.findViewById(R.id.rl2).isSelected());
        assertFalse(user.findViewById(R.id.rl1).isSelected());
        tap(user.findViewById(R.id.rl3));
        idleUntil(() -> !rows(list).equals(failed));
        List<String> succeeded = rows(list);

        // the seed's one failed pay-code row of this member is in "0" only; "1" holds the rest of "all"
        assertTrue(failed.toString(), failed.size() == 1 && failed.get(0).matches("\\d+ \\+12\\.00 掃碼收款 用戶：chantaiman"));
        // Together the succeeded and failed rows must equal the rows of the first tab; both sides
        // are sorted into natural order because the tabs may list rows in a different order.
        List<String> both = new ArrayList<>(succeeded);
        both.addAll(failed);
        both.sort(null);
        all.sort(null);
        assertEquals(all, both);
        assertTrue(all.stream().allMatch(row -> row.endsWith(" 用戶：chantaiman")));
    }

    /** Taps the view of that id on the screen and returns the intent of the screen it opens. */
    private static Intent tapped(Activity screen, int id) {
        tap(screen.findViewById(id));
        return nextStarted();
    }

    /** Each row of the list as it is drawn: "transId money status[ user]". */
    @SuppressWarnings("unchecked")
    public static List<String> rows(RecyclerView list) {
        // The adapter is cast so createViewHolder and bindViewHolder accept a plain ViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> rows = new ArrayList<>();
        // The last item is the footer, so it is left out.
        for (int i = 0; i < adapter.getItemCount() - 1; i++) {
            // Binding a new holder for each position reads every row, not only those on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            TextView user = row.findViewById(R.id.tvUserId);
            rows.add(text(row, R.id.tvCode) + " " + text(row, R.id.tvMoney) + " " + text(row, R.id.tvStatus)
                    + (user.getVisibility() == View.VISIBLE ? " " + user.getText() : ""));
        }
        return rows;
    }

    /** The footer's text once the list is scrolled to its end (null until it is laid out). */
    public static String footer(RecyclerView list) {
        // Scrolling asks for the footer to be laid out; until that layout has happened, the holder
        // is null.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        // The footer's itemView is itself a TextView.
        return holder == null ? null : ((TextView) holder.itemView).getText().toString();
    }

    /** The transIds of the rows the list holds. */
    public static List<String> ids(RecyclerView list) {
        // The transId is the text before the first space.
        return rows(list).stream().map(row -> row.substring(0, row.indexOf(' '))).collect(Collectors.toList());
    }

    /** The transIds of the stand-in's first page of shop01's rows, with the given filter keys. */
    public static List<String> firstPage(String shop, String filter) throws IOException {
        List<String> ids = new ArrayList<>();
        // The filter text is spliced in just before pageIndex, so each key it adds must end with a
        // comma; an empty filter adds nothing.
        post("merchant/queryTransList", shop, "{\"accountId\":30001," + filter + "\"pageIndex\":1,\"pageSize\":20}")
                .getAsJsonArray("list").forEach(t -> ids.add(t.getAsJsonObject().get("transId").getAsString()));
        return ids;
    }

    /** Successful pay-code rows (the refund list's filter) of shop01 on the stand-in. */
    private static int refundable(String shop) throws IOException {
        return post("merchant/queryTransList", shop,
                "{\"accountId\":30001,\"transType\":4,\"status\":1,\"pageIndex\":1,\"pageSize\":20}").get("totalCount").getAsInt();
    }

    /** Member 10002 pays 1.00 at shop01 with a wallet pay code; returns the transId. */
    private static String memberPays(String shop) throws Exception {
        // The wallet call gives the pay token and creation time that the member's pay code is
        // built from.
        JsonObject wallet = post("coolbee/member/wallet", null, "{\"userToken\":\"member-token-2\"}");
        String code = PayCodeGenerator.createPayCode(10002, wallet.get("payToken").getAsString(), wallet.get("createTime").getAsLong());
        JsonObject paid = post("merchant/createPayOrder", shop,
                "{\"userPayCode\":\"" + code + "\",\"accountId\":30001,\"orderAmount\":\"1.00\"}");
        // transStatus 1 is the successful status that the refund list filters on, so the payment
        // counts as a refundable row.
        assertEquals(1, paid.get("transStatus").getAsInt());
        return paid.get("transId").getAsString();
    }

    private static JsonObject post(String path, String auth, String body) throws IOException {
        // Each call goes to the stub server's base URL with the path appended.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppTestSupport.stub().url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (auth != null) {
            // The token is sent in the Authorization header as it is, with no scheme in front.
            connection.setRequestProperty("Authorization", auth);
        }
        // The body is written first, and getInputStream then completes the request; it throws
        // IOException on an HTTP error status.
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Only the content member of the response is returned, and the rest of the response is
        // dropped.
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("content");
    }
}
