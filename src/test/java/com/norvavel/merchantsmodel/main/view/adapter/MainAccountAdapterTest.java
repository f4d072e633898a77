/*
 * Checks how MainAccountAdapter draws transaction rows and handles taps on them. Rows are parsed
 * from inline JSON with Gson and passed to setData with a login status and a merchant type. Each
 * row is then bound directly into a RecyclerView with a linear layout, and row() flattens one
 * bound row into a string of its id, amount, icon resource name, fee, status and user. The first
 * test covers the sign, icon, fee and user rules and the refund badge; the second covers a row
 * with a payer but no receiver.
 */
package com.norvavel.merchantsmodel.main.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.main.module.QueryTransModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainAccountAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final RecyclerView list = new RecyclerView(context);
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty adapter
     * and a new list.
     */
    private final MainAccountAdapter adapter = new MainAccountAdapter(context, new ArrayList<>());

    @Test
    public void rowRules() throws Exception {
        // The seven rows cover transaction types 2, 3, 4, 5, 6 and 8, incoming (flowType 1) and
        // outgoing (flowType 2) flows, a blank fee, a row already refunded and a row without a
        // flow type.
        List<QueryTransModel> rows = new Gson().fromJson("["
                + "{transId:1,transType:4,flowType:1,realAmount:'51.78',fee:'0.52',transDesc:'掃碼收款',canRefund:true,"
                + "payer:{userName:'leesiumei'},receiver:{userName:'leesiumei'}},"
                + "{transId:2,transType:4,flowType:1,realAmount:'35.64',fee:'0.36',transDesc:'掃碼收款',refundStatus:1,"
                + "payer:{userName:'chantaiman'},receiver:{userName:'chantaiman'}},"
                + "{transId:3,transType:5,flowType:2,realAmount:'495.00',fee:'5.00',transDesc:'結算提現'},"
                + "{transId:4,transType:2,flowType:1,realAmount:'120.00',transDesc:'會員付款',"
                + "payer:{userName:'payer1'},receiver:{userName:'receiver1'}},"
                + "{transId:5,transType:3,flowType:2,realAmount:'20.00',fee:'',transDesc:'轉賬',"
                + "payer:{userName:'payer1'},receiver:{userName:'receiver1'}},"
                + "{transId:6,transType:6,flowType:2,realAmount:'2.50',transDesc:'服務費'},"
                + "{transId:7,transType:8,realAmount:'8.88',transDesc:'紅包'}]",
                new TypeToken<List<QueryTransModel>>() { }.getType());
        // Collects each row the adapter reports as tapped, so refund requests can be counted.
        List<QueryTransModel> clicked = new ArrayList<>();
        adapter.setOnItemClickList(clicked::add);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);

        // a merchant (type 1) with an enabled login (status 1); row 2 was refunded before, row 7 has no flow type
        adapter.setData(rows, 1, 1);
        assertEquals(8, adapter.getItemCount()); // rows and the load-more footer
        // In the expected rows the sign follows flowType, with + for 1, - for 2 and none when it
        // is absent. Row 1 can be refunded, so it shows the badge text in place of its
        // description.
        assertEquals("1 +51.78 ic_list_2 手續費：0.52 退款 用戶：leesiumei", row(0));
        assertEquals("2 +35.64 ic_list_2 手續費：0.36 掃碼收款 用戶：chantaiman", row(1));
        assertEquals("3 -495.00 ic_list_1 手續費：5.00 結算提現 -", row(2));
        assertEquals("4 +120.00 ic_list_2 - 會員付款 用戶：payer1", row(3));
        // A blank fee hides the fee view just as a missing fee does.
        assertEquals("5 -20.00 ic_list_3 - 轉賬 -", row(4));
        assertEquals("6 -2.50 ic_list_1 - 服務費 -", row(5));
        assertEquals("7 8.88 ic_list_3 - 紅包 -", row(6));

        // the badge is live only for an enabled login (status 1): a tap asks for the refund
        View refundable = bind(0);
        // With status 1 the badge takes C_7A7B7C; the disabled case below expects C_818182
        // instead.
        assertEquals(context.getColor(R.color.C_7A7B7C), ((TextView) refundable.findViewById(R.id.tvStatus)).getCurrentTextColor());
        // The pause of just over half a second lets the next click get past the tap gate, so it is
        // counted.
        Thread.sleep(510);
        refundable.performClick();
        // Row 2 was refunded before, so clicking it adds nothing: the count stays at one, and that
        // one is transId 1.
        bind(1).performClick();
        assertEquals(1, clicked.size());
        assertEquals(1L, clicked.get(0).getTransId());

        // With status 0 the badge keeps its text but is greyed, and a click on it does nothing.
        adapter.setData(rows, 0, 1);
        View disabled = bind(0);
        assertEquals("退款", text(disabled, R.id.tvStatus));
        assertEquals(context.getColor(R.color.C_818182), ((TextView) disabled.findViewById(R.id.tvStatus)).getCurrentTextColor());
        Thread.sleep(510);
        disabled.performClick();
        assertEquals(1, clicked.size());

        // a convenience store (type 2) names the receiver whatever the type
        adapter.setData(rows, 1, 2);
        // For type 2, row 4 names receiver1 instead of payer1, and row 5, which hid its user for a
        // merchant, now shows one.
        assertEquals("4 +120.00 ic_list_2 - 會員付款 用戶：receiver1", row(3));
        assertEquals("5 -20.00 ic_list_3 - 轉賬 用戶：receiver1", row(4));
    }

    @Test
    public void payerWithoutReceiverShowsNoUser() {
        List<QueryTransModel> rows = new Gson().fromJson("[{transId:8,transType:4,flowType:1,realAmount:'9.00',"
                + "transDesc:'掃碼收款',payer:{userName:'payer2'}}]", new TypeToken<List<QueryTransModel>>() { }.getType());
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        adapter.setData(rows, 1, 1);
        // A missing receiver hides the user for both merchant types, even though a payer is
        // present.
        assertEquals("8 +9.00 ic_list_2 - 掃碼收款 -", row(0));
        adapter.setData(rows, 1, 2);
        assertEquals("8 +9.00 ic_list_2 - 掃碼收款 -", row(0));
    }

    private View bind(int position) {
        // Creates and binds a holder of the position's view type without any layout pass, so any
        // position can be read, including one off screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** "transId money icon fee status user", "-" for a hidden fee or user. */
    private String row(int position) {
        View row = bind(position);
        ImageView icon = row.findViewById(R.id.ivImage);
        // The icon is named by the resource entry its drawable was created from, as Robolectric's
        // drawable shadow records it.
        return text(row, R.id.tvCode) + " " + text(row, R.id.tvMoney) + " "
                + context.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId()) + " "
                + shown(row, R.id.tvMoneyFee) + " " + text(row, R.id.tvStatus) + " " + shown(row, R.id.tvUserId);
    }

    private static String shown(View row, int id) {
        // Any visibility other than VISIBLE, whether GONE or INVISIBLE, counts as hidden.
        return row.findViewById(id).getVisibility() == View.VISIBLE ? text(row, id) : "-";
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
