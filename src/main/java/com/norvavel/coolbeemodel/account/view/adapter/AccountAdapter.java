/*
 * Binds each account transaction to a list row that shows the description, the time, a signed
 * amount with an icon, and the counterpart's name behind a user or merchant label. The list is
 * held by reference and swapped through setData, which redraws every row; the row count falls back
 * to 0 when no list is set.
 */
package com.norvavel.coolbeemodel.account.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.commonframework.common.refreshview.base.BaseLoadMoreAdapter;
import com.norvavel.coolbeemodel.R;
import com.norvavel.coolbeemodel.account.module.AccountModel;

import java.util.List;

public class AccountAdapter extends BaseLoadMoreAdapter<AccountAdapter.AccountViewHolder> {

    private List<AccountModel> list;
    private Context context;

    public AccountAdapter(Context context, List<AccountModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<AccountModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolders(ViewGroup parent, int viewType) {
        // Inflated against the list without attaching, so the item root's layout attributes apply.
        return new AccountViewHolder(LayoutInflater.from(context).inflate(R.layout.item_account_layout, parent, false));
    }

    @Override
    public void onBindViewHolders(AccountViewHolder holder, int position) {

        AccountModel accountModel = list.get(position);

        holder.tvName.setText(accountModel.getTransDesc());
        holder.tvTime.setText(accountModel.getTransTime());
        // Flow type 1 gets icon 1 and a plus sign, and type 2 gets icon 2 and a minus sign; any
        // other type keeps icon 1 with no sign. For type 2 and an amount of 12.5, the text reads
        // -12.5.
        int resId = R.drawable.ic_account_list_1;
        String money = "";
        if (accountModel.getFlowType() == 1){
            resId = R.drawable.ic_account_list_1;
            money = "+";
        } else if (accountModel.getFlowType() == 2){
            resId = R.drawable.ic_account_list_2;
            money = "-";
        }
        money += accountModel.getRealAmount();
        holder.tvMoney.setText(money);
        holder.ivImage.setImageResource(resId);
        // The shown name is the payer for type 1 and the receiver for type 2; any other type
        // leaves it empty.
        String userId = "";
        if (accountModel.getFlowType() == 1){
            userId = accountModel.getPayerTransUser().getUserName();
        } else if (accountModel.getFlowType() == 2){
            userId = accountModel.getReceiverTransUser().getUserName();
        }
        // Trans types 3 and 8 use the user label, and every other type uses the merchant label.
        boolean isUser = accountModel.getTransType()  == 3 || accountModel.getTransType()  == 8;

        String label = isUser ? context.getString(R.string.account_user_id) : context.getString(R.string.account_merchants_id);

        holder.tvUserId.setText(String.format(context.getString(R.string.string_format), label + userId));
        // An empty name hides the row's id text, and INVISIBLE still keeps its space in the
        // layout.
        holder.tvUserId.setVisibility(TextUtils.isEmpty(userId) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCounts() {
        return null == list ? 0 : list.size();
    }

    /**
     * Looks up the row's five views once so that binding can reuse them.
     */
    class AccountViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;
        private TextView tvName, tvTime, tvMoney, tvUserId;

        public AccountViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvMoney = itemView.findViewById(R.id.tvMoney);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvUserId = itemView.findViewById(R.id.tvUserId);
        }
    }
}
