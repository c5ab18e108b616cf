/*
 * Holds the view fields and selection state shared by the sign-up screens, which subclasses bind
 * and use. It also builds the car-type choice, switches buttons between their on and off looks,
 * and sets the city background. Car-type buttons write the chosen id into selectedCarType, which
 * later validation and the registration request read. registerItem is filled when registration
 * starts and read again when the reply arrives, and subclasses supply goToLogin and register.
 */
package app.signup;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.EditTextMaterialView;
import com.teldevik.layout.GhostV2Button;
import com.teldevik.model.CarTypeItem;
import com.teldevik.model.LanguageKeyValueItem;
import com.teldevik.model.RegisterItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util2.BaseFragment;
import app.db.driver.CarTypeDao;
import app.db.driver.LanguageKeyValueDao;
import app.util.ImageUtil;

public abstract class BaseSignUpFragment extends BaseFragment {

    protected FrameLayout rootLayout;
    protected LinearLayout formLayout;
    protected ScrollView scrollView;
    protected LinearLayout loadingLayout;

    protected GhostV2Button backButton;
    protected GhostV2Button submitButton;
    protected View headerView;
    protected TextView headerText;
    protected LinearLayout permissionButton;
    protected ImageView deviceInfoButton;

    protected LinearLayout carTypeContainer;
    /**
     * Raw list of the GhostV2Button instances made by addCarTypeButtons; the click handler walks
     * it so that only the chosen one is highlighted.
     */
    protected ArrayList carTypeButtons = new ArrayList();
    /**
     * "-1" means no car type has been picked yet, and the submit checks compare against this exact
     * string.
     */
    protected String selectedCarType = "-1";

    protected View confirmPanel;
    protected EditTextMaterialView phoneField;
    protected EditTextMaterialView passwordField;
    protected EditTextMaterialView confirmPasswordField;
    protected LinearLayout referrerToggle;
    protected EditTextMaterialView referrerField;
    /**
     * True while a registration request is in flight; the back, submit and confirm handlers return
     * early while it is set, and every failure path of the reply clears it.
     */
    protected boolean isRegistering;
    protected RegisterItem registerItem;

    /**
     * Makes one button per enabled car type of city "1" that has a translated name, and tags each
     * with its car-type id. Buttons start unhighlighted, and only ids 1, 2 and 7 get a left icon.
     */
    protected void addCarTypeButtons() {
        List<CarTypeItem> cartypes = CarTypeDao.getInstance().findByCityId(
                "1"
        );
        for (int i = 0; i < cartypes.size(); i++) {
            // Only rows whose enable field is exactly "1" become buttons.
            if (!(cartypes.get(i)).getEnable().equals("1")) {
                continue;
            }
            LanguageKeyValueItem languageKeyValue = LanguageKeyValueDao.getInstance().getLanguageKeyValue(
                    "car_type",
                    "id",
                    (cartypes.get(i)).getId()
            );
            // Types with no car_type entry in the language table are skipped, so no untitled
            // button appears.
            if (languageKeyValue == null) {
                continue;
            }
            GhostV2Button carTypeButton = new GhostV2Button(
                    this.getHostActivity()
            );
            carTypeButtons.add(
                    carTypeButton
            );
            if ((cartypes.get(i)).getId().equals("1")) {
                carTypeButton.setLeftImage(
                        ContextCompat.getDrawable(this.getHostActivity(), 2131231084)
                );
            }
            if ((cartypes.get(i)).getId().equals("2")) {
                carTypeButton.setLeftImage(
                        ContextCompat.getDrawable(this.getHostActivity(), 2131231083)
                );
            }
            if ((cartypes.get(i)).getId().equals("7")) {
                carTypeButton.setLeftImage(
                        ContextCompat.getDrawable(this.getHostActivity(), 2131231082)
                );
            }
            carTypeButton.setTitle(
                    languageKeyValue.getLang_desc()
            );
            carTypeButton.setButtonEnabled(
                    false
            );
            carTypeButton.setTag(
                    (cartypes.get(i)).getId()
            );
            carTypeButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tag holds the car-type id as a String, and picking any type
                            // turns the submit button on.
                            BaseSignUpFragment.this.selectedCarType = view.getTag().toString();
                            updateButtonState(BaseSignUpFragment.this.submitButton, true);
                            Iterator iterator = carTypeButtons.iterator();

                            // Only the tapped car type stays highlighted
                            while(iterator.hasNext()) {
                                GhostV2Button button = (GhostV2Button) iterator.next();
                                if (BaseSignUpFragment.this.selectedCarType.equals(button.getTag())) {
                                    button.setButtonEnabled(true);
                                } else {
                                    button.setButtonEnabled(false);
                                }
                            }

                        }
                    }
            );
            LinearLayout.LayoutParams carTypeParams = new LinearLayout.LayoutParams(
                    -1,
                    -2
            );
            // Spacing is added under each button except the one built from the last entry of
            // cartypes.
            if (i < cartypes.size() - 1) {
                carTypeParams.setMargins(
                        0,
                        0,
                        0,
                        getResources().getDimensionPixelSize(2131165389)
                );
            }
            carTypeButton.setLayoutParams(
                    carTypeParams
            );
            // With no container bound, the button is still kept in carTypeButtons but is not
            // shown.
            if (carTypeContainer != null) {
                carTypeContainer.addView(
                        carTypeButton
                );
            }
        }
    }

    /**
     * Picks the background drawable by name from the driver's city id, so city 3 gives
     * image_bg_city_3, and passes it to setBackgroundImage with the given configuration, which
     * callers may pass as null.
     */
    protected void updateBackground(Configuration configuration) {
        String imageName = "image_bg_city_" + DriverPreferenceManager.getInstance().getDriverItem().getCityId();
        int imageId = ImageUtil.getInstance().getDrawableId(
                this.getHostActivity(),
                imageName
        );
        setBackgroundImage(
                backgroundLayout,
                configuration,
                imageId
        );
    }

    /**
     * Sets a button's text color, background and enabled flag together, so its look always matches
     * whether it can be used.
     */
    protected void updateButtonState(GhostV2Button button, boolean enabled) {
        if (enabled) {
            button.setTitleColor(
                    ContextCompat.getColor(this.getHostActivity(), 2131099684)
            );
            button.setBackground(
                    ContextCompat.getDrawable(this.getHostActivity(), 2131231111)
            );
            button.setEnabled(
                    true
            );
            return;
        }
        button.setTitleColor(
                ContextCompat.getColor(this.getHostActivity(), 2131099785)
        );
        button.setBackground(
                ContextCompat.getDrawable(this.getHostActivity(), 2131231125)
        );
        button.setEnabled(
                false
        );
    }

    protected abstract void goToLogin();

    protected abstract void register(RegisterItem item);
}
