package app.booking;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.layout.GhostButton;
import com.teldevik.model.OrderItem;

import java.util.Date;

import app.core.OptionType;

/**
 * The drop tab's booking form: one panel at a time (the booking itself, pickup time, options,
 * driver group, fixed-price keypad, the passenger's phone), each reporting through the panel callbacks, which this class
 * turns into the form's OrderListener events.
 */
public class OrderManager extends GroupListAdapter {

    public interface OrderListener {
        void onPickupDateChanged(Date pickupDate);

        void onTimeEditStarted();

        void onFixedPriceSelected();

        void onTunnelSelected(String tunnel);

        void onOptionEditStarted();

        void onOptionPanelOpened();

        void onCtChanged(String ct);

        void onTelChanged(String tel);

        void onContactSelected();

        void onTelSubmitted(String tel);

        void onVoiceInputRequested();

        void onOptionChanged(String opt);

        void onGroupSelected();

        void onOptionCancelled();

        void onFormReset();

        void onOrderItemChanged(OrderItem order);
    }

    private final OrderListener orderListener;
    private OptionType mode;

    public OrderManager(Activity activity, OrderItem order, OptionType mode, final OrderListener orderListener) {
        this.context = activity;
        this.orderListener = orderListener;
        this.mode = mode;
        this.order = order;
        this.ride = order;
        this.callback = new RideCallback() {
            @Override
            public void onCancelClick() {
                orderListener.onFormReset();
            }

            @Override
            public void onCarTypeSelect(String ct) {
                orderListener.onCtChanged(ct);
            }

            @Override
            public void onDateClick() {
                orderListener.onTimeEditStarted();
            }

            @Override
            public void onDriverClick() {
                orderListener.onGroupSelected();
            }

            @Override
            public void onIconClick() {
                orderListener.onVoiceInputRequested();
            }

            @Override
            public void onInfoClick() {
                orderListener.onContactSelected();
            }

            @Override
            public void onMoreClick() {
                orderListener.onOptionEditStarted();
            }

            @Override
            public void onTunnelSelect(String tunnel) {
                orderListener.onTunnelSelected(tunnel);
            }

            @Override
            public void submitRide(OrderItem ride) {
                orderListener.onOrderItemChanged(ride);
            }

            @Override
            public void onGroupBack() {
                orderListener.onOptionCancelled();
            }

            @Override
            public void onAmountConfirm(String amount) {
                addOption("40:" + amount);
                orderListener.onOptionChanged(OrderManager.this.order.getOpt());
            }

            @Override
            public void onKeypadCancel() {
                orderListener.onOptionPanelOpened();
            }
        };
        this.listener = new PanelListener() {
            @Override
            public void onApplyClick() {
                orderListener.onOptionChanged(OrderManager.this.order.getOpt());
            }

            @Override
            public void onSaveClick(String opt) {
                orderListener.onOptionChanged(opt);
            }

            @Override
            public void onPriceClick() {
                orderListener.onFixedPriceSelected();
            }

            @Override
            public void onCancel() {
                orderListener.onOptionCancelled();
            }

            @Override
            public void onTimeSelected(Date date) {
                orderListener.onPickupDateChanged(date);
            }
        };
    }

    /** Shows the panel for the mode, filled from the order. */
    public void update(OptionType mode, OrderItem order) {
        this.mode = mode;
        this.order = order;
        this.ride = order;
        notifyDataSetChanged();
    }

    /** Shows the panel for the mode, keeping the order. */
    public void switchTo(OptionType mode) {
        update(mode, order);
    }

    public void setTel(String tel) {
        order.setTel(tel);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /** The in-app contact view: the passenger's phone, typed in. */
    public class ContactHolder extends RecyclerView.ViewHolder {
        protected EditText telInput;
        protected GhostButton confirmButton;
        protected TextWatcher telWatcher;

        public ContactHolder(View layout) {
            super(layout);
            telInput = layout.findViewById(R.id.contactTelInput);
            confirmButton = layout.findViewById(R.id.contactConfirmButton);
        }
    }

    /** Each edit reaches onTelChanged; the button submits the number typed. */
    protected void bindContact(RecyclerView.ViewHolder holder) {
        final ContactHolder contactHolder = (ContactHolder) holder;
        if (contactHolder.telWatcher != null) {
            contactHolder.telInput.removeTextChangedListener(contactHolder.telWatcher);
        }
        contactHolder.telInput.setText(order.getTel());
        contactHolder.telWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                orderListener.onTelChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        contactHolder.telInput.addTextChangedListener(contactHolder.telWatcher);
        contactHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderListener.onTelSubmitted(contactHolder.telInput.getText().toString().trim());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return mode.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (OptionType.values()[viewType]) {
            case TIME:
                return new TimeSlotViewHolder(inflater.inflate(R.layout.booking_time_slot, parent, false));
            case OPTION:
                return new OptionHolder(inflater.inflate(R.layout.booking_options, parent, false));
            case GROUP:
                return new GroupListHolder(inflater.inflate(R.layout.booking_groups, parent, false));
            case FIXED_PRICE:
                return new KeypadHolder(inflater.inflate(R.layout.booking_keypad, parent, false));
            case CONTACT:
                return new ContactHolder(inflater.inflate(R.layout.booking_contact, parent, false));
            default:
                return new DetailHolder(inflater.inflate(R.layout.booking_ride_detail, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (OptionType.values()[holder.getItemViewType()]) {
            case TIME:
                bindTimeSlotHolder(holder, position);
                break;
            case OPTION:
                bindOptionsHolder(holder, position);
                break;
            case GROUP:
                bindGroups(holder, position);
                break;
            case FIXED_PRICE:
                bindKeypad(holder, position);
                break;
            case CONTACT:
                bindContact(holder);
                break;
            default:
                bindItem(holder, position);
        }
    }
}
