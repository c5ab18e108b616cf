/*
 * Concrete driver settings screen. It inflates its layout, binds every view into the fields
 * declared by SettingsBaseFragment, and then in setupViews applies inset padding, attaches the
 * click handlers and paints the stored option states. Its lifecycle hooks keep the city background
 * and the title text size current.
 */
package app.settings.driver;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldevik.layout.FontTextView;
import com.teldevik.layout.GhostButton;

/**
 * Driver settings host screen.
 */
public class MainSettingsFragment extends DriverSettingsFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Passes false for attachToRoot, so the inflated view is returned without being added to
        // the container.
        return inflater.inflate(2131493146, container, false);
    }

    @Override
    protected void setupViews() {
        // mainContainer gets all four flags false and optionsPanel gets all four true. Everything
        // here relies on bindViews having already assigned the fields these calls read.
        applyInsetPadding(mainContainer, false, false, false, false);
        applyInsetPadding(optionsPanel, true, true, true, true);
        bindActions();
        updateOptionStates();
    }

    @Override
    protected void bindViews() {
        // Each lookup fills a protected field that SettingsBaseFragment declares, or that a class
        // above it declares in the case of backgroundLayout. Only backgroundLayout is cast
        // explicitly, to LinearLayout.
        mainContainer = rootView.findViewById(2131296386);
        backgroundLayout = (LinearLayout) rootView.findViewById(2131296385);
        optionsPanel = rootView.findViewById(2131296722);
        backIcon = rootView.findViewById(2131296381);
        ttsPanel = rootView.findViewById(2131297213);
        ttsCloseButton = rootView.findViewById(2131297212);
        option1OnButton = rootView.findViewById(2131296403);
        option1OffButton = rootView.findViewById(2131296402);
        option2OnButton = rootView.findViewById(2131297177);
        option2OffButton = rootView.findViewById(2131297176);
        ttsSettingsIcon = rootView.findViewById(2131297178);
        extraPanel = rootView.findViewById(2131296901);
        option3OnButton = rootView.findViewById(2131296903);
        option3OffButton = rootView.findViewById(2131296902);
        helpPanel = rootView.findViewById(2131296272);
        option4OnButton = rootView.findViewById(2131296274);
        option4OffButton = rootView.findViewById(2131296273);
        spareGroupPanel = rootView.findViewById(2131297171);
        option5OnButton = rootView.findViewById(2131297173);
        option5OffButton = rootView.findViewById(2131297172);
        priceRowPanel = rootView.findViewById(2131296591);
        modeSimpleButton = rootView.findViewById(2131296592);
        modeGeneralButton = rootView.findViewById(2131296590);
        modeRowPanel = rootView.findViewById(2131297086);
        priceAllButton = rootView.findViewById(2131297085);
        priceMeterButton = rootView.findViewById(2131297087);
        titleText = rootView.findViewById(2131296711);
        fontSizeIcon = rootView.findViewById(2131296636);
        modeGroupPanel = rootView.findViewById(2131296595);
        option6OnButton = rootView.findViewById(2131296594);
        option6OffButton = rootView.findViewById(2131296593);
        footerPanel = rootView.findViewById(2131297193);
        option7OnButton = rootView.findViewById(2131297195);
        option7OffButton = rootView.findViewById(2131297194);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Redraws the city background with the new configuration before the superclass handles the
        // change.
        updateCityBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the title text size on every resume, then reloads the city background with no
        // configuration.
        titleText.applyTextSize();
        updateCityBackground(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Calls releaseResources after the base class has finished its own onStop.
        releaseResources();
    }
}
