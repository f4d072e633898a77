/*
 * Covers double-back-to-exit on the login and home screens, and the home list end to end. That
 * means the balance, seeded rows, the load item that pages in more, pull to refresh, the offline
 * error view with its retry, and the empty view for a merchant without data. It also checks the
 * list's scroll settling, a pull during a refresh, and a refresh view used with no listeners. The
 * public static helpers openLogin, logIn, rows and text are reused by the other screen tests.
 * Every page check relies on the adapter holding the data rows plus one trailing load item, whose
 * text tells whether more pages exist.
 */
package com.norvavel.merchantsmodel.main;

import static com.norvavel.app.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.commonframework.common.refreshview.RefreshRecyclerView;
import com.norvavel.commonframework.common.refreshview.base.LoadMoreHelper;
import com.norvavel.commonframework.common.refreshview.enums.RefreshViewStatus;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.login.view.ui.LoginActivity;
import com.norvavel.merchantsmodel.main.view.adapter.MainAccountAdapter;
import com.norvavel.merchantsmodel.main.view.ui.MainActivity;
import com.norvavel.merchantsmodel.main.view.ui.StartActivity;
import com.valmelia.net.utils.AppInstanceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Back to exit and the home screen (balance, rows, refresh, load more, empty and network-error views). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void backTwiceWithinTwoSecondsClosesLoginAndHome() {
        LoginActivity login = openLogin();
        login.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 2100 ms passes the two-second window, so the next press counts as a first press and
        // warns again.
        idle(2100); // too late: this press only warns again
        login.onBackPressed();
        // Two toasts so far: the first warning and the repeated one.
        assertEquals(2, ShadowToast.shownToastCount());
        // This press comes within two seconds of the previous one, so it closes the screen once
        // pending work runs.
        login.onBackPressed();
        idle(0);
        assertTrue(login.isFinishing());

        // Waiting out the window keeps the earlier presses from counting toward the home screen's
        // exit.
        idle(2100);
        MainActivity main = logIn(openLogin(), "shop01");
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // The second press falls inside the window; the idle lets the resulting finish take effect
        // before the check.
        idle(2100);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsBalanceRowsPagesAndEmptyAndNetworkErrorViews() throws Exception {
        MainActivity main = logIn(openLogin(), "shop01");
        RefreshRecyclerView refresh = main.findViewById(R.id.refreshRecyclerView);
        RecyclerView list = rows(main);
        // 21 items are one full first page of 20 rows plus the load item.
        idleUntil(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("加載更多", footer(list));
        // The seeded balance is positive with no leading zero and exactly two decimals.
        assertTrue(text(main, R.id.tvMoney).matches("[1-9]\\d*\\.\\d\\d"));
        assertEquals("MOP", text(main, R.id.tvMoneyCode));

        // seed rows: settlement out (fee, no user), a refundable collection, a member payment (no fee)
        assertRow(list, "880000032", R.drawable.ic_list_1, "-198.00", "手續費：2.00", "結算提現");
        // A settlement has no user, so the user field is hidden but still takes its space.
        assertEquals(View.INVISIBLE, row(list, "880000032").findViewById(R.id.tvUserId).getVisibility());
        assertRow(list, "880000028", R.drawable.ic_list_2, "用戶：chantaiman", "+17.82", "手續費：0.18", "退款");
        assertRow(list, "880000026", R.drawable.ic_list_2, "用戶：chantaiman", "+30.00", "會員付款");
        // A member payment carries no fee, so its fee line is removed from the layout.
        assertEquals(View.GONE, row(list, "880000026").findViewById(R.id.tvMoneyFee).getVisibility());

        // load more: page 2 is the last one
        footerView(list).performClick();
        idleUntil(() -> footer(list).equals("已加載全部數據"));
        assertTrue(list.getAdapter().getItemCount() > 21);
        // Called only for its check: row throws if the oldest seeded transaction is not in the
        // list.
        row(list, "880000001");

        // pull to refresh: back to page 1
        pull(refresh);
        // The refreshing status is set at the pull itself, before any reply has arrived.
        assertEquals(RefreshViewStatus.STATUS_REFRESHING, refresh.getCurrentRefreshViewStatus());
        idleUntil(() -> refresh.getCurrentRefreshViewStatus() == RefreshViewStatus.STATUS_IDLE
                && list.getAdapter().getItemCount() == 21 && footer(list).equals("加載更多"));

        // offline: the refresh fails into the network-error view; back online its retry reloads
        ConnectivityManager cm = (ConnectivityManager) AppInstanceUtils.INSTANCE.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so the finally block can restore it even if a check fails,
        // keeping later steps online.
        NetworkInfo online = cm.getActiveNetworkInfo();
        try {
            shadowOf(cm).setActiveNetworkInfo(null);
            pull(refresh);
            idleUntil(() -> main.findViewById(R.id.lyNetWork).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, refresh.getVisibility());
            assertEquals("网络不给力，请稍后再试", ShadowToast.getTextOfLatestToast());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
        tap(main.findViewById(R.id.tvNetWorkRefresh));
        idleUntil(() -> refresh.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 21);
        assertEquals(View.GONE, main.findViewById(R.id.lyNetWork).getVisibility());

        // a merchant without transactions sees the empty view
        MainActivity empty = logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "shop02");
        idleUntil(() -> empty.findViewById(R.id.lyPublic).getVisibility() == View.VISIBLE);
        assertEquals("暫無數據", text(empty, R.id.tvContent));
        // With no transactions the balance is shown as 0.00.
        assertEquals("0.00", text(empty, R.id.tvMoney));
    }

    @Test
    public void pullWhileRefreshingAndSettlingAtTheLastRow() {
        MainActivity main = logIn(openLogin(), "shop01");
        RefreshRecyclerView refresh = main.findViewById(R.id.refreshRecyclerView);
        RecyclerView list = rows(main);
        idleUntil(() -> list.getAdapter().getItemCount() == 21);

        // the list settles with the last row in full and the load item half shown: it scrolls the load item away
        int half = footerView(list).getHeight() / 2;
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(20, list.getHeight() - half);
        idle(0);
        // A one-pixel scroll starts the list's settling; once it stops, row 19 must end exactly at
        // the list bottom, with the load item pushed out of view.
        list.smoothScrollBy(0, 1);
        idleUntil(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(list.getHeight(), list.getLayoutManager().findViewByPosition(19).getBottom());

        // a second pull while the first refresh runs starts no second refresh
        int[] refreshes = new int[1];
        // Replacing the listener means later refreshes only bump the counter instead of loading
        // data.
        refresh.setOnRefreshListener(() -> refreshes[0]++);
        pull(refresh);
        pull(refresh);
        idle(0);
        // The second pull arrives while the first is still refreshing, so only one refresh is
        // counted.
        assertEquals(1, refreshes[0]);
        assertEquals(RefreshViewStatus.STATUS_REFRESHING, refresh.getCurrentRefreshViewStatus());
    }

    /** The list view alone: an early beginRefresh without a listener, load more turned off, a load tap before any listener. */
    @Test
    public void listViewWithoutListeners() {
        Context context = RuntimeEnvironment.getApplication();
        RefreshRecyclerView refresh = new RefreshRecyclerView(context);
        // The refresh begins before any measure or layout and with no refresh listener set.
        refresh.beginRefresh(true);
        refresh.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 400, 800);
        // After layout the scroll offset equals the header height, which keeps the header above
        // the visible area.
        assertEquals(refresh.getHeaderView().getMeasuredHeight(), refresh.getScrollY()); // header hidden

        int[] loads = new int[1];
        refresh.setOnLoadListener(() -> ++loads[0] > 0);
        refresh.setEnableLoadMore(false);
        // The first visible item is 15 and 6 are visible, so 15 + 6 reaches all 21 items; with
        // load more off, no load fires.
        refresh.onScroll(null, 15, 6, 21); // the last rows in view
        assertEquals(0, loads[0]);

        RecyclerView list = refresh.getContentView();
        MainAccountAdapter adapter = new MainAccountAdapter(context, new ArrayList<>());
        list.setAdapter(adapter);
        // The helper is attached without any load listener.
        new LoadMoreHelper(list, adapter);
        // A holder of the type at position 0 of the empty adapter is created and clicked with no
        // listener set; the test passes if nothing throws.
        adapter.createViewHolder(list, adapter.getItemViewType(0)).itemView.performClick();
    }

    public static LoginActivity openLogin() {
        stub();
        // The start screen launches the login, which nextStarted then hands to launch.
        Robolectric.buildActivity(StartActivity.class).setup();
        return launch(nextStarted());
    }

    public static MainActivity logIn(LoginActivity login, String name) {
        ((EditText) login.findViewById(R.id.etAccount)).setText(name);
        ((EditText) login.findViewById(R.id.etPws)).setText("123456");
        // Every seeded merchant logs in with password 123456, and the click must start the home.
        login.findViewById(R.id.btConfirm).performClick();
        return launch(nextStarted());
    }

    public static RecyclerView rows(MainActivity main) {
        return ((RefreshRecyclerView) main.findViewById(R.id.refreshRecyclerView)).getContentView();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by the given time, running whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The last item, read again when a page lands while the list scrolls to it. */
    private static View footerView(RecyclerView list) {
        // The count and last item are read again if the count changed meanwhile, so a page landing
        // mid-read cannot return a stale footer.
        int count;
        View footer;
        do {
            count = list.getAdapter().getItemCount();
            footer = item(list, count - 1);
        } while (count != list.getAdapter().getItemCount());
        return footer;
    }

    private static String footer(RecyclerView list) {
        return ((TextView) footerView(list)).getText().toString();
    }

    private static View row(RecyclerView list, String transId) {
        // The last item is the load item, so only data rows are searched.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            View row = item(list, i);
            if (transId.equals(((TextView) row.findViewById(R.id.tvCode)).getText().toString())) {
                return row;
            }
        }
        // Failing here makes row a presence check as well as a lookup.
        throw new AssertionError("no row " + transId);
    }

    private static void assertRow(RecyclerView list, String transId, int icon, String... shown) {
        View row = row(list, transId);
        assertTrue(texts(row).containsAll(List.of(shown)));
        // The icon is compared by the resource id it was created from.
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.ivImage)).getDrawable()).getCreatedFromResId());
    }
}
