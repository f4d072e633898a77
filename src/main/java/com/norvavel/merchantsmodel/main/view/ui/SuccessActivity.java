/*
 * Result screen for refund, payment and top-up orders: each presenter callback shows either the
 * success panel or the error panel, depending on whether the order's status equals 1. On success
 * it fills the amount, serial number and time, plus the user name for refunds, and on failure it
 * fills the error text. The back area and the success confirm both lead to the presenter's
 * onClickSuccess, and the error confirm leads to onClickError. getStrings builds each labelled
 * line from a label resource followed by a value.
 */
package com.norvavel.merchantsmodel.main.view.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.utils.ClickUtils;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.main.module.CreatePayOrderModel;
import com.norvavel.merchantsmodel.main.module.CreateRechargeOrderModel;
import com.norvavel.merchantsmodel.main.module.RefundOrderModel;
import com.norvavel.merchantsmodel.main.presenter.SuccessPresenter;
import com.norvavel.merchantsmodel.main.view.interfaces.ISuccessView;

/**
 *
 *  收款成功 Activity
 *
 **/
public class SuccessActivity extends BaseActivity<SuccessPresenter> implements ISuccessView {
    private LinearLayout lyBack;
    //成功
    private View viewSuccess;
    private TextView tvDesc;
    private TextView tvMoney;
    private TextView tvMoneyCode;
    private TextView tvLineNo;
    private TextView tvTime;
    private TextView tvConfirmSuccess;
    private TextView tvUserId;
    //错误
    private View viewError;
    private TextView tvErrorTite;
    private TextView tvErrorText;
    private TextView tvErrorConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_success;
    }

    @Override
    protected void initView() {
        hideToolbar();
        lyBack = findViewById(R.id.lyBack);

        viewSuccess =  findViewById(R.id.viewSuccess);
        viewError =  findViewById(R.id.viewError);

        //成功收款（退款）
        tvDesc = findViewById(R.id.tvDesc);
        tvMoney = findViewById(R.id.tvMoney);
        tvMoneyCode = findViewById(R.id.tvMoneyCode);
        tvLineNo = findViewById(R.id.tvLineNo);
        tvTime = findViewById(R.id.tvTime);
        tvConfirmSuccess = findViewById(R.id.tvConfirmSuccess);
        tvUserId = findViewById(R.id.tvUserId);

        //错误收款（退款）
        tvErrorTite = findViewById(R.id.tvErrorTite);
       tvErrorText = findViewById(R.id.tvErrorText);
        tvErrorConfirm = findViewById(R.id.tvErrorConfirm);
    }

    @Override
    protected void addEvents() {
        lyBack.setOnClickListener(this);
        tvConfirmSuccess.setOnClickListener(this);
        tvErrorConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if(view == lyBack){
            if(ClickUtils.isFastClick()) {
                presenter.onClickSuccess();
            }
        }else if(view == tvConfirmSuccess){
            if(ClickUtils.isFastClick()) {
                presenter.onClickSuccess();
            }
        }else if(view == tvErrorConfirm){
            if(ClickUtils.isFastClick()) {
                presenter.onClickError();
            }
        }

    }

    @Override
    public void callBackRefundOrder(RefundOrderModel model) {
        // Only a refund status of 1 shows the success view, the one whose fields are filled; any
        // other value shows the error view.
        viewSuccess.setVisibility(model.getRefundStatus() == 1 ? View.VISIBLE :View.GONE);
        viewError.setVisibility(model.getRefundStatus() == 1 ? View.GONE :View.VISIBLE);
        if(model.getRefundStatus() == 1) {
            tvDesc.setText(getString(R.string.success_received_refund_order));
            tvMoney.setText( model.getRefundAmount() );
            tvMoneyCode.setText(getString(R.string.money_code));
            // The user-name line is shown only for refunds. The pay and top-up callbacks hide it,
            // so a view reused after a refund does not keep the name.
            tvUserId.setVisibility(View.VISIBLE);
            tvUserId.setText(getStrings(R.string.success_user_id,model.getUserName()));
            tvLineNo.setText(getStrings(R.string.line_no, model.getTransId()));
            tvTime.setText(getStrings(R.string.trading_hours, model.getRefundTime()));
        }else{
            // Only the refund path sets the error title; the other two keep whatever title the
            // layout or an earlier call left.
            tvErrorTite.setText(getString(R.string.error_received_refund_order));
            tvErrorText.setText(getStrings(R.string.success_user_id,model.getUserName()));
        }
    }

    @Override
    public void callBackCreatePayOrder(CreatePayOrderModel model) {
        viewSuccess.setVisibility(model.getTransStatus() ==1 ? View.VISIBLE :View.GONE);
        viewError.setVisibility(model.getTransStatus() ==1 ? View.GONE :View.VISIBLE);
        if(model.getTransStatus() ==1) {
            tvDesc.setText(getString(R.string.success_received));
            tvMoney.setText(model.getTransAmount());
            // The currency label is always the fixed money_code resource, never a value taken from
            // the model.
            tvMoneyCode.setText(getString(R.string.money_code));
            tvUserId.setVisibility(View.GONE);
            tvLineNo.setText(getStrings(R.string.line_no,model.getTransId()));
            tvTime.setText(getStrings(R.string.trading_hours,model.getTransTime()));
        }else{
            // A failed payment always shows the fixed qr_error text, whereas a failed top-up shows
            // the model's own status string.
            tvErrorText.setText(getString(R.string.qr_error));
        }
    }

    @Override
    public void callBackRechargeOrderModel(CreateRechargeOrderModel model) {
        viewSuccess.setVisibility(model.getTransStatus() ==1 ? View.VISIBLE :View.GONE);
        viewError.setVisibility(model.getTransStatus() ==1 ? View.GONE :View.VISIBLE);
        if(model.getTransStatus() ==1) {
            tvDesc.setText(getString(R.string.top_up_success));
            tvMoney.setText(model.getTransAmount());
            tvMoneyCode.setText(getString(R.string.money_code));
            tvUserId.setVisibility(View.GONE);
            tvLineNo.setText(getStrings(R.string.line_no,model.getTransId()));
            tvTime.setText(getStrings(R.string.trading_hours,model.getTransTime()));
        }else{
            tvErrorText.setText(model.getTransStatusStr());
        }
    }

    /**
     * 字符串处理
     * @param stringRes
     * @param object
     * @return
     */
    private String getStrings(int stringRes,Object object){
        // The label text and the value are joined first, e.g. the line_no label followed by the
        // transaction id, and that one string is then passed as the single argument to the
        // string_format resource.
        return String.format(getString(R.string.string_format), getString(stringRes) + object);
    }
}
