package timedistance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util2.BaseFragment;

import com.teldevik.R;

/**
 * The screen of TimeDistanceActivity. Nothing in the app says what it lists, so it holds only
 * its header, whose back button closes the screen.
 */
public class TimeDistanceFragment extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_time_distance, container, false);
    }

    @Override
    protected void setupViews() {
        applyInsetPadding(rootView, true, true, true, true);
        rootView.findViewById(R.id.time_distance_back_button).setOnClickListener(v -> getHostActivity().finish());
    }
}
