/*
 * Prompts the user to update, showing the description text, an update button and a close area. The
 * dialog cannot be cancelled by back or by touching outside. When mustUpdate is true the close
 * area is hidden, so the update button is the only way out. Tapping update passes the stored APK
 * URL to the registered listener and then dismisses the dialog, while close only dismisses. All
 * values come from the constructor and are applied to the views in onCreate.
 */
package com.norvavel.merchantsmodel.versionupdate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.merchantsmodel.R;

/**
 * 检测版本更新弹窗
 */
public class VersionUpdateDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tvContent, tvUpdate;
    private RelativeLayout rlClose;
    /**
     * When true the close area is GONE, so the dialog can only be left through the update button.
     */
    private boolean mustUpdate;
    private String description;
    private String apkUrl;

    public VersionUpdateDialog(Context context, boolean mustUpdate, String description, String apkUrl) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.description = description;
        this.mustUpdate = mustUpdate;
        this.apkUrl = apkUrl;
    }

    /**
     * Public so the layout can be swapped by overriding this method.
     */
    public int getLayoutId() {
        return R.layout.dialog_version_update_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Together with hiding the close area, this keeps a forced update from being skipped.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        initView();
        addEvents();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        tvContent = findViewById(R.id.tvContent);
        tvUpdate = findViewById(R.id.tvUpdate);
        rlClose = findViewById(R.id.rlClose);
    }

    /**
     * 添加事件
     */
    private void addEvents() {
        tvUpdate.setOnClickListener(this);
        rlClose.setOnClickListener(this);
        // For example, mustUpdate false leaves the close area VISIBLE, and tapping it dismisses
        // the dialog without starting any download.
        rlClose.setVisibility(mustUpdate ? View.GONE : View.VISIBLE);
        tvContent.setText(description);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing view ids.
        if (v.getId() == tvUpdate.getId()) {
            //更新版本
            if (versionUpdateListener != null) {
                versionUpdateListener.updateOnClick(apkUrl);
            }
            // The dialog is dismissed even when no listener is set, and then nothing is
            // downloaded.
            dismiss();
        } else if (v.getId() == rlClose.getId()) {
            dismiss();
        }
    }

    private VersionUpdateListener versionUpdateListener;

    public void setVersionUpdateListener(VersionUpdateListener versionUpdateListener) {
        this.versionUpdateListener = versionUpdateListener;
    }

    //弹窗回调
    public interface VersionUpdateListener {
        /**
         * Receives the APK URL that was passed to the constructor.
         */
        void updateOnClick(String apkUrl);
    }

}
