/*
 * Concrete warning screen. It inflates its layout and binds its views by id, then reads the
 * warning item, applies inset padding, wires the buttons and fills the texts. The background is
 * redrawn on resume and before each configuration change is passed on, and resources are released
 * on stop.
 */
package app.ui.warning;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevik.R;
import com.teldevik.layout.GhostButton;

public class WarningFragment extends WarningActionFragment {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to container, leaving attachment to the fragment machinery.
        return inflater.inflate(2131493163, container, false);
    }

    @Override
    protected void setupViews() {
        // readWarningItem runs first because setUpListeners and bindWarning both read warningItem;
        // the view fields that bindViews sets must already be filled.
        readWarningItem();
        applyInsetPadding(backgroundLayout, false, false, false, false);
        applyInsetPadding(contentLayout, true, true, true, true);
        setUpListeners();
        bindWarning();
    }

    @Override
    protected void bindViews() {
        contentLayout = rootView.findViewById(R.id.layoutContent);
        backgroundLayout = rootView.findViewById(R.id.layoutBackground);
        mainLayout = rootView.findViewById(R.id.layoutMain);
        titleText = rootView.findViewById(R.id.textWarningTitle);
        descriptionText = rootView.findViewById(R.id.textWarningDescription);
        overlayLayout = rootView.findViewById(R.id.layoutWarningOverlay);
        hintText = rootView.findViewById(R.id.textWarningHint);
        retryButton = rootView.findViewById(R.id.buttonRetry);
        buttonLayout = rootView.findViewById(R.id.layoutButton);
        confirmButton = rootView.findViewById(R.id.buttonWarningConfirm);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBackground(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseResources();
    }
}
