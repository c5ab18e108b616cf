/*
 * Screen that hosts AppPolicyFragment. Before adding the fragment it reads a go-to-register flag
 * from its intent, and fragment code can read that flag through getGoRegisterPage. The back key
 * does not close the screen. Instead it marks the policy as not shown, loads the policy list from
 * PolicyRepository and passes the list and the flag to PolicyNavigator.
 */
package com.raldeza.activity.appPolicy;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.raldeza.R;
import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;

import java.util.List;

import policy.PolicyNavigator;

import policy.PolicyRepository;

import apppolicy.AppPolicyFragment;

import core.AppManager;

import base.BaseActivity;

public class AppPolicyActivity extends BaseActivity {
    /**
     * False unless the GO_REGISTER_PAGE_ITEM extra is true. It also stays false when checkReady
     * fails, because the extras are then never read.
     */
    private boolean goRegisterPage;

    @Override
    protected void initContent(){
        setContentView(R.layout.single_fragment_layout);

        if(AppManager.getInstance().checkReady(this)){
            readIntentExtras();
            addFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new AppPolicyFragment();
    }

    public boolean getGoRegisterPage() {
        return goRegisterPage;
    }

    protected void readIntentExtras(){
        if(getIntent() != null && getIntent().getExtras() != null){
            goRegisterPage = getIntent().getExtras().getBoolean("GO_REGISTER_PAGE_ITEM");
        }
    }

    /**
     * Empty on purpose, because back-key handling for this screen is done in onKeyDown.
     */
    @Override
    protected void onBack() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the default back behaviour does not finish the
            // activity. PolicyNavigator decides where to go next.
            SharedPreferenceManager.getInstance().setAppPolicyShown(false);
            List policyItems = PolicyRepository.getInstance().getPolicies(this);
            PolicyNavigator.getInstance().navigate(this, null, policyItems, getGoRegisterPage(), false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
