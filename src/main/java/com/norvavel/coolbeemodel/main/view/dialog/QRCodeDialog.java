package com.norvavel.coolbeemodel.main.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.norvavel.commonframework.widget.qrcode.QRcodeUtils;
import com.norvavel.coolbeemodel.R;
import com.norvavel.coolbeemodel.common.aes.PayCodeGenerator;
import com.norvavel.coolbeemodel.common.utils.AppConstant;
import com.norvavel.coolbeemodel.main.module.WalletModel;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows a pay code (type 0) or a receive code. A pay code is regenerated every 30 seconds.
 */
public class QRCodeDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle, tvContent, tvSeconds;
    private ImageView ivCode;
    private RelativeLayout lyClose;

    private WalletModel walletModel;
    /**
     * Any value other than 0 is treated as a receive code.
     */
    private int type;//  0 payCode 1 receiveCode

    public QRCodeDialog(Context context) {
        super(context, R.style.QRDialogStyle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qr_code_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        initView();
    }




    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvSeconds = findViewById(R.id.tvSeconds);
        ivCode = findViewById(R.id.ivCode);
        lyClose = findViewById(R.id.lyClose);
        setWindowManager();
    }


    /**
     * 设置 Window 自定义样式
     */
    private void setWindowManager() {

        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置
            window.setWindowAnimations(com.norvavel.commonframework.R.style.mystyle); // 添加动画

            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

            // 宽度填充满
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 设置高度
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);


        }

    }


    private void addEvent() {
        lyClose.setOnClickListener(this);
        if(null!=ivCode) {
            try {
                // Runs on every show, so the same dialog shown again draws the type and
                // walletModel last passed to show(type, walletModel).
                if (type == 0) {
                    url = getCreatePayCode();
                    // Ticks every second after a one second delay. onStop cancels the Timer, so
                    // each show counts from 30 on a new Timer with a new task: a TimerTask can be
                    // scheduled only once, and a cancelled Timer cannot schedule again.
                    seconds = AppConstant.REFRESH_QR_CODE;
                    timer = new Timer();
                    timer.schedule(newTask(), 1000, 1000);
                } else {
                    url = getCreateReceiveCode();
                }
                // Shows the countdown as text, for example "30s".
                tvSeconds.setText(String.format("%ss", seconds));
                tvSeconds.setVisibility(type == 0 ? View.VISIBLE : View.INVISIBLE);
                tvTitle.setText(type == 0 ? getContext().getString(R.string.main_item_payment) : getContext().getString(R.string.main_item_collection));
                tvContent.setText(type == 0 ? getContext().getString(R.string.main_code_content_0) : getContext().getString(R.string.main_code_content_1));
                ivCode.setImageBitmap(getBitmap(url));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 显示
     */
    public void show(int type, WalletModel walletModel) {
        this.type = type;
        this.walletModel = walletModel;
        show();
    }


    @Override
    public void onClick(View v) {
        if (v == lyClose) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        addEvent();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the ticks once the dialog is stopped. The field is cleared so the timer is
        // cancelled only once; the next show starts a new one.
        if(null!=timer) {
            timer.cancel();
            timer = null;
        }
    }

    //显示的秒表 PayCode
    private int seconds = AppConstant.REFRESH_QR_CODE;
    private int TIME = 30000;

    /**
     * This Handler is bound to the thread that creates the dialog. Ticks from the Timer thread
     * arrive here as message 200, so the views are touched only on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                try {
                    // Counts down here, on the handler's thread only. When the countdown reaches
                    // 0, a new pay code is built and drawn, and the count goes back to 30.
                    seconds--;
                    if (seconds <= 0) {
                        url = getCreatePayCode();
                        ivCode.setImageBitmap(getBitmap(url));
                        seconds = AppConstant.REFRESH_QR_CODE;
                    }
                    tvSeconds.setText(String.format("%ss", seconds));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    private String url;

    Timer timer;

    private TimerTask newTask() {
        return new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread and only posts the tick. The count and the screen
                // update are done by the handler.
                handler.sendEmptyMessage(200);
            }
        };
    }


    private Bitmap getBitmap(String contents) throws WriterException {
        return QRcodeUtils.createQRCode(contents, 540);
    }

    /**
     * 获取付款码
     *
     * @return 付款码
     */
    private String getCreatePayCode() {
        try {
            // Any exception, including a null walletModel, yields "". That empty string is still
            // encoded into the QR image.
            return PayCodeGenerator.createPayCode(walletModel.getMemberId(), walletModel.getPayToken(), walletModel.getCreateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取收款码
     *
     * @return 收款码
     */
    private String getCreateReceiveCode() {
        try {
            return PayCodeGenerator.createReceiveCode(walletModel.getMemberId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
