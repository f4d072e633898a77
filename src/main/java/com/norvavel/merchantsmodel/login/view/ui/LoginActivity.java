/*
 * Login screen that binds the account field, the password field and a confirm button, and forwards
 * login to LoginPresenter. It shows the app version and pre-fills the account with the login name
 * saved in LocalInfoControlCenter. Login is started either by the button or by Enter in the
 * password field. Back exits the whole app instead of returning to a previous screen.
 */
package com.norvavel.merchantsmodel.login.view.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.utils.ExitUtil;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.norvavel.commonframework.common.http.LocalInfoControlCenter;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.login.presenter.LoginPresenter;
import com.norvavel.merchantsmodel.login.view.interfaces.ILoginView;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView {
    private TextView tvVersion;
    private EditText etAccount;
    private EditText etPws;
    private Button btConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        hideToolbar();
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        etAccount = (EditText) findViewById(R.id.etAccount);
        etPws = (EditText) findViewById(R.id.etPws);
        btConfirm = (Button) findViewById(R.id.btConfirm);
        // checkPermissions runs once the views are bound, during initView.
        checkPermissions();
    }

    @Override
    protected void addEvents() {
        // The version name is shown with a "v" prefix, so 1.2.0 becomes "v1.2.0"; when it is empty
        // the label keeps its layout text.
        if (!TextUtils.isEmpty(Platform.getVersionName(getContext()))) {
            String version = "v" + Platform.getVersionName(getContext());
            tvVersion.setText(version);
        }
        btConfirm.setOnClickListener(this);
        // Enter is handled only on the password field, not on the account field.
        etPws.setOnKeyListener(onEnterKeyListener);
        String loginName = LocalInfoControlCenter.INSTANCES.getLoginName();
        // The stored login name is filled in only when it is non-empty, so an empty value never
        // overwrites the account field.
        if (!TextUtils.isEmpty(loginName)) {
            etAccount.setText(loginName);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btConfirm) {
            presenter.login();
        }
    }

    private View.OnKeyListener onEnterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the down event of Enter starts a login and is consumed; the up event returns
            // false and falls through to default handling.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                // login runs judge again, so this outer check only skips login when validation
                // fails, and in that case one toast comes from this call.
                if (presenter.judge()) {
                    presenter.login();
                }
                return true;
            }
            return false;
        }
    };

    @Override
    public String getAccount() {
        return etAccount.getText().toString();
    }

    @Override
    public String getPassWork() {
        return etPws.getText().toString();
    }

    @Override
    public void onBackPressed() {
        // Back never returns to an earlier screen and always goes through ExitUtil instead.
        ExitUtil.exitApp(this);
    }
}
