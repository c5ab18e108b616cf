/*
 * Lists driver groups as ghost buttons titled with each group's name, and reports a tap on a row
 * to the GroupClickListener. List elements are cast to DriverGroupItem on bind. There is no
 * setter, so the adapter shows the list given to the constructor.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.layout.GhostButton;
import com.teldevik.model.DriverGroupItem;

import java.util.List;

public class DriverGroupAdapter extends RecyclerView.Adapter {
    private List items;
    private Context context;
    private GroupClickListener listener;

    public DriverGroupAdapter(Context context, List items, GroupClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (this.items != null)
            return this.items.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base adapter, so every row uses the same view type and onCreateViewHolder
        // ignores viewType.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_driver_group, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroup(holder, position);
    }

    private void bindGroup(RecyclerView.ViewHolder holder, int position) {
        final DriverGroupItem item = (DriverGroupItem) this.items.get(position);
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        // Only the title is set from the item; the button itself gets no click listener here.
        groupViewHolder.button .setTitle(item.getGroup_name());
        // The tap is taken on the container around the button. The captured item is replaced on
        // each bind, so a recycled row reports the group it now shows.
        groupViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGroupClick(item);
            }
        });
    }

    public interface GroupClickListener {
        void onGroupClick(DriverGroupItem item);
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        GhostButton button;
        LinearLayout container;

        public GroupViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.imageLL);
            button = itemView.findViewById(R.id.button);
        }
    }
}
