package accessibility;

import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.teldevik.R;
import com.teldevik.model.AccessibilityItem;

import java.util.List;

import app.teldevik.nav.AccessibilityHelper;
import app.teldevik.nav.AppLauncher;
import app.util2.BaseFragment;

/**
 * Names the accessibility services that are on and sends the driver to the system settings to
 * turn them off. Once none is on, the start continues to the next page.
 */
public class AccessibilityServiceFragment extends BaseFragment {

    private TextView titleText, messageText;
    private Button settingsButton;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.login_notice_fragment, container, false);
    }

    @Override
    protected void bindViews() {
        titleText = rootView.findViewById(R.id.notice_title);
        messageText = rootView.findViewById(R.id.notice_message);
        settingsButton = rootView.findViewById(R.id.notice_button);
    }

    @Override
    protected void setupViews() {
        titleText.setText(R.string.accessibility_title);
        settingsButton.setText(R.string.accessibility_button);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        List services = AccessibilityHelper.getInstance().getEnabledServiceItems(getHostActivity());
        if (services == null || services.isEmpty()) {
            AppLauncher.getInstance().navigateToStartPage(getHostActivity(), null, services, false, true, true);
            return;
        }
        StringBuilder names = new StringBuilder();
        for (Object service : services) {
            names.append("\n").append(((AccessibilityItem) service).getName());
        }
        messageText.setText(getString(R.string.accessibility_message).replace("@@services@@", names.toString().trim()));
    }
}
