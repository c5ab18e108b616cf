/*
 * Supplies the network side of the linkage screen through two Volley listener classes.
 * loadLinkageStatus asks for the driver's linkage and, on a 200 status, opens the returned uri2
 * through PaymentAppHelper. updateLinkage sends the driver id and account reference and, on
 * success, stores the account as a driver auth entry and switches the screen to its linked state.
 * Both listeners first parse the JSON into ResponseStatus with the shared Gson and treat any
 * status_code other than "200" as failure.
 */
package octopus;

import api2.ApiClient;
import app.core.Formats;
import app.teldevik.nav.PaymentAppHelper;
import app.util.AnalyticsTracker;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.activity.payment.octopus.OctopusLinkageActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.DriverAuthItem;
import com.teldevik.model.OctopusRequestItem;
import com.teldevik.model.ResponseStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class OctopusLinkageRequestFragment extends OctopusLinkageBaseFragment {
  /**
   * Handles the reply to requestDriverLinkage, with one instance serving as both success and error
   * listener.
   */
  private class LinkageResponseListener implements Response.Listener, Response.ErrorListener {
    @Override
    public void onResponse(Object response) {
      handleLinkageResponse((JSONObject)response);
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
      // Falls back to "404" when the error or its network response is null, so the dialog always
      // has a code to show.
      String str = "404";
      // Restores the controls hidden when the request started, so the user can retry or close.
      OctopusLinkageRequestFragment.this.loadingLayout.setVisibility(View.GONE);
      OctopusLinkageRequestFragment.this.linkButton.setVisibility(View.VISIBLE);
      OctopusLinkageRequestFragment.this.scrollView.setVisibility(View.VISIBLE);
      OctopusLinkageRequestFragment.this.closeButton.setVisibility(View.VISIBLE);
      if (error != null && error.networkResponse != null)
        str = String.valueOf(error.networkResponse.statusCode); 
      ((OctopusLinkageActivity)OctopusLinkageRequestFragment.this.getHostActivity()).showMessageDialog(OctopusLinkageRequestFragment.this.getResources().getString(2131820863), str, OctopusLinkageRequestFragment.this.getResources().getString(2131820779), true, false);
    }
    
    public void handleLinkageResponse(JSONObject response) {
      // Logging failures are caught separately so they don't block the screen update below. The
      // inner return is reached only if printing the stack trace itself throws.
      try {
        AnalyticsTracker.getInstance().logMessage("DriverLinkageListener");
        AnalyticsTracker.getInstance().logMessage(response.toString());
      } catch (Exception exception) {
        try {
          exception.printStackTrace();
        } catch (Exception exception1) {
          exception1.printStackTrace();
          return;
        } 
      } 
      try {
        // Controls are restored before parsing, so a malformed body still leaves the screen
        // usable. Any exception in this block is printed and dropped without a dialog.
        OctopusLinkageRequestFragment.this.loadingLayout.setVisibility(View.GONE);
        OctopusLinkageRequestFragment.this.linkButton.setVisibility(View.VISIBLE);
        OctopusLinkageRequestFragment.this.scrollView.setVisibility(View.VISIBLE);
        OctopusLinkageRequestFragment.this.closeButton.setVisibility(View.VISIBLE);
        Gson gson = Formats.gson;
        ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
        // A non-200 code shows the server's code and message and stops here. Only a 200 body has
        // its "data" field parsed for uri2.
        if (!responseStatus.getStatus_code().equals("200")) {
          ((OctopusLinkageActivity)OctopusLinkageRequestFragment.this.getHostActivity()).showMessageDialog(OctopusLinkageRequestFragment.this.getResources().getString(2131820863), responseStatus.getStatus_code(), responseStatus.getMessage(), true, false);
          return;
        } 
        OctopusRequestItem octopusRequestItem = gson.fromJson(response.getString("data"), OctopusRequestItem.class);
        String str = octopusRequestItem.getUri2();
        PaymentAppHelper.getInstance().openUrl(OctopusLinkageRequestFragment.this.getHostActivity(), str);
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
    }
  }
  
  @Override
  protected void loadLinkageStatus() {
    LinkageResponseListener linkageResponseListener = new LinkageResponseListener();
    ApiClient.getInstance().requestDriverLinkage(linkageResponseListener, linkageResponseListener);
  }
  
  @Override
  protected void updateLinkage(String hashDriverId, String mertAccRef) {
    // A fresh listener is created per call, so the single resend allowed by resent is counted per
    // update, not per fragment.
    UpdateLinkageResponseListener updateLinkageResponseListener = new UpdateLinkageResponseListener(hashDriverId, mertAccRef);
    ApiClient.getInstance().linkMerchantAccount(hashDriverId, mertAccRef, updateLinkageResponseListener, updateLinkageResponseListener);
  }
  
  private class UpdateLinkageResponseListener implements Response.Listener, Response.ErrorListener {
    String hashDriverId;
    
    String mertAccRef;
    
    boolean resent;
    
    public UpdateLinkageResponseListener(String hashDriverId, String mertAccRef) {
      this.hashDriverId = hashDriverId;
      this.mertAccRef = mertAccRef;
    }
    
    @Override
    public void onResponse(Object response) {
      handleUpdateResponse((JSONObject)response);
    }
    
    /**
     * The first error sends the same update once more; a further error restores the controls and
     * shows the error dialog, as the account info error does, instead of sending again.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
      if (this.resent) {
        new LinkageResponseListener().onErrorResponse(error);
        return;
      }
      this.resent = true;
      // Sends the same update again
      ApiClient.getInstance().linkMerchantAccount(this.hashDriverId, this.mertAccRef, this, this);
    }
    
    public void handleUpdateResponse(JSONObject response) {
      try {
        AnalyticsTracker.getInstance().logMessage("UpdateLinkageListener");
        AnalyticsTracker.getInstance().logMessage(response.toString());
      } catch (Exception exception) {
        try {
          exception.printStackTrace();
        } catch (Exception exception1) {
          exception1.printStackTrace();
          return;
        } 
      } 
      try {
        // Shown before the status check, so a non-200 reply still leaves the close button usable.
        // That path only writes the server message into statusText and leaves the loading layout
        // as it was.
        OctopusLinkageRequestFragment.this.closeButton.setVisibility(View.VISIBLE);
        Gson gson = Formats.gson;
        ResponseStatus responseStatus = gson.fromJson(response.toString(), ResponseStatus.class);
        if (!responseStatus.getStatus_code().equals("200")) {
          OctopusLinkageRequestFragment.this.statusText.setText(responseStatus.getMessage());
          return;
        } 
        // The stored auth list, or a new one when none is stored, gains an entry of auth type "6"
        // whose id is the account reference, and is saved back. No existing entry is looked for,
        // so two successful updates leave two entries.
        List<DriverAuthItem> storedAuth = DriverPreferenceManager.getInstance().getDriverItem().getDriver_auth();
        List<DriverAuthItem> driverAuth = storedAuth;
        if (storedAuth == null)
          driverAuth = new ArrayList<>(); 
        DriverAuthItem driverAuthItem = new DriverAuthItem();
        driverAuthItem.setAuth_type("6");
        driverAuthItem.setAuth_id(this.mertAccRef);
        driverAuth.add(driverAuthItem);
        DriverPreferenceManager.getInstance().setDriverAuth(driverAuth);
        // Linked state: the pending text is hidden, the retry text is shown in its place, the
        // close button is hidden, and the loading layout gives way to the scroll view.
        OctopusLinkageRequestFragment.this.statusText.setText(OctopusLinkageRequestFragment.this.getResources().getString(2131821291));
        OctopusLinkageRequestFragment.this.pendingText.setVisibility(View.GONE);
        OctopusLinkageRequestFragment.this.retryText.setVisibility(View.VISIBLE);
        OctopusLinkageRequestFragment.this.closeButton.setVisibility(View.GONE);
        OctopusLinkageRequestFragment.this.loadingLayout.setVisibility(View.GONE);
        OctopusLinkageRequestFragment.this.scrollView.setVisibility(View.VISIBLE);
        OctopusRequestItem octopusRequestItem = gson.fromJson(response.getString("data"), OctopusRequestItem.class);
        // The promo line appears only when data parses to an item with a non-empty promo title,
        // which follows a fixed prefix string.
        if (octopusRequestItem != null && !TextUtils.isEmpty(octopusRequestItem.getPromo_plan_title())) {
          String str = OctopusLinkageRequestFragment.this.getResources().getString(2131821285) + octopusRequestItem.getPromo_plan_title();
          OctopusLinkageRequestFragment.this.promoText.setVisibility(View.VISIBLE);
          OctopusLinkageRequestFragment.this.promoText.setText(str);
        } 
        // Clearing the listener makes later taps on the open-app button do nothing on this screen.
        OctopusLinkageRequestFragment.this.openAppButton.setOnClickListener(null);
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
    }
  }
}
