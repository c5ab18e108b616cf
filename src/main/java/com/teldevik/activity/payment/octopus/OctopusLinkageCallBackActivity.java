/*
 * Receives a VIEW intent whose URI carries the driver_id, mertAccRef and status query parameters.
 * It packs them into an OctopusRequestItem and relaunches OctopusLinkageActivity with it in a new,
 * cleared task. It sets no layout and has no fragment. It just finishes when the intent is
 * missing, when the id or status is empty, or when DriverPreferenceManager holds no driver.
 */
package com.teldevik.activity.payment.octopus;

import app.util.AppLogger;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.base.PermissionActivity;
import bundle.BundleHelper;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.OctopusRequestItem;

public class OctopusLinkageCallBackActivity extends PermissionActivity {

    protected void launchLinkage(OctopusRequestItem octopusRequestItem) {
        Intent intent = new Intent(this, OctopusLinkageActivity.class);
        intent.putExtras(BundleHelper.getInstance().toBundle(octopusRequestItem));
        // NEW_TASK together with CLEAR_TASK clears the task's existing activities, so
        // OctopusLinkageActivity becomes its root; finish then closes this callback screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void handleBack() {
        finish();
        overrideExitTransition();
    }

    @Override
    protected void initViews() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            String action = intent.getAction();
            Uri data = intent.getData();

            if (Intent.ACTION_VIEW.equals(action) && data != null) {
                String driver_id = data.getQueryParameter("driver_id");
                String mertAccRef = data.getQueryParameter("mertAccRef");
                String status = data.getQueryParameter("status");

                AppLogger.getInstance().log("octopus linkage callback  " + data.toString());

                // Only driver_id and status are required; mertAccRef is not checked and may reach
                // the item null or empty.
                if (!TextUtils.isEmpty(driver_id) && !TextUtils.isEmpty(status)) {
                    OctopusRequestItem octopusRequestItem = new OctopusRequestItem();
                    octopusRequestItem.setHashDriverId(driver_id);
                    octopusRequestItem.setMertAccRef(mertAccRef);
                    octopusRequestItem.setStatus(status);

                    // A stored driver is needed before linking. For example, a callback with
                    // driver_id and status set but no saved driver just closes.
                    if (DriverPreferenceManager.getInstance().getDriverItem() != null) {
                        launchLinkage(octopusRequestItem);
                    } else {
                        handleBack();
                    }

                } else {
                    handleBack();
                }
            }
        } else {
            handleBack();
        }
    }

    @Override
    protected Fragment createFragment() {
        return null;
    }
}
