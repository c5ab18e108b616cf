/*
 * Connects the document RecyclerView to a DocAdapter whose callbacks write edits back into
 * docItems. Number and expiry edits are written to every entry that shares the edited item's
 * doc_name, then refreshSubmitState re-checks the submit button; name edits go through
 * applyDriverName. setupAdapter must run before loadDocs, which dereferences docAdapter.
 */
package com.teldevik.fragment.login.license;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.KeyboardUtils;
import com.teldevik.activity.login.license.DriverLicenseActivity;
import com.teldevik.model.ValreTecTypeItem;
import valretec.DocAdapter;

import java.util.Date;
import java.util.List;

public abstract class LicenseDocFragment extends LicenseDocController {

    protected void setupAdapter() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        docList.setLayoutManager(layoutManager1);
        docAdapter = new DocAdapter(getActivity(), new DocAdapter.DocActionListener() {
            @Override public void onTextSaved(String name) { applyDriverName(name); }
            @Override public void onNumberSaved(ValreTecTypeItem item, String number) {
                // Entries are matched by doc_name rather than by object identity, so every entry
                // with that name gets the number.
                for (ValreTecTypeItem d : (List<ValreTecTypeItem>) docItems) { if (d.getDoc_name().equals(item.getDoc_name())) d.setDoc_number(number); }
                refreshSubmitState(item);
            }
            @Override public void onExpiryChanged(ValreTecTypeItem item, Date date) {
                for (ValreTecTypeItem d : (List<ValreTecTypeItem>) docItems) { if (d.getDoc_name().equals(item.getDoc_name())) d.setDate_doc_valid_to(date); }
                refreshSubmitState(item);
            }
            @Override public void onPickerChanged() { KeyboardUtils.hideKeyboard(getActivity().getCurrentFocus()); }
            @Override public void onEditRequested(ValreTecTypeItem item) {
                DriverLicenseActivity activity = (DriverLicenseActivity) getActivity();
                // The camera opens only when checkCameraPermission returns true; otherwise the
                // edit request does nothing here.
                if (activity.checkCameraPermission()) launchCamera();
            }
        });
        docList.setAdapter(docAdapter);
    }
}
