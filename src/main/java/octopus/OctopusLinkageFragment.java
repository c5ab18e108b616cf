/*
 * Concrete linkage screen that inflates its layout, looks up the views the base class uses, and in
 * setupViews applies insets, wires listeners, handles the launching intent and runs the ready
 * hook. The city background is redrawn on resume and on configuration change, and onStop releases
 * resources.
 */
package octopus;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldevik.layout.GhostButton;

public class OctopusLinkageFragment extends OctopusLinkageRequestFragment {
  @Override
  protected View createView(LayoutInflater inflater, ViewGroup group) {
    return inflater.inflate(2131493092, group, false);
  }
  
  @Override
  public void onConfigurationChanged(Configuration configuration) {
    applyBackground(configuration);
    super.onConfigurationChanged(configuration);
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // Passes a null configuration, then recomputes the status text, since NFC state or the
    // installed app may have changed while the screen was away.
    applyBackground(null);
    updateLinkageStatus();
  }
  
  @Override
  protected void bindViews() {
    // Assigns every view field of the base class. bindListeners and handleIntent, run from
    // setupViews, dereference these, so the lookups must come first.
    this.contentFrame = this.rootView.findViewById(2131296386);
    this.rootLayout = this.rootView.findViewById(2131296385);
    this.infoLayout = this.rootView.findViewById(2131296722);
    this.pendingText = this.rootView.findViewById(2131296576);
    this.retryText = this.rootView.findViewById(2131297357);
    this.scrollView = this.rootView.findViewById(2131296589);
    this.statusText = this.rootView.findViewById(2131297045);
    this.openAppButton = this.rootView.findViewById(2131297044);
    this.promoText = this.rootView.findViewById(2131297046);
    this.closeButton = this.rootView.findViewById(2131296381);
    this.linkButton = this.rootView.findViewById(2131297047);
    this.loadingLayout = this.rootView.findViewById(2131296820);
  }
  
  @Override
  protected void setupViews() {
    // Insets come first. The listeners are attached before handleIntent, which may show the
    // loading view that bindListeners hides, and before the ready hook runs.
    applyInsetPadding(this.contentFrame, false, false, false, false);
    applyInsetPadding(this.infoLayout, true, false, false, false);
    bindListeners();
    handleIntent();
    onLinkageReady();
  }
  
  @Override
  public void onStop() {
    super.onStop();
    releaseResources();
  }
}
