/*
 * Builds AccountModel rows from JSON with Gson and binds each through AccountAdapter's own
 * onCreateViewHolder and onBindViewHolder. For each row it compares the money text, the user line
 * and its visibility, and the icon resource with the expected columns of the table. The rows cover
 * flow types 1 and 2 and another value, and transaction types shown as users or as merchants.
 */
package com.norvavel.coolbeemodel.account.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.norvavel.coolbeemodel.R;
import com.norvavel.coolbeemodel.account.module.AccountModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AccountAdapterTest {

    /** In: "+", icon 1, payer; out: "-", icon 2, receiver; types 3 and 8 users, others merchants; other flows: no sign, no name. */
    @Test
    public void rowRules() {
        // Row 1 (flow 1, type 3) shows payer amy with a plus sign. Row 2 (flow 2, type 4) shows
        // the receiver as a merchant with a minus sign. Row 4 shows the payer as a merchant
        // because type 1 is neither 3 nor 8. Row 5, flow 0, has no sign and an empty user name.
        String[][] rows = { // model, amount shown, user line, icon 1 or 2
                {"{flowType:1,transType:3,realAmount:'15.00',payer:{userName:'amy'},receiver:{userName:'bob'}}", "+15.00", "用戶：amy", "1"},
                {"{flowType:2,transType:4,realAmount:'9.90',payer:{userName:'bob'},receiver:{userName:'諾瓦咖啡'}}", "-9.90", "商戶：諾瓦咖啡", "2"},
                {"{flowType:2,transType:8,realAmount:'6.66',payer:{userName:'bob'},receiver:{userName:'amy'}}", "-6.66", "用戶：amy", "2"},
                {"{flowType:1,transType:1,realAmount:'100.00',payer:{userName:'諾瓦便利店'}}", "+100.00", "商戶：諾瓦便利店", "1"},
                {"{flowType:0,transType:3,realAmount:'1.00'}", "1.00", "用戶：", "1"}};
        Context context = RuntimeEnvironment.getApplication();
        List<AccountModel> list = new ArrayList<>();
        for (String[] row : rows) {
            // Gson.fromJson reads leniently, so the unquoted keys and single-quoted strings in the
            // table parse.
            list.add(new Gson().fromJson(row[0], AccountModel.class));
        }
        AccountAdapter adapter = new AccountAdapter(context, list);
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context)); // as the account screen's list
        assertEquals(rows.length + 1, adapter.getItemCount()); // and the load-more item
        for (int i = 0; i < rows.length; i++) {
            // Each position gets a fresh holder for its own view type, so no row carries state
            // over from another.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            View row = holder.itemView;
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.tvMoney)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.tvUserId)).getText().toString());
            // Only the last row, with flow type 0, hides the user line; INVISIBLE keeps the line's
            // space in the layout.
            assertEquals(i == 4 ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.tvUserId).getVisibility());
            // The shadow drawable records the resource id it was created from, which tells icon 1
            // from icon 2.
            assertEquals(rows[i][3].equals("1") ? R.drawable.ic_account_list_1 : R.drawable.ic_account_list_2,
                    shadowOf(((ImageView) row.findViewById(R.id.ivImage)).getDrawable()).getCreatedFromResId());
        }
    }
}
