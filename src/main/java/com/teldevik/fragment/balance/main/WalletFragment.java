package com.teldevik.fragment.balance.main;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.WalletApi;

import com.teldevik.R;
import com.teldevik.activity.balance.BankInformationActivity;

/**
 * The wallet screen: the balance in the driver's city currency and the bank account it is paid
 * to. The bank button opens the bank information screen.
 */
public class WalletFragment extends DriverWalletListenerFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_driver_wallet, container, false);
    }

    @Override
    protected void bindViews() {
        contentView = rootView.findViewById(R.id.wallet_content);
        progressView = rootView.findViewById(R.id.wallet_progress);
        balanceText = rootView.findViewById(R.id.wallet_balance_text);
        noBankView = rootView.findViewById(R.id.wallet_no_bank_text);
        bankButton = rootView.findViewById(R.id.wallet_bank_button);
    }

    @Override
    protected void setupViews() {
        applyInsetPadding(rootView, true, true, true, true);
        rootView.findViewById(R.id.wallet_back_button).setOnClickListener(v -> getHostActivity().finish());
        bankButton.setOnClickListener(v -> startActivity(new Intent(getHostActivity(), BankInformationActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadWallet();
    }

    protected void loadWallet() {
        if (isLoading)
            return;
        isLoading = true;
        progressView.setVisibility(View.VISIBLE);
        DriverWalletListener listener = new DriverWalletListener();
        WalletApi.getInstance().getDriverWallet(listener, listener);
    }
}
