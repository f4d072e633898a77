/*
 * Non-cancellable result dialog that shows a title with a success or error image, opened by
 * show(title, type). The close button reports the type to the optional listener and then
 * dismisses. Back and outside touches are disabled, so this button is the user's only way out.
 * Views are found once in onCreate, while the content is refreshed in onStart on every show.
 */
package com.norvavel.coolbeemodel.main.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.commonframework.common.base.IOnItemClickList;
import com.norvavel.coolbeemodel.R;

public class SuccessOrErrorDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle, tvClose;
    private ImageView ivImage;

    private String title;
    private int type;


    /**
     * Optional; when it is null, closing only dismisses the dialog.
     */
    private IOnItemClickList<Integer> onItemClickList;

    public void setOnItemClickList(IOnItemClickList<Integer> onItemClickList) {
        this.onItemClickList = onItemClickList;
    }


    public SuccessOrErrorDialog(Context context) {
        super(context, R.style.QRDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_dialog_cool_success_layout);
        setCanceledOnTouchOutside(false);
        // With both cancel paths off, a close by the user has to go through onClick, where the
        // listener is told.
        setCancelable(false);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        addEvent();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        ivImage = findViewById(R.id.ivImage);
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
        // Runs on every show, so the same dialog shown again draws the title and type last
        // passed to show(title, type). If title is null, the text and image keep what they show.
        if(null!=title) {
            tvTitle.setText(title);
            // Type 0 picks the success image; 1, -1 or any other value picks the error image.
            int drawableId=type==0?R.drawable.successful:R.drawable.error;
            ivImage.setImageResource(drawableId);
        }
    }


    /**
     * 显示
     */
    public void show(String title, int type) {
        this.title = title;
        this.type = type;
        show();
    }


    @Override
    public void onClick(View v) {
        if (v == tvClose) {
            if(null!=onItemClickList){
                // Called before dismiss with the type from the last show, so the caller can tell
                // success (0) from error.
                onItemClickList.itemClick(type);
            }
            dismiss();
        }
    }


}
