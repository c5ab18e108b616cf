/*
 * Acts as the main payment screen. After the ensureMainScreen check passes, it reads the order
 * passed as JSON in the launching intent and then shows PaymentMainFragment, which can read that
 * order through getOrderItem. Hardware back is handed to the fragment's goBack, while handleBack
 * returns to MainActivity.
 */
package com.teldevik.activity.payment.main;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.core.AppState;
import app.core.Formats;
import com.teldevik.R;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.fragment.payment.main.PaymentMainFragment;
import com.teldevik.model.OrderItem;

public class PaymentActivity extends PermissionActivity {

    OrderItem orderItem;


    public OrderItem getOrderItem() {
        return orderItem;
    }

    protected void loadOrderFromIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String orderJson = getIntent().getStringExtra("ORDER_JSON");
            // Only the presence of extras is checked, not the ORDER_JSON key itself; each call
            // replaces any earlier parsed item.
            orderItem = Formats.gson.fromJson(orderJson, OrderItem.class);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is forwarded only when the current fragment is a PaymentMainFragment, but the
            // key is consumed in every case by returning false.
            if (currentFragment instanceof PaymentMainFragment) {
                ((PaymentMainFragment) currentFragment).goBack();
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void handleBack() {
        Intent intent = new Intent(PaymentActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
        overrideExitTransition();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_content);
        if (AppState.getInstance().ensureMainScreen(PaymentActivity.this)) {
            // The order is loaded before showFragment, so getOrderItem already holds it when the
            // fragment is shown.
            loadOrderFromIntent();
            showFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new PaymentMainFragment();
    }
}
