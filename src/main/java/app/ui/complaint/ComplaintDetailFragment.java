/*
 * Provides the concrete complaint detail screen. It inflates the layout, assigns every view field
 * that the base classes read, then binds the listeners and loads the data. bindViews must run
 * before setupViews, since both bindListeners and loadComplaintData use those fields. The fragment
 * also closes an open date picker on pause and reapplies the city background when the
 * configuration changes.
 */
package app.ui.complaint;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.teldevik.layout.IconEditText;

public class ComplaintDetailFragment extends ComplaintDetailSubmit {
    @Override
    protected void setupViews() {
        // Listeners are bound before the data loads; if loadComplaintData finishes the activity
        // and returns early, the listeners are still attached.
        this.bindListeners();
        this.loadComplaintData();
    }

    /**
     * Assigns each view that ComplaintDetailBase uses, plus backgroundLayout for applyBackground;
     * findViewById returns null for an id missing from the inflated layout, which would leave that
     * field null.
     */
    @Override
    protected void bindViews() {
        releaseContainer = rootView.findViewById(2131296722);
        backgroundLayout = ((LinearLayout) rootView.findViewById(2131296386));
        headerLayout = rootView.findViewById(2131297429);
        backButton = rootView.findViewById(2131296381);
        titleText = rootView.findViewById(2131297431);
        submitButton = rootView.findViewById(2131297290);
        scrollView = rootView.findViewById(2131296850);
        driverInfoText = rootView.findViewById(2131296612);
        suspendLayout = rootView.findViewById(2131297362);
        dateText = rootView.findViewById(2131297361);
        suspendSpinner = rootView.findViewById(2131297363);
        suspendReasonInput = rootView.findViewById(2131297360);
        releaseLayout = rootView.findViewById(2131297208);
        releaseSpinner = rootView.findViewById(2131297209);
        releaseReasonInput = rootView.findViewById(2131297207);
        resultContainer = rootView.findViewById(2131296820);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup group) {
        // Inflates without attaching to group, as attachToRoot is false; the fragment's returned
        // view is added by the fragment system.
        return inflater.inflate(2131492932, group, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open picker on pause, so it does not stay shown over a paused screen.
        if (datePickerDialog != null) {
            datePickerDialog.close();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the background with the new configuration before the superclass handles the
        // change.
        this.applyBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
