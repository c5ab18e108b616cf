package app.ui.permission;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.teldevik.R;
import com.teldevik.activity.login.login.LoginActivity;
import com.teldevik.activity.warning.WarningActivity;
import com.teldevik.model.WarningItem;

import java.util.List;

import app.core.WarningType;
import app.util2.BaseFragment;
import bundle.BundleHelper;

/**
 * Lists the permissions the app still lacks and asks for them. When all are granted the driver
 * returns to login; a refusal opens the permission warning, which leads to the app's settings.
 */
public class PermissionSettingFragment extends BaseFragment {

    private TextView titleText, messageText;
    private Button allowButton;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.login_notice_fragment, container, false);
    }

    @Override
    protected void bindViews() {
        titleText = rootView.findViewById(R.id.notice_title);
        messageText = rootView.findViewById(R.id.notice_message);
        allowButton = rootView.findViewById(R.id.notice_button);
    }

    @Override
    protected void setupViews() {
        titleText.setText(R.string.permission_title);
        List missing = getHostActivity().getMissingPermissions();
        StringBuilder names = new StringBuilder();
        if (missing != null) {
            for (Object permission : missing) {
                String name = permission.toString();
                names.append("\n").append(name.substring(name.lastIndexOf('.') + 1));
            }
        }
        messageText.setText(getString(R.string.permission_message).replace("@@permissions@@", names.toString().trim()));
        allowButton.setText(R.string.permission_button);
        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List stillMissing = getHostActivity().getMissingPermissions();
                if (stillMissing == null) {
                    onPermissionsGranted();
                } else {
                    getHostActivity().requestPermissionList(stillMissing);
                }
            }
        });
    }

    public void onPermissionsGranted() {
        Intent intent = new Intent(getHostActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
        getHostActivity().finish();
        getHostActivity().overrideEnterTransition();
    }

    public void onPermissionsDenied() {
        WarningItem warningItem = new WarningItem();
        warningItem.setTitle(getString(R.string.warning_permission_location_title));
        warningItem.setDescription(getString(R.string.warning_permission_location_description));
        warningItem.setConfirmText(getString(R.string.generic_confirm));
        warningItem.setWarningType(WarningType.PERMISSION_LOGIN);
        Intent intent = new Intent(getHostActivity(), WarningActivity.class);
        intent.putExtras(BundleHelper.getInstance().toBundle(warningItem));
        startActivity(intent);
        getHostActivity().finish();
    }
}
