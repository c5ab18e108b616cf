/*
 * Drives a screen that shows one customer-service complaint item and lets the user submit a
 * suspend or release action for its driver. loadComplaintData reads the item from the host
 * activity's intent and sets the current date. It then shows the sections that match the action,
 * fills the driver line, and asks subclasses to fill both spinners. bindListeners wires the back
 * button, the date picker and submit. On submit it checks the reason, hides the form, shows the
 * result container, and passes the chosen ids, reasons and date to the abstract submitSuspend or
 * submitRelease. The protected view fields must be assigned by a subclass before either method
 * runs.
 */
package app.ui.complaint;

import app.core.ActionType;
import app.core.Formats;
import app.dialog.CalendarPickerDialogFragment;
import app.adapters.DriverSuspendAdapter;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.ImageUtil;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldevik.activity.customerService.CustomerServiceDetailActivity;
import com.teldevik.layout.IconEditText;
import com.teldevik.model.CustomerServiceItem;
import com.teldevik.model.DriverSuspendItem;

import app.util2.BaseFragment;

import java.util.Date;

public abstract class ComplaintDetailBase extends BaseFragment {
    protected ImageView backButton;
    /**
     * The date shown in dateText and sent on submit; loadComplaintData sets it to DateUtils'
     * current time, and a confirmed picker choice replaces it.
     */
    protected Date selectedDate;
    protected TextView titleText;
    protected RelativeLayout headerLayout;
    protected TextView driverInfoText;
    protected TextView dateText;
    protected ScrollView scrollView;
    protected LinearLayout resultContainer;
    protected LinearLayout suspendLayout;
    protected LinearLayout releaseLayout;
    protected LinearLayout releaseContainer;
    protected TextView submitButton;
    protected Spinner suspendSpinner;
    protected Spinner releaseSpinner;
    protected IconEditText suspendReasonInput;
    protected IconEditText releaseReasonInput;
    /**
     * Set from the intent by loadComplaintData; the spinner setup and the submit handler read it
     * without a null check, so it must be set before them.
     */
    protected CustomerServiceItem complaintItem;
    /**
     * The picker last opened, if any; closed before a new one is created and again in the concrete
     * fragment's onPause.
     */
    protected CalendarPickerDialogFragment datePickerDialog;
    protected DriverSuspendAdapter suspendAdapter;
    protected DriverSuspendAdapter releaseAdapter;
    /**
     * Cleared by setupSuspendSpinner and by the suspend spinner's selection listener.
     */
    protected boolean ignoreSelection;

    /**
     * Needs the view fields bound first. It must run before the user can submit, because submit
     * reads complaintItem and selectedDate.
     */
    protected void loadComplaintData() {
        Intent intent = getHostActivity().getIntent();
        if (intent != null) {
            // An intent without the CUSTOMER_SERVICE_ITEM parcelable finishes the host activity
            // and returns, since every step below reads complaintItem.
            if ((intent.getExtras() != null) && (intent.getExtras().getParcelable("CUSTOMER_SERVICE_ITEM") != null)) {
                complaintItem = ((CustomerServiceItem) getHostActivity().getIntent().getExtras().getParcelable("CUSTOMER_SERVICE_ITEM"));
                AppLogger.getInstance().log("customerServiceItem " + complaintItem);
            } else {
                getHostActivity().finish();
                return;
            }
        }

        // The date starts at "now" and is rendered with the same Formats.dateFormat that the
        // picker's confirm callback uses, so both show it the same way.
        selectedDate = DateUtils.getInstance().getNow();
        dateText.setText(Formats.dateFormat.format(selectedDate));
        // A suspension shows only the suspend section.
        if (complaintItem.getComplainAction().equals(ActionType.SUSPEND)) {
            headerLayout.setBackgroundColor(ContextCompat.getColor(getHostActivity(), 2131100507));
            titleText.setText(getResources().getString(2131820812));
            suspendLayout.setVisibility(View.VISIBLE);
            releaseLayout.setVisibility(View.GONE);
        }

        // A release shows both sections, because submit for a release reads the selections and
        // reasons of both spinners. An action that is neither suspend nor release leaves both
        // sections as the layout defines them.
        if (complaintItem.getComplainAction().equals(ActionType.RELEASE)) {
            headerLayout.setBackgroundColor(ContextCompat.getColor(getHostActivity(), 2131100484));
            titleText.setText(getResources().getString(2131820810));
            suspendLayout.setVisibility(View.VISIBLE);
            releaseLayout.setVisibility(View.VISIBLE);
        }

        // The driver line shows only when both bid and did are non-empty; otherwise it is hidden
        // and the template is never filled.
        if ((TextUtils.isEmpty(complaintItem.getBid())) || (TextUtils.isEmpty(complaintItem.getDid()))) {
            driverInfoText.setVisibility(View.GONE);
        } else {
            // Fills the three placeholders of the template string. String.replace throws on a null
            // replacement, so an empty or null name or phone becomes "". For example a null
            // driver_name turns "@@driver_name@@" into nothing.
            String driverInfo = getResources().getString(2131820788)
                    .replace("@@driver_id@@", !TextUtils.isEmpty(complaintItem.getDid()) ? complaintItem.getDid() : "")
                    .replace("@@driver_name@@", !TextUtils.isEmpty(complaintItem.getDriver_name()) ? complaintItem.getDriver_name() : "")
                    .replace("@@driver_number@@", !TextUtils.isEmpty(complaintItem.getDriver_tel()) ? complaintItem.getDriver_tel() : "");
            driverInfoText.setText(driverInfo);
        }

        // The spinners are filled only after complaintItem is set, because setupSuspendSpinner
        // reads its suspend_reason_type to preselect an entry.
        setupSuspendSpinner();
        setupReleaseSpinner();
        // Prefills the suspend reason from the item, so a release can be submitted with the
        // existing reason, which the submit checks require.
        suspendReasonInput.setText(complaintItem.getSuspend_reason());
    }

    /**
     * Fills releaseSpinner and releaseAdapter; called from loadComplaintData after complaintItem
     * is set.
     */
    protected abstract void setupReleaseSpinner();

    /**
     * Fills suspendSpinner and suspendAdapter and preselects from complaintItem; called from
     * loadComplaintData.
     */
    protected abstract void setupSuspendSpinner();

    /**
     * Attaches click handlers that close the screen, choose the date, and submit; the handlers
     * read the current field values each time they run.
     */
    protected void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().finish();
            }
        });
        // Any picker left from an earlier tap is closed before a new one is configured, so taps do
        // not stack dialogs.
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datePickerDialog != null) {
                    datePickerDialog.close();
                }

                // The picker opens at selectedDate. Cancelling leaves the date unchanged, and
                // confirming stores the new date and re-renders dateText.
                datePickerDialog = CalendarPickerDialogFragment.getInstance().configure(getHostActivity(), getString(2131820667), selectedDate, new CalendarPickerDialogFragment.OnCalendarPickerListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(Date date) {
                        selectedDate = date;
                        dateText.setText(Formats.dateFormat.format(selectedDate));
                    }
                }, true);
                datePickerDialog.show(getHostActivity().getFragmentManager(), CalendarPickerDialogFragment.class.getSimpleName());
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A suspend with an empty reason shows a message dialog from the host activity and
                // stops, leaving the form as it is.
                if ((complaintItem.getComplainAction() == ActionType.SUSPEND) && (TextUtils.isEmpty(suspendReasonInput.getEditTextContent()))) {
                    ((CustomerServiceDetailActivity) getHostActivity()).showMessageDialog(getResources().getString(2131820864), null, getResources().getString(2131820813), true, false);
                    return;
                }

                // A release whose suspend reason is empty returns without sending and without a
                // dialog.
                if ((complaintItem.getComplainAction() == ActionType.RELEASE) && (TextUtils.isEmpty(suspendReasonInput.getEditTextContent()))) {
                    return;
                }

                // The form is hidden and the result container shown before the request goes out;
                // the ComplaintReviewBase listeners later dismiss the dialog and either finish the
                // activity or show the error.
                resultContainer.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                // A request goes out only when the selected item is a DriverSuspendItem;
                // getSelectedItem gives null on an empty spinner, and null fails instanceof.
                if ((complaintItem.getComplainAction() == ActionType.SUSPEND) && (suspendSpinner.getSelectedItem() instanceof DriverSuspendItem)) {
                    String suspendId = ((DriverSuspendItem) suspendSpinner.getSelectedItem()).getId();
                    String suspendReason = suspendReasonInput.getEditTextContent();
                    submitSuspend(suspendId, suspendReason, selectedDate);
                }

                // A release sends the suspend choice and reason together with the release choice
                // and reason, all with the same selectedDate.
                if ((complaintItem.getComplainAction() == ActionType.RELEASE) && (suspendSpinner.getSelectedItem() instanceof DriverSuspendItem) && (releaseSpinner.getSelectedItem() instanceof DriverSuspendItem)) {
                    String suspendId = ((DriverSuspendItem) suspendSpinner.getSelectedItem()).getId();
                    String suspendReason = suspendReasonInput.getEditTextContent();
                    String releaseId = ((DriverSuspendItem) releaseSpinner.getSelectedItem()).getId();
                    String releaseReason = releaseReasonInput.getEditTextContent();
                    submitRelease(suspendId, suspendReason, selectedDate, releaseId, releaseReason);
                }
            }
        });
    }

    /**
     * Sends the suspend request for complaintItem; called by submit after the form is hidden.
     */
    protected abstract void submitSuspend(String suspendId, String suspendReason, Date suspendDate);

    /**
     * Sends the release request for complaintItem, with the values from both sections.
     */
    protected abstract void submitRelease(String suspendId, String suspendReason, Date suspendDate, String releaseId, String releaseReason);

    /**
     * Builds the drawable name from the stored driver's city id; for example city 3 gives
     * "image_bg_main_3". It resolves that name to an id and applies it with the configuration to
     * backgroundLayout, which the concrete fragment's bindViews assigns.
     */
    protected void applyBackground(Configuration configuration) {
        String imageName = "image_bg_main_" + DriverPreferenceManager.getInstance().getDriverItem().getCityId();
        int imageId = ImageUtil.getInstance().getDrawableId(getHostActivity(), imageName);
        this.setBackgroundImage(backgroundLayout, configuration, imageId);
    }
}
