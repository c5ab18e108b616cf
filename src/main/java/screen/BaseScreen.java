/*
 * Base fragment for the auth screens. It holds the view fields a subclass binds, the chosen auth
 * mode and the pending push message, and offers shared steps. initialize runs the subclass's
 * initContent, and applyBackground picks a city-specific background.
 */
package screen;

import android.content.res.Configuration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.ActionType;
import app.util.ImageUtil;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostV2Button;
import com.teldevik.model.PushMessageItem;

import database.ScheduleDao;

import app.util2.BaseFragment;

public abstract class BaseScreen extends BaseFragment {
    protected FrameLayout container;
    protected GhostV2Button loginButton, registerButton;
    protected TextView versionText, statusText, clearDataText;
    protected ImageView calculatorIcon;
    protected ActionType authMode;
    protected PushMessageItem pushMessage;

    protected void resetState() {
        ScheduleDao.getInstance().deleteAll();
    }

    protected void initialize(){
        initContent();
    }

    protected abstract void initContent();

    protected void applyBackground(Configuration config) {
        String cityId = DriverPreferenceManager.getInstance().getDriverItem().getCityId();
        // For city ID 7 this builds image_bg_city_7. ImageUtil resolves that name to a drawable ID
        // before it is applied to contentLayout with the given configuration.
        String fileName = "image_bg_city_" + cityId;
        int id = ImageUtil.getInstance().getDrawableId(getHostActivity(), fileName);
        setBackgroundImage(contentLayout,config,id);
    }
}
