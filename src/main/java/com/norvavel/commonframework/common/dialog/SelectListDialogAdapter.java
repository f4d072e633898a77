/*
 * Binds a list of strings to rows inflated from a shared item layout and routes each row tap to a
 * single OnItemClickListeners. Every row except the first shows a divider line. Until setData is
 * called the list is null and the adapter reports zero rows.
 */
package com.norvavel.commonframework.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.commonframework.R;
import com.norvavel.commonframework.common.base.utils.OnClickUtilsListener;

import java.util.List;

/**
 * 选择列表适配器
 */
public class SelectListDialogAdapter extends RecyclerView.Adapter<SelectListDialogAdapter.SelectListViewHolder> {

    private Context context;
    private List<String> list;
    private OnItemClickListeners listener;

    public SelectListDialogAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> list) {
        // Stores the caller's list reference and redraws every row; later changes to that list
        // appear only after another notify.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public SelectListDialogAdapter.SelectListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectListDialogAdapter.SelectListViewHolder(LayoutInflater.from(context).inflate(R.layout.dialog_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectListViewHolder holder, int position) {
        // INVISIBLE rather than GONE keeps the divider's space, so row 0 matches the height of the
        // others while rows 1, 2, and so on show the line.
        holder.line.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        String str = list.get(position);
        holder.tvItem.setText(str);

        // A new listener is attached on each bind and captures this bind's position and text,
        // which are what a later tap reports.
        holder.itemView.setOnClickListener(new OnClickUtilsListener() {
            @Override
            public void onClickUtils(View view) {
                // No listener set means taps are ignored.
                if (listener != null) {
                    listener.onItemClicks(position, str);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never reads it.
        return list == null ? 0 : list.size();
    }


    class SelectListViewHolder extends RecyclerView.ViewHolder {

        private View line;
        private TextView tvItem;

        public SelectListViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            tvItem = itemView.findViewById(R.id.tvItem);
        }
    }

    public void setListeners(OnItemClickListeners listener) {
        this.listener = listener;
    }

    public interface OnItemClickListeners{

        /**
         * 回调接口
         * @param position 坐标
         * @param str 文字
         */
        void onItemClicks(int position, String str);
    }
}
