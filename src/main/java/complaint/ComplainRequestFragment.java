/*
 * Implements performAction by showing the loading view, hiding the list and empty views, and
 * sending a lock request for the item through ComplainApi. A single ComplainLockListener handles
 * both the response and the error.
 */
package complaint;

import android.view.View;

import app.core.ActionType;

import com.teldevik.model.CustomerServiceItem;

import app.api.ComplainApi;

public abstract class ComplainRequestFragment extends ComplainLockFragment{
    @Override
    protected void performAction(CustomerServiceItem item, ActionType actionType, String phone) {

        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        ComplainLockListener listener = new ComplainLockListener(item, actionType, phone);
        ComplainApi.getInstance().lockComplain(item, listener, listener);
    }
}
