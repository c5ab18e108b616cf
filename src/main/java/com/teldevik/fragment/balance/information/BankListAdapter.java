package com.teldevik.fragment.balance.information;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.model.WalletItem;

import java.util.List;

/**
 * Rows of the driver's saved bank accounts: bank name, account number and payee address.
 */
public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.RowHolder> {
    private List<WalletItem> items;

    public void setItems(List<WalletItem> items) {
        this.items = items;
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
        WalletItem item = items.get(position);
        holder.title.setText(item.getPayee_bank_name());
        holder.subtitle.setText(join(item.getPayee_address_1(), item.getPayee_address_2()));
        holder.value.setText(item.getPayee_bank_id());
    }

    private static String join(String a, String b) {
        if (a == null || a.isEmpty()) return b != null ? b : "";
        if (b == null || b.isEmpty()) return a;
        return a + "\n" + b;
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
