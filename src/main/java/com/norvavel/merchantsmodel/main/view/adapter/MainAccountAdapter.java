/*
 * Renders a list of transaction records as rows with a type icon, time, transaction id, an
 * optional counterpart user name, a signed amount, an optional fee and a status badge. setData
 * swaps in the list together with a status flag and a merchant type, then redraws every row; both
 * values steer how each row is bound. A row reacts to a tap only when status is 1 and the record
 * is refundable, and it then hands the record to the registered click listener.
 */
package com.norvavel.merchantsmodel.main.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.commonframework.common.base.IOnItemClickList;
import com.norvavel.commonframework.common.base.utils.ClickUtils;
import com.norvavel.commonframework.common.refreshview.base.BaseLoadMoreAdapter;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.main.module.QueryTransModel;
import com.norvavel.merchantsmodel.main.module.TransUser;

import java.util.List;

public class MainAccountAdapter extends BaseLoadMoreAdapter<MainAccountAdapter.QueryTransViewHolder> {
    private List<QueryTransModel> list;
    private Context context;
    private IOnItemClickList<QueryTransModel> onItemClickList;
    private int status;
    private int merchantType;

    public void setOnItemClickList(IOnItemClickList<QueryTransModel> onItemClickList) {
        this.onItemClickList = onItemClickList;
    }

    /**
     * status and merchantType stay 0 until setData runs, so rows cannot be tapped and user names
     * follow the merchantType-not-1 rule.
     */
    public MainAccountAdapter(Context context, List<QueryTransModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Within this class, only this method calls notifyDataSetChanged, so data changes made any
     * other way do not redraw the rows.
     */
    public void setData(List<QueryTransModel> list, int status, int merchantType) {
        this.list = list;
        this.status = status;
        this.merchantType = merchantType;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolders(QueryTransViewHolder holder, int position) {
        QueryTransModel model = list.get(position);
        holder.tvTime.setText(model.getTransTime());
        holder.tvCode.setText(String.valueOf(model.getTransId()));
        // Stamps the adapter's merchant type onto the record itself, so the object later passed to
        // the click listener carries it.
        model.setMerchantType(merchantType);
        String id = "";
        TransUser payerTransUser = model.getPayerTransUser();
        TransUser receiverTransUser = model.getReceiverTransUser();
        // Picks whose name to show. A merchantType other than 1 shows the receiver. A merchantType
        // of 1 shows the payer for transType 2, the receiver for transType 4 and nothing for other
        // types. A null payer leaves id empty.
        if (payerTransUser != null) {
            // A row may carry a payer without a receiver; it then shows no user.
            if (merchantType != 1) {
                id = receiverTransUser == null ? "" : receiverTransUser.getUserName();
            } else if (model.getTransType() == 2) {
                id = model.getPayerTransUser().getUserName();
            } else if (model.getTransType() == 4) {
                id = receiverTransUser == null ? "" : receiverTransUser.getUserName();
            }
        }
        holder.tvUserId.setText(String.format(context.getString(R.string.string_format), context.getString(R.string.success_user_id) + id));
        // INVISIBLE rather than GONE keeps the row's layout space when no name is known.
        holder.tvUserId.setVisibility(!TextUtils.isEmpty(id) ? View.VISIBLE : View.INVISIBLE);
        // These defaults apply when flowType is neither 1 nor 2: the ic_list_3 icon and an amount
        // with no sign.
        int img = R.drawable.ic_list_3;
        String money = "";
        if (model.getFlowType() == 1) {//正向流水
            img = R.drawable.ic_list_2;
            money = "+";
        } else if (model.getFlowType() == 2) {//负向流水
            img = R.drawable.ic_list_3;
            money = "-";
        }
        // E.g. a realAmount of 12.50 shows as +12.50 for flowType 1, as -12.50 for flowType 2 and
        // as 12.50 for any other flowType.
        money = money + model.getRealAmount();
        holder.tvMoney.setText(money);
        // A null or empty fee hides the fee line entirely, but its text is still formatted.
        holder.tvMoneyFee.setVisibility(!TextUtils.isEmpty(model.getFee()) ? View.VISIBLE : View.GONE);
        holder.tvMoneyFee.setText(String.format(context.getString(R.string.poundage), model.getFee()));
        // Runs after the flow-type choice, so transaction types 5 and 6 get ic_list_1 whatever
        // their flow direction.
        switch (model.getTransType()) {
            case 5:
                img = R.drawable.ic_list_1;
                break;
            case 6:
                img = R.drawable.ic_list_1;
                break;
        }
        holder.ivImage.setImageResource(img);
        // Refundable rows show the refund label, with colours chosen by status (1 versus anything
        // else). Other rows show the record's own description on a neutral badge.
        if (model.isCanRefund()) {
            holder.tvStatus.setText(context.getString(R.string.refund_text));
            holder.tvStatus.setTextColor(colors(status == 1 ? R.color.C_7A7B7C : R.color.C_818182));
            holder.tvStatus.setBackgroundResource(status == 1 ? R.drawable.btn_12_70adbb_bg : R.drawable.btn_12_dadada_bg);
        } else {
            holder.tvStatus.setText(model.getTransDesc());
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.C_979494));
            holder.tvStatus.setBackgroundResource(R.drawable.btn_12_ffffff_bg);
        }
        // A new listener is set on every bind, so a recycled row acts on the record it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing unless status is 1, and they are dropped when
                // ClickUtils.isFastClick returns false.
                if (status != 1) {
                    return;
                }
                if (model.isCanRefund()) {
                    if (!ClickUtils.isFastClick()) {
                        return;
                    }
                    if (onItemClickList != null) {
                        onItemClickList.itemClick(model);
                    }
                }
            }
        });
    }

    private int colors(int id) {
        return context.getResources().getColor(id);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolders(ViewGroup parent, int viewType) {
        return new QueryTransViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_account_layout, parent, false));
    }

    @Override
    public int getItemCounts() {
        // A null list yields zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    class QueryTransViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private TextView tvTime;
        private TextView tvCode;
        private TextView tvUserId;
        private TextView tvMoney;
        private TextView tvMoneyFee;
        private TextView tvStatus;

        public QueryTransViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvMoney = itemView.findViewById(R.id.tvMoney);
            tvMoneyFee = itemView.findViewById(R.id.tvMoneyFee);
            tvCode = itemView.findViewById(R.id.tvCode);
            tvUserId = itemView.findViewById(R.id.tvUserId);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }
}
