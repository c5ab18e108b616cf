package integrityfail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.teldevik.R;
import android.content.Intent;

import com.teldevik.activity.login.login.LoginActivity;

import app.util2.BaseFragment;

/**
 * Tells the driver that the phone failed the device check, so login stops; the button returns to the login page.
 */
public class IntegrityFailFragment extends BaseFragment {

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
        titleText.setText(R.string.integrity_fail_title);
        messageText.setText(R.string.integrity_fail_message);
        actionButton.setText(R.string.integrity_fail_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getHostActivity(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                getHostActivity().finish();
                getHostActivity().overrideExitTransition();
            }
        });
    }
}
