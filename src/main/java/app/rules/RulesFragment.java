package app.rules;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldevik.R;
import com.teldevik.layout.GhostV2Button;

import app.core.AppState;
import app.teldevik.nav.DriverPageNavigator;
import app.util2.BaseFragment;

/**
 * The rules step of onboarding: the driver reads the rules, then accepts them and goes on to the
 * next step, or declines and is logged out.
 */
public class RulesFragment extends BaseFragment {

    protected View headerView;
    protected TextView titleText;
    protected TextView rulesText;
    protected GhostV2Button declineButton;
    protected GhostV2Button acceptButton;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_rules, container, false);
    }

    @Override
    protected void bindViews() {
        headerView = rootView.findViewById(R.id.rules_header);
        formLayout = rootView.findViewById(R.id.rules_footer);
        titleText = rootView.findViewById(R.id.rules_title);
        rulesText = rootView.findViewById(R.id.rules_text);
        declineButton = rootView.findViewById(R.id.rules_decline_button);
        acceptButton = rootView.findViewById(R.id.rules_accept_button);
    }

    @Override
    protected void setupViews() {
        applyInsetPadding(headerView, true, false, false, false);
        applyInsetPadding(formLayout, false, false, true, true);
        titleText.setText(getString(R.string.rules_title));
        rulesText.setText(getString(R.string.rules_text));
        declineButton.setTitle(getString(R.string.rules_decline));
        acceptButton.setTitle(getString(R.string.rules_accept));
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHostActivity().logout();
            }
        });
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without app data the navigator returns to the splash screen by itself.
                if (AppState.getInstance().getAppData() != null) {
                    AppState.getInstance().getAppData().setGoRulesPage(true);
                }
                DriverPageNavigator.getInstance().goToNextPage(getHostActivity(), true);
            }
        });
    }
}
