package app.outdatedos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.teldevik.R;

import app.util2.BaseFragment;

/**
 * Tells the driver that the phone's Android version is too old; the button closes the app.
 */
public class OutdatedOSFragment extends BaseFragment {

    protected TextView titleText, messageText;
    protected Button actionButton;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.login_notice_fragment, container, false);
    }

    @Override
    protected void bindViews() {
        titleText = rootView.findViewById(R.id.notice_title);
        messageText = rootView.findViewById(R.id.notice_message);
        actionButton = rootView.findViewById(R.id.notice_button);
    }

    @Override
    protected void setupViews() {
        titleText.setText(R.string.outdated_os_title);
        messageText.setText(R.string.outdated_os_message);
        actionButton.setText(R.string.outdated_os_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().finishAffinity();
            }
        });
    }
}
