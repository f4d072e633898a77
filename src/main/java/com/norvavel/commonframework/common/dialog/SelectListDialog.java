/*
 * Shows a list of strings in a full-width dialog anchored to the bottom of the screen and reports
 * which row was tapped. Dialog runs onCreate on the first show(), which builds the views and the
 * adapter, so each setData overload calls show() before handing its list to the adapter. A row tap
 * goes from the adapter to onItemClicks, then to the optional SelectListOnItemClick, and the
 * dialog then dismisses. Tapping the cancel text, tapping outside or pressing back closes it
 * without a callback.
 */
package com.norvavel.commonframework.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.commonframework.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择弹窗
 */
public class SelectListDialog extends Dialog implements View.OnClickListener, SelectListDialogAdapter.OnItemClickListeners {

    private RecyclerView recyclerView;
    private TextView tvCancel;

    private SelectListDialogAdapter adapter;
    private SelectListDialog.SelectListOnItemClick onItemClick;

    public SelectListDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_layout);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        findViews();
        addEvents();
        // Window attributes are applied only after setContentView has attached the content.
        initWinAttr();
    }

    //查找控件
    private void findViews() {
        recyclerView = findViewById(R.id.recyclerView);
        tvCancel = findViewById(R.id.tvCancel);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    //添加事件
    private void addEvents() {
        tvCancel.setOnClickListener(this);
        adapter = new SelectListDialogAdapter(getContext());
        adapter.setListeners(this);
        recyclerView.setAdapter(adapter);
    }

    //初始化窗口属性
    private void initWinAttr() {
        Window win = this.getWindow();
        if (win != null) {
            //设置窗口位置
            win.setGravity(Gravity.BOTTOM);
            //进入退出的动画
            win.setWindowAnimations(R.style.mystyle);
            // Removes the window decor's default padding, so the MATCH_PARENT width below reaches
            // the screen edges.
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
    }

    /**
     * 设置列表
     */
    public void setData(String... inputUnits) {
        List<String> inputUnitList = new ArrayList<>(inputUnits.length);
        // Copies the varargs into a list for the adapter; calling with no arguments still shows
        // the dialog, with zero rows.
        Collections.addAll(inputUnitList, inputUnits);
        // show() must run before adapter.setData, because the adapter is created in onCreate,
        // which runs on the first show; on a first call the adapter field would still be null.
        show();
        adapter.setData(inputUnitList);
    }

    public void setData(List<String> list) {
        // Same ordering as the varargs overload; the list is passed on as given, not copied.
        show();
        adapter.setData(list);
    }

    @Override
    public void onClick(View v) {
        if (v == tvCancel) {
            dismiss();
        }
    }

    @Override
    public void onItemClicks(int position, String item) {
        // The outer listener is optional; the dialog dismisses after a row tap whether or not one
        // is set.
        if (onItemClick != null) {
            onItemClick.onItemClicks(position, item);
        }
        dismiss();
    }

    /**
     * The listener is read at tap time, so it may be set before or after setData.
     */
    public void setOnItemClick(SelectListDialog.SelectListOnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface SelectListOnItemClick{

        /**
         * 点击回调
         * @param position 坐标
         * @param str 文字
         */
        void onItemClicks(int position, String str);
    }
}
