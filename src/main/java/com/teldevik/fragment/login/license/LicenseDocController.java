/*
 * Builds the queue of driver documents to collect, and enables the submit button only once the
 * driver has filled them in. loadDocs resets the shared docItems list and currentDocIndex, then
 * picks one of three sources: only the "p" entries when the activity's license page item is "p", a
 * filtered list when the driver already has documents on record, or every type for the driver's ct
 * otherwise. The edit callbacks then call refreshSubmitState or applyDriverName, which enable
 * retakeButton only when the entries are complete. Its click hides the keyboard, swaps the views
 * for the loading layout and uploads the entry at currentDocIndex.
 */
package com.teldevik.fragment.login.license;

import android.text.TextUtils;
import android.view.View;

import app.db.driver.ValreTecTypeDao;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.KeyboardUtils;
import com.teldevik.activity.login.license.DriverLicenseActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.ValreTecTypeItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class LicenseDocController extends ValreTecFragment {

    /**
     * Keeps only types named "p" and prefills their number with the stored driver name, so the
     * name page starts with the current value.
     */
    protected void loadNameDocs(String ct) {
        docItems = new ArrayList<>();
        currentDocIndex = 0;
        List<ValreTecTypeItem> itemList = ValreTecTypeDao.getInstance().findValreTecTypes(ct);

        for (ValreTecTypeItem item : itemList){
            if (item.getDoc_name().equals("p")){
                item.setDoc_number(DriverPreferenceManager.getInstance().getDriverItem().getDriverName());
                docItems.add(item);
            }
        }
    }

    // Queues the document types the driver still has to provide: missing, expired, due for renewal or rejected.
    protected void loadRequiredDocs(String ct){
        // Appends to docItems without clearing it; loadDocs resets the list and the index before
        // calling here.
        List<ValreTecTypeItem> itemList = ValreTecTypeDao.getInstance().findValreTecTypes(ct);

        List<ValreTecTypeItem> valreTecTypeItems = DriverPreferenceManager.getInstance().getDriverItem().getDriver_doc();

        for (ValreTecTypeItem item : itemList){
            // found stays false when the driver has no record with this type's id, so a type never
            // submitted is queued at the end.
            boolean found = false;
            for (ValreTecTypeItem driverItem : valreTecTypeItems){
                if (item.getId().equals(driverItem.getId())){
                    // An empty "p" entry is queued here; when its number is present it falls
                    // through to the general checks below.
                    if (item.getDoc_name().equals("p") && TextUtils.isEmpty(driverItem.getDoc_number())){
                        AppLogger.getInstance().log("[name required] "+driverItem.toString());
                        docItems.add(item);
                        found = true;
                        break;
                    }
                    // The checks run in this order and the first hit wins, so a missing number is
                    // reported before any date problem.
                    if (item.getDoc_number_required().equals("1") && TextUtils.isEmpty(driverItem.getDoc_number())) {
                        item.setDoc_number("");
                        AppLogger.getInstance().log("[doc number required] "+driverItem.toString());
                        docItems.add(item);
                        found = true;
                        break;
                    } else if (item.getExpire_days_required().equals("1") && (driverItem.getDate_doc_valid_to()==null
                            || DateUtils.getInstance().isBefore(driverItem.getDate_doc_valid_to(), DateUtils.getInstance().getNow()))){
                        AppLogger.getInstance().log("[expire day required] "+driverItem.toString());
                        docItems.add(item);
                        found = true;
                        break;
                    } else if (item.getExpire_days_required().equals("1") && (driverItem.getDate_doc_valid_to()==null
                            || DateUtils.getInstance().isBefore(driverItem.getDate_doc_valid_to(),
                            DateUtils.getInstance().addDays(DateUtils.getInstance().getNow(),14)))){
                        AppLogger.getInstance().log("[renew day required] "+driverItem.toString());
                        docItems.add(item);
                        found = true;
                        break;
                    } else if (driverItem.getDate_reject()!=null){
                        item.setDate_reject(driverItem.getDate_reject());
                        item.setReject_cs_did(driverItem.getReject_cs_did());
                        item.setReject_reason_type_id(driverItem.getReject_reason_type_id());
                        item.setReject_reason_remark(driverItem.getReject_reason_remark());
                        AppLogger.getInstance().log("[reject license] "+driverItem.toString());
                        docItems.add(item);
                        found = true;
                        break;
                    } else found =true;
                }

            }
            if (!found) docItems.add(item);
        }

    }

    /**
     * Every docItems entry with the same doc_name as item must have an image, a number when
     * doc_number_required is "1", and a valid-to date when expire_days_required is "1"; any single
     * failure leaves the button disabled.
     */
    protected void refreshSubmitState(ValreTecTypeItem item) {
        boolean isValid = true;
        for (ValreTecTypeItem d : (List<ValreTecTypeItem>) docItems) {
            if (d.getDoc_name().equals(item.getDoc_name())) {
                if (d.getImageFile() == null) isValid = false;
                if (d.getDoc_number_required().equals("1") && TextUtils.isEmpty(d.getDoc_number())) isValid = false;
                if (d.getExpire_days_required().equals("1") && d.getDate_doc_valid_to() == null) isValid = false;
                if (d.getDate_doc_valid_to() != null) {
                    Date dateExp = d.getDate_doc_valid_to();
                    Calendar mCalendar = Calendar.getInstance();
                    mCalendar.setTime(dateExp);
                    int year = mCalendar.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so 1 is added: month index 2 becomes 3, and
                    // the string reads day-3-year for isValidDate.
                    int month = mCalendar.get(Calendar.MONTH) + 1;
                    int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                    String date = day + "-" + month + "-" + year;
                    if (!DateUtils.getInstance().isValidDate(date)) isValid = false;
                }
            }
        }
        if (isValid) {
            setButtonStyle(retakeButton, true);
            // Each valid refresh sets a new listener, which replaces the previous one, so repeated
            // edits do not stack uploads.
            retakeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboard(getActivity().getCurrentFocus());
                    // isRequesting stops a second tap from starting another upload while the first
                    // is running; nothing here clears it.
                    if (isRequesting) return;
                    isRequesting =true;
                    // The view changes are posted to the UI thread, but uploadDoc is called
                    // directly on the click's thread, not inside this Runnable.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingLayout.setVisibility(View.VISIBLE);
                            nextButton.setVisibility(View.INVISIBLE);
                            retakeButton.setVisibility(View.INVISIBLE);
                            docList.setVisibility(View.GONE);
                            helpIcon.setVisibility(View.GONE);

                        }
                    });
                    uploadDoc((ValreTecTypeItem) docItems.get(currentDocIndex));
                }
            });
        } else {
            setButtonStyle(retakeButton, false);
        }
    }
    /**
     * Writes the name into every "p" entry and enables submit for any non-empty name, without the
     * image or date checks that refreshSubmitState applies.
     */
    protected void applyDriverName(String name) {
        for (ValreTecTypeItem d : (List<ValreTecTypeItem>) docItems) { if (d.getDoc_name().equals("p")) d.setDoc_number(name); }
        if (!TextUtils.isEmpty(name)) {
            setButtonStyle(retakeButton, true);
            retakeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboard(getActivity().getCurrentFocus());
                    if (isRequesting) return;
                    isRequesting =true;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingLayout.setVisibility(View.VISIBLE);
                            nextButton.setVisibility(View.INVISIBLE);
                            retakeButton.setVisibility(View.INVISIBLE);
                            docList.setVisibility(View.GONE);
                            helpIcon.setVisibility(View.GONE);


                        }
                    });
                    uploadDoc((ValreTecTypeItem) docItems.get(currentDocIndex));

                }
            });
        } else { setButtonStyle(retakeButton, false); }
    }
    protected void loadDocs() {
        docItems = new ArrayList<>();
        currentDocIndex = 0;
        String ct = DriverPreferenceManager.getInstance().getDriverItem().getCt();
        // The page item is checked for emptiness before the comparison, so a null or blank value
        // falls through to the other sources.
        if (!TextUtils.isEmpty(((DriverLicenseActivity)getActivity()).getLicensePageItem()) && ((DriverLicenseActivity)getActivity()).getLicensePageItem().equals("p")){
            loadNameDocs(ct);
        }else if (DriverPreferenceManager.getInstance().getDriverItem().getDriver_doc() != null
                && DriverPreferenceManager.getInstance().getDriverItem().getDriver_doc().size() > 0){
            loadRequiredDocs(ct);
        } else {
            // With no documents on record, the full type list is used as it is, without filtering.
            docItems = ValreTecTypeDao.getInstance().findValreTecTypes(ct);
        }
        // Guards against a null or empty list: with size 0 the test is 0 <= -1, which is false, so
        // no title or document is shown.
        if (docItems != null && currentDocIndex <= docItems.size() - 1) {
            updateTitle((ValreTecTypeItem) docItems.get(currentDocIndex));
            docAdapter.setDocument((ValreTecTypeItem) docItems.get(currentDocIndex));
        }
    }

}
