/*
 * Shows fleet data in a RecyclerView whose list can mix a car-model row, per-service rows and a
 * select-all row, each with its own layout. Callers pass the list with setItems, or with
 * setCarModel for a chosen model. setCarModel also records the car colour and the co_id flags used
 * when drawing service icons. Both record screenWidth, which hides car images below 320 and stacks
 * service text below 260. Model rows take their seat label and icon code from the model's service
 * list, service rows show their own seats and selection, and the select-all row shows whether
 * every service is selected. Taps only go to FleetListener; no selection flag is changed here.
 */
package app.adapters;

import com.teldevik.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.AddItem;
import com.teldevik.model.FleetCarModelItem;
import com.teldevik.model.FleetCarServiceItem;
import com.teldevik.model.LanguageKeyValueItem;

import app.db.driver.LanguageKeyValueDao;
import app.teldevik.nav.FleetIconBuilder;

import java.util.List;

public class FleetAdapter extends RecyclerView.Adapter {

    private Context context;
    private FleetListener listener;
    private List items;
    /**
     * Car colour of the model passed to setCarModel, used for every service-row icon; setItems
     * leaves it unchanged, so it is null until setCarModel runs.
     */
    private String color;
    /**
     * View-type codes for model, select-all and service rows; getItemViewType, onCreateViewHolder
     * and onBindViewHolder all depend on them being distinct.
     */
    protected final int typeCarModel = 1;
    protected final int typeAddItem = 2;
    protected final int typeFleetService = 3;
    /**
     * Company flags set from co_id in setCarModel and passed to every FleetIconBuilder call;
     * setItems keeps the values from the last setCarModel call.
     */
    private boolean isCompanyMinusOne;
    private boolean isCompany15;
    private boolean isCompany16;
    /**
     * Always equal to isCompanyMinusOne after setCarModel.
     */
    private boolean hideCompanyName;
    /**
     * Width supplied by the caller; it starts at 0, which is below both thresholds, so images stay
     * hidden and service text is stacked until a width is set.
     */
    private int screenWidth = 0;

    /**
     * Receives a tapped service, or the requested select-all state.
     */
    public interface FleetListener {
        public void onServiceSelected(FleetCarServiceItem carService);
        public void onSelectAllChanged(boolean isSelected);
    }

    public FleetAdapter(Context context, FleetListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Binds the model row: the company label, a seat label from the largest service, the company
     * heading and icon chosen by the driver's ct, and the plate number.
     */
    private void bindCarModel(RecyclerView.ViewHolder viewHolder, int position) {
        FleetCarModelItem item = (FleetCarModelItem) items.get(position);
        FleetCarModelViewHolder holder = (FleetCarModelViewHolder) viewHolder;
        // Looks up the localized company name in "fleet_co" by co_id; if no entry exists, the
        // model's own co_name is shown.
        LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().getLanguageKeyValue("fleet_co", "name", String.valueOf(item.getCo_id()));
        if (languageKeyValueItem != null) {
            holder.coText.setText(languageKeyValueItem.getLang_desc());
        } else {
            holder.coText.setText(item.getCo_name());
        }

        // The driver's ct is the default icon code; the first car option of the service with the
        // most seats replaces it.
        String service = DriverPreferenceManager.getInstance().getDriverItem().getCt();
        int seatCount = 0;
        String[] option = null;
        // Take the car options of the service with the most seats
        for (FleetCarServiceItem carService : item.getService_list()) {
            if (carService.getSeat() > seatCount) {
                seatCount = carService.getSeat();
                String serviceId = carService.getCar_option_list();
                // A null option list becomes "", and "".split(",") gives one empty string, so the
                // chosen code can be empty.
                String carOptions = NullUtils.orDefault(serviceId, "");
                option = carOptions.split(",");
            }
        }

        // Only seat counts 4 to 7 get a label; any other count, including 0 when no service
        // qualified, hides the seat layout.
        if (seatCount == 4) {
            holder.seatLayout.setVisibility(View.VISIBLE);
            holder.seatText.setText(context.getString(2131821343));
        } else if (seatCount == 5) {
            holder.seatLayout.setVisibility(View.VISIBLE);
            holder.seatText.setText(context.getString(2131821342));
        } else if (seatCount == 6) {
            holder.seatLayout.setVisibility(View.VISIBLE);
            holder.seatText.setText(context.getString(2131821348));
        } else if (seatCount == 7) {
            holder.seatLayout.setVisibility(View.VISIBLE);
            holder.seatText.setText(context.getString(2131821347));
        } else {
            holder.seatLayout.setVisibility(View.GONE);
        }

        // option stays null when no service was chosen, and a list such as "," splits to an empty
        // array; in both cases the driver's ct is kept.
        if (option != null && option.length > 0) {
            service = option[0];
        }

        // For driver ct "1", "2" or "7" the icon uses mode 1 with the option-derived code;
        // otherwise it uses mode 5 with the driver's ct itself, so the option code is not used in
        // that branch.
        if (DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("1") || DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("2") || DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("7")) {
            holder.companyText.setText(context.getString(2131820721));

            // The builder is only called when the fleet car exists and has a colour; otherwise one
            // fixed drawable is shown, and a null bitmap from the builder shows another.
            if (item.getFleet_car() != null && !TextUtils.isEmpty(item.getFleet_car().getColor())) {
                Bitmap bitmap = FleetIconBuilder.getInstance().getFleetIcon(context, holder.logoImage, 1, service, seatCount, item.getFleet_car().getColor(), true, hideCompanyName, isCompanyMinusOne, isCompany15, isCompany16, null);
                if (bitmap != null) {
                    holder.logoImage.setImageBitmap(bitmap);
                } else {
                    holder.logoImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231093));
                }
            } else {
                holder.logoImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231092));
            }

        } else {
            // Heading for the other ct values; any value not listed clears the text, so a recycled
            // row does not keep an old heading.
            if (DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("11")) {
                holder.companyText.setText(context.getString(2131820723));
            } else if (DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("14")) {
                holder.companyText.setText(context.getString(2131820724));
            } else if (DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("17")) {
                holder.companyText.setText(context.getString(2131820720));
            } else {
                holder.companyText.setText("");
            }
            if (item.getFleet_car() != null && !TextUtils.isEmpty(item.getFleet_car().getColor())) {
                Bitmap bitmap = FleetIconBuilder.getInstance().getFleetIcon(context, holder.logoImage, 5, DriverPreferenceManager.getInstance().getDriverItem().getCt(), seatCount, item.getFleet_car().getColor(), true, hideCompanyName, isCompanyMinusOne, isCompany15, isCompany16, null);
                if (bitmap != null) {
                    holder.logoImage.setImageBitmap(bitmap);
                } else {
                    holder.logoImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231093));
                }
            } else {
                holder.logoImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231092));
            }
        }

        holder.plateText.setText(context.getString(2131820689));
        holder.plateValueText.setText(item.getFleet_car().getPlate_number());

        // Narrow screens hide the car image
        if (screenWidth < 320) {
            holder.logoImage.setVisibility(View.GONE);
        } else {
            holder.logoImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds one service row: localized name, seat count, an icon built with the model colour from
     * setCarModel, the selection icon and the tap handler.
     */
    private void bindFleetService(RecyclerView.ViewHolder viewHolder, int position) {
        final FleetCarServiceItem service = (FleetCarServiceItem) items.get(position);
        FleetServiceViewHolder holder = (FleetServiceViewHolder) viewHolder;
        // The localized name comes from "fleet_co_service", keyed by the service id; if no entry
        // exists, service_name is shown.
        LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().getLanguageKeyValue("fleet_co_service", "name", String.valueOf(service.getId()));
        if (languageKeyValueItem != null) {
            holder.nameText.setText(languageKeyValueItem.getLang_desc());
        } else {
            holder.nameText.setText(service.getService_name());
        }
        // The driver's ct is the default icon code, replaced below by the service's first car
        // option.
        String carService = DriverPreferenceManager.getInstance().getDriverItem().getCt();

        String serviceId = service.getCar_option_list();
        String carOptions = NullUtils.orDefault(serviceId, "");
        // split never returns null; a null option list becomes "" and gives one empty code.
        String[] option = carOptions.split(",");

        // A seat count of 0 hides the whole seat area instead of showing "0".
        if (service.getSeat() != 0) {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.seatCountText.setText(String.valueOf(service.getSeat()));
        } else {
            holder.rightLayout.setVisibility(View.GONE);
        }

        if (option != null && option.length > 0) {
            carService = option[0];
        }

        // Uses mode 1 for driver ct "1", "2" or "7" and mode 5 otherwise. Unlike the model row,
        // both modes use the option-derived code, and the colour is the color field, not a value
        // from this service.
        if (DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("1") || DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("2") || DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("7")) {
            Bitmap bitmap = FleetIconBuilder.getInstance().getFleetIcon(context, holder.carImage, 1, carService, service.getSeat(), color, true, hideCompanyName, isCompanyMinusOne, isCompany15, isCompany16, null);
            if (bitmap != null) {
                holder.carImage.setImageBitmap(bitmap);
            } else {
                holder.carImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231093));
            }
        } else {
            Bitmap bitmap = FleetIconBuilder.getInstance().getFleetIcon(context, holder.carImage, 5, carService, service.getSeat(), color, true, hideCompanyName, isCompanyMinusOne, isCompany15, isCompany16, null);
            if (bitmap != null) {
                holder.carImage.setImageBitmap(bitmap);
            } else {
                holder.carImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231093));
            }
        }

        // The icon follows the item's own selected flag and is set in both branches, so recycled
        // rows show the right state.
        if (service.isSelected()) {
            holder.selectedIcon.setImageDrawable(ContextCompat.getDrawable(context, 2131231097));
        } else {
            holder.selectedIcon.setImageDrawable(ContextCompat.getDrawable(context, 2131231098));
        }

        // A tap only reports the service; the listener must change the flags and pass the list in
        // again for the row to update.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onServiceSelected(service);
            }
        });

        if (screenWidth < 320) {
            holder.carImage.setVisibility(View.GONE);
        } else {
            holder.carImage.setVisibility(View.VISIBLE);
        }

        // Combined with the 320 rule: width 250 hides the image and stacks the text, 300 hides the
        // image with a horizontal layout, and 400 shows the image with a horizontal layout.
        if (screenWidth < 260) {
            holder.leftLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            holder.leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    /**
     * Counts the service items in the list and how many of them are selected, ignoring every other
     * element, to decide the state of the select-all row.
     */
    private void bindAddItem(RecyclerView.ViewHolder viewHolder, int position) {
        int selectedCount = 0;
        int itemCount = 0;
        for (Object o : items) {
            if (o instanceof FleetCarServiceItem) {
                FleetCarServiceItem model = (FleetCarServiceItem) o;
                if (model.isSelected()) {
                    selectedCount++;
                }
                itemCount++;
            }
        }
        FleetAddViewHolder holder = (FleetAddViewHolder) viewHolder;
        // Equal counts mean everything is selected: the row shows the checked icon and a tap asks
        // to select none. Otherwise a tap asks to select all. With 3 of 3 the request is false,
        // with 2 of 3 it is true, and with no services at all 0 equals 0, so the row counts as all
        // selected.
        if (selectedCount == itemCount) {
            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, 2131231097));
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSelectAllChanged(false);
                }
            });
        } else {
            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, 2131231098));
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSelectAllChanged(true);
                }
            });
        }
    }

    /**
     * Replaces the list and the width only; the colour and company flags from an earlier
     * setCarModel still apply to service icons.
     */
    public void setItems(int screenWidth, List items) {
        this.items = items;
        this.screenWidth = screenWidth;
        notifyDataSetChanged();
    }

    /**
     * Reads the colour from the model's fleet car, so the model passed in must have one. The co_id
     * comparisons make at most one of the three company flags true.
     */
    public void setCarModel(FleetCarModelItem selectedCarModel, int screenWidth, List items) {
        this.screenWidth = screenWidth;
        this.color = selectedCarModel.getFleet_car().getColor();
        isCompanyMinusOne = (selectedCarModel.getCo_id() == -1);
        isCompany15 = (selectedCarModel.getCo_id() == 15);
        isCompany16 = (selectedCarModel.getCo_id() == 16);
        hideCompanyName = isCompanyMinusOne;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int index) {
        // The row type comes from the element's class; an element of any other class falls back to
        // the base default, which matches none of the three constants.
        if (items.get(index) instanceof FleetCarModelItem) {
            return typeCarModel;
        } else if (items.get(index) instanceof AddItem) {
            return typeAddItem;
        } else if (items.get(index) instanceof FleetCarServiceItem) {
            return typeFleetService;
        }

        return super.getItemViewType(index);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's view type, so each bind method's cast matches the holder that
        // onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case typeCarModel:
                bindCarModel(holder, position);
                break;
            case typeFleetService:
                bindFleetService(holder, position);
                break;
            case typeAddItem:
                bindAddItem(holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        ViewGroup v = null;
        switch (type) {
            case typeCarModel:
                v = (ViewGroup) layoutInflater.inflate(2131492970, viewGroup, false);
                viewHolder = new FleetCarModelViewHolder(v);
                break;
            case typeFleetService:
                v = (ViewGroup) layoutInflater.inflate(2131492973, viewGroup, false);
                viewHolder = new FleetServiceViewHolder(v);
                break;
            case typeAddItem:
                v = (ViewGroup) layoutInflater.inflate(2131492974, viewGroup, false);
                viewHolder = new FleetAddViewHolder(v);
                break;
        }
        return viewHolder;
    }

    /**
     * Holder for the model row; all of its views are looked up once, when it is created.
     */
    public class FleetCarModelViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout container;
        public final ViewGroup logoContainer;
        public final ImageView logoImage;
        public final LinearLayout serviceLayout;
        public final TextView companyText;
        public final TextView coText;
        public final TextView plateText;
        public final TextView plateValueText;
        public final LinearLayout seatLayout;
        public final TextView seatText;
        public final LinearLayout extraLayout;
        public final TextView extraText;
        public final LinearLayout counterLayout;
        public final TextView counterText;

        public FleetCarModelViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rootLayout);
            serviceLayout = itemView.findViewById(R.id.serviceLayout);
            logoImage = itemView.findViewById(R.id.logoImage);
            companyText = itemView.findViewById(R.id.fleetCompanyNameText);
            coText = itemView.findViewById(R.id.coText);

            plateText = itemView.findViewById(R.id.plateNumberText);
            plateValueText = itemView.findViewById(R.id.plateValueText);
            logoContainer = itemView.findViewById(R.id.logoContainer);

            seatLayout = itemView.findViewById(R.id.seatLayout);
            seatText = itemView.findViewById(R.id.seatText);

            extraLayout = itemView.findViewById(R.id.extraLayout);
            extraText = itemView.findViewById(R.id.extraText);

            counterLayout = itemView.findViewById(R.id.counterLayout);
            counterText = itemView.findViewById(R.id.counterText);
        }
    }

    /**
     * Holder for a service row; leftLayout's orientation and carImage's visibility are changed on
     * each bind according to screen width.
     */
    public class FleetServiceViewHolder extends RecyclerView.ViewHolder {

        LinearLayout leftLayout;
        TextView nameText;
        LinearLayout container;
        LinearLayout rightLayout;
        TextView seatCountText;
        public ImageView carImage;
        ImageView selectedIcon;

        public FleetServiceViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rootLayout);
            nameText = itemView.findViewById(R.id.labelText);
            carImage = itemView.findViewById(R.id.imageIcon);
            leftLayout = itemView.findViewById(R.id.leftLayout);
            rightLayout = itemView.findViewById(R.id.rightLayout);
            seatCountText = itemView.findViewById(R.id.seatCountText);
            selectedIcon = itemView.findViewById(R.id.selectedIcon);
        }
    }

    /**
     * Holder for the select-all row: the clickable layout and its checked or unchecked icon.
     */
    public class FleetAddViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        ImageView icon;

        public FleetAddViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.selectAllLayout);
            icon = view.findViewById(R.id.selectedIcon);
        }
    }
}
