/*
 * Renders a document form: a number field, three NumberPickers for an expiry date, and either the
 * editable inputs or a rejected view with a sample image and edit button. bindDocument fills the
 * pickers from the document's valid-to date. Then, depending on whether an image file exists, it
 * either wires the number input and its error styling or shows the rejection panel. Picker changes
 * and number-field focus both route through updateExpiry into applyExpiryState, which writes the
 * chosen date, or null, back to the document. setupPickers must build the shared label lists
 * before any picker index is turned into a label.
 */
package valretec;

import app.util.DateUtils;
import app.util.ImageUtil;
import app.db.driver.LanguageKeyValueDao;
import app.core.InputType;

import android.view.View;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldevik.layout.EditTextMaterialView;
import com.teldevik.model.LanguageKeyValueItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public abstract class ExpiryDocAdapter extends ImageDocAdapter {

    /**
     * Turns the three picker indexes into labels from the shared lists. With isPicker true it
     * commits the date to the document and the listener and clears the date styling; with false it
     * only re-checks and restyles, leaving the stored date alone.
     */
    private void applyExpiryState(DocViewHolder holder, boolean isPicker) {

        // These labels are parsed only after all three indexes are confirmed non-zero, since index
        // 0 gives the non-numeric "-".
        String year = (String) yearItems.get(holder.yearPicker.getValue());
        String month = ((String) monthItems.get(holder.monthPicker.getValue()));
        String day = ((String) dayItems.get(holder.dayPicker.getValue()));

        // Picker index 0 holds the "-" placeholder, meaning no value chosen.
        if (isPicker) {

            // The pickers are independent, and day always offers 1 to 31 whatever the month, so
            // the combined "day-month-year" string is checked by isValidDate before any parsing.
            if (holder.yearPicker.getValue() != 0 &&
                    holder.monthPicker.getValue() != 0 &&
                    holder.dayPicker.getValue() != 0 &&
                    DateUtils.getInstance().isValidDate(day + "-" + month + "-" + year)) {

                // Calendar months are zero-based, so the picker label "3" becomes 2. Hour, minute
                // and second are zeroed so the stored date falls at the start of the chosen day in
                // local time.
                int monthInt = Integer.parseInt(month) - 1;
                Calendar cal = Calendar.getInstance();
                cal.set(Integer.parseInt(year), monthInt, Integer.parseInt(day));
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);

                Date validDate = cal.getTime();
                document.setDate_doc_valid_to(validDate);
                document.setDocDateErrorBox(false);

                listener.onExpiryChanged(document, validDate);

            } else {
                // Any partial or invalid picker combination clears the stored date, raises the
                // date error flag and reports null to the listener.
                document.setDate_doc_valid_to(null);
                document.setDocDateErrorBox(true);
                listener.onExpiryChanged(document, null);
            }

            // Both branches restore the normal date styling and hide the error text, so no error
            // is shown while the user is still picking, even when the flag is set.
            holder.dateBox.setBackground(ContextCompat.getDrawable(context, 2131231685));
            holder.dateBar.setBackgroundColor(ContextCompat.getColor(context, 2131100480));
            holder.dateErrorText.setVisibility(View.GONE);

        } else {

            // Focus path: all three pickers at the placeholder counts as no date entered, not as
            // an error.
            if (holder.yearPicker.getValue() == 0 &&
                    holder.monthPicker.getValue() == 0 &&
                    holder.dayPicker.getValue() == 0) {

                document.setDocDateErrorBox(false);
                holder.dateBox.setBackground(ContextCompat.getDrawable(context, 2131231125));
                holder.dateBar.setBackgroundColor(ContextCompat.getColor(context, 2131099787));

            } else if (holder.yearPicker.getValue() != 0 &&
                    holder.monthPicker.getValue() != 0 &&
                    holder.dayPicker.getValue() != 0 &&
                    DateUtils.getInstance().isValidDate(day + "-" + month + "-" + year)) {

                document.setDocDateErrorBox(false);
                holder.dateBox.setBackground(ContextCompat.getDrawable(context, 2131231125));
                holder.dateBar.setBackgroundColor(ContextCompat.getColor(context, 2131099787));

            } else {

                // Only this branch shows the error text. It keeps whatever message it last held,
                // because nothing here sets it.
                document.setDocDateErrorBox(true);
                holder.dateBox.setBackground(ContextCompat.getDrawable(context, 2131231088));
                holder.dateBar.setBackgroundColor(ContextCompat.getColor(context, 2131099676));
                holder.dateErrorText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The names hkg02 and hkg03 choose the button title, hint and input type; any other name
     * leaves these unchanged.
     */
    protected void bindDocument(DocViewHolder holder) {

        if (document.getDoc_name().equals("hkg02")) {

            holder.editButton.setTitle(context.getString(2131820913));
            holder.numberInput.setHintText(context.getString(2131820908));
            holder.numberInput.setEditTextInputType(InputType.DRIVER_LICENSE_TEXT);

        } else if (document.getDoc_name().equals("hkg03")) {

            holder.editButton.setTitle(context.getString(2131820919));
            holder.numberInput.setHintText(context.getString(2131820914));
            holder.numberInput.setEditTextInputType(InputType.TAXI_LICENSE_TEXT);

        }

        holder.textPanel.setVisibility(View.GONE);
        holder.previewPanel.setVisibility(View.GONE);

        holder.numberInput.setText(document.getDoc_number());

        // The label lists and picker ranges must exist before the setValue calls and index lookups
        // below, which search these newly built lists.
        setupPickers(holder);

        // With no expiry date, all three pickers show the placeholder.
        if (document.getDate_doc_valid_to() == null) {

            holder.yearPicker.setValue(0);
            holder.monthPicker.setValue(0);
            holder.dayPicker.setValue(0);

        } else {

            Date validDate = document.getDate_doc_valid_to();
            Calendar cal = Calendar.getInstance();
            cal.setTime(validDate);

            // Labels are unpadded numbers, so for example the 5th of March gives "5" and "3",
            // matching list entries built with String.valueOf.
            String yearValue = String.valueOf(cal.get(Calendar.YEAR));
            String monthValue = String.valueOf(cal.get(Calendar.MONTH) + 1);
            String dayValue = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));

            // indexOf returns -1 for a year outside the range from the current year to 12 years
            // later, for example a past year; that picker then keeps its previous value.
            int yearIndex = yearItems.indexOf(yearValue);
            int monthIndex = monthItems.indexOf(monthValue);
            int dayIndex = dayItems.indexOf(dayValue);

            if (yearIndex != -1) {
                holder.yearPicker.setValue(yearIndex);
            }

            if (monthIndex != -1) {
                holder.monthPicker.setValue(monthIndex);
            }

            if (dayIndex != -1) {
                holder.dayPicker.setValue(dayIndex);
            }
        }

        // With an image file the editable number and date inputs are wired; without one, the
        // rejected view with the sample image and edit button is shown.
        if (document.getImageFile() != null) {

            bindNumberInput(holder);
            setupPickers(holder);

        } else {

            bindRejectedView(holder);
        }
    }

    /**
     * Rebuilds the shared label lists on each bind and sets the ranges 0..13, 0..12 and 0..31, so
     * every picker index equals a list position. For current year Y the year labels are "-" and
     * then Y through Y+12: 14 entries for a maximum index of 13.
     */
    protected void setupPickers(DocViewHolder holder) {

        Calendar c = Calendar.getInstance();

        int min = c.get(Calendar.YEAR);
        int max = min + 12;

        yearItems = new ArrayList();
        yearItems.add("-");

        // min is reused as the loop counter; it adds 13 years, counting both ends.
        while (min <= max)
            yearItems.add(String.valueOf(min++));

        // The fixed maximum indexes must stay equal to each list's size minus one, or an index
        // could fall outside the displayed labels.
        holder.yearPicker.setDisplayedValues((String[]) yearItems.toArray(new String[yearItems.size()]));
        holder.yearPicker.setMinValue(0);
        holder.yearPicker.setMaxValue(13);

        monthItems = new ArrayList();
        monthItems.add("-");

        for (min = 1; min <= 12; min++)
            monthItems.add(String.valueOf(min));

        holder.monthPicker.setDisplayedValues((String[]) monthItems.toArray(new String[monthItems.size()]));
        holder.monthPicker.setMinValue(0);
        holder.monthPicker.setMaxValue(12);

        dayItems = new ArrayList();
        dayItems.add("-");

        for (min = 1; min <= 31; min++)
            dayItems.add(String.valueOf(min));

        holder.dayPicker.setDisplayedValues((String[]) dayItems.toArray(new String[dayItems.size()]));
        holder.dayPicker.setMinValue(0);
        holder.dayPicker.setMaxValue(31);

        // All three listeners do the same thing: notify the listener, take focus off the number
        // field, and commit the date through the isPicker path.
        holder.yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                listener.onPickerChanged();
                holder.numberInput.clearEditTextFocus();
                updateExpiry(ExpiryDocAdapter.this, holder, true);
            }
        });

        holder.monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                listener.onPickerChanged();
                holder.numberInput.clearEditTextFocus();
                updateExpiry(ExpiryDocAdapter.this, holder, true);
            }
        });

        holder.dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                listener.onPickerChanged();
                holder.numberInput.clearEditTextFocus();
                updateExpiry(ExpiryDocAdapter.this, holder, true);
            }
        });
    }

    /**
     * Shows the input container and hides the form panel, caps the number input at 20 characters
     * through setUpperCaseLengthFilters, and restores error styling from the document's two error
     * flags.
     */
    protected void bindNumberInput(DocViewHolder holder) {

        holder.formPanel.setVisibility(View.GONE);
        holder.imageContainer.setVisibility(View.VISIBLE);

        holder.numberInput.clearEditTextFocus();
        holder.numberInput.setUpperCaseLengthFilters(20);

        if (document.getDoc_name().equals("hkg02"))
            holder.numberInput.setHelperText(context.getString(2131820912), ContextCompat.getColor(context, 2131099786));

        if (document.getDoc_name().equals("hkg03"))
            holder.numberInput.setHelperText(context.getString(2131820918), ContextCompat.getColor(context, 2131099786));

        // Gaining focus re-checks the date without committing it. Each edit copies the text into
        // the document, reports it, and resets the field's background and helper text.
        holder.numberInput.setListener(new EditTextMaterialView.TextChangeListener() {
            @Override
            public void onFocusChanged(boolean isFocus) {
                if (isFocus) {
                    updateExpiry(ExpiryDocAdapter.this, holder, false);
                }
            }

            @Override
            public void onTextEdited() {

                document.setDoc_number(holder.numberInput.getEditTextContent());
                listener.onNumberSaved(document, holder.numberInput.getEditTextContent());

                holder.numberInput.setBackgroundLayout(ContextCompat.getDrawable(context, 2131231600));

                if (document.getDoc_name().equals("hkg02"))
                    holder.numberInput.setHelperText(context.getString(2131820912), ContextCompat.getColor(context, 2131099786));

                if (document.getDoc_name().equals("hkg03"))
                    holder.numberInput.setHelperText(context.getString(2131820918), ContextCompat.getColor(context, 2131099786));
            }
        });

        // Both flags show the same getErrorMessage text, one under the number field and one in the
        // date error text.
        if (document.isDocNumberErrorBox()) {

            holder.numberInput.setBackgroundLayout(ContextCompat.getDrawable(context, 2131231599));
            holder.numberInput.setHelperText(document.getErrorMessage(), ContextCompat.getColor(context, 2131099676));

        } else {

            holder.numberInput.setBackgroundLayout(ContextCompat.getDrawable(context, 2131231125));
            holder.numberInput.setHelperText(null, 0);
        }

        if (document.isDocDateErrorBox()) {

            holder.dateBox.setBackground(ContextCompat.getDrawable(context, 2131231088));
            holder.dateBar.setBackgroundColor(ContextCompat.getColor(context, 2131099676));
            holder.dateErrorText.setText(document.getErrorMessage());
            holder.dateErrorText.setVisibility(View.VISIBLE);

        } else {

            holder.dateBox.setBackground(ContextCompat.getDrawable(context, 2131231125));
            holder.dateBar.setBackgroundColor(ContextCompat.getColor(context, 2131099787));
            holder.dateErrorText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the form panel in place of the input container; the reject text appears only when a
     * reject date exists.
     */
    protected void bindRejectedView(DocViewHolder holder) {

        holder.formPanel.setVisibility(View.VISIBLE);
        holder.imageContainer.setVisibility(View.GONE);

        if (document.getDate_reject() == null) {

            holder.rejectText.setVisibility(View.GONE);

        } else {

            // The reason type id is looked up as a localized label. When the lookup succeeds, the
            // label is shown in brackets on its own line above the remark; otherwise only the
            // remark shows.
            LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().getLanguageKeyValue("driver_doc_reject_reason_type", "id", String.valueOf(document.getReject_reason_type_id()));

            if (languageKeyValueItem != null) {
                holder.rejectText.setText("[" + languageKeyValueItem.getLang_desc() + "]" + System.getProperty("line.separator") + document.getReject_reason_remark());
            } else {
                holder.rejectText.setText(document.getReject_reason_remark());
            }

            holder.rejectText.setVisibility(View.VISIBLE);
        }

        // A zero drawable id falls back to a fixed resource; otherwise Glide loads the sample with
        // disk caching disabled.
        if (ImageUtil.getInstance().getDrawableId(context, document.getPic_sample()) != 0) {
            RequestBuilder requestBuilder = (RequestBuilder) Glide.with(context).load(ImageUtil.getInstance().getDrawableId(context, document.getPic_sample())).diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.into(holder.previewImage);
        } else {
            holder.previewImage.setImageResource(2131100540);
        }

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onEditRequested(document);
            }
        });
    }

    /**
     * Static entry point used by the listeners in this class; it only forwards to
     * applyExpiryState.
     */
    static void updateExpiry(ExpiryDocAdapter adapter, DocViewHolder holder, boolean isPicker) {
        adapter.applyExpiryState(holder, isPicker);
    }

}
