/*
 * Runs a screen that links the driver's account with a payment app. handleIntent reads a status
 * item from the host activity's intent and either starts updateLinkage or shows a dialog.
 * bindListeners wires the buttons, and the open-app button can start loadLinkageStatus. Subclasses
 * supply those two network calls and must assign the view fields first, since both methods
 * dereference them. Starting a request shows the loading layout and hides the scroll view and link
 * button, and the subclass must restore them. The host is cast to OctopusLinkageActivity for
 * dialogs and back handling, so it must be that type.
 */
package octopus;

import app.api.ApiEndpoints;
import app.core.AppState;
import app.util2.BaseFragment;
import app.teldevik.nav.PaymentAppHelper;
import app.util.DeviceUtil;
import app.util.ImageUtil;
import app.util.NfcHelper;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldevik.activity.payment.octopus.OctopusLinkageActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostButton;
import com.teldevik.model.OctopusRequestItem;

public abstract class OctopusLinkageBaseFragment extends BaseFragment {
  protected FrameLayout contentFrame;

  protected LinearLayout rootLayout;
  
  protected ScrollView scrollView;
  
  protected ImageView closeButton;
  
  /**
   * Set by handleIntent from the ACTIVITY_ITEM string extra, and only when that extra is present.
   */
  protected String activityItem;
  
  protected LinearLayout loadingLayout;
  
  protected LinearLayout infoLayout;
  
  protected GhostButton openAppButton;
  
  protected TextView linkButton;
  
  protected TextView statusText;
  
  protected TextView pendingText;
  
  protected TextView promoText;
  
  protected TextView retryText;
  
  /**
   * Called from the open-app click after the loading layout is shown and the scroll view, link
   * button and close button are hidden; the implementation must bring them back when its request
   * ends.
   */
  protected abstract void loadLinkageStatus();
  
  /**
   * Called from handleIntent with the hashed driver id and account reference of an accepted item,
   * after the loading layout is already showing.
   */
  protected abstract void updateLinkage(String hashDriverId, String mertAccRef);
  
  /**
   * Does nothing unless both the host activity and its intent exist, and reads each extra only
   * when the bundle carries it, so an intent with neither extra leaves the screen as bound.
   */
  protected void handleIntent() {
    if (getHostActivity() != null && getHostActivity().getIntent() != null) {
      Intent intent = getHostActivity().getIntent();
      if (intent.getExtras() != null && intent.getExtras().getString("ACTIVITY_ITEM") != null)
        this.activityItem = intent.getExtras().getString("ACTIVITY_ITEM"); 
      if (intent.getExtras() != null && intent.getExtras().getParcelable("OCTOPUS_ITEM") != null) {
        OctopusRequestItem octopusRequestItem = (OctopusRequestItem)intent.getExtras().getParcelable("OCTOPUS_ITEM");
        // LINKAGE_ACCEPT with a non-empty account reference starts the update, LINKAGE_EXISTS and
        // LINKAGE_REJECT each show their own message, and anything else gets the fallback message.
        // So LINKAGE_ACCEPT with an empty reference fails the first test, matches neither named
        // status and lands in the fallback dialog.
        if (octopusRequestItem.getStatus().equals("LINKAGE_ACCEPT") && !TextUtils.isEmpty(octopusRequestItem.getMertAccRef())) {
          this.loadingLayout.setVisibility(View.VISIBLE);
          this.linkButton.setVisibility(View.GONE);
          this.scrollView.setVisibility(View.GONE);
          updateLinkage(octopusRequestItem.getHashDriverId(), octopusRequestItem.getMertAccRef());
        } else if (octopusRequestItem.getStatus().equals("LINKAGE_EXISTS")) {
          ((OctopusLinkageActivity)getHostActivity()).showMessageDialog(getResources().getString(2131820863), octopusRequestItem.getStatus(), getResources().getString(2131821287), true, false);
        } else if (octopusRequestItem.getStatus().equals("LINKAGE_REJECT")) {
          ((OctopusLinkageActivity)getHostActivity()).showMessageDialog(getResources().getString(2131820863), octopusRequestItem.getStatus(), getResources().getString(2131821290), true, false);
        } else {
          ((OctopusLinkageActivity)getHostActivity()).showMessageDialog(getResources().getString(2131820863), octopusRequestItem.getStatus(), getResources().getString(2131821288), true, false);
        } 
      } 
    } 
  }
  
  /**
   * Both the loading layout and the retry text start hidden, and the close button and retry text
   * both hand back navigation to the host's handleBack.
   */
  protected void bindListeners() {
    this.loadingLayout.setVisibility(View.GONE);
    this.retryText.setVisibility(View.GONE);
    this.closeButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ((OctopusLinkageActivity)OctopusLinkageBaseFragment.this.getHostActivity()).handleBack();
          }
        });
    this.retryText.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ((OctopusLinkageActivity)OctopusLinkageBaseFragment.this.getHostActivity()).handleBack();
          }
        });
    this.linkButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            String str = ApiEndpoints.helpVideoTwoUrl;
            // openUri reports whether the help link could be opened. Only on false is a dialog
            // shown, with a message built by putting the app name string in place of the
            // @@app_name@@ token.
            if (!DeviceUtil.getInstance().openUri(OctopusLinkageBaseFragment.this.context, str)) {
              str = OctopusLinkageBaseFragment.this.getResources().getString(2131820610).replace("@@app_name@@", OctopusLinkageBaseFragment.this.getString(2131820606));
              ((OctopusLinkageActivity)OctopusLinkageBaseFragment.this.getHostActivity()).showMessageDialog(OctopusLinkageBaseFragment.this.getResources().getString(2131820864), null, str, true, false);
            } 
          }
        });
    this.openAppButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Tries each option in order. If the helper reports the app installed, the screen
            // switches to loading and fetches the linkage. Otherwise it launches the first of the
            // two package ids found installed, and if neither is, it opens the store page of the
            // first id.
            if (PaymentAppHelper.getInstance().isOctopusAppInstalled(OctopusLinkageBaseFragment.this.getHostActivity())) {
              OctopusLinkageBaseFragment.this.linkButton.setVisibility(View.GONE);
              OctopusLinkageBaseFragment.this.loadingLayout.setVisibility(View.VISIBLE);
              OctopusLinkageBaseFragment.this.scrollView.setVisibility(View.GONE);
              OctopusLinkageBaseFragment.this.closeButton.setVisibility(View.GONE);
              OctopusLinkageBaseFragment.this.loadLinkageStatus();
            } else if (DeviceUtil.getInstance().isPackageInstalled("com.octopuscards.oepay.mportal")) {
              Intent intent = AppState.getInstance().getAppContext().getPackageManager().getLaunchIntentForPackage("com.octopuscards.oepay.mportal");
              // FLAG_ACTIVITY_NEW_TASK is needed because the launch uses the
              // application context rather than an activity.
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              AppState.getInstance().getAppContext().startActivity(intent);
            } else if (DeviceUtil.getInstance().isPackageInstalled("com.octopuscards.oepay.mportal.gouf")) {
              Intent intent = AppState.getInstance().getAppContext().getPackageManager().getLaunchIntentForPackage("com.octopuscards.oepay.mportal.gouf");
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              AppState.getInstance().getAppContext().startActivity(intent);
            } else {
              DeviceUtil.getInstance().openInPlayStore(OctopusLinkageBaseFragment.this.getHostActivity(), "com.octopuscards.oepay.mportal");
            } 
          }
        });
  }
  
  /**
   * Empty hook run last in the subclass's setupViews, after the intent has been handled.
   */
  protected void onLinkageReady() {}
  
  /**
   * Chooses the message in this order: NFC unavailable, then the app missing, then NFC switched
   * off. When all three checks pass, statusText keeps whatever it held.
   */
  protected void updateLinkageStatus() {
    if (NfcHelper.getInstance().isNfcAvailable(getHostActivity())) {
      if (!PaymentAppHelper.getInstance().isOctopusAppInstalled(getHostActivity())) {
        this.statusText.setText(getResources().getString(2131821284));
      } else if (!NfcHelper.getInstance().isNfcEnabled(getHostActivity())) {
        this.statusText.setText(getResources().getString(2131821264));
      } 
    } else {
      this.statusText.setText(getResources().getString(2131821266));
    } 
  }
  
  protected void applyBackground(Configuration configuration) {
    // The drawable name follows the driver's city id, so city 5 resolves "image_bg_city_5". The
    // configuration may be null, as onResume passes it.
    String imageName = "image_bg_city_" + DriverPreferenceManager.getInstance().getDriverItem().getCityId();
    int drawableId = ImageUtil.getInstance().getDrawableId(getHostActivity(), imageName);
    setBackgroundImage(this.rootLayout, configuration, drawableId);
  }
}
