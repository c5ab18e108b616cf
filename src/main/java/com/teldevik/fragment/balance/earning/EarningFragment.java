package com.teldevik.fragment.balance.earning;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.WalletApi;
import app.core.ActionType;

import com.teldevik.R;

/**
 * The earning records screen: the wallet's transactions summed by day or by week.
 */
public class EarningFragment extends DriverEarningRecordListenerFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_earning_record, container, false);
    }

    @Override
    protected void bindViews() {
        contentView = rootView.findViewById(R.id.earning_list);
        emptyView = rootView.findViewById(R.id.earning_empty_text);
        loadingView = rootView.findViewById(R.id.earning_progress);
    }

    @Override
    protected void setupViews() {
        applyInsetPadding(rootView, true, true, true, true);
        adapter = new EarningRecordAdapter();
        RecyclerView list = (RecyclerView) contentView;
        list.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        list.setAdapter(adapter);
        rootView.findViewById(R.id.earning_back_button).setOnClickListener(v -> getHostActivity().finish());
        rootView.findViewById(R.id.earning_daily_button).setOnClickListener(v -> loadRecords(ActionType.DAILY));
        rootView.findViewById(R.id.earning_weekly_button).setOnClickListener(v -> loadRecords(ActionType.WEEKLY));
        loadRecords(ActionType.DAILY);
    }

    protected void loadRecords(ActionType period) {
        periodType = period;
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        WalletListener listener = new WalletListener();
        WalletApi.getInstance().getDriverWalletTran(listener, listener);
    }
}
