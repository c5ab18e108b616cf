package com.teldevik.fragment.balance.earning;

import android.view.View;

import app.core.ActionType;
import app.util2.BaseFragment;

import com.teldevik.model.EarningRecordsItem;

import java.util.List;

/**
 * Views and state of the earning records screen: the records grouped by day or by week
 * (periodType DAILY or WEEKLY).
 */
public abstract class BaseEarningFragment extends BaseFragment {
    protected List<EarningRecordsItem> earningRecords;
    protected ActionType periodType = ActionType.DAILY;
    protected EarningRecordAdapter adapter;
    protected View contentView;
    protected View emptyView;
    protected View loadingView;
}
