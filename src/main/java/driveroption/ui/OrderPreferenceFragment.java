/*
 * Draws the order preference setting (option id "12") in the shared two-choice panel and saves the
 * driver's pick. Tapping an option rebinds the whole panel with only that option selected, so the
 * choice is carried by the booleans captured in the new listeners. Apply sends the option through
 * DriverOptionAsyncTask and merges it into the cached driver option list. It then calls
 * checkDriverOptions, which either draws display mode if "13" is missing or lets the screen go to
 * the next page.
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

public abstract class OrderPreferenceFragment extends BaseDriverOptionFragment {

    @Override
    protected void bindOrderPreference(boolean isFirstSelected, boolean isSecondSelected) {
        // Unlike display mode, this panel hides the section and footer layouts.
        sectionLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);

        titleText.setText(getString(2131820934));
        subtitleText.setText(getString(2131820932));
        // Flag 0 is Html.FROM_HTML_MODE_LEGACY, so the description's markup is rendered as styled
        // text.
        descriptionText.setText(Html.fromHtml(getResources().getString(2131820933), 0));

        // The label, icon and background all switch with the selection; the second option below
        // mirrors this.
        if (isFirstSelected) {
            firstOptionLabel.setText(getString(2131820936));
            firstOptionIcon.setImageDrawable(ContextCompat.getDrawable(getBaseActivity(), 2131231565));
            firstOptionLayout.setBackground(ContextCompat.getDrawable(getBaseActivity(), 2131231111));
        } else {
            firstOptionLabel.setText(getString(2131820941));
            firstOptionIcon.setImageDrawable(ContextCompat.getDrawable(getBaseActivity(), 2131231564));
            firstOptionLayout.setBackground(ContextCompat.getDrawable(getBaseActivity(), 2131231125));
        }
        firstOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding on every tap swaps all listeners, so at most one option is selected at
                // a time.
                bindOrderPreference(true, false);
            }
        });

        if (isSecondSelected) {
            secondOptionLabel.setText(getString(2131820938));
            secondOptionIcon.setImageDrawable(ContextCompat.getDrawable(getBaseActivity(), 2131231565));
            secondOptionLayout.setBackground(ContextCompat.getDrawable(getBaseActivity(), 2131231111));
        } else {
            secondOptionLabel.setText(getString(2131820943));
            secondOptionIcon.setImageDrawable(ContextCompat.getDrawable(getBaseActivity(), 2131231564));
            secondOptionLayout.setBackground(ContextCompat.getDrawable(getBaseActivity(), 2131231125));
        }
        secondOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindOrderPreference(false, true);
            }
        });

        // Nothing chosen: the button is disabled and no apply listener is attached by this bind.
        if (!isFirstSelected && !isSecondSelected) {
            styleApplyButton(applyButton, false);
        } else {
            styleApplyButton(applyButton, true);
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DriverOptionItem options = new DriverOptionItem();
                    options.setOption_id("12");
                    // Here the first option saves "1" and the second saves "-1", the reverse of
                    // the display mode mapping. The values come from the booleans of the bind that
                    // made this listener.
                    if (isFirstSelected) {
                        options.setOption_value("1");
                    }
                    if (isSecondSelected) {
                        options.setOption_value("-1");
                    }
                    // The server task starts first, and the cache update below does not wait for
                    // its result.
                    new DriverOptionAsyncTask(getBaseActivity(), options).start();

                    List<DriverOptionItem> driver_option =
                            DriverPreferenceManager.getInstance().getDriverItem().getDriver_option();
                    // A stored "12" entry is overwritten in place; otherwise the option is
                    // appended and the list saved through setDriverOption.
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
                        // No cached list: a new one-item list is stored.
                        List<DriverOptionItem> options_data = new ArrayList<>();
                        options_data.add(options);
                        DriverPreferenceManager.getInstance().setDriverOption(options_data);
                    }

                    AppLogger.getInstance().log("getDriver_option : " + DriverPreferenceManager.getInstance().getDriverItem().getDriver_option());

                    // After "12" is saved, checkDriverOptions redraws the panel as display mode if
                    // "13" is absent and returns false. It returns true only when both are stored,
                    // which triggers navigation.
                    if (getBaseActivity() != null && checkDriverOptions()) {
                        DriverPageNavigator.getInstance().goToNextPage(getBaseActivity(), true);
                    }
                }
            });
        }
    }
}
