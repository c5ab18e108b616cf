/*
 * Concrete complaint tab. It inflates order_fragment2, binds the three views in setupViews, and
 * then in initData builds the recycler view and calls the onListReady hook. Every visibility-hint
 * change is logged, and the list is refreshed when the tab becomes visible.
 */
package complaint;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.R;

import app.util.AppLogger;

public class ComplainTabFragment extends ComplainRequestFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.order_fragment2, container, false);
    }

    @Override
    protected void initData() {
        setupRecyclerView();
        onListReady();
    }

    @Override
    protected void setupViews() {
        // setupRecyclerView and refreshList use these three views directly, so they must be bound
        // before initData runs.
        recyclerView = rootView.findViewById(R.id.rv_order);
        loadingView = rootView.findViewById(R.id.loadingView);
        emptyView = rootView.findViewById(R.id.empty_view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        AppLogger.getInstance().log("setUserVisibleHint");
        refreshIfVisible(isVisibleToUser);
    }

}
