/*
 * Keeps a list of short-lived warning messages and shows the warning list only while it has
 * entries. addWarningMessage gives each new message an end time ten seconds ahead and adds it
 * unless one of the same type is already listed. refreshWarningList drops expired entries and
 * pushes the result to the adapter.
 */
package app.mainui;

import app.adapters.WarningAdapter;
import app.util.AppLogger;
import app.util.DateUtils;

import android.view.View;

import com.teldevik.model.WarningMessageItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class WarningMessageManager extends PeriodicRefresher {
    @Override
    protected void refreshWarningList() {
        if (warningItems != null && warningItems.size() > 0) {
            List<Object> filterWarningItems = new ArrayList<>();
            // Keeps only WarningMessageItem entries whose end date is after now; any other object
            // in the list is dropped too. Example: an item added at time t ends at t+10s and is
            // removed by the first refresh after that.
            for (Object object : warningItems) {
                if (object instanceof WarningMessageItem) {
                    WarningMessageItem warningMessageItem = (WarningMessageItem) object;
                    Date endDate = warningMessageItem.getEndDate();
                    if (DateUtils.getInstance().isAfter(endDate, DateUtils.getInstance().getNow())) {
                        filterWarningItems.add(object);
                    }
                }
            }
            warningItems = filterWarningItems;

            AppLogger.getInstance().log("refreshWarningList list " + warningItems);

            WarningAdapter adapter = warningAdapter;
            if (adapter != null) {
                adapter.setItems(warningItems);
            }

            updateWarningDisplay();

        } else {
            // With an empty or null list, the view is hidden and the list is left as it is.
            warningsRecyclerView.setVisibility(View.GONE);
        }
    }

    public void addWarningMessage(WarningMessageItem item) {
        // The end date is set on the passed item even when it turns out to be a duplicate. A
        // duplicate by type is not added, so the listed entry keeps its earlier end date.
        item.setEndDate(DateUtils.getInstance().addSeconds(DateUtils.getInstance().getNow(), 10));
        AppLogger.getInstance().log("addWarningMessage " + item);
        boolean itemNotExists = true;
        for (Object object : warningItems) {
            if (object instanceof WarningMessageItem) {
                if (((WarningMessageItem) object).getType().equals(item.getType())) {
                    itemNotExists = false;
                }
            }
        }
        if (itemNotExists) {
            warningItems.add(item);
        }
        WarningAdapter adapter = warningAdapter;
        if (adapter != null) {
            adapter.setItems(warningItems);
        }
        warningsRecyclerView.setVisibility(View.VISIBLE);

        updateWarningDisplay();

    }

    /**
     * The warning list shows only while it holds a message.
     */
    private void updateWarningDisplay() {
        warningsRecyclerView.setVisibility(warningItems.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
