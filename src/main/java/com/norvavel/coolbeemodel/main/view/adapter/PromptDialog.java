/*
 * Centered, full-width dialog that shows a title and a bitmap with a close button, opened through
 * show(title, bitmap). The values are stored in fields first because the views exist only after
 * onCreate. On the first show, onCreate's addEvent copies the values in; on later shows, show sets
 * the views directly.
 */
package com.norvavel.coolbeemodel.main.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.coolbeemodel.R;

public class PromptDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle, tvClose;
    private ImageView ivCode;

    private String title;
    private Bitmap bitmap;

    public PromptDialog(Context context) {
        super(context, R.style.QRDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt_layout);
        // Touches outside the dialog are ignored, but back still cancels it because cancelable
        // keeps its default.
        setCanceledOnTouchOutside(false);
        initView();
        addEvent();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        ivCode = findViewById(R.id.ivCode);
        tvClose = findViewById(R.id.tvClose);

        setWindowManager();
    }


    /**
     * 设置 Window 自定义样式
     */
    private void setWindowManager() {

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }


    private void addEvent() {
        tvClose.setOnClickListener(this);
        tvTitle.setText(title);
        ivCode.setImageBitmap(bitmap);
    }


    /**
     * 显示
     */
    public void show(String title, Bitmap bitmap) {
        this.title = title;
        this.bitmap = bitmap;
        // The views are null before the first show, so this branch runs only on later shows. With
        // a null title it is skipped, and the views keep the previous title and bitmap.
        if (null != title && null != ivCode) {
            tvTitle.setText(title);
            ivCode.setImageBitmap(bitmap);
        }
        show();
    }


    @Override
    public void onClick(View v) {
        if (v == tvClose) {
            dismiss();
        }
    }

}
