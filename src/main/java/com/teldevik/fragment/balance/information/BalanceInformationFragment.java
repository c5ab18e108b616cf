package com.teldevik.fragment.balance.information;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.WalletApi;
import app.core.ActionType;

import com.teldevik.R;

/**
 * The bank information screen: the bank accounts the wallet is paid to, and a form to add one (or
 * replace it) that is saved on the server.
 */
public class BalanceInformationFragment extends BankInformationListenerFragment {
    protected EditText bankNameInput;
    protected EditText bankAccountInput;
    protected EditText address1Input;
    protected EditText address2Input;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_bank_information, container, false);
    }

    @Override
    protected void bindViews() {
        progressView = rootView.findViewById(R.id.bank_progress);
        bankListView = rootView.findViewById(R.id.bank_list);
        actionLayout = rootView.findViewById(R.id.bank_action_layout);
        bankFormView = rootView.findViewById(R.id.bank_form_layout);
        submitView = rootView.findViewById(R.id.bank_submit_button);
        backView = rootView.findViewById(R.id.bank_form_back_button);
        bankNameInput = rootView.findViewById(R.id.bank_name_input);
        bankAccountInput = rootView.findViewById(R.id.bank_account_input);
        address1Input = rootView.findViewById(R.id.bank_address1_input);
        address2Input = rootView.findViewById(R.id.bank_address2_input);
    }

    @Override
    protected void setupViews() {
        applyInsetPadding(rootView, true, true, true, true);
        bankListAdapter = new BankListAdapter();
        bankListView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        bankListView.setAdapter(bankListAdapter);
        rootView.findViewById(R.id.bank_back_button).setOnClickListener(v -> getHostActivity().finish());
        rootView.findViewById(R.id.bank_edit_button).setOnClickListener(v -> {
            formMode = ActionType.UPDATE;
            showBankForm();
        });
        backView.setOnClickListener(v -> {
            // With no saved bank there is no list to go back to.
            if (formMode == ActionType.ADD) {
                getHostActivity().finish();
            } else {
                formMode = null;
                bankFormView.setVisibility(View.GONE);
                bankListView.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.VISIBLE);
            }
        });
        submitView.setOnClickListener(v -> submitBank());
        refreshBankList();
    }

    @Override
    protected void refreshBankList() {
        bankFormView.setVisibility(View.GONE);
        bankListView.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        DriverWalletListener listener = new DriverWalletListener();
        WalletApi.getInstance().getDriverWallet(listener, listener);
    }

    @Override
    protected void showBankForm() {
        bankListView.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);
        bankFormView.setVisibility(View.VISIBLE);
        submitView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.VISIBLE);
    }

    protected void submitBank() {
        submitView.setVisibility(View.GONE);
        backView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        InputBankInfoListener listener = new InputBankInfoListener();
        WalletApi.getInstance().updateDriverWalletBank(bankNameInput.getText().toString().trim(), bankAccountInput.getText().toString().trim(),
                address1Input.getText().toString().trim(), address2Input.getText().toString().trim(), listener, listener);
    }
}
