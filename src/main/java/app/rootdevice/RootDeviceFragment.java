package app.rootdevice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.teldevik.R;

import app.util2.BaseFragment;

/**
 * Tells the driver that the app does not run on a rooted phone; the button closes the app.
 */
public class RootDeviceFragment extends BaseFragment {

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
        titleText.setText(R.string.root_device_title);
        messageText.setText(R.string.root_device_message);
        actionButton.setText(R.string.root_device_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().finishAffinity();
            }
        });
    }
}
