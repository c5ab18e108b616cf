/*
 * Wires the login, register and clear-data controls of the authentication screen. Login and
 * register look up the fixed app record, store the first of its cities as the chosen city and open
 * the start page. They differ only in the mode set, the analytics event logged and the autoSelect
 * flag. proceed clears stored schedules before starting the FCM token task.
 */
package screen;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.core.ActionType;
import app.db.driver.AppDao;
import app.db.driver.CityDao;
import app.teldevik.nav.AccessibilityHelper;
import app.teldevik.nav.AppLauncher;
import app.util.AnalyticsTracker;

import com.teldevik.R;
import com.teldevik.asyncTask.FcmTokenTask;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.AppItem;
import com.teldevik.model.CityItem;

import java.util.List;

public abstract class AuthScreen extends BaseScreen{
    /**
     * 初始化登入/註冊按鈕 & 事件
     */

    @Override
    protected void initContent() {
        int iconResId = R.drawable.ic_caution_small_outlined_icon;
        int arrowResId = R.drawable.ic_arrow_right;

        loginButton.setLeftImage(ContextCompat.getDrawable(getHostActivity(), iconResId));
        loginButton.setRightImage(ContextCompat.getDrawable(getHostActivity(), arrowResId));
        registerButton.setLeftImage(ContextCompat.getDrawable(getHostActivity(), iconResId));
        registerButton.setRightImage(ContextCompat.getDrawable(getHostActivity(), arrowResId));

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // authMode is set before the city lookup, so it changes even when no city is
                // found.
                authMode = ActionType.REGISTER;

                String appId = "32";
                AppItem appItem = AppDao.getInstance().findByAppId(appId);

                // The app record's city list string goes to findCitiesByIds as it is; with no
                // matching city, nothing further happens on this click.
                String cityList = appItem.getCity_list();
                List<CityItem> cities = CityDao.getInstance().findCitiesByIds(cityList);

                if (!cities.isEmpty()) {
                    String cityId = cities.get(0).getId();
                    DriverPreferenceManager.getInstance().setCityId(cityId);

                    AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.clickDriverRegisterMainpage, null);
                    // Register passes true for autoSelect, while login below passes false.
                    showCities(true);
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                authMode = ActionType.LOGIN;

                String appId = "32";
                AppItem appItem = AppDao.getInstance().findByAppId(appId);

                String cityList = appItem.getCity_list();
                List<CityItem> cities = CityDao.getInstance().findCitiesByIds(cityList);

                if (!cities.isEmpty()) {
                    String cityId = cities.get(0).getId();
                    DriverPreferenceManager.getInstance().setCityId(cityId);

                    AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.actionDriverLoginMainpage, null);
                    showCities(false);
                }
            }
        });

        clearDataText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The stored database version is cleared first. The shell command "pm clear"
                    // with this package name then asks the package manager to wipe this app's
                    // data, and a failure to run it is only printed.
                    DriverPreferenceManager.getInstance().setDriverDbVersion(null);
                    String packageName = getHostActivity().getApplicationContext().getPackageName();
                    String command = "pm clear " + packageName;
                    Runtime.getRuntime().exec(command);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected void showCities(boolean autoSelect) {
        // Enabled accessibility service items are read fresh on each call and handed to the start
        // page together with the pending push message.
        List services = AccessibilityHelper.getInstance().getEnabledServiceItems(getHostActivity());
        AppLauncher.getInstance().navigateToStartPage(getHostActivity(), pushMessage, services, autoSelect, true, true);
    }

    protected void proceed() {
        // Schedule rows are deleted before the token task starts.
        resetState();
        new FcmTokenTask(getHostActivity()).start();
    }
}
