/*
 * Shows slide-menu entries as titled rows and passes a tapped entry to the MenuItemListener. The
 * owner creates the adapter with a listener and a list, and may swap the list with setItems, which
 * rebinds all visible rows. Elements must be SlideMenuItem, or binding throws ClassCastException.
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
import com.teldevik.model.SlideMenuItem;

import java.util.List;

public class SlideMenuAdapter extends RecyclerView.Adapter {
    private List items;
    private Context context;
    private SlideMenuAdapter.MenuItemListener listener;

    public SlideMenuAdapter(Context context, SlideMenuAdapter.MenuItemListener listener, List items) {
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
        // A null list shows no rows, so the menu can be built before its entries exist.
        if (this.items != null)
            return this.items.size();
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_menu_item, parent, false);
        return new SlideMenuAdapter.MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener can capture it. The listener is replaced on each bind, so a
        // recycled row reports the entry now at its position.
        final SlideMenuItem item = (SlideMenuItem) this.items.get(position);
        SlideMenuAdapter.MenuViewHolder dVH = (SlideMenuAdapter.MenuViewHolder) holder;
        dVH.title.setText(item.getTitle());
        dVH.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuItemClick(item);
            }
        });
    }

    public interface MenuItemListener {
        void onMenuItemClick(SlideMenuItem item);
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        TextView title;
        public MenuViewHolder(View itemView) {
            super(itemView);
            // Row views are looked up once for each inflated slide_menu_item layout, not on every
            // bind.
            container = itemView.findViewById(R.id.slideMenuLL);
            title = itemView.findViewById(R.id.title);
        }
    }
}
