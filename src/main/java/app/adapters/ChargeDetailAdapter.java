package app.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.model.BillDetailItem;
import com.teldevik.model.CurrencyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an order's charge breakdown: each charge's name and its fare in the order's currency.
 */
public class ChargeDetailAdapter extends RecyclerView.Adapter<ChargeDetailAdapter.ChargeViewHolder> {

    private final Context context;
    private final CurrencyItem currencyItem;
    private List items;

    public ChargeDetailAdapter(Context context, Object listener, CurrencyItem currencyItem, List items) {
        this.context = context;
        this.currencyItem = currencyItem;
        this.items = items != null ? items : new ArrayList();
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ChargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ChargeViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ChargeViewHolder holder, int position) {
        BillDetailItem item = (BillDetailItem) items.get(position);
        String symbol = currencyItem != null ? currencyItem.getSymbol() : "";
        holder.text.setText(item.getCharge() + "  " + symbol + item.getAmount_fare());
    }

    static class ChargeViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ChargeViewHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
