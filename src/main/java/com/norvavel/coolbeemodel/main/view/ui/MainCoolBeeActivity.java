/*
 * Hosts one fragment that shows the wallet screen, passing it the launching intent's extras as
 * arguments and forwarding both activity results and wallet refresh requests to it. The fragments
 * array holds that same instance, so the switch call and the forwarding go to one object.
 */
package com.norvavel.coolbeemodel.main.view.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.orhanobut.logger.Logger;
import com.norvavel.commonframework.common.base.utils.FragmentUtils;
import com.norvavel.coolbeemodel.R;

public class MainCoolBeeActivity extends AppCompatActivity{
    private MainFragment mainFragment = new MainFragment();
    private Fragment[] fragments = new Fragment[]{mainFragment};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_cool_bee);

        initView();

    }

    private void initView() {
        // Arguments are attached before the fragment is switched in, and getBundle never returns
        // null, so the fragment always gets a bundle, possibly an empty one.
        mainFragment.setArguments(getBundle());
        FragmentUtils.switchFragment(this, fragments[0], fragments, R.id.frameLayout);
    }

    public void refreshWallet(){
        // Does nothing until the fragment exists; the fragment in turn forwards the refresh to its
        // presenter.
        if(fragments[0]!=null && mainFragment != null){
            mainFragment.refreshWallet();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results delivered to this activity are passed on to the hosted fragment, which hands
        // them to its presenter.
        if (fragments[0] != null){
            fragments[0].onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Returns the intent's extras when there are any, logging their keys. Otherwise it returns a
     * new empty bundle, so callers never receive null.
     */
    private Bundle getBundle() {
        Bundle bundle = null;
        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
            if (bundle != null) {
                Logger.d("页面传入bundle参数：key = " + bundle.keySet() + "," + bundle.toString());
                return bundle;
            }
        }
        return new Bundle();
    }
}
