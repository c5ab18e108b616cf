package com.teldevik.fragment.balance.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util2.BaseFragment;

/**
 * Views and state of the wallet screen: the balance, the bank button and the loading state.
 */
public abstract class DriverWalletBaseFragment extends BaseFragment {
    protected View contentView;
    protected View progressView;
    protected TextView balanceText;
    protected View noBankView;
    protected Button bankButton;
    protected boolean isLoading;
}
