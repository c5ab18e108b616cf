/*
 * Splash fragment that gates startup. An unsupported OS, unless the check is skipped, sends the
 * user to OutdatedOSActivity, and a failed package check sends them to WarningActivity. Otherwise
 * it sets up the auth controls and starts the login preparation from AuthScreen. On resume it
 * redraws the city background and shows a version line naming the database source, and on stop it
 * releases resources.
 */
package screen;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppState;
import app.core.WarningType;
import app.db.driver.ConfigKeyValueDao;
import app.util.DeviceUtil;
import app.util.FileUtil;
import app.util.PackageVerifier;

import bundle.BundleHelper;

import com.teldevik.R;
import com.teldevik.activity.calculator.CalculatorActivity;
import com.teldevik.activity.other.outdatedOS.OutdatedOSActivity;
import com.teldevik.activity.splashScreen.SplashScreenActivity;
import com.teldevik.activity.warning.WarningActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostV2Button;
import com.teldevik.model.WarningItem;

import java.util.Date;

public class SplashScreen extends AuthScreen {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflated view is returned without being added to the
        // container.
        return inflater.inflate(R.layout.activity_splash_screen, container, false);
    }

    /**
     * Configura el comportamiento inicial de la pantalla.
     */
    @Override
    protected void setupViews() {
        applyInsetPadding(this.container, false, false, false, false);
        applyInsetPadding(this.formLayout, true, false, true, true);

        // This branch returns early, so, unlike the warning branch, no calculator listener is
        // attached.
        if (!DeviceUtil.getInstance().isOsSupported() && !AppState.getInstance().isOsCheckSkipped()) {
            Intent intent = new Intent(getHostActivity(), OutdatedOSActivity.class);
            getHostActivity().startActivity(intent);
            getHostActivity().finish();
            return;
        } else {
            if (PackageVerifier.getInstance().isOfficialPackage(getHostActivity(), "com.teldevik")) {
                // initialize attaches the button listeners through initContent; proceed then
                // deletes stored schedules and starts the FCM token task.
                initialize();
               proceed();
            } else {
                // Any package name other than "com.teldevik" leads to the warning screen. This
                // branch does not return, so the calculator listener is still attached before
                // finish().
                WarningItem warningItem = new WarningItem();
                warningItem.setTitle(getResources().getString(R.string.warning_process_detected_title));
                warningItem.setDescription(getResources().getString(R.string.warning_process_detected_message));
                warningItem.setConfirmText(getResources().getString(R.string.generic_confirm));
                warningItem.setWarningType(WarningType.UNOFFICIAL_APP);

                Intent intent = new Intent(getHostActivity(), WarningActivity.class);
                // The warning details travel as bundle extras built from the WarningItem by
                // BundleHelper.
                intent.putExtras(BundleHelper.getInstance().toBundle(warningItem));
                // If a WarningActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the
                // activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                ((SplashScreenActivity) getHostActivity()).prepareFinish();
                getHostActivity().finish();
            }
        }

        this.calculatorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent calculatorIntent = new Intent(getHostActivity(), CalculatorActivity.class);
                startActivity(calculatorIntent);
            }
        });
    }

    @Override
    protected void bindViews() {
        // setupViews and the inherited initContent read these fields, so they stay null until this
        // binding runs.
        this.formLayout = (LinearLayout) this.rootView.findViewById(R.id.formFrame);
        this.container = this.rootView.findViewById(R.id.frameLayout);
        this.contentLayout = (LinearLayout) this.rootView.findViewById(R.id.content_splash);
        this.registerButton = this.rootView.findViewById(R.id.register_button);
        this.calculatorIcon = this.rootView.findViewById(R.id.btn_calculator);
        this.loginButton = this.rootView.findViewById(R.id.login_button);
        this.versionText = this.rootView.findViewById(R.id.ver_txb);
        this.statusText = this.rootView.findViewById(R.id.status_txb);
        this.clearDataText = this.rootView.findViewById(R.id.remove_data_txb);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The background is reapplied with the new configuration before the superclass handles the
        // change.
        applyBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null configuration is passed here, unlike on the configuration-change path.
        applyBackground(null);
        try {
            String dbMessage;
            String dbVersion = DriverPreferenceManager.getInstance().getDriverDbVersion();
            // With no stored downloaded version, the text uses the initial-database prefix and the
            // config table's version. Otherwise it uses the download prefix and the stored
            // version, so version 12 reads "346 " followed by that prefix and 12.
            if (TextUtils.isEmpty(dbVersion)) {
                dbMessage = "初始資料庫" + ConfigKeyValueDao.getInstance().getConfigVersion();
            } else {
                dbMessage = "下載資料庫" + dbVersion;
            }
            Date date = new Date(1787739529367L);
            String info = "346 " + dbMessage;
            versionText.setText(info);
            versionText.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            try {
                // On any failure above, a stored version names the database file to delete; for
                // example, 12 gives 12driver_config_sqlite.sqlite. The stored version is then
                // cleared, so the next resume takes the initial-database branch.
                if (!TextUtils.isEmpty(DriverPreferenceManager.getInstance().getDriverDbVersion())) {
                    FileUtil.getInstance().deleteDatabase(getHostActivity(),
                            DriverPreferenceManager.getInstance().getDriverDbVersion() + "driver_config_sqlite.sqlite");
                }
                DriverPreferenceManager.getInstance().setDriverDbVersion(null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resources are released on every stop, after the superclass has handled it.
        releaseResources();
    }
}
