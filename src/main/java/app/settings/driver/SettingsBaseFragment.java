/*
 * Holds the view fields shared by the driver settings screens and renders their state from
 * DriverPreferenceManager. updateOptionStates reads each stored flag and paints its on/off pair
 * through setButtonPair. It also decides whether the price, mode and TTS panels are visible, using
 * the driver data and the auth token. bindActions calls the abstract setupOptionClicks for the
 * subclass's handlers, then wires the telephony-gated help panel and the two TTS controls.
 * Subclasses must assign the fields before either method runs.
 */
package app.settings.driver;

import app.core.AppState;
import app.core.ListStyle;
import app.core.OptionType;
import app.util.DeviceUtil;
import app.util.ImageUtil;
import app.util.JwtUtil;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldevik.layout.FontTextView;
import com.teldevik.layout.GhostButton;

import app.util2.BaseFragment;

/**
 * Shared driver settings fragment base.
 */
public abstract class SettingsBaseFragment extends BaseFragment {

    protected FrameLayout mainContainer;

    protected ImageView backIcon;

    protected FontTextView titleText;

    protected ImageView fontSizeIcon;

    protected LinearLayout optionsPanel;

    /**
     * Seven on/off pairs each map to one DriverPreferenceManager flag: option1 to
     * SettingPlayAudio, option2 to NearbyOrderPlayAudio, option3 to MockOrderRoute, option4 to
     * AcceptCallCustomer, option5 to MockLocation, option6 to DisplayOrderDisplay and option7 to
     * OrderUiRefreshSchedule.
     */
    protected GhostButton option1OnButton;

    protected GhostButton option1OffButton;

    /**
     * updateOptionStates hides this panel when there is no auth token, and its close button hides
     * it too. No method here makes it visible again.
     */
    protected LinearLayout ttsPanel;

    protected GhostButton ttsCloseButton;

    protected GhostButton option2OnButton;

    protected GhostButton option2OffButton;

    protected ImageView ttsSettingsIcon;

    protected LinearLayout extraPanel;

    protected GhostButton option3OnButton;

    protected GhostButton option3OffButton;

    /**
     * bindActions only ever sets this panel to VISIBLE, when the host reports telephony; nothing
     * here hides it.
     */
    protected LinearLayout helpPanel;

    protected GhostButton option4OnButton;

    protected GhostButton option4OffButton;

    protected LinearLayout spareGroupPanel;

    protected GhostButton option5OnButton;

    protected GhostButton option5OffButton;

    /**
     * The price row holds the ALL and meter buttons. updateOptionStates decides its visibility
     * together with the mode row.
     */
    protected LinearLayout priceRowPanel;

    protected GhostButton priceAllButton;

    protected GhostButton priceMeterButton;

    protected LinearLayout modeRowPanel;

    protected GhostButton modeSimpleButton;

    protected GhostButton modeGeneralButton;

    protected LinearLayout modeGroupPanel;

    protected GhostButton option6OnButton;

    protected GhostButton option6OffButton;

    protected LinearLayout footerPanel;

    protected GhostButton option7OnButton;

    protected GhostButton option7OffButton;


    /**
     * Runs during setup. It resolves the same prefix and colors as setupOptionClicks, so the first
     * paint matches what a click would produce: a true flag gives the first button the prefix and
     * activeColor, and a false flag gives them to the second.
     */
    protected void updateOptionStates() {
        String label = getString(2131821658) + " ";
        int activeColor = getResources().getColor(2131099706);
        int inactiveColor = getResources().getColor(2131099780);
        if (DriverPreferenceManager.getInstance().isSettingPlayAudio()) {
            setButtonPair(option1OnButton, option1OffButton,
                    label + getString(2131821304),
                    getString(2131821301),
                    activeColor, inactiveColor);
        } else {
            setButtonPair(option1OnButton, option1OffButton,
                    getString(2131821304),
                    label + getString(2131821301),
                    inactiveColor, activeColor);
        }

        if (DriverPreferenceManager.getInstance().isNearbyOrderPlayAudio()) {
            setButtonPair(option2OnButton, option2OffButton,
                    label + getString(2131821304),
                    getString(2131821301),
                    activeColor, inactiveColor);
        } else {
            setButtonPair(option2OnButton, option2OffButton,
                    getString(2131821304),
                    label + getString(2131821301),
                    inactiveColor, activeColor);
        }

        // Hides both rows when the driver's city id is not "1". The ct check below sets both rows'
        // visibility in each of its branches, so that later check decides the final state.
        if (!DriverPreferenceManager.getInstance().getDriverItem().getCityId().equals("1")) {
            priceRowPanel.setVisibility(View.GONE);
            modeRowPanel.setVisibility(View.GONE);
        }

        if (DriverPreferenceManager.getInstance().isAcceptCallCustomer()) {
            setButtonPair(option4OnButton, option4OffButton,
                    label + getString(2131821304),
                    getString(2131821301),
                    activeColor, inactiveColor);
        } else {
            setButtonPair(option4OnButton, option4OffButton,
                    getString(2131821304),
                    label + getString(2131821301),
                    inactiveColor, activeColor);
        }

        // For a ct of "1", "2" or "7", the mode and price pairs are painted and both rows are
        // shown. For any other value, such as "3", both rows are hidden.
        if ((DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("1") || DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("2") || DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("7"))) {
            // Display mode and price mode are each compared against both constants. If the stored
            // value matches neither, that pair keeps the titles it already had.
            if (DriverPreferenceManager.getInstance().getDisplayMode() == ListStyle.SIMPLE) {
                setButtonPair(modeSimpleButton, modeGeneralButton,
                        label + getString(2131821566),
                        getString(2131821565),
                        activeColor, inactiveColor);
            }
            if (DriverPreferenceManager.getInstance().getDisplayMode() == ListStyle.GENERAL) {
                setButtonPair(modeSimpleButton, modeGeneralButton,
                        getString(2131821566),
                        label + getString(2131821565),
                        inactiveColor, activeColor);
            }
            if (DriverPreferenceManager.getInstance().getPriceMode() == OptionType.ALL) {
                setButtonPair(priceAllButton, priceMeterButton,
                        label + getString(2131821575),
                        getString(2131821576),
                        activeColor, inactiveColor);
            }
            if (DriverPreferenceManager.getInstance().getPriceMode() == OptionType.METER_PRICE) {
                setButtonPair(priceAllButton, priceMeterButton,
                        getString(2131821575),
                        label + getString(2131821576),
                        inactiveColor, activeColor);
            }
            priceRowPanel.setVisibility(View.VISIBLE);
            modeRowPanel.setVisibility(View.VISIBLE);
        }else {
            priceRowPanel.setVisibility(View.GONE);
            modeRowPanel.setVisibility(View.GONE);
        }


        if (DriverPreferenceManager.getInstance().isMockOrderRoute()) {
            setButtonPair(option3OnButton, option3OffButton,
                    label + getString(2131821304),
                    getString(2131821301),
                    activeColor, inactiveColor);
        } else {
            setButtonPair(option3OnButton, option3OffButton,
                    getString(2131821304),
                    label + getString(2131821301),
                    inactiveColor, activeColor);
        }

        if (DriverPreferenceManager.getInstance().isMockLocation()) {
            setButtonPair(option5OnButton, option5OffButton,
                    label + getString(2131821304),
                    getString(2131821301),
                    activeColor, inactiveColor);
        } else {
            setButtonPair(option5OnButton, option5OffButton,
                    getString(2131821304),
                    label + getString(2131821301),
                    inactiveColor, activeColor);
        }

        if (DriverPreferenceManager.getInstance().isDisplayOrderDisplay()) {
            setButtonPair(option6OnButton, option6OffButton,
                    label + getString(2131821304),
                    getString(2131821301),
                    activeColor, inactiveColor);
        } else {
            setButtonPair(option6OnButton, option6OffButton,
                    getString(2131821304),
                    label + getString(2131821301),
                    inactiveColor, activeColor);
        }

        if (DriverPreferenceManager.getInstance().getOrderUiRefreshSchedule()) {
            setButtonPair(option7OnButton, option7OffButton,
                    label + getString(2131821304),
                    getString(2131821301),
                    activeColor, inactiveColor);
        } else {
            setButtonPair(option7OnButton, option7OffButton,
                    getString(2131821304),
                    label + getString(2131821301),
                    inactiveColor, activeColor);
        }

        // The TTS panel is hidden whenever AppState has no auth token. A token being present
        // leaves it as it was.
        if (AppState.getInstance().getAuthToken() == null) {
            ttsPanel.setVisibility(View.GONE);
        }

        // The title is set on every call, so a repeated call rewrites it.
        titleText.setText(getResources().getString(2131821012));
    }

    /**
     * Subclass listeners are attached first, then help-panel visibility is set, and then the TTS
     * controls are wired.
     */
    protected void bindActions() {
        setupOptionClicks();

        // The null check keeps the telephony lookup from running without a host activity. In that
        // case the help panel is left unchanged.
        if (getHostActivity() != null && DeviceUtil.getInstance().hasTelephony(getHostActivity())) {
            helpPanel.setVisibility(View.VISIBLE);
        }

        ttsSettingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts Android's system text-to-speech settings screen through its action
                // string.
                Intent intent = new Intent("com.android.settings.TTS_SETTINGS");
                startActivity(intent);
            }
        });

        ttsCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the keys held by JwtUtil first, then hides the TTS panel.
                JwtUtil.getInstance().clearKeys();
                ttsPanel.setVisibility(View.GONE);
            }
        });
    }

    protected abstract void setupOptionClicks();


    /**
     * The names are positional. Callers always pass the first button of a pair (on, ALL or SIMPLE)
     * first and express the selection by swapping the labels and colors, never the buttons.
     */
    protected void setButtonPair(GhostButton enabledButton, GhostButton disabledButton,
                               String enabledLabel, String disabledLabel,
                               int enabledColor, int disabledColor) {
        enabledButton.setTitle(enabledLabel);
        enabledButton.setTitleColor(enabledColor);
        disabledButton.setTitle(disabledLabel);
        disabledButton.setTitleColor(disabledColor);
    }

    protected void updateCityBackground(Configuration configuration) {
        // The drawable name comes from the driver's city id; for example, city id "1" gives
        // "image_bg_city_1". ImageUtil resolves that name against the host activity.
        String resourceName = "image_bg_city_" + DriverPreferenceManager.getInstance().getDriverItem().getCityId();
        int drawableId = ImageUtil.getInstance().getDrawableId(getHostActivity(), resourceName);
        // configuration is null when called from onResume and the new configuration when called
        // from onConfigurationChanged.
        setBackgroundImage(backgroundLayout, configuration, drawableId);
    }
}
