/*
 * Wires the click handlers of the driver settings screen, whose views are declared and bound by
 * the base fragments. Each on/off handler first writes one flag to the DriverPreferenceManager
 * singleton and then redraws its button pair through setButtonPair, so the stored value and the
 * visible state change together. The price and display-mode handlers also build a DriverOptionItem
 * and pass it through sendOption to submitOption, which starts a DriverOptionAsyncTask on the host
 * activity. The back and call-permission handlers cast the host to SettingActivity, so this
 * fragment expects to be hosted by one.
 */
package app.settings.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldevik.activity.fontSize.FontSizeActivity;
import com.teldevik.activity.setting.SettingActivity;
import com.teldevik.asyncTask.DriverOptionAsyncTask;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.DriverOptionItem;

import bundle.BundleHelper;
import app.core.AppState;
import app.core.ListStyle;
import app.core.OptionType;

/**
 * Driver-specific logic layered on top of settings UI.
 */
public abstract class DriverSettingsFragment extends SettingsBaseFragment {

    /**
     * Starts a new DriverOptionAsyncTask on every call and returns at once. Nothing here reads the
     * task's outcome, and nothing here reverts the preference the caller has already stored.
     */
    private void submitOption(DriverOptionItem item) {
        new DriverOptionAsyncTask(getHostActivity(), item).start();
    }

    /**
     * Invoked from bindActions in the base class and attaches one listener per control. The prefix
     * and both colors are resolved once here and captured by every listener, so later clicks reuse
     * these values instead of reading the resources again.
     */
    @Override
    protected void setupOptionClicks() {
        // This prefix goes in front of the title of whichever button in a pair is selected. The
        // trailing space separates it from that button's own text.
        final String label = getString(2131821658) + " ";
        final int activeColor = getResources().getColor(2131099706);
        final int inactiveColor = getResources().getColor(2131099780);

        // Back navigation is handed to the host's handleBack. The cast throws if the host is not a
        // SettingActivity.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SettingActivity) getHostActivity()).handleBack();
            }
        });

        // Every on/off pair below follows this pattern: store the preference, then redraw the
        // pair. For "on", the first button gets the prefix plus its text in activeColor, and the
        // second gets its plain text in inactiveColor. The matching "off" handler keeps the same
        // button order and swaps which side carries the prefix and the active color.
        option1OnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setSettingPlayAudio(true);
                setButtonPair(option1OnButton, option1OffButton,
                        label + getString(2131821304),
                        getString(2131821301),
                        activeColor, inactiveColor);
            }
        });

        option1OffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setSettingPlayAudio(false);
                setButtonPair(option1OnButton, option1OffButton,
                        getString(2131821304),
                        label + getString(2131821301),
                        inactiveColor, activeColor);
            }
        });

        option2OnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setNearbyOrderPlayAudio(true);
                setButtonPair(option2OnButton, option2OffButton,
                        label + getString(2131821304),
                        getString(2131821301),
                        activeColor, inactiveColor);
            }
        });

        option2OffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setNearbyOrderPlayAudio(false);
                setButtonPair(option2OnButton, option2OffButton,
                        getString(2131821304),
                        label + getString(2131821301),
                        inactiveColor, activeColor);
            }
        });

        option3OnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setMockOrderRoute(true);
                setButtonPair(option3OnButton, option3OffButton,
                        label + getString(2131821304),
                        getString(2131821301),
                        activeColor, inactiveColor);
            }
        });

        option3OffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setMockOrderRoute(false);
                setButtonPair(option3OnButton, option3OffButton,
                        getString(2131821304),
                        label + getString(2131821301),
                        inactiveColor, activeColor);
            }
        });

        option4OnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SettingActivity) getHostActivity()).checkCallPermission();
                // The host's checkCallPermission is invoked just before this line. The flag is
                // then stored as true as soon as that call returns, without reading any result
                // from it.
                DriverPreferenceManager.getInstance().setAcceptCallCustomer(true);
                setButtonPair(option4OnButton, option4OffButton,
                        label + getString(2131821304),
                        getString(2131821301),
                        activeColor, inactiveColor);
            }
        });

        option4OffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setAcceptCallCustomer(false);
                setButtonPair(option4OnButton, option4OffButton,
                        getString(2131821304),
                        label + getString(2131821301),
                        inactiveColor, activeColor);
            }
        });

        option5OnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setMockLocation(true);
                setButtonPair(option5OnButton, option5OffButton,
                        label + getString(2131821304),
                        getString(2131821301),
                        activeColor, inactiveColor);
            }
        });

        option5OffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setMockLocation(false);
                setButtonPair(option5OnButton, option5OffButton,
                        getString(2131821304),
                        label + getString(2131821301),
                        inactiveColor, activeColor);
            }
        });

        option6OnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setDisplayOrderDisplay(true);
                setButtonPair(option6OnButton, option6OffButton,
                        label + getString(2131821304),
                        getString(2131821301),
                        activeColor, inactiveColor);
            }
        });

        option6OffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setDisplayOrderDisplay(false);
                setButtonPair(option6OnButton, option6OffButton,
                        getString(2131821304),
                        label + getString(2131821301),
                        inactiveColor, activeColor);
            }
        });

        option7OnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setOrderUiRefreshSchedule(Boolean.TRUE);
                setButtonPair(option7OnButton, option7OffButton,
                        label + getString(2131821304),
                        getString(2131821301),
                        activeColor, inactiveColor);
            }
        });

        option7OffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setOrderUiRefreshSchedule(Boolean.FALSE);
                setButtonPair(option7OnButton, option7OffButton,
                        getString(2131821304),
                        label + getString(2131821301),
                        inactiveColor, activeColor);
            }
        });

        // The price pair also reports the choice. ALL sends option id "12" with value "1", and the
        // meter handler below sends the same id with "-1", so the two choices share one id and
        // differ only in the value.
        priceAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setPriceMode(OptionType.ALL);
                // A new item is built on each click, so repeated clicks each start their own task
                // with their own item.
                DriverOptionItem option = new DriverOptionItem();
                option.setOption_id("12");
                option.setOption_value("1");
                sendOption(DriverSettingsFragment.this, option);
                setButtonPair(priceAllButton, priceMeterButton,
                        label + getString(2131821575),
                        getString(2131821576),
                        activeColor, inactiveColor);
            }
        });

        priceMeterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setPriceMode(OptionType.METER_PRICE);
                DriverOptionItem option = new DriverOptionItem();
                option.setOption_id("12");
                option.setOption_value("-1");
                sendOption(DriverSettingsFragment.this, option);
                setButtonPair(priceAllButton, priceMeterButton,
                        getString(2131821575),
                        label + getString(2131821576),
                        inactiveColor, activeColor);
            }
        });

        // Display mode uses the same scheme with option id "13": value "1" for SIMPLE and "-1" for
        // GENERAL.
        modeSimpleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setDisplayMode(ListStyle.SIMPLE);
                DriverOptionItem option = new DriverOptionItem();
                option.setOption_id("13");
                option.setOption_value("1");
                sendOption(DriverSettingsFragment.this, option);
                // Both mode handlers set resetMainActivity on the shared AppState data, so tapping
                // either button raises the flag, even when that mode was already selected.
                AppState.getInstance().getAppData().setResetMainActivity(true);
                setButtonPair(modeSimpleButton, modeGeneralButton,
                        label + getString(2131821566),
                        getString(2131821565),
                        activeColor, inactiveColor);
            }
        });

        modeGeneralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverPreferenceManager.getInstance().setDisplayMode(ListStyle.GENERAL);
                DriverOptionItem option = new DriverOptionItem();
                option.setOption_id("13");
                option.setOption_value("-1");
                sendOption(DriverSettingsFragment.this, option);
                AppState.getInstance().getAppData().setResetMainActivity(true);
                setButtonPair(modeSimpleButton, modeGeneralButton,
                        getString(2131821566),
                        label + getString(2131821565),
                        inactiveColor, activeColor);
            }
        });

        // Opens FontSizeActivity with extras that BundleHelper builds from the "setting" key.
        fontSizeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getHostActivity(), FontSizeActivity.class);
                Bundle bundle = BundleHelper.getInstance().buildBundle("setting");
                intent.putExtras(bundle);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a FontSizeActivity is already in the task,
                // Android closes the activities above it instead of stacking another copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
            }
        });
    }

    /**
     * Static bridge for the anonymous listeners, which pass DriverSettingsFragment.this. It only
     * forwards the item to the private submitOption.
     */
    static void sendOption(DriverSettingsFragment fragment, DriverOptionItem option) {
        fragment.submitOption(option);
    }

}
