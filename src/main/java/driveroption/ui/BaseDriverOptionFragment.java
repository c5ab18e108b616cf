/*
 * Base screen where the driver picks one of two choices for each of two settings: order preference
 * (option id "12") and display mode (option id "13"). It holds the view fields that a concrete
 * subclass binds, and it titles and styles the buttons. It also decides which setting to show by
 * reading the cached driver option list. OrderPreferenceFragment and DisplayModeFragment each
 * implement one bind method. Both call back into checkDriverOptions after saving, so the screen
 * moves on once both ids are stored.
 */
package driveroption.ui;

import app.util.AppLogger;
import app.util.ImageUtil;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldevik.activity.login.option.DriverOptionActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostV2Button;
import com.teldevik.model.DriverOptionItem;

import app.util2.BaseFragment;

import java.util.List;

public abstract class BaseDriverOptionFragment extends BaseFragment {
    /**
     * Shared view fields, all null until a subclass's bindViews assigns them; every bind and setup
     * method below dereferences them.
     */
    protected View headerView;
    protected TextView titleText;
    protected LinearLayout sectionLayout;
    protected TextView subtitleText;
    protected LinearLayout firstOptionLayout;
    protected ImageView firstOptionIcon;
    protected TextView firstOptionLabel;
    protected LinearLayout secondOptionLayout;
    protected ImageView secondOptionIcon;
    protected TextView secondOptionLabel;
    protected TextView descriptionText;
    protected LinearLayout footerLayout;
    protected GhostV2Button applyButton;
    protected GhostV2Button confirmButton;
    protected FrameLayout containerLayout;

    /**
     * Draws the display mode panel; passing false for both means nothing is chosen and the apply
     * button is disabled.
     */
    protected abstract void bindDisplayMode(boolean firstSelected, boolean secondSelected);

    protected abstract void bindOrderPreference(boolean firstSelected, boolean secondSelected);

    /**
     * Empty hook that DriverOptionFragment.setupViews calls between setupButtons and
     * checkDriverOptions.
     */
    protected void onBindOptions() {
    }

    /**
     * Only the confirm button gets a listener here; the apply button's listener is set by the bind
     * methods once a choice exists.
     */
    protected void setupButtons() {
        confirmButton.setTitle(getResources().getString(2131820616));
        applyButton.setTitle(getResources().getString(2131821260));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DriverOptionActivity) getBaseActivity()).logout();
            }
        });
    }

    protected void styleApplyButton(GhostV2Button button, boolean isEnable) {
        if (isEnable) {
            // The enabled look reuses the same background drawable that the bind methods give a
            // selected option.
            button.setTitleColor(ContextCompat.getColor(getBaseActivity(), 2131099684));
            button.setBackground(ContextCompat.getDrawable(getBaseActivity(), 2131231111));
            button.setEnabled(true);
        } else {
            button.setTitleColor(ContextCompat.getColor(getBaseActivity(), 2131099785));
            button.setBackground(ContextCompat.getDrawable(getBaseActivity(), 2131231125));
            button.setEnabled(false);
        }
    }

    /**
     * Shows the first setting still missing from the cache and reports whether none are missing.
     * For example, a cached list holding only "12" leaves isUpdateDisplayMode true, so it calls
     * bindDisplayMode(false, false) and returns false. A null list leaves both flags true.
     */
    protected boolean checkDriverOptions() {
        List<DriverOptionItem> options = DriverPreferenceManager.getInstance().getDriverItem().getDriver_option();
        boolean isUpdateOrderPreference = true;
        boolean isUpdateDisplayMode = true;
        if (options != null) {
            // option "12" is the order preference, "13" the display mode
            for (DriverOptionItem items : options) {
                // A cached item with a null option id throws here, because equals is called on the
                // stored id.
                if (items.getOption_id().equals("12")) {
                    isUpdateOrderPreference = false;
                }
                if (items.getOption_id().equals("13")) {
                    isUpdateDisplayMode = false;
                }
            }
        }

        // Order preference takes priority; display mode is shown only once "12" is already stored.
        if (isUpdateOrderPreference) {
            bindOrderPreference(false, false);
        } else if (isUpdateDisplayMode) {
            bindDisplayMode(false, false);
        }

        AppLogger.getInstance().log("isUpdateOrderPreference " + isUpdateOrderPreference);
        AppLogger.getInstance().log("isUpdateDisplayMode " + isUpdateDisplayMode);

        // True only when both ids were found, and in that case no panel is rebound.
        return !isUpdateOrderPreference && !isUpdateDisplayMode;
    }

    protected void updateCityBackground(Configuration config) {
        // The drawable name is built from the cached city id, so a city id of 5 looks up
        // "image_bg_city_5".
        String imageBackgroundName =
                "image_bg_city_" + DriverPreferenceManager.getInstance().getDriverItem().getCityId();
        int imageId = ImageUtil.getInstance().getDrawableId(getBaseActivity(), imageBackgroundName);
        // config may be null when called from onResume.
        setBackgroundImage(backgroundLayout, config, imageId);
    }

}
