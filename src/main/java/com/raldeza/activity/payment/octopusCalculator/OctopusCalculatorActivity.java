/*
 * Shows OctopusCalculatorFragment after AppManager.checkAccess passes and keeps any OrderItem from
 * the launching intent. Back goes to onBack, which first lets the fragment take the press through
 * canHandleBack and handleBack. Otherwise it leaves for MainActivity or PaymentActivity, depending
 * on whether an order was supplied.
 */
package com.raldeza.activity.payment.octopusCalculator;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import base.BaseActivity;
import calculator.OctopusCalculatorFragment;
import manager.AppManager;

import com.raldeza.R;
import com.raldeza.activity.main.MainActivity;
import com.raldeza.activity.payment.main.PaymentActivity;
import com.raldeza.model.OrderItem;

/**
 * <h1>OctopusCalculatorActivity</h1>
 * Activity for displaying octopus calculator
 * <p>
 **/

public class OctopusCalculatorActivity extends BaseActivity {

    OrderItem orderItem;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_master);
        if(AppManager.getInstance().checkAccess(this)) {
            loadOrderItem();
            addFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new OctopusCalculatorFragment();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBack() {
        // When the calculator fragment is not current, the activity goes straight to MainActivity
        // with no exit transition.
        if (getCurrentFragment() == null || !(getCurrentFragment() instanceof OctopusCalculatorFragment)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // canHandleBack decides whether the fragment's own handleBack takes this back press;
            // the activity leaves only when it returns false.
            boolean canRefresh = ((OctopusCalculatorFragment) getCurrentFragment()).canHandleBack();
            if (getCurrentFragment() != null && canRefresh) {
                ((OctopusCalculatorFragment) getCurrentFragment()).handleBack();
            } else {
                // If an order was passed in, back leads to MainActivity; if orderItem is null, for
                // example because the intent had no ORDER_ITEM, the user returns to
                // PaymentActivity.
                startActivity(orderItem!=null?new Intent(this, MainActivity.class):new Intent(this, PaymentActivity.class));
                applyExitTransition();
                finish();
            }
        }
    }
}
