/*
 * Shows a shared full-screen date picker where only a date not before the app's last date plus
 * seven days can be confirmed. configure stores the context, title, starting date and listener and
 * clears dateSelected. onCreateDialog then inflates the view, wires the buttons and the day-change
 * callback, and moves the calendar to the starting date. Each day change checks the chosen date
 * against AppState's last date plus seven days using DateUtils, then records the result and
 * colours the confirm button grey or blue. Confirm hands the recorded date to the listener, cancel
 * calls onCancel, and both then dismiss.
 */
package app.dialog;

import app.core.AppState;
import app.util.AnalyticsTracker;
import app.util.DateUtils;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldevik.R;

import android.widget.CalendarView;

import java.util.Calendar;
import java.util.Date;

public class CalendarPickerDialogFragment extends DialogFragment {

    /**
     * Used for colour lookups while the view is built, so configure must set it before show.
     */
    private Context context;
    /**
     * Starts as the date from configure and is replaced by each accepted day. It must not be null
     * when the view is built, because setupCalendar passes it to Calendar.setTime.
     */
    private Date selectedDate;
    private OnCalendarPickerListener listener;
    private CalendarView calendar;
    private LinearLayout container;
    private TextView titleView;
    private Button cancelButton;
    private Button confirmButton;
    private String title;
    private boolean cancelable;
    /**
     * Set by the calendar callback and cleared by configure. While it is false the confirm click returns without any
     * effect.
     */
    private boolean dateSelected;

    private void bindCalendarListener() {
        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView and GregorianCalendar both count months from 0, so the month passes
                // straight through. The resulting time is local midnight of that day.
                Date date = new java.util.GregorianCalendar(year, month, dayOfMonth).getTime();

                // Dates earlier than seven days after the app's last date cannot be confirmed
                Date lastDate = DateUtils.getInstance().addDays(AppState.getInstance().getLastDate(), 7);
                if (DateUtils.getInstance().isBefore(date, lastDate)) {
                    // A day that is too early also cancels an earlier valid choice, so confirm
                    // does nothing until a valid day is picked again. selectedDate keeps its old
                    // value but is not used.
                    dateSelected = false;
                    confirmButton.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
                } else {
                    // This local Calendar hides the calendar view field inside this block.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    selectedDate = calendar.getTime();
                    dateSelected = true;
                    confirmButton.setTextColor(ContextCompat.getColor(context, R.color.blue));
                }
            }
        });
    }

    private View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_calendar_picker, null, false);
        titleView = view.findViewById(R.id.text_view_title_picker);
        container = view.findViewById(R.id.linear_layout_container);
        calendar = view.findViewById(R.id.calendar_view);
        cancelButton = view.findViewById(R.id.button_cancel);
        confirmButton = view.findViewById(R.id.button_confirm);
        titleView.setText(title);
        container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // Confirm starts grey to match dateSelected being false after configure.
        cancelButton.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
        confirmButton.setTextColor(ContextCompat.getColor(context, R.color.light_grey));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so configure must supply one.
                listener.onCancel();
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dateSelected) {
                    return;
                }
                // Called only after a valid day has set dateSelected, so selectedDate is that day.
                listener.onConfirm(selectedDate);
                dismiss();
            }
        });

        bindCalendarListener();
        setupCalendar();
        return view;
    }

    private void setupCalendar() {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE));

        this.calendar.setDate(calendar.getTimeInMillis());
        // The cancelable flag from configure is applied again each time the view is built.
        setCancelable(cancelable);
    }

    public interface OnCalendarPickerListener {

        void onCancel();

        void onConfirm(Date date);
    }

    private static abstract class InstanceHolder {
        public static final CalendarPickerDialogFragment INSTANCE = new CalendarPickerDialogFragment();
    }

    public static CalendarPickerDialogFragment getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Lets a caller close the picker without a button click. No listener method is called.
     */
    public void close() {
        dismiss();
    }

    public CalendarPickerDialogFragment configure(final Context context, String title, Date selectedDate, OnCalendarPickerListener listener, boolean cancelable) {
        this.context = context;
        this.title = title;
        this.selectedDate = selectedDate;
        this.listener = listener;
        this.cancelable = cancelable;
        // Cleared so that a choice from an earlier showing cannot be confirmed before the user
        // picks a day in this one.
        this.dateSelected = false;
        getInstance().setCancelable(cancelable);
        return getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy that the system restores after a rotation is not the shared instance that
        // configure set up, and has no caller to report to: it closes instead of showing, and is
        // opened again from its screen.
        if (this != getInstance()) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialogFragmentStyle);
        dialog.setContentView(createView());
        // Unlike the other dialogs in this package, this one fills the full screen height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        AnalyticsTracker.getInstance().logMessage("CalendarPickerDialogFragment=>"+tag);
        try {
            // Removing first lets the shared instance be shown again. An exception is printed and
            // the picker is not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
