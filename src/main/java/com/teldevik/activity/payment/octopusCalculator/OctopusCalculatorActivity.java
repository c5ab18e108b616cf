/*
 * Hosts CalculatorFragment after the ensureMainScreen check, first loading any order passed as
 * ORDER_JSON. Back, by key or by handleBack, first returns the fragment from its error state to
 * input. Otherwise it leaves for MainActivity when an order was passed in, or for PaymentActivity
 * when none was.
 */
package com.teldevik.activity.payment.octopusCalculator;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.calculator.CalculatorFragment;
import app.core.AppState;
import app.core.Formats;
import com.teldevik.R;
import com.teldevik.activity.main.MainActivity;
import com.teldevik.activity.payment.main.PaymentActivity;
import com.teldevik.model.OrderItem;

public class OctopusCalculatorActivity extends PermissionActivity {
    OrderItem orderItem;

    public OrderItem getOrderItem() {
        return orderItem;
    }

    protected void loadOrderFromIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String orderJson = getIntent().getStringExtra("ORDER_JSON");
            orderItem = Formats.gson.fromJson(orderJson, OrderItem.class);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleBack() {
        // If the fragment is missing or of another type, back falls through to MainActivity
        // without the exit transition.
        if (getFragment() != null && getFragment() instanceof CalculatorFragment) {
            // While the fragment's error view is visible, back only switches it to the input state
            // and the activity stays open.
            boolean isWaitingAuth = ((CalculatorFragment) getFragment()).isErrorVisible();
            if (getFragment() != null && isWaitingAuth) {
                ((CalculatorFragment) getFragment()).showInputState();
            } else {
                Intent intent = null;

                // The destination depends on how the screen was opened. For example, a launch with
                // an ORDER_JSON extra sets orderItem, so back goes to MainActivity; a launch
                // without that extra goes to PaymentActivity.
                if (orderItem != null) {
                    intent = new Intent(this, MainActivity.class);

                } else {
                    // redirect back to payment activity
                    intent = new Intent(this, PaymentActivity.class);
                }

                startActivity(intent);
                overrideExitTransition();
                finish();

            }
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_content);
        if (AppState.getInstance().ensureMainScreen(OctopusCalculatorActivity.this)) {
            loadOrderFromIntent();
            showFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new CalculatorFragment();
    }
}
