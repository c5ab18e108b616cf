package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.model.BillDetailItem;
import com.teldevik.model.CurrencyItem;

import java.util.List;

/**
 * Lists an order's charge lines (BillDetailItem): the charge's title and its price in the given
 * currency. A row click goes to the optional listener.
 */
public class ChargeDetailAdapter extends RecyclerView.Adapter<ChargeDetailAdapter.ChargeViewHolder> {

    private final Context context;
    private final View.OnClickListener listener;
    private final CurrencyItem currencyItem;
    private List items;

    public ChargeDetailAdapter(Context context, View.OnClickListener listener, CurrencyItem currencyItem, List items) {
        this.context = context;
        this.listener = listener;
        this.currencyItem = currencyItem;
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public ChargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChargeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_charge_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ChargeViewHolder holder, int position) {
        BillDetailItem item = (BillDetailItem) items.get(position);
        holder.titleText.setText(!TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : item.getOption_charge_name());
        String symbol = currencyItem != null && currencyItem.getSymbol() != null ? currencyItem.getSymbol() : "";
        holder.priceText.setText(item.getPrice() != null ? symbol + item.getPrice() : "");
        holder.itemView.setOnClickListener(listener);
    }

    public static class ChargeViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView priceText;

        ChargeViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.charge_title_text);
            priceText = itemView.findViewById(R.id.charge_price_text);
        }
    }
}
