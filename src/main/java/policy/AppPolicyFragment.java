package policy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.teldevik.R;
import com.teldevik.activity.appPolicy.AppPolicyActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;

import java.util.List;

import app.teldevik.nav.AccessibilityHelper;
import app.teldevik.nav.AppLauncher;
import app.util2.BaseFragment;

/**
 * Shows the app policy. Accepting it stores the acceptance and opens the start page that follows
 * (sign-up, accessibility notice, rooted-device notice or login).
 */
public class AppPolicyFragment extends BaseFragment {

    private Button acceptButton;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.app_policy_fragment, container, false);
    }

    @Override
    protected void bindViews() {
        acceptButton = rootView.findViewById(R.id.policy_accept);
    }

    @Override
    protected void setupViews() {
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPolicyActivity activity = (AppPolicyActivity) getHostActivity();
                DriverPreferenceManager.getInstance().setPolicyConfirmed(true);
                List accessibilityServiceItems = AccessibilityHelper.getInstance().getEnabledServiceItems(activity);
                AppLauncher.getInstance().navigateToStartPage(activity, null, accessibilityServiceItems, activity.isGoRegisterPage(), true, true);
            }
        });
    }
}
