/*
 * Shows a list of driver authorisation documents as rows, each with an icon and label chosen from
 * the item's auth type code. Each row's click behaviour depends on the current ActionType mode.
 * The owner builds the adapter with a listener and a list, then calls refresh to set the mode and
 * swap the list. onCreateViewHolder inflates a row, AuthViewHolder finds its views, and
 * onBindViewHolder fills them and wires taps to the AuthListener. The mode stays null until
 * refresh is first called.
 */
package app.adapters;

import app.core.ActionType;
import app.util.AppLogger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.model.DriverAuthItem;

import java.util.List;

public class AuthAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements are cast to DriverAuthItem on bind, so an element of any other type
     * throws ClassCastException there.
     */
    private List items;
    private Context context;
    /**
     * Set only by refresh and read for every row on bind, so rows bound before the first refresh
     * go through none of the mode branches.
     */
    private ActionType mode;
    private AuthListener listener;
    public AuthAdapter(Context context, AuthListener listener, List items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    /**
     * Both values are replaced before notifyDataSetChanged, so every visible row rebinds with the
     * new mode as well as the new list, not only rows scrolled in later.
     */
    public void refresh(ActionType mode, List items){
        this.mode = mode;
        this.items = items;
        AppLogger.getInstance().log("PaymentAdapter refreshList action "+mode +" "+items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        if (this.items != null)
            return this.items.size();
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_group_item, parent, false);
        return new AuthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final because the anonymous listeners below capture it. Each bind installs new
        // listeners, so a recycled holder reports the item it now shows, not the one it showed
        // before.
        final DriverAuthItem item = (DriverAuthItem) this.items.get(position);
        AuthViewHolder dVH = (AuthViewHolder) holder;
        // The auth type code picks the document icon and label
        if (item.getAuth_type().equals("6")){
            dVH.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.document_front));
            dVH.label.setText(context.getString(R.string.label_document));
        }
        else if (item.getAuth_type().equals("5")){
            dVH.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.document_pass));
            dVH.label.setText(context.getString(R.string.label_auth_passport));
        }
        else if (item.getAuth_type().equals("11")) {
            dVH.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.document_car));
            dVH.label.setText(context.getString(R.string.label_registration_car));
        }
        else if (item.getAuth_type().equals("12")) {
            dVH.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.document_insurance));
            dVH.label.setText(context.getString(R.string.label_insurance));
        }
        else {
            dVH.icon.setImageDrawable(null);
            dVH.label.setText("");
        }
        // With any auth type code other than these four, the icon and label are cleared.
        if (this.mode == ActionType.SELECT) {
            dVH.checkMark.setVisibility(View.GONE);
            dVH.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSelect(item);
                }
            });
            dVH.container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(item);
                    // Returning true consumes the long press, so releasing it does not also
                    // fire the click listener.
                    return true;
                }
            });
        }
        else if (this.mode == ActionType.ADD) {
            // In this mode the check mark is shown and a tap reports onItemClick instead of
            // onItemSelect.
            dVH.checkMark.setVisibility(View.VISIBLE);
            dVH.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
            // Removing the long-click listener stops a holder last bound in SELECT mode from still
            // reporting long presses in this mode.
            dVH.container.setOnLongClickListener(null);
        }
        else if (this.mode == ActionType.DELETE) {
            dVH.checkMark.setVisibility(View.GONE);
            // In this mode the row answers neither taps nor long presses through these listeners.
            dVH.container.setOnClickListener(null);
            dVH.container.setOnLongClickListener(null);
        }
    }

    public interface AuthListener {
        void onItemClick(DriverAuthItem item);
        void onItemSelect(DriverAuthItem item);
        void onItemLongClick(DriverAuthItem item);
    }

    /**
     * Finds its views once for each inflated driver_group_item row, so binding does not search the
     * view tree again.
     */
    public class AuthViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        ImageView icon;
        TextView label;
        ImageView checkMark;
        public AuthViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.parentLL);
            icon = itemView.findViewById(R.id.icon);
            label = itemView.findViewById(R.id.label);
            checkMark = itemView.findViewById(R.id.checkMark);
        }
    }
}
