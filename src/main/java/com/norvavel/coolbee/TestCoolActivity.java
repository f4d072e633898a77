/*
 * Test screen that reads a token typed into a text field and, when the button is tapped, opens
 * MainCoolBeeActivity with that token in a bundle under the key login_token. initView must run
 * before addEvents, because the click listener is set on the button that initView looks up.
 */
package com.norvavel.coolbee;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.commonframework.common.base.utils.JumpUtil;
import com.norvavel.coolbeemodel.main.view.ui.MainCoolBeeActivity;

public class TestCoolActivity extends BaseActivity<BasePresenter> implements ICommonView {

    private EditText et;

    private Button bt;

    private MainCoolBeeActivity mainCoolBeeActivity;

    @Override
    protected void initView() {
        et = findViewById(R.id.et);
        bt = findViewById(R.id.bt);
    }

    @Override
    protected void addEvents() {
        bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == bt) {
            // A new instance is built only to get its class for the jump; nothing else here uses
            // the instance.
            mainCoolBeeActivity = new MainCoolBeeActivity();
            Bundle bundle = new Bundle();
            bundle.putString("login_token", et.getText().toString());
            JumpUtil.jump(this, mainCoolBeeActivity.getClass(), bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_cool;
    }
}
