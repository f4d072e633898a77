/*
 * Shows one page of a shared department list in a grid: each adapter gets the whole list plus a
 * page number and a page size, and maps its in-page positions onto the list by adding the offset
 * page × size. getCount, getItem, getItemId and getView all use that same offset, so several
 * adapters built over one list each show their own slice of it.
 */
package com.norvavel.coolbeemodel.main.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.commonframework.common.base.utils.ImageUtils;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.norvavel.coolbeemodel.R;
import com.norvavel.coolbeemodel.main.module.MainIndexDeptList;

import java.util.List;

public class MyGridViewAdpter extends BaseAdapter {

    private Context context;
    private List<MainIndexDeptList.MainIndexDeptBean> lists;
    private int mIndex;// 当前页面
    private int mPargerSize;// 每页显示总个数

    public MyGridViewAdpter(Context context, List<MainIndexDeptList.MainIndexDeptBean> lists, int mIndex, int mPargerSize) {
        this.context = context;
        this.lists = lists;
        this.mIndex = mIndex;
        this.mPargerSize = mPargerSize;
    }

    /**
     * The last page holds only what is left. With 10 items and 8 per page, page 0 returns 8 and
     * page 1 returns 10 - 8 = 2. The page must start within the list, or the count turns negative.
     */
    @Override
    public int getCount() {
        // 最后一页显示剩余的个数, 其他页显示满一页
        if (lists.size() <= (mIndex + 1) * mPargerSize) {
            return lists.size() - mIndex * mPargerSize;
        } else {
            return mPargerSize;
        }
    }

    @Override
    public MainIndexDeptList.MainIndexDeptBean getItem(int position) {
        return lists.get(position + mIndex * mPargerSize);
    }

    @Override
    public long getItemId(int position) {
        // 当前的position + 当前页 * 每页个数
        return position + mIndex * mPargerSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as the tag, set when the row was first
        // inflated, so findViewById runs only once per row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_view, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.item_name);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 页内位置加上当前页的偏移量, 得到在整个列表中的位置
        int index = position + mIndex * mPargerSize;
        holder.tv_name.setText(lists.get(index).getName());
        ImageUtils.loadImage(context, lists.get(index).getIcon(), R.mipmap.icon, holder.iv_icon, Platform.dip2px(context, 55), Platform.dip2px(context, 55));
        return convertView;
    }

    // 为了加载快点,做个缓存
    static class ViewHolder {
        private TextView tv_name;
        private ImageView iv_icon;
    }
}
