/*
 * Shows download progress in a centered, full-width dialog that cannot be cancelled by back or by
 * touching outside. onCreate inflates the layout, sizes the window and looks up the progress bar
 * and two text views. It then resets the bar to 0 of 100 and hands the three views to the
 * registered listener, which owns all later updates. onCreate runs when the dialog is first shown,
 * so the listener must be set before show() or it never receives the views.
 */
package com.norvavel.merchantsmodel.versionupdate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvavel.merchantsmodel.R;

/**
 * 进度
 */
public class UpdateDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView tvProgress, tvSpeed;

    public UpdateDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // Both calls keep the dialog open until code dismisses it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            // The window spans the full width and takes only the height its content needs.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        initView();
        addEvent();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        progressBar = findViewById(R.id.progressBar);
        tvProgress = findViewById(R.id.tvProgress);
        tvSpeed = findViewById(R.id.tvSpeed);
    }

    /**
     * 添加事件
     */
    private void addEvent() {
        // Progress values are expected as percentages from 0 to 100.
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        progressBar.setProgress(0);
        // This is the only point where the listener receives the views, so a listener set after
        // show() gets nothing.
        if(updateDialogListener != null){
            updateDialogListener.updateDialogListener(progressBar, tvProgress,tvSpeed);
        }

    }

    /**
     * Set through setUpdateDialogListener and read only once, in addEvent.
     */
    private UpdateDialogListener updateDialogListener;

    public void setUpdateDialogListener(UpdateDialogListener updateDialogListener) {
        this.updateDialogListener = updateDialogListener;
    }

    //弹窗回调
    public interface UpdateDialogListener{
        void updateDialogListener(ProgressBar progressBar,TextView tvProgress, TextView tvSpeed);
    }

}
