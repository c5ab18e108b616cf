/*
 * Hosts CalculatorFragment and exposes, through getOrderItem, the order decoded with Gson from the
 * ORDER_JSON extra.
 */
package com.teldevik.activity.calculator;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import app.core.AppState;
import app.core.Formats;

import com.teldevik.R;
import com.teldevik.fragment.calculator.CalculatorFragment;
import com.teldevik.model.OrderItem;

public class CalculatorActivity extends PermissionActivity {

    OrderItem orderItem;

    public OrderItem getOrderItem() {
        return orderItem;
    }

    /**
     * Gson returns null for a null string, so a missing ORDER_JSON leaves orderItem null.
     * Malformed JSON throws a JsonSyntaxException.
     */
    protected void readOrderFromIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String orderJson = getIntent().getStringExtra("ORDER_JSON");
            orderItem = Formats.gson.fromJson(orderJson, OrderItem.class);
        }
    }

    @Override
    public void handleBack() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_main);
        // The order is decoded before showFragment. When ensureMainScreen fails, both steps are
        // skipped and orderItem stays null.
        if (AppState.getInstance().ensureMainScreen(this)) {
            readOrderFromIntent();
            showFragment();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new CalculatorFragment();
    }
}
