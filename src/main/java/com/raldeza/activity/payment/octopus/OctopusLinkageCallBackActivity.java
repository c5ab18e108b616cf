/*
 * Handles an ACTION_VIEW deep link that carries driver_id, mertAccRef and status query parameters
 * and logs the full URI. When a driver is stored in SharedPreferenceManager, it packs those values
 * into an OctopusRequestItem and opens OctopusLinkageActivity in a fresh task. It sets no content
 * view, and createFragment returns null.
 */
package com.raldeza.activity.payment.octopus;

import util.AppLogger;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import base.BaseActivity;
import mapper.BundleMapper;

import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;
import com.raldeza.model.OctopusRequestItem;

/**.
 * <h1>OctopusLinkageCallBackActivity</h1>
 * Activity for handling octopus linkage callback
 * <p>
 **/

public class OctopusLinkageCallBackActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return null;
    }

    @Override
    protected void initContent() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            String action = intent.getAction();
            Uri uri = intent.getData();
            if (Intent.ACTION_VIEW.equals(action) && uri != null) {
                String hashDriverId= uri.getQueryParameter("driver_id");
                String mertAccRef=uri.getQueryParameter("mertAccRef");
                String status=uri.getQueryParameter("status");
                AppLogger.getInstance().log("octopus linkage callback  "+uri.toString());
                // driver_id and status must both be non-empty, while mertAccRef may be missing and
                // is stored as it is. For example, a link with only driver_id and status still
                // launches the linkage screen, but a link without status just finishes.
                if(!TextUtils.isEmpty(hashDriverId)&&!TextUtils.isEmpty(status)){
                    OctopusRequestItem octopusRequestItem=new OctopusRequestItem();
                    octopusRequestItem.setHashDriverId(hashDriverId);
                    octopusRequestItem.setMertAccRef(mertAccRef);
                    octopusRequestItem.setStatus(status);
                    // A stored driver is required; without one the callback is dropped and this
                    // activity only finishes.
                    if(SharedPreferenceManager.getInstance().getDriver()!=null){
                        launchLinkage(octopusRequestItem);
                    }else{
                        onBack();
                    }
                }else{
                    onBack();
                }
            }
        } else {
            onBack();
        }
    }

    protected void launchLinkage(OctopusRequestItem octopusRequestItem) {
        Intent intent = new Intent(this, OctopusLinkageActivity.class);
        intent.putExtras(BundleMapper.getInstance().toBundle(octopusRequestItem));
        // NEW_TASK with CLEAR_TASK removes every activity already in the task, so back from
        // OctopusLinkageActivity cannot return to earlier screens and instead starts
        // PaymentActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onBack() {
        finish();
        applyExitTransition();
    }
}
