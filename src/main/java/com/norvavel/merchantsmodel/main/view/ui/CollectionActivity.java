/*
 * A cash-register style screen for entering an amount to collect: digit, point and plus keys
 * append to a non-focusable EditText, and a TextWatcher trims each edit back to a valid shape. The
 * = key hands the whole text to CollectionUtils.getCalculateNum, and the scan area passes control
 * to the presenter's goToScan only once the text is a single non-zero number. The presenter calls
 * back through ICollectionView to fill the balance and the last-payment banner, and a
 * CollectionEventBus event refreshes the balance alone.
 */
package com.norvavel.merchantsmodel.main.view.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.ToolBarModel;
import com.norvavel.commonframework.widget.EditTextUtils;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.main.module.AccountBalanceModel;
import com.norvavel.merchantsmodel.main.module.CollectionEventBus;
import com.norvavel.merchantsmodel.main.module.CreatePayOrderModel;
import com.norvavel.merchantsmodel.main.presenter.CollectionPresenter;
import com.norvavel.merchantsmodel.main.view.interfaces.ICollectionView;
import com.norvavel.merchantsmodel.main.view.utils.CollectionUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 *
 *  收款Activity
 *
 **/
public class CollectionActivity extends BaseActivity<CollectionPresenter> implements ICollectionView {
    private Button temp;
    private TextView tvMoney;
    private TextView tvMoneyCode;
    private TextView tvMoneyCode2;
    private LinearLayout lyScan;
    private LinearLayout lyMsg;
    private TextView tvMsg;

    private EditText editText;
    private ImageButton buttonDelete;
    private ImageButton buttonClean;
    private Button buttonJia;
    private Button buttonDengyu;
    /**
     * Resource ids of the keys whose label is appended verbatim to the amount; the + key is in
     * this list.
     */
    private int buttons[] ;
    /**
     * Scratch copy of the field text; each append in the key listener rebuilds it from the field
     * first, so what the field holds is what matters.
     */
    private String input;

    @Override
    protected void setToolbarTitle(ToolBarModel model) {
        super.setToolbarTitle(model);
        model.setCenterText(getString(R.string.collection));
        // Hides the toolbar's bottom divider on this screen.
        model.bottomLineVisible =false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initView() {
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvMoneyCode = (TextView) findViewById(R.id.tvMoneyCode);
        tvMoneyCode2 = (TextView) findViewById(R.id.tvMoneyCode2);
        lyMsg = (LinearLayout) findViewById(R.id.lyMsg);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        //设置输入框
        editText = (EditText) findViewById(R.id.editText);
        //扫描
        lyScan = (LinearLayout) findViewById(R.id.lyScan);
        input = String.valueOf(editText.getText());
        buttonDelete = (ImageButton) findViewById(R.id.ButtonDelete);
        buttonClean = (ImageButton) findViewById(R.id.ButtonClean);
        buttonJia = (Button) findViewById(R.id.ButtonJia);
        buttonDengyu = (Button) findViewById(R.id.ButtonDengyu);

        //设置数字键盘
        buttons = new int[]{R.id.Button00, R.id.Button01, R.id.Button02, R.id.Button03, R.id.Button04, R.id.Button05,
                R.id.Button06, R.id.Button07, R.id.Button08, R.id.Button09, R.id.ButtonPoint,R.id.ButtonJia};
    }

    @Override
    protected void addEvents() {
        //初始化
        lyMsg.setVisibility(View.GONE);
        // Copy and paste are disabled and the field is not focusable, so typing on the key views
        // is the only way to edit it, and each edit passes through textWatcher.
        EditTextUtils.disableCopyAndPaste(editText);
        editText.addTextChangedListener(textWatcher);
        editText.setFocusable(false);
        lyScan.setOnClickListener(this);

        buttonDelete.setOnClickListener(this);
        buttonClean.setOnClickListener(this);
        // ButtonJia is also in buttons, so the loop below gives it a new listener, which replaces
        // this one because a View keeps one click listener.
        buttonJia.setOnClickListener(this);
        buttonDengyu.setOnClickListener(this);

        for (int i = 0; i < buttons.length; i++) {
            temp = (Button) findViewById(buttons[i]);
            temp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Appends the key's label to the trimmed text, e.g. "12" plus "3" gives "123".
                    // Starting from "0", "5" gives "05", which the watcher then turns into "5".
                    input = editText.getText().toString().trim();
                    input += ((Button) v).getText();
                    System.out.println("str1:::" + input);
                    editText.setText(input);

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if(v == lyScan){
            // Float.valueOf throws on "", on "1+2" and on "abc", so an empty field or an
            // unevaluated sum shows the error hint; "0" parses but is then ignored without error.
            boolean isDigit = true;
            try {
                Float.valueOf(getMoney());
            } catch (Exception e) {
                isDigit = false;
            }
            if(isDigit){
                if(!TextUtils.isEmpty(getMoney()) && !TextUtils.equals(getMoney(),"0")){
                    presenter.goToScan();
                }
            }else{
                getError();
            }
        }else if (v == buttonClean) { //C键
            // C always leaves a literal "0" in the field rather than an empty one.
            input = "";
            editText.setText("0");
        }else if(v == buttonDelete){ //backspace键
            // Restores the "0" hint, which replaces any "错误" hint left by getError.
            editText.setHint("0");
            if(!TextUtils.isEmpty(getMoney()) && !TextUtils.equals(getMoney(),"0")) {
                String str = getMoney();
                // Drops the last character. From a single character such as "5" this leaves "",
                // and the "0" hint then shows through.
                editText.setText(str.substring(0, str.length() - 1));
            }else{
                input = "";
                editText.setText("0");
            }
        }else if(v == buttonDengyu){ //=键
            equal();
        }
    }

    @Override
    public void callBackData(AccountBalanceModel model) {
        tvMoney.setText(model.getBalance());
        tvMoneyCode.setText(model.getCurrencyCode());
        tvMoneyCode2.setText(model.getCurrencyCode());
    }

    @Override
    public void updateMsg(CreatePayOrderModel model) {
        // The banner is shown only for a transaction status of 1, but its text is rewritten on
        // every call.
        lyMsg.setVisibility(model.getTransStatus() ==1 ? View.VISIBLE : View.GONE);
        String message = "成功收款： "+ model.getTransAmount() +"  ["+ model.getTransTime() +"]";
        tvMsg.setText(message);
    }

    @Override
    public String getMoney() {
        return editText.getText().toString();
    }

    /**
     * Every setText here fires this watcher again, so each rule is applied repeatedly until the
     * text is stable.
     */
    TextWatcher textWatcher =new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s.toString();
            // Strips one leading zero unless a point follows it: "05" becomes "5", while "0.5" is
            // kept. The cursor is moved to the end because setText resets it.
            if (str.startsWith("0") && str.length()>=2 && !".".equals(String.valueOf(str.charAt(1)))) {
                str = str.substring(1, str.length());
                editText.setText(str);
                editText.setSelection(str.length());
            }
            // A trailing dot is removed again if it makes "..". It is also removed if the last
            // piece returned by CollectionUtils.splitByPlus no longer parses as a float.
            if(str.endsWith(".")){
                if(str.contains("..")){
                    editText.setText(getMoney().substring(0, getMoney().length() - 1));
                }else {
                    try {
                        String[] pieces = CollectionUtils.splitByPlus(getMoney());
                        Float.valueOf(pieces[pieces.length - 1]);
                    } catch (Exception e) {
                        editText.setText(getMoney().substring(0, getMoney().length() - 1));
                    }
                }
            }
            // A second consecutive plus is removed, so "3++" returns to "3+".
            if(str.contains("++")){
                editText.setText(getMoney().substring(0, getMoney().length() - 1));
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 计算+=
     */
    private void equal(){
        // Nothing happens on an empty field or on "0". Any exception from the calculation clears
        // the field and shows the error hint.
        if (!TextUtils.isEmpty(getMoney())&& !TextUtils.equals(getMoney(),"0")) {
            try {
                editText.setText(CollectionUtils.getCalculateNum(getMoney()));
            } catch (Exception e) {
                getError();
            }
        }
    }

    private void getError(){
        // Empties the field so that the "错误" hint becomes visible in its place.
        editText.setText("");
        editText.setHint("错误");
    }

    @Subscribe
    public void onEvent(CollectionEventBus event){
        if(event != null && event.getModel() !=null){
            AccountBalanceModel model = event.getModel();
            // Only the balance is refreshed here; the currency codes keep the values set by
            // callBackData.
            tvMoney.setText(model.getBalance());
        }
    }
}
