/*
 * Shows a RecyclerView list that mixes car-model entries with an add-entry row, and picks each
 * row's layout from the runtime type of its element. setItems stores the list and redraws it.
 * getItemViewType maps each element to typeCarModel or typeAddItem, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder sends the holder to bindCarModel or
 * bindAddItem. Selection is kept on the DriverCarModelItem objects themselves: tapping a model
 * marks it selected, clears the other models in the shared list, tells the listener and redraws
 * every row.
 */
package app.adapters;

import com.teldevik.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.AddItem;
import com.teldevik.model.DriverCarModelItem;

import app.teldevik.nav.FleetIconBuilder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarModelAdapter2 extends RecyclerView.Adapter {

    /**
     * Mixed list of DriverCarModelItem and AddItem elements, held by reference, so selection flags
     * set here change the caller's objects too; null until setItems is called.
     */
    private List items;
    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding
     * holders, so the two values must stay different.
     */
    protected final int typeCarModel = 1;
    protected final int typeAddItem = 2;
    private Context context;
    private CarModelListener listener;

    /**
     * Receives tap results: the tapped model after the selection flags have been updated, or a tap
     * on the add row.
     */
    public interface CarModelListener {
        public void onModelSelected(DriverCarModelItem carModel);
        public void onAddItemClicked();
    }

    public CarModelAdapter2(Context context, CarModelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Fills the add row from fixed string resources and makes its layout visible every time, so a
     * recycled holder is always shown; position is not used.
     */
    private void bindAddItem(RecyclerView.ViewHolder viewHolder, int position) {
        final AddItemViewHolder holder = (AddItemViewHolder) viewHolder;
        holder.layout.setVisibility(View.VISIBLE);
        holder.titleText.setText(context.getString(2131820722));
        holder.subtitleText.setText(context.getString(2131820687));
        holder.detailText.setText(context.getString(2131820680));
        holder.actionText.setText(context.getString(2131820695));
        // A fresh listener is set on each bind; it only forwards to the adapter's listener, so
        // replacing it changes nothing.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddItemClicked();
            }
        });
    }

    /**
     * Binds one model row: the description text, the fleet icon, the selected or unselected look,
     * and the tap handling that moves the selection to this model.
     */
    private void bindCarModel(RecyclerView.ViewHolder viewHolder, int position) {
        final DriverCarModelItem model = (DriverCarModelItem) items.get(position);
        final CarModelViewHolder holder = (CarModelViewHolder) viewHolder;
        final String modelDesc = model.getModel_desc();
        // Default service code taken from the stored driver record; the model's own
        // car_option_allow replaces it below when that is non-empty.
        String service = DriverPreferenceManager.getInstance().getDriverItem().getCt();
        String color = null;
        // Splits "[tag] description" into the tag and the description
        Pattern pattern = Pattern.compile("(\\[[^\\]]+\\])\\s*(.*)");
        Matcher matcher = pattern.matcher(modelDesc);
        // Only a whole-string match gets the coloured tag; for example "[A] Sedan" gives group 1
        // "[A]" and group 2 "Sedan", while a description with no leading bracket goes to the
        // plain-text branch.
        if (matcher.matches()) {
            String optionIcon = matcher.group(1);
            String description = matcher.group(2);
            // The colour depends on the model's ct; for any value other than "1", "2" or "7" color
            // stays null, and that same null is passed to the icon builder below.
            if(model.getCt().equals("1")) {
                color = "#D42222";
            } else if (model.getCt().equals("2")) {
                color = "#73BA27";
            } else if (model.getCt().equals("7")) {
                color = "#52D7FF";
            }
            // Rebuilds the text as the tag wrapped in a font element, then a space and the
            // description, and renders it as HTML.
            optionIcon = "<font color="+color+">"+optionIcon+"</font> "+description;
            holder.descText.setText(Html.fromHtml(optionIcon));
        } else {
            holder.descText.setText(modelDesc);
        }

        if(!TextUtils.isEmpty(model.getCar_option_allow())) {
            service = model.getCar_option_allow();
        }

        // The seat count goes through Integer.parseInt, so a non-numeric seat string throws
        // NumberFormatException during binding; color is null whenever the description had no tag.
        Bitmap bitmap = FleetIconBuilder.getInstance().getFleetIcon(context, holder.carImage, 1, service, Integer.parseInt(model.getSeat()), color, true, true, true, false, false, null);
        // The builder may return null, in which case a fixed drawable is shown instead.
        if (bitmap != null) {
            holder.carImage.setImageBitmap(bitmap);
        } else {
            holder.carImage.setImageDrawable(ContextCompat.getDrawable(context, 2131230839));
        }
        // Both branches set the icon and the background, so a recycled holder never keeps the look
        // of the row it showed before.
        if (model.isSelected()) {
            holder.selectedIcon.setImageDrawable(ContextCompat.getDrawable(context, 2131231567));
            holder.container.setBackground(ContextCompat.getDrawable(context, 2131231113));
        } else {
            holder.selectedIcon.setImageDrawable(ContextCompat.getDrawable(context, 2131231566));
            holder.container.setBackground(ContextCompat.getDrawable(context, 2131231420));
        }

        // Compares ids with equals over the whole list: each model with the tapped id becomes
        // selected and every other model is cleared, so models that share an id would all end up
        // selected.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (Object o : items) {
                    if (o instanceof DriverCarModelItem) {
                        DriverCarModelItem item = (DriverCarModelItem) o;
                        if (model.getId().equals(item.getId())) {
                            item.setSelected(true);
                        } else {
                            item.setSelected(false);
                        }
                    }
                }
                // The listener runs after the flags are updated. The full redraw follows because
                // both the newly selected row and the old one change.
                listener.onModelSelected(model);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Keeps the given list itself without copying it and redraws every row.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows nothing before setItems.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int index) {
        // An element of neither type falls back to the base default type, which matches neither
        // constant.
        if (items.get(index) instanceof DriverCarModelItem) {
            return typeCarModel;
        } else if (items.get(index) instanceof AddItem) {
            return typeAddItem;
        }

        return super.getItemViewType(index);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own view type rather than checking the item again, so the cast
        // in each bind method matches the holder created for that type.
        switch (holder.getItemViewType()) {
            case typeAddItem:
                bindAddItem(holder, position);
                break;
            case typeCarModel:
                bindCarModel(holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        ViewGroup v;
        switch (type) {
            case typeAddItem:
                v = (ViewGroup) layoutInflater.inflate(2131492925, viewGroup, false);
                viewHolder = new AddItemViewHolder(v);
                break;
            case typeCarModel:
                v = (ViewGroup) layoutInflater.inflate(2131492922, viewGroup, false);
                viewHolder = new CarModelViewHolder(v);
                break;
        }
        return viewHolder;
    }


    /**
     * Holder for the add row; its views are looked up once, when the holder is created.
     */
    public class AddItemViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout root;
        public final LinearLayout layout;
        public final TextView titleText;
        public final TextView subtitleText;
        public final TextView actionText;
        public final TextView detailText;

        public AddItemViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.rootLayout);
            layout = itemView.findViewById(R.id.addDbLayout);
            titleText = itemView.findViewById(R.id.labelText);
            subtitleText = itemView.findViewById(R.id.homeRadiusText);
            detailText = itemView.findViewById(R.id.helpText);
            actionText = itemView.findViewById(R.id.helpTextSub);
        }
    }

    /**
     * Holder for a model row; labelText is the description view set in bindCarModel.
     */
    public class CarModelViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView selectedIcon;
        public ImageView carImage;
        public TextView descText;

        public CarModelViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.containerLayout);
            selectedIcon = itemView.findViewById(R.id.radioIcon);
            carImage = itemView.findViewById(R.id.imageIcon);
            descText = itemView.findViewById(R.id.labelText);
        }
    }
}
