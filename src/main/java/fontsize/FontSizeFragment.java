package fontsize;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.teldevik.R;
import com.teldevik.activity.appPolicy.AppPolicyActivity;
import com.teldevik.activity.fontSize.FontSizeActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.FontTextView;

import app.util2.BaseFragment;

/**
 * The driver picks the order text size. Each pick is stored at once and shown on the sample;
 * confirming marks the choice made and goes on to the app policy, or back to settings when the
 * screen was opened from there.
 */
public class FontSizeFragment extends BaseFragment {

    private RadioGroup sizeGroup;
    private FontTextView sampleText;
    private Button confirmButton;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.font_size_fragment, container, false);
    }

    @Override
    protected void bindViews() {
        sizeGroup = rootView.findViewById(R.id.font_size_group);
        sampleText = rootView.findViewById(R.id.font_size_sample);
        confirmButton = rootView.findViewById(R.id.font_size_confirm);
    }

    /**
     * The normal size is the app's default order text size; small and large are scaled from it.
     */
    private int normalSize() {
        return (int) getResources().getDimension(2131166104);
    }

    private int sizeFor(int checkedId) {
        if (checkedId == R.id.font_size_small) {
            return Math.round(normalSize() * 0.85f);
        } else if (checkedId == R.id.font_size_large) {
            return Math.round(normalSize() * 1.3f);
        }
        return normalSize();
    }

    @Override
    protected void setupViews() {
        int stored = DriverPreferenceManager.getInstance().getOrderTextSize();
        if (stored != 0 && stored < normalSize()) {
            sizeGroup.check(R.id.font_size_small);
        } else if (stored > normalSize()) {
            sizeGroup.check(R.id.font_size_large);
        } else {
            sizeGroup.check(R.id.font_size_normal);
        }
        sizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                DriverPreferenceManager.getInstance().setOrderTextSize(sizeFor(checkedId));
                sampleText.applyTextSize();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontSizeActivity activity = (FontSizeActivity) getHostActivity();
                DriverPreferenceManager.getInstance().setOrderTextSize(sizeFor(sizeGroup.getCheckedRadioButtonId()));
                DriverPreferenceManager.getInstance().setFontSizeConfirmed(true);
                if ("setting".equals(activity.getActivityItem())) {
                    activity.finish();
                    return;
                }
                // The register choice and any push message travel on with the extras.
                Intent intent = new Intent(activity, AppPolicyActivity.class);
                if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
                    intent.putExtras(activity.getIntent().getExtras());
                }
                startActivity(intent);
                activity.finish();
                activity.overrideEnterTransition();
            }
        });
    }
}
