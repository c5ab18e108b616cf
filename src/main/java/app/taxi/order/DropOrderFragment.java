/*
 * Drop-off order screen that inflates fragment_order_drop and binds its views into the fields the
 * parent classes share. It routes two activity results back into the order flow: the top
 * speech-recognition candidate goes to parseVoiceOrder, and a picked number goes to
 * setTelAndSubmit.
 */
package app.taxi.order;

import app.util.AppLogger;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.layout.GhostButton;

import java.util.ArrayList;

public class DropOrderFragment extends OrderRequestActivity {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflater returns the view without adding it to container.
        return inflater.inflate(R.layout.fragment_order_drop, container, false);
    }

    @Override
    protected void setupViews() {
        setupControls();
        setupOrderPanel();
    }

    @Override
    protected void bindViews() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        optionsLayout = rootView.findViewById(R.id.optionsLayout);
        messageLayout = rootView.findViewById(R.id.messageLayout);
        messageText = rootView.findViewById(R.id.messageText);
        cancelButton = rootView.findViewById(R.id.cancelButton);
        emptyStateLayout = rootView.findViewById(R.id.emptyStateLayout);
        retryButton = rootView.findViewById(R.id.retryButton);
        confirmButton = rootView.findViewById(R.id.confirmButton);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        AppLogger.getInstance().log("DropOrderFragment requestCode:" + requestCode + " resultCode:" + resultCode);

        // Speech recognition result
        if (requestCode == 800 && resultCode == Activity.RESULT_OK) {

            // Only the first recognition candidate is used; a null or empty list leaves the order
            // untouched.
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            if (results != null && results.size() > 0) {

                parseVoiceOrder(results.get(0));
            }
        }

        // Picked phone number
        if (requestCode == 3012 && resultCode == 3103) {

            // This branch requires resultCode 3103 rather than RESULT_OK, and data must be
            // non-null here or getStringExtra throws.
            setTelAndSubmit(data.getStringExtra("number"));
        }
    }

}
