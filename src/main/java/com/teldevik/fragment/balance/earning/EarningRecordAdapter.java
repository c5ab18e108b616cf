package com.teldevik.fragment.balance.earning;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ActionType;
import app.core.Formats;

import com.teldevik.R;
import com.teldevik.model.EarningRecordsItem;

import java.util.List;

/**
 * Rows of earning records: the day (or the week's first and last day), the number of
 * transactions and their total.
 */
public class EarningRecordAdapter extends RecyclerView.Adapter<EarningRecordAdapter.RowHolder> {
    private List<EarningRecordsItem> items;
    private ActionType periodType;

    public void setData(List<EarningRecordsItem> items, ActionType periodType) {
        this.items = items;
        this.periodType = periodType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        EarningRecordsItem item = items.get(position);
        if (periodType == ActionType.WEEKLY) {
            holder.title.setText(Formats.dateFormat.format(item.getFromDate()) + " - " + Formats.dateFormat.format(item.getToDate()));
        } else {
            holder.title.setText(Formats.dateFormat.format(item.getAmountDate()));
        }
        holder.subtitle.setText(holder.itemView.getResources().getString(R.string.earning_times, item.getTimes()));
        holder.value.setText(Formats.priceDecimalFormat.format(item.getAmount()));
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;
        final TextView value;

        RowHolder(View v) {
            super(v);
            title = v.findViewById(R.id.row_title_text);
            subtitle = v.findViewById(R.id.row_subtitle_text);
            value = v.findViewById(R.id.row_value_text);
        }
    }
}
