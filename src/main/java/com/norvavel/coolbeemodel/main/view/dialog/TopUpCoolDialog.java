/*
 * Centered dialog that asks for a top-up amount for a named account. The constructor fixes the
 * scan code, account id and name, and the title is built from the name. Confirming hands a
 * TopUpCoolModel with the typed amount to the listener. Setup runs once in onCreate, so every show
 * keeps the title made from the constructor's name. An empty amount shows a toast and keeps the
 * dialog open.
 */
package com.norvavel.coolbeemodel.main.view.dialog;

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
import com.norvavel.coolbeemodel.R;
import com.norvavel.coolbeemodel.main.module.TopUpCoolModel;

public class TopUpCoolDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle, tvConfirm;
    private EditText etMoney;
    private RelativeLayout lyClose;

    private String scancode, name;
    private long accountId;


    /**
     * Receives the confirmed input; when it is null, confirm still dismisses but nothing is
     * reported.
     */
    private IOnItemClickList<TopUpCoolModel> onItemClickList;

    public void setOnItemClickList(IOnItemClickList<TopUpCoolModel> onItemClickList) {
        this.onItemClickList = onItemClickList;
    }

    public TopUpCoolDialog(Context context, String scancode, long accountId, String name) {
        super(context, R.style.QRDialogStyle);
        this.scancode = scancode;
        this.accountId = accountId;
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_top_up_cool_layout);
        // Outside touches don't close the dialog; back still does, since cancelable is left at its
        // default.
        setCanceledOnTouchOutside(false);
        initView();
        addEvent();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        etMoney = findViewById(R.id.etMoney);
        tvConfirm = findViewById(R.id.tvConfirm);
        lyClose = findViewById(R.id.lyClose);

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
        tvConfirm.setOnClickListener(this);
        lyClose.setOnClickListener(this);
        // The name fills the format placeholder of the string resource. This is computed once,
        // because addEvent runs only from onCreate.
        String title = String.format(getContext().getString(R.string.top_up_confirm_money), name);
        tvTitle.setText(title);
    }


    @Override
    public void onClick(View v) {
        if (v == lyClose) {
            dismiss();
        } else if (v == tvConfirm) {
            // Only emptiness is checked here; the text is passed on as typed, without parsing.
            String money = etMoney.getText().toString();
            if (!TextUtils.isEmpty(money)) {
                if (null != onItemClickList) {
                    onItemClickList.itemClick(new TopUpCoolModel(scancode, accountId, money));
                }
                // The dialog is dismissed only after a non-empty amount. When the toast fires
                // instead, the dialog stays open with the entry kept.
                dismiss();
            } else {
                MyToast.show(getContext(), getContext().getString(R.string.top_up_cool_money));
            }
        }
    }


}
