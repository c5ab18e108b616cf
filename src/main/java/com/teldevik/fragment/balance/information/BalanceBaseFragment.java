package com.teldevik.fragment.balance.information;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ActionType;
import app.util2.BaseFragment;

/**
 * Views and state of the bank information screen: the saved bank list, the bank form and its
 * mode (ADD when no bank is saved yet).
 */
public abstract class BalanceBaseFragment extends BaseFragment {
    protected View progressView;
    protected RecyclerView bankListView;
    protected BankListAdapter bankListAdapter;
    protected View actionLayout;
    protected View bankFormView;
    protected View submitView;
    protected View backView;
    protected ActionType formMode;

    /** Reloads the saved bank accounts from the server. */
    protected abstract void refreshBankList();

    /** Opens the bank form in formMode. */
    protected abstract void showBankForm();
}
