/*
 * Shows a centred, full-width dialog where an amount is typed for the scan code passed to the
 * constructor. onCreate must set the layout before initView looks up the views and applies the
 * window settings. addEvent then wires the close area and the confirm button to the shared
 * onClick. Confirming with a non-empty amount sends a TopUpModel of scan code and amount to the
 * listener and closes the dialog; an empty amount shows a toast and keeps it open.
 */
package com.norvavel.merchantsmodel.main.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.commonframework.common.base.IOnItemClickList;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.main.module.TopUpModel;

public class TopUpDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout lyClose;
    private TextView tvConfirm;
    private EditText etMoney;
    private String scancode;
    private IOnItemClickList<TopUpModel> onItemClickList;

    public void setOnItemClickList(IOnItemClickList<TopUpModel> onItemClickList) {
        this.onItemClickList = onItemClickList;
    }

    public TopUpDialog(Context context, String scancode) {
        super(context, R.style.QRDialogStyle);
        this.scancode = scancode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_top_up_layout);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        initView();
        addEvent();
    }

    private void initView() {
        etMoney = findViewById(R.id.etMoney);
        tvConfirm = findViewById(R.id.tvConfirm);
        lyClose = findViewById(R.id.lyClose);
        setWindowManager();
    }

    private void setWindowManager() {
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zeroing the decor padding lets the MATCH_PARENT width reach the screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(mLayoutParams);
    }

    private void addEvent() {
        lyClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == lyClose) {
            dismiss();
        } else if (v == tvConfirm) {
            String money = etMoney.getText().toString();
            // Only emptiness is checked; the text is forwarded exactly as typed.
            if (!TextUtils.isEmpty(money)) {
                if (onItemClickList != null) {
                    onItemClickList.itemClick(new TopUpModel(scancode, money));
                }
                // The dialog closes even when no listener is set, and the amount is then
                // discarded.
                dismiss();
            } else {
                MyToast.show(getContext(), getContext().getString(R.string.top_up_money));
            }
        }
    }
}
