/*
 * Fills the complaint screen's suspend and release spinners from DriverSuspendDao, each with the
 * entries of its own type, "suspend" or "release". The suspend spinner is preselected to the entry
 * whose id equals the complaint's suspend_reason_type. The release spinner is left at its default
 * position. These run from loadComplaintData, after complaintItem is set.
 */
package app.ui.complaint;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.adapters.DriverSuspendAdapter;
import app.db.driver.DriverSuspendDao;
import com.teldevik.model.DriverSuspendItem;

import java.util.List;

public abstract class ComplaintDetailSpinners extends ComplaintDetailBase {
    @Override
    protected void setupSuspendSpinner() {
        // The same list backs the adapter and the preselection loop, so an index found below
        // matches the spinner's position.
        final List<DriverSuspendItem> items = DriverSuspendDao.getInstance().getDriverSuspendsByType("suspend");
        suspendAdapter = new DriverSuspendAdapter(getActivity(), 2131493152, "suspend", items);
        suspendSpinner.setAdapter(suspendAdapter);
        suspendSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection clears ignoreSelection; the chosen position is read later by
                // submit, not here.
                if (ignoreSelection) {
                    ignoreSelection = false;
                }
            }
        });
        // An empty suspend_reason_type skips preselection.
        if (!TextUtils.isEmpty(complaintItem.getSuspend_reason_type())) {
            for (int index = 0; index < items.size(); ++index) {
                if (((DriverSuspendItem) items.get(index)).getId().equals(complaintItem.getSuspend_reason_type())) {
                    // setSelection with animate false. When several ids match, the last one wins;
                    // when none match, the spinner keeps its default position.
                    suspendSpinner.setSelection(index, false);
                }
            }
        }
        // Cleared after preselection whether or not the selection listener has already run.
        ignoreSelection = false;
    }

    @Override
    protected void setupReleaseSpinner() {
        // Release entries are loaded without any preselection, and its selection listener does
        // nothing; submit reads releaseSpinner's current item directly.
        List<DriverSuspendItem> items = DriverSuspendDao.getInstance().getDriverSuspendsByType("release");
        releaseAdapter = new DriverSuspendAdapter(getActivity(), 2131493152, "release", items);
        releaseSpinner.setAdapter(releaseAdapter);
        releaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }
}
