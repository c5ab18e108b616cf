/*
 * Shows PaymentFragment once AppManager.checkAccess passes, after first reading the OrderItem from
 * the launching intent and exposing it through getOrderItem. The back key is passed to the
 * fragment's handleBack, while onBack returns to MainActivity.
 */
package com.raldeza.activity.payment.main;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import base.BaseActivity;
import manager.AppManager;

import com.raldeza.R;
import com.raldeza.activity.main.MainActivity;
import com.raldeza.fragment.payment.main.PaymentFragment;
import com.raldeza.model.OrderItem;

/**
 * <h1>PaymentActivity</h1>
 * PaymentActivity
 **/

public class PaymentActivity extends BaseActivity {

    /**
     * Stays null when the intent has no extras or no ORDER_ITEM entry, and also when checkAccess
     * fails, because loadOrderItem is then never called.
     */
    OrderItem orderItem;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_master);
        if(AppManager.getInstance().checkAccess(this)){
            loadOrderItem();
            addFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new PaymentFragment();
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    protected void loadOrderItem() {
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            orderItem=getIntent().getExtras().getParcelable("ORDER_ITEM");
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            // If any other fragment is current, the back key is swallowed and nothing happens.
            if (currentFragment instanceof PaymentFragment) {
                ((PaymentFragment) currentFragment).handleBack();
            }
            return false;
        }
        return super.onKeyDown(keycode, e);
    }

    @Override
    public void onBack() {
        startActivity(new Intent(this,MainActivity.class));
        finish();
        applyExitTransition();
    }

}
