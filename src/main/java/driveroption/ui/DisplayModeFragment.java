/*
 * Draws the display mode setting (option id "13") in the shared two-choice panel and saves the
 * driver's pick. Tapping an option rebinds the whole panel with only that option selected, so the
 * choice lives in the two booleans captured by the new listeners. Apply sends the option through
 * DriverOptionAsyncTask and merges it into the cached driver option list. It then asks
 * checkDriverOptions whether both settings are now stored before going to the next page.
 */
package driveroption.ui;

import app.teldevik.nav.DriverPageNavigator;

import app.util.AppLogger;

import android.text.Html;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teldevik.asyncTask.DriverOptionAsyncTask;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.DriverOptionItem;

import java.util.ArrayList;
import java.util.List;

public abstract class DisplayModeFragment extends OrderPreferenceFragment {
    @Override
    protected void bindDisplayMode(boolean isFirstSelected, boolean isSecondSelected) {
        // Display mode shows the section and footer that the order preference panel hides, so
        // rebinding restores them.
        sectionLayout.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);

        titleText.setText(getString(2131820931));
        subtitleText.setText(getString(2131820929));
        // Flag 0 is Html.FROM_HTML_MODE_LEGACY, so the description string's markup is rendered as
        // styled text.
        descriptionText.setText(Html.fromHtml(getResources().getString(2131820930), 0));

        // Selected and unselected states differ in label text, icon and background together; the
        // second option follows the same pattern.
        if (isFirstSelected) {
            firstOptionLabel.setText(getString(2131820937));
            firstOptionIcon.setImageDrawable(ContextCompat.getDrawable(getBaseActivity(), 2131231565));
            firstOptionLayout.setBackground(ContextCompat.getDrawable(getBaseActivity(), 2131231111));
        } else {
            firstOptionLabel.setText(getString(2131820942));
            firstOptionIcon.setImageDrawable(ContextCompat.getDrawable(getBaseActivity(), 2131231564));
            firstOptionLayout.setBackground(ContextCompat.getDrawable(getBaseActivity(), 2131231125));
        }
        firstOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap replaces all listeners by rebinding, which keeps the two options
                // mutually exclusive.
                bindDisplayMode(true, false);
            }
        });

        if (isSecondSelected) {
            secondOptionLabel.setText(getString(2131820939));
            secondOptionIcon.setImageDrawable(ContextCompat.getDrawable(getBaseActivity(), 2131231565));
            secondOptionLayout.setBackground(ContextCompat.getDrawable(getBaseActivity(), 2131231111));
        } else {
            secondOptionLabel.setText(getString(2131820944));
            secondOptionIcon.setImageDrawable(ContextCompat.getDrawable(getBaseActivity(), 2131231564));
            secondOptionLayout.setBackground(ContextCompat.getDrawable(getBaseActivity(), 2131231125));
        }
        secondOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindDisplayMode(false, true);
            }
        });

        // With nothing chosen, the apply button is only disabled; it gets a new listener only when
        // one option is selected.
        if (!isFirstSelected && !isSecondSelected) {
            styleApplyButton(applyButton, false);
        } else {
            styleApplyButton(applyButton, true);
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DriverOptionItem options = new DriverOptionItem();
                    options.setOption_id("13");
                    // The first option saves "-1" and the second saves "1". The booleans are fixed
                    // when this listener is created, so the value reflects the bind that created
                    // it.
                    if (isFirstSelected) {
                        options.setOption_value("-1");
                    }
                    if (isSecondSelected) {
                        options.setOption_value("1");
                    }
                    // The task is started and the local cache is updated right after, without
                    // waiting for the task's outcome.
                    new DriverOptionAsyncTask(getBaseActivity(), options).start();

                    List<DriverOptionItem> driver_option =
                            DriverPreferenceManager.getInstance().getDriverItem().getDriver_option();
                    // An entry with id "13" is updated in place; only a new entry is appended and
                    // the list passed to setDriverOption.
                    if (driver_option != null) {
                        boolean isExist = false;
                        for (DriverOptionItem items : driver_option) {
                            if (items.getOption_id().equals(options.getOption_id())) {
                                items.setOption_value(options.getOption_value());
                                isExist = true;
                            }
                        }
                        if (!isExist) {
                            driver_option.add(options);
                            DriverPreferenceManager.getInstance().setDriverOption(driver_option);
                        }
                    } else {
                        // No cached list yet: a one-item list holding this option is stored.
                        List<DriverOptionItem> options_data = new ArrayList<>();
                        options_data.add(options);
                        DriverPreferenceManager.getInstance().setDriverOption(options_data);
                    }

                    AppLogger.getInstance().log("getDriver_option : " + DriverPreferenceManager.getInstance().getDriverItem().getDriver_option());

                    // When order preference is still missing, checkDriverOptions returns false and
                    // rebinds the panel to order preference instead of navigating.
                    if (getBaseActivity() != null && checkDriverOptions()) {
                        DriverPageNavigator.getInstance().goToNextPage(getBaseActivity(), true);
                    }
                }
            });
        }
    }
}
