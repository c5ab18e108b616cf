/*
 * Binds the group selection row: a vertical list of the app-wide driver groups plus a back button.
 * Tapping any group logs it and then submits the adapter's current ride through the shared
 * callback. The back button reports to the same callback instead.
 */
package app.booking;

import app.util.AppLogger;
import app.core.AppState;
import app.adapters.DriverGroupAdapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.layout.GhostButton;
import com.teldevik.model.DriverGroupItem;

public abstract class GroupListAdapter extends OptionsAdapter {

	/**
	 * Holds the list view and the back button, which are found once by id, and the list's adapter,
	 * which is set anew on each bind.
	 */
	public class GroupListHolder extends RecyclerView.ViewHolder {
		protected RecyclerView groupList;
		protected GhostButton backButton;
		
		protected DriverGroupAdapter groupAdapter;

		public GroupListHolder(View layout) {
			super(layout);
			groupList = layout.findViewById(R.id.groupList);
			backButton = layout.findViewById(R.id.backButton);
		}
	}

	/*
	 * Displays the group selection.
	 */
	protected void bindGroups(final RecyclerView.ViewHolder holder, final int position) {
		final GroupListHolder groupListHolder = (GroupListHolder) holder;

		// A fresh vertical layout manager and adapter are built on every bind, so a recycled
		// holder never keeps the previous row's list.
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		groupListHolder.groupList.setLayoutManager(layoutManager);
		
		// The group list is read from app-wide state at bind time, so each bind shows whatever
		// list is stored then.
		groupListHolder.groupAdapter = new DriverGroupAdapter(context, AppState.getInstance().getAppData().getDriverGroupList(),
			new DriverGroupAdapter.GroupClickListener() {
				@Override
				public void onGroupClick(final DriverGroupItem groupItem) {
					AppLogger.getInstance().log("group result " + groupItem.toString());
					// The chosen group only reaches the log line; what gets submitted is the
					// adapter's ride object as it stands.
					callback.submitRide(ride);
				}
			}
		);
		groupListHolder.groupList.setAdapter(groupListHolder.groupAdapter);

		groupListHolder.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.onGroupBack();
			}
		});
	}
}
