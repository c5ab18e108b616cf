/*
 * Lists warning messages as tappable text rows and reports a tapped warning to the
 * WarningListener. setItems swaps the list and rebinds every visible row. Elements that are not
 * WarningMessageItem still count as rows but are hidden.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.model.WarningMessageItem;

import java.util.List;

public class WarningAdapter extends RecyclerView.Adapter {
    private List items;
    private Context context;
    private WarningAdapter.WarningListener listener;

    public WarningAdapter(Context context, WarningAdapter.WarningListener listener, List items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (this.items != null)
            return this.items.size();
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.warning_item, parent, false);
        return new WarningViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WarningAdapter.WarningViewHolder dVH = (WarningAdapter.WarningViewHolder) holder;
        // instanceof is checked before the cast, so a mixed list does not throw. Other elements
        // get a GONE container. Such a row keeps whatever click listener it last had, but a GONE
        // view takes no taps.
        if (this.items.get(position) instanceof WarningMessageItem){
            final WarningMessageItem item = (WarningMessageItem) this.items.get(position);
            dVH.message.setText(item.getMessage());
            dVH.container.setVisibility(View.VISIBLE);
            // Each bind installs a new listener that captures the current message, so a recycled
            // row never reports the warning it showed before.
            dVH.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onWarningClick(item);
                }
            });
        } else
            dVH.container.setVisibility(View.GONE);
    }

    public interface WarningListener {
        void onWarningClick(WarningMessageItem item);
    }

    public class WarningViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        TextView message;
        public WarningViewHolder(View itemView) {
            super(itemView);
            // Both views come from the warning_item layout inflated in onCreateViewHolder and are
            // found once per row.
            container = itemView.findViewById(R.id.progressLL);
            message = itemView.findViewById(R.id.warningMessageTV);
        }
    }
}
