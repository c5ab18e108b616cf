/*
 * Renders a log of orders, one text block per row: id, estimated time, optional distances,
 * creation time, route and reason. Rows whose element is not an OrderItem still count but are
 * hidden. setItems swaps the list and rebinds it. RouteEstimator and DriverRoleMapper are queried
 * at bind time, so the shown estimates reflect their state when each row binds.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.Formats;
import app.teldevik.nav.DriverRoleMapper;
import routing.RouteEstimator;

import com.teldevik.R;
import com.teldevik.model.OrderItem;
import com.teldevik.model.RoleItem;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter {
    private List items;
    private Context context;

    public OrderAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, since no finer change information is passed.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.items != null)
            return this.items.size();
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.order_log_item, parent, false);
        return new OrderAdapter.OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder dVH = (OrderViewHolder) holder;
        // Elements that are not OrderItem still count in getItemCount but get a GONE container, so
        // they take no space in the list.
        if (this.items.get(position) instanceof OrderItem){
            OrderItem item = (OrderItem) this.items.get(position);
            // The estimated time is divided by 1000 and cast to int, which truncates it to whole
            // seconds. For example, order id 42 with 12500 ms gives "#42 | 12s | ".
            String sb = "#" +
                    item.getId() +
                    " | " +
                    ((int) (RouteEstimator.getInstance().getOrderTimeMillis(item)/1000)) +
                    "s" +
                    " | ";

            // The distance part is added only when the order carries a distance string. That
            // string must parse as a float, or parseFloat throws NumberFormatException.
            if (!TextUtils.isEmpty(item.getDistance())){
                float orderDistance = Float.parseFloat((item.getDistance()));
                RoleItem currentRole = DriverRoleMapper.getInstance().resolveRole();

                if (!TextUtils.isEmpty(item.getDistance())) {
                    // The checks run in order: radius, then few, then many. Only the first that is
                    // true adds text; if none is true, no distance is shown. For example, a
                    // computed 350.8 with distance "412.5" gives "350m (412.5m) ", while "400"
                    // prints as "400.0m" because it is a float.
                    if (item.isRadiusMeterOrder()) {
                        sb += ((int) RouteEstimator.getInstance().calculateDistance(item, currentRole, item.getRadiusMeterDistance())) +
                                "m (" +
                                orderDistance +
                                "m) ";
                    } else if (item.isFewMeterOrder()) {
                        sb += ((int) RouteEstimator.getInstance().calculateDistance(item, currentRole, item.getFewMeterDistance())) +
                                "m (" +
                                orderDistance +
                                "m) ";
                    } else if ((item.isManyMeterOrder())) {
                        sb += ((int) RouteEstimator.getInstance().calculateDistance(item, currentRole, item.getManyMeterDistance())) +
                                "m (" +
                                orderDistance +
                                "m) ";
                    }
                }
            }
            // Creation time and route follow. A null log shows as "reason:null", because string
            // concatenation writes null as that word.
            sb += Formats.timeSecondFormat.format(item.getDate_cr()) +
                    " ";
            sb += item.getPickup_address() +
                    ">" +
                    item.getDropoff1_address() +
                    "\n" +
                    "reason:" +
                    item.getLog();
            dVH.text.setText(sb);
            // Visibility is set on both paths because a recycled holder may have been hidden by an
            // earlier non-order row.
            dVH.container.setVisibility(View.VISIBLE);
        } else
            dVH.container.setVisibility(View.GONE);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView text;
        public OrderViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.progressLL);
            text = itemView.findViewById(R.id.messageTV);
        }
    }
}
