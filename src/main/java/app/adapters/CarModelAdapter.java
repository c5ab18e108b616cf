/*
 * Fills a RecyclerView with a mixed list of driver cars, fleet cars, a service entry and an add
 * entry, choosing each row's view type from the runtime class of its list element. updateItems
 * supplies the list and a width, and getItemCount reports zero until it has been called, so no
 * bind runs earlier. onCreateViewHolder inflates a layout for each type, and onBindViewHolder
 * sends the holder to one bind method per type, which fills texts, icons and selected styling.
 * Tapping a car row makes it the only selected car across both car kinds, reports it to the
 * SelectionListener and redraws every row. Edit, remove, add and service taps go straight to the
 * listener.
 */
package app.adapters;

import app.db.driver.LanguageKeyValueDao;
import app.teldevik.nav.FleetIconBuilder;
import app.util.AnalyticsTracker;
import app.util.AppLogger;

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

import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostV2Button;
import com.teldevik.model.AddItem;
import com.teldevik.model.DriverCarModelItem;
import com.teldevik.model.FleetCarModelItem;
import com.teldevik.model.FleetCarServiceItem;
import com.teldevik.model.LanguageKeyValueItem;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The adapter is raw, so every bind method casts both the holder and the list element to the class
 * that matches the row's view type.
 */
public class CarModelAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * A raw list that holds elements of several model classes. It is null until updateItems stores
     * the caller's list reference, and the selection methods change the selected flags of its
     * elements in place.
     */
    private List items;
    /**
     * Receives every user action from the rows. It is used without a null check, so the
     * constructor needs a non-null listener.
     */
    private SelectionListener listener;

    /**
     * getItemViewType returns these values, and onCreateViewHolder and onBindViewHolder switch on
     * them, so the three places must stay in step.
     */
    protected final int TYPE_DRIVER = 1;
    protected final int TYPE_FLEET = 2;
    protected final int TYPE_ADD = 3;
    protected final int TYPE_SERVICE = 4;

    /**
     * Set by updateItems. Both car binds hide the car image when it is below 320, which includes
     * the starting value of 0.
     */
    private int width = 0;

    public CarModelAdapter(Context context, SelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Clears the selected flag on every car in the list and sets it only on fleet items whose id
     * equals the tapped one. Driver items are always cleared, so the selection moves between the
     * two kinds. Service and add items are not touched.
     */
    private void selectFleetCar(FleetCarModelItem item) {
        for (Object obj : items)
            if (obj instanceof FleetCarModelItem) {
                FleetCarModelItem i = (FleetCarModelItem) obj;
                // If two fleet items share an id, both end up selected.
                if(i.getId() == item.getId())
                    i.setSelected(true);
                else
                    i.setSelected(false);
            }
            else
            if (obj instanceof DriverCarModelItem) {
                DriverCarModelItem i = (DriverCarModelItem) obj;
                i.setSelected(false);
            }
        // The listener runs after the flags have changed and before the rows are redrawn, so any
        // state it reads from the list already shows the new selection.
        listener.onFleetSelected(item);
        // A full redraw is needed because both the previously selected row and the new one must
        // restyle, and their positions are not tracked.
        notifyDataSetChanged();

        if (item==null) {
            listener.logSelection( items.toString() + " ___select___:" + item.toString());
        }
    }

    /**
     * This mirrors selectFleetCar for driver cars. Ids are compared with equals, so each driver
     * item in the list needs a non-null id, and every fleet item is cleared.
     */
    private void selectDriverCar(DriverCarModelItem item) {
        for (Object obj : items)
            if (obj instanceof DriverCarModelItem) {
                DriverCarModelItem i = (DriverCarModelItem) obj;
                if(i.getId().equals(item.getId()))
                    i.setSelected(true);
                else
                    i.setSelected(false);
            }
            else
            if (obj instanceof FleetCarModelItem) {
                FleetCarModelItem i = (FleetCarModelItem) obj;
                i.setSelected(false);
            }
        listener.onDriverSelected(item);
        notifyDataSetChanged();

        if (item==null) {
            listener.logSelection( items.toString() + " ___select___:" + item.toString());
        }
    }

    /**
     * Binds fixed resource strings that do not depend on position or on any item, and sends a tap
     * on the whole row to onServiceClick.
     */
    private void bindServiceViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceViewHolder serviceViewHolder = (ServiceViewHolder) holder;

        serviceViewHolder.titleText.setText(context.getString(2131820687));

        serviceViewHolder.subtitleText.setText(context.getString(2131820680));

        serviceViewHolder.footerText.setText(context.getString(2131820695));

        serviceViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onServiceClick();
            }
        });
    }

    /**
     * The hint appears only when the list holds exactly one element. For example, [AddItem] shows
     * it, while [DriverCarModelItem, AddItem] hides it. Both branches set visibility so a recycled
     * holder cannot keep an old state.
     */
    private void bindAddViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddViewHolder addViewHolder = (AddViewHolder) holder;

        if (items.size() == 1)
            addViewHolder.hintText.setVisibility(View.VISIBLE);
        else
            addViewHolder.hintText.setVisibility(View.GONE);

        addViewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddClick();
            }
        });
    }

    /**
     * Fills a driver-car row in a fixed order: coloured name, labels and plate, icon, selection
     * styling, seat chip, model chip, click handlers and image visibility. Each view is set on
     * every path so a recycled holder shows nothing from its earlier row.
     */
    private void bindDriverViewHolder(RecyclerView.ViewHolder holder,int position) {
        DriverCarModelItem item = (DriverCarModelItem) items.get(position);
        DriverViewHolder driverViewHolder = (DriverViewHolder) holder;

        String model_name = item.getModel_name();
        // Starts as the logged-in driver's ct from preferences. It is used only for the icon in
        // the branch for ct values 1, 2 and 7.
        String ct = DriverPreferenceManager.getInstance().getDriverItem().getCt();
        String modelColor = null;

        try {
            // colour the bracketed prefix of the model name by car type
            Pattern pattern = Pattern.compile("(\\[[^\\]]+\\])\\s*(.*)");
            Matcher matcher = pattern.matcher(model_name);
                if (matcher.matches()) {
                    String prefixTxt = matcher.group(1);
                    String suffixTxt = matcher.group(2);

                    // The colour is chosen from the item's own ct, and only "1", "2" and "7" set
                    // it. modelColor is computed only when the name matches, and it is also the
                    // colour passed to the icon builder below.
                    if (item.getCt().equals("1"))
                        modelColor =  "#D42222";
                    else if (item.getCt().equals("2"))
                        modelColor = "#73BA27";
                    else
                    if (item.getCt().equals("7"))
                        modelColor = "#52D7FF";

                    // With ct "1", "[AB] Name" becomes "<font color=#D42222>[AB]</font> Name".
                    // Html.fromHtml then draws the bracketed part in that colour and the rest in
                    // the view's default.
                    final String richText = "<font color=" + modelColor + ">" + prefixTxt + "</font> " + suffixTxt;

                    driverViewHolder.nameText.setText(Html.fromHtml(richText));
                }
                else
                    driverViewHolder.nameText.setText(model_name);
        }
        catch(Exception e)
        {
            // Any failure here, such as a null model name or a null ct, prints the trace and
            // shows the plain model name for this bind.
            driverViewHolder.nameText.setText(model_name);
            e.printStackTrace();
        }

        // A non-empty car_option_allow on the item replaces the driver's ct. This affects only the
        // icon built in the branch for ct 1, 2 and 7.
        if (!TextUtils.isEmpty(item.getCar_option_allow())) {
            ct = item.getCar_option_allow();
        }

        driverViewHolder.typeText.setText(context.getString(2131820681));
        driverViewHolder.plateLabel.setText(context.getString(2131820689));

        // The plate is cleared when empty because a recycled holder would otherwise keep the
        // previous row's plate.
        if (!TextUtils.isEmpty(item.getCar_number()))
            driverViewHolder.plateText.setText(item.getCar_number());
        else
            driverViewHolder.plateText.setText("");

        // Driver rows show the tags area, and fleet rows hide it. Both binds set it, so sharing
        // holders between row kinds stays consistent.
        driverViewHolder.tagsLayout.setVisibility(View.VISIBLE);

        // The branch depends on the logged-in driver's ct, not on the item's. Any value other than
        // 1, 2 or 7 builds the icon with mode 5 and the driver's ct. Those three values use mode 1
        // and the ct that may have been replaced by car_option_allow.
        if (!DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("1") &&
                !DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("2") &&
                !DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("7")
        )
        {
            // getSeat() must parse as an int on this path. As in the branch below, a failure
            // falls through to the catch, which shows the default drawable.
            try {
            // The seat is parsed here. For example, "4" gives 4, while a null or non-numeric seat
            // throws and reaches the catch.
            Bitmap iconParam = FleetIconBuilder.getInstance().getFleetIcon(
                                    context,
                                    driverViewHolder.carImage,
                                    5,
                                    DriverPreferenceManager.getInstance().getDriverItem().getCt(),
                                    Integer.parseInt(item.getSeat()),
                                    modelColor,
                                    true,
                                    true, true, false, false, null);

            // A null bitmap gets the same default drawable as the catch, so every path in both
            // branches sets the image view.
            if (iconParam != null) {
                driverViewHolder.carImage.setImageBitmap(iconParam);
            }
            else
                driverViewHolder.carImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231093));
            } catch (Exception ex) {
                driverViewHolder.carImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231093));
                ex.printStackTrace();
            }
        }
        else {
            try {
                // The item and the chosen colour are written to both the analytics tracker and the
                // app logger before the icon is built.
                AnalyticsTracker.getInstance().logMessage("setCarModelV2Type");
                AnalyticsTracker.getInstance().logMessage(item.toString());
                AnalyticsTracker.getInstance().logMessage("modelColor " + modelColor);

                AppLogger.getInstance().log("setCarModelV2Type");
                AppLogger.getInstance().log(item.toString());
                AppLogger.getInstance().log("modelColor " + modelColor);

                Bitmap iconParam = FleetIconBuilder.getInstance().getFleetIcon(
                        context,
                        driverViewHolder.carImage,
                        1,
                        ct,
                        Integer.parseInt(item.getSeat()),
                        modelColor,
                        true,
                        true, true, false, false, null);

                if (iconParam != null)
                    driverViewHolder.carImage.setImageBitmap(iconParam);
                else
                    driverViewHolder.carImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231093));
            } catch (Exception ex) {
                driverViewHolder.carImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231093));
                ex.printStackTrace();
            }
        }

        // Both branches set the text, the check icon and both backgrounds together, so a recycled
        // row can never mix selected and unselected styling.
        if (item.isSelected()) {
            driverViewHolder.selectText.setText(context.getString(2131820691));
            driverViewHolder.checkIcon.setImageDrawable(ContextCompat.getDrawable(context, 2131231567));
            driverViewHolder.selectLayout.setBackground(ContextCompat.getDrawable(context, 2131230866));
            driverViewHolder.frame.setBackground(ContextCompat.getDrawable(context, 2131230865));
        }
        else  {
            driverViewHolder.selectText.setText(context.getString(2131820693));
            driverViewHolder.checkIcon.setImageDrawable(ContextCompat.getDrawable(context, 2131231566));
            driverViewHolder.selectLayout.setBackground(ContextCompat.getDrawable(context, 2131230868));
            driverViewHolder.frame.setBackground(ContextCompat.getDrawable(context, 2131230867));
        }

        // Seats "4" to "7" each show their own chip text, and any other value hides the chip. A
        // null seat throws on equals, and the catch only prints the trace, leaving the seat row as
        // it was.
        try {

            if (item.getSeat().equals("4")) {
                driverViewHolder.seatLayout.setVisibility(View.VISIBLE);
                driverViewHolder.seatText.setText(context.getString(2131821343));
            } else if (item.getSeat().equals("5")) {
                driverViewHolder.seatLayout.setVisibility(View.VISIBLE);
                driverViewHolder.seatText.setText(context.getString(2131821342));
            } else if (item.getSeat().equals("6")) {
                driverViewHolder.seatLayout.setVisibility(View.VISIBLE);
                driverViewHolder.seatText.setText(context.getString(2131821348));
            } else if (item.getSeat().equals("7")) {
                driverViewHolder.seatLayout.setVisibility(View.VISIBLE);
                driverViewHolder.seatText.setText(context.getString(2131821347));
            } else {
                driverViewHolder.seatLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception coptionEx) {
            coptionEx.printStackTrace();
        }

        // Only model ids "36", "54" and "84" show a model chip. This runs outside any try, so
        // car_model_id must be non-null here.
        if (item.getCar_model_id().equals("36")) {
            driverViewHolder.modelLayout.setVisibility(View.VISIBLE);
            driverViewHolder.modelText.setText(context.getString(2131821351));
        } else if (item.getCar_model_id().equals("54")) {
            driverViewHolder.modelLayout.setVisibility(View.VISIBLE);
            driverViewHolder.modelText.setText(context.getString(2131821344));
        } else if (item.getCar_model_id().equals("84")) {
            driverViewHolder.modelLayout.setVisibility(View.VISIBLE);
            driverViewHolder.modelText.setText(context.getString(2131821355));
        } else {
            driverViewHolder.modelLayout.setVisibility(View.GONE);
        }

        // A row tap goes through selectDriverCar, which updates the flags and redraws. The edit
        // and remove handlers below pass the item to the listener without changing the selection.
        driverViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDriverCar(item);
            }
        });

        driverViewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDriverEditClick(item);
            }
        });

        driverViewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDriverRemoveClick(item);
            }
        });

        // hide the car image on narrow layouts
        if (width < 320) {
            driverViewHolder.carImage.setVisibility(View.GONE);
        }
        else {
            driverViewHolder.carImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills a fleet-car row. The company name comes from the language table, the seat count and
     * car type come from the item's service list, and the icon depends on the logged-in driver's
     * ct. Edit and remove are not wired, and the tags area is hidden.
     */
    private void bindFleetViewHolder(RecyclerView.ViewHolder holder, int position) {

        FleetCarModelItem item = (FleetCarModelItem) items.get(position);
        FleetViewHolder fleetViewHolder = (FleetViewHolder) holder;

        boolean isFleetCompany = false;
        boolean isSingaporeTaxi = false;
        boolean isKualaLumpurTaxi = false;

        // The company id sets three flags that go only to the icon builder: -1, 15 or 16.
        // isFleetCompany is passed twice, and an id matching none of them leaves all three false.
        isFleetCompany = item.getCo_id() == -1;
        isSingaporeTaxi = item.getCo_id() == 15;
        isKualaLumpurTaxi = item.getCo_id() == 16;

        // The lookup key is the company id as text, so co_id 15 is looked up as "15". When no row
        // is found, the item's own co_name is shown instead.
        LanguageKeyValueItem langKv = LanguageKeyValueDao.getInstance().getLanguageKeyValue("fleet_co", "name", String.valueOf(item.getCo_id()));

        if (langKv != null)
            fleetViewHolder.nameText.setText(langKv.getLang_desc());
        else
            fleetViewHolder.nameText.setText(item.getCo_name());

        String ct = DriverPreferenceManager.getInstance().getDriverItem().getCt();
        String[] ctOptions = null;
        int seatType = 0;

        // the service with the most seats decides the seat count and car options
        for (FleetCarServiceItem serviceItem: item.getService_list()) {
            if (serviceItem.getSeat() > seatType) {
                seatType = serviceItem.getSeat();
                // Splitting an empty string gives one empty element, so a service with no options
                // would later set ct to an empty string.
                ctOptions = ((String) NullUtils.orDefault(serviceItem.getCar_option_list(), "")).split(",");
            }
        }

        // This uses the same seat-to-string mapping as the driver rows. A seatType of 0 from an
        // empty service list hides the chip.
        if (seatType == 4) {
            fleetViewHolder.seatLayout.setVisibility(View.VISIBLE);
            fleetViewHolder.seatText.setText(context.getString(2131821343));
        }
        else
        if (seatType == 5) {
            fleetViewHolder.seatLayout.setVisibility(View.VISIBLE);
            fleetViewHolder.seatText.setText(context.getString(2131821342));
        }
        else if (seatType == 6) {
            fleetViewHolder.seatLayout.setVisibility(View.VISIBLE);
            fleetViewHolder.seatText.setText(context.getString(2131821348));
        }
        else if (seatType == 7) {
            fleetViewHolder.seatLayout.setVisibility(View.VISIBLE);
            fleetViewHolder.seatText.setText(context.getString(2131821347));
        } else {
            fleetViewHolder.seatLayout.setVisibility(View.GONE);
        }

        // The first car option of the service with the most seats replaces the driver's ct. In the
        // example above, ct becomes "2". Only the mode 1 icon uses it.
        if (ctOptions != null && ctOptions.length > 0)
            ct = ctOptions[0];

        // As in the driver bind, this branches on the logged-in driver's ct. Values other than 1,
        // 2 and 7 get a type text for "11", "14" or "17", or a blank for anything else, and an
        // icon in mode 5 built from the driver's ct.
        if (!DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("1") &&
                !DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("2") &&
                !DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("7")
        )
        {
            if (DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("11"))
                    fleetViewHolder.typeText.setText(context.getString(2131820723));

            else if (DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("14"))
                    fleetViewHolder.typeText.setText(context.getString(2131820724));

            else if (DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("17"))
                    fleetViewHolder.typeText.setText(context.getString(2131820720));

            else
                fleetViewHolder.typeText.setText("");

            // An icon is built only when the fleet car exists and has a colour. Otherwise the
            // default drawable is set, so the image view is always updated. Unlike the driver
            // bind, there is no try here.
            if (item.getFleet_car() !=  null && !TextUtils.isEmpty(item.getFleet_car().getColor())) {
                Bitmap iconParam = FleetIconBuilder.getInstance().getFleetIcon(
                                                                        context, 
                                                                        fleetViewHolder.carImage,
                                                                        5,
                                                                        DriverPreferenceManager.getInstance().getDriverItem().getCt(),
                                                                        seatType,
                                                                        item.getFleet_car().getColor(),
                                                                        true,
                                                                        isFleetCompany, isFleetCompany, isSingaporeTaxi, isKualaLumpurTaxi, null);
                if (iconParam != null) {
                    fleetViewHolder.carImage.setImageBitmap(iconParam);
                }
                else
                    fleetViewHolder.carImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231093));
            }
            else
                fleetViewHolder.carImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231093));
        }
        else {
            // For ct 1, 2 and 7, the type text is fixed and the icon uses mode 1 with ct taken
            // from the service options.
            fleetViewHolder.typeText.setText(context.getString(2131820721));
            AppLogger.getInstance().log("setFleetCarModelV2Type");
            AppLogger.getInstance().log(item.toString());
            
            if (item.getFleet_car() !=  null && !TextUtils.isEmpty(item.getFleet_car().getColor())) {
                Bitmap iconParam = FleetIconBuilder.getInstance().getFleetIcon(
                                                                        context,
                                                                        fleetViewHolder.carImage,
                                                                        1,
                                                                        ct,
                                                                        seatType,
                                                                        item.getFleet_car().getColor(),
                                                                        true,
                                                                        isFleetCompany, isFleetCompany, isSingaporeTaxi, isKualaLumpurTaxi, null);
                if (iconParam != null) {
                    fleetViewHolder.carImage.setImageBitmap(iconParam);
                }
                else
                    fleetViewHolder.carImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231093));
            }
            else
                fleetViewHolder.carImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231093));
        }

        // The plate comes from the nested fleet car and is cleared when that car or its plate is
        // missing, so a recycled row cannot keep an old plate.
        fleetViewHolder.plateLabel.setText(context.getString(2131820689));

        if (item.getFleet_car() != null && !TextUtils.isEmpty(item.getFleet_car().getPlate_number()))
            fleetViewHolder.plateText.setText(item.getFleet_car().getPlate_number());
        else
            fleetViewHolder.plateText.setText("");

        fleetViewHolder.tagsLayout.setVisibility(View.GONE);

        // This uses the same four-view selected styling as driver rows, so both kinds look alike
        // when selected.
        if (item.isSelected()) {
            fleetViewHolder.selectText.setText(context.getString(2131820691));
            fleetViewHolder.checkIcon.setImageDrawable(ContextCompat.getDrawable(context, 2131231567));
            fleetViewHolder.selectLayout.setBackground(ContextCompat.getDrawable(context, 2131230866));
            fleetViewHolder.frame.setBackground(ContextCompat.getDrawable(context, 2131230865));
        }
        else  {
            fleetViewHolder.selectText.setText(context.getString(2131820693));
            fleetViewHolder.checkIcon.setImageDrawable(ContextCompat.getDrawable(context, 2131231566));
            fleetViewHolder.selectLayout.setBackground(ContextCompat.getDrawable(context, 2131230868));
            fleetViewHolder.frame.setBackground(ContextCompat.getDrawable(context, 2131230867));
        }

        // A fleet row tap can only select. The remove and edit buttons on this holder keep
        // whatever listeners, if any, a recycled view already had.
        fleetViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFleetCar(item);
            }
        });

        // hide the car image on narrow layouts
        if (width < 320) {
            fleetViewHolder.carImage.setVisibility(View.GONE);
        }
        else {
            fleetViewHolder.carImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes the caller makes to it, and the
     * flag changes made by the selection methods, are shared both ways. The full redraw picks up
     * both the new list and the new width.
     */
    public void updateItems(int width, List items) {
        this.items = items;
        this.width = width;
        notifyDataSetChanged();
    }

    /**
     * Returning 0 for a null list keeps the RecyclerView from binding rows before updateItems has
     * run.
     */
    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    /**
     * The view type is chosen from the element's class in a fixed order. An element of any other
     * class falls back to the base adapter's value, which matches none of the type constants.
     */
    @Override
    public int getItemViewType(int position) {

        if(items.get(position) instanceof FleetCarModelItem) {
            return TYPE_FLEET;
        }
        if(items.get(position) instanceof DriverCarModelItem) {
            return TYPE_DRIVER;
        }
        if(items.get(position) instanceof FleetCarServiceItem) {
            return TYPE_SERVICE;
        }
        if(items.get(position) instanceof AddItem) {
            return TYPE_ADD;
        }
        return super.getItemViewType(position);
    }

    /**
     * Dispatch uses the holder's own view type, which was fixed when it was created. This keeps
     * each bind method's cast of the holder in line with the layout it was inflated from.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final int type = holder.getItemViewType();

        switch (type) {

            case TYPE_FLEET:
                bindFleetViewHolder(holder, position);
                break;

            case TYPE_DRIVER:
                bindDriverViewHolder(holder, position);
                break;

            case TYPE_SERVICE:
                bindServiceViewHolder(holder, position);
                break;

            case TYPE_ADD:
                bindAddViewHolder(holder, position);
                break;

        }
    }

    /**
     * Driver and fleet rows inflate the same layout resource, which is why their two holder
     * classes look up the same view ids.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        ViewGroup layout;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (type) {
            case TYPE_FLEET:
                layout = (ViewGroup) inflater.inflate(2131492921, parent, false);
                 return new FleetViewHolder(layout);

            case TYPE_DRIVER:
                layout = (ViewGroup) inflater.inflate(2131492921, parent, false);
                return new DriverViewHolder(layout);

            case TYPE_ADD:
                layout = (ViewGroup) inflater.inflate(2131492919, parent, false);
                return new AddViewHolder(layout);

            case TYPE_SERVICE:
                layout = (ViewGroup) inflater.inflate(2131492923, parent, false);
                return new ServiceViewHolder(layout);
        }
        return null;
    }

    /**
     * Callbacks from the rows. The two selection callbacks run after the flags have been updated
     * and before the redraw, and the others carry no selection change.
     */
    public interface SelectionListener {
        void onFleetSelected(FleetCarModelItem item);

        void onDriverSelected(DriverCarModelItem item);

        void onDriverRemoveClick(DriverCarModelItem item);

        void onDriverEditClick(DriverCarModelItem item);

        void onAddClick();

        void onServiceClick();

        void logSelection(String name);

    }

    /**
     * Finds every view once, when the holder is created, so the binds only set values. The remove
     * action is wired to the view with id info_button.
     */
    public class DriverViewHolder extends RecyclerView.ViewHolder {
        public final ImageView carImage;
        public final TextView typeText;
        public final TextView nameText;
        public final TextView plateLabel;
        public final TextView plateText;

        public final LinearLayout selectLayout;
        public final TextView selectText;
        public final ImageView checkIcon;

        public final LinearLayout detailsLayout;
        public final View divider;
        public final ViewGroup extraContainer;
        public final LinearLayout seatLayout;
        public final TextView seatText;
        public final LinearLayout modelLayout;
        public final TextView modelText;
        public final LinearLayout optionLayout;
        public final TextView optionText;
        public final FlexboxLayout tagsLayout;
        public final GhostV2Button removeButton;
        public final GhostV2Button editButton;
        public final LinearLayout root;
        public final RelativeLayout frame;

        public DriverViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item_root);
            selectLayout = itemView.findViewById(R.id.select_layout);
            checkIcon = itemView.findViewById(R.id.check_icon);
            selectText = itemView.findViewById(R.id.select_text);
            detailsLayout = itemView.findViewById(R.id.details_layout);
            frame = itemView.findViewById(R.id.car_image_frame);
            carImage = itemView.findViewById(R.id.car_image);
            typeText = itemView.findViewById(R.id.driver_car_type_text);
            nameText = itemView.findViewById(R.id.driver_car_name_text);
            plateLabel = itemView.findViewById(R.id.driver_car_plate_label);
            plateText = itemView.findViewById(R.id.driver_car_plate_text);
            extraContainer = itemView.findViewById(R.id.extra_container);
            divider = itemView.findViewById(R.id.divider);
            seatLayout = itemView.findViewById(R.id.request_seat_layout);
            seatText = itemView.findViewById(R.id.request_seat_text);
            modelLayout = itemView.findViewById(R.id.request_model_layout);
            modelText = itemView.findViewById(R.id.request_model_text);
            optionLayout = itemView.findViewById(R.id.request_option_layout);
            optionText = itemView.findViewById(R.id.request_option_text);
            tagsLayout = itemView.findViewById(R.id.driver_car_tags);
            removeButton = itemView.findViewById(R.id.info_button);
            editButton = itemView.findViewById(R.id.edit_button);
        }
    }

    /**
     * Same views as DriverViewHolder. The remove and edit buttons are looked up here but not wired
     * by the fleet bind.
     */
    public class FleetViewHolder extends RecyclerView.ViewHolder {
        public final ImageView carImage;
        public final TextView typeText;
        public final TextView nameText;
        public final TextView plateLabel;
        public final TextView plateText;

        public final LinearLayout selectLayout;
        public final TextView selectText;
        public final ImageView checkIcon;

        public final LinearLayout detailsLayout;
        public final View divider;
        public final ViewGroup extraContainer;
        public final LinearLayout seatLayout;
        public final TextView seatText;
        public final LinearLayout modelLayout;
        public final TextView modelText;
        public final LinearLayout optionLayout;
        public final TextView optionText;
        public final FlexboxLayout tagsLayout;
        public final GhostV2Button removeButton;
        public final GhostV2Button editButton;
        public final LinearLayout root;
        public final RelativeLayout frame;

        public FleetViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item_root);
            selectLayout = itemView.findViewById(R.id.select_layout);
            checkIcon = itemView.findViewById(R.id.check_icon);
            selectText = itemView.findViewById(R.id.select_text);
            detailsLayout = itemView.findViewById(R.id.details_layout);
            frame = itemView.findViewById(R.id.car_image_frame);
            carImage = itemView.findViewById(R.id.car_image);
            typeText = itemView.findViewById(R.id.driver_car_type_text);
            nameText = itemView.findViewById(R.id.driver_car_name_text);
            plateLabel = itemView.findViewById(R.id.driver_car_plate_label);
            plateText = itemView.findViewById(R.id.driver_car_plate_text);
            extraContainer = itemView.findViewById(R.id.extra_container);
            divider = itemView.findViewById(R.id.divider);
            seatLayout = itemView.findViewById(R.id.request_seat_layout);
            seatText = itemView.findViewById(R.id.request_seat_text);
            modelLayout = itemView.findViewById(R.id.request_model_layout);
            modelText = itemView.findViewById(R.id.request_model_text);
            optionLayout = itemView.findViewById(R.id.request_option_layout);
            optionText = itemView.findViewById(R.id.request_option_text);
            tagsLayout = itemView.findViewById(R.id.driver_car_tags);
            removeButton = itemView.findViewById(R.id.info_button);
            editButton = itemView.findViewById(R.id.edit_button);
        }
    }

    /**
     * These fields are package-private and are read directly by bindAddViewHolder.
     */
    public class AddViewHolder extends RecyclerView.ViewHolder {
        LinearLayout addLayout;
        TextView hintText;
        public AddViewHolder(View v) {
            super(v);
            hintText = v.findViewById(R.id.hint_text);
            addLayout = v.findViewById(R.id.add_layout);
        }
    }

    /**
     * Its root is a RelativeLayout, found under the same item_root id that the car layouts use for
     * a LinearLayout. This works because this holder is inflated from its own layout.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout root;
        public final TextView titleText;
        public final TextView subtitleText;
        public final TextView footerText;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item_root);
            titleText = itemView.findViewById(R.id.title_text);
            subtitleText = itemView.findViewById(R.id.subtitle_text);
            footerText = itemView.findViewById(R.id.footer_text);
        }

    }


}
