/*
 * Supplies suspend or release reasons to a spinner-style ArrayAdapter. The closed view uses a
 * layout chosen by the type string, and the dropdown view uses its own layout. getView and
 * getDropDownView both use the view-holder pattern: a new view is inflated and its holder stored
 * in the tag, and a recycled view returns its holder from the tag. Both then set the label from
 * the localized "driver_suspend_type" entry for the item's id.
 */
package app.adapters;

import com.teldevik.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevik.model.DriverSuspendItem;
import com.teldevik.model.LanguageKeyValueItem;

import app.db.driver.LanguageKeyValueDao;

import java.util.List;

public class DriverSuspendAdapter extends ArrayAdapter {

    private Context context;
    private List items;
    /**
     * Chooses the closed layout in getView: "suspend" and "release" each inflate their own layout.
     */
    private String type;

    /**
     * A single field that both view methods reassign on every call, so it only refers to the
     * holder of the view being bound at that moment.
     */
    private DriverSuspendViewHolder viewHolder;

    public DriverSuspendAdapter(Context context, int resource, String type, List objects) {
        super(context, resource, objects);
        this.context = context;
        this.type = type;
        items = objects;
    }

    /**
     * Reads from the list kept here and casts each element to DriverSuspendItem.
     */
    @Override
    public DriverSuspendItem getItem(int i) {
        return (DriverSuspendItem) items.get(i);
    }

    /**
     * The id is the position itself.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            viewHolder = new DriverSuspendViewHolder();
            // Two separate checks, since one string cannot equal both values.
            if (type.equals("suspend")) {
                view = LayoutInflater.from(context).inflate(2131493156, viewGroup, false);
            }

            if (type.equals("release")) {
                view = LayoutInflater.from(context).inflate(2131493139, viewGroup, false);
            }
            viewHolder.label = view.findViewById(R.id.spinnerText);
            viewHolder.icon = view.findViewById(R.id.imageIcon);
            // Keeping the holder in the tag lets a recycled view skip the findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (DriverSuspendViewHolder) view.getTag();
        }

        DriverSuspendItem item = (DriverSuspendItem) items.get(i);
        // Localized text looked up in "driver_suspend_type", matching the "id" column against the
        // item's id.
        LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().getLanguageKeyValue("driver_suspend_type", "id", item.getId());
        viewHolder.label.setText(languageKeyValueItem.getLang_desc());
        return view;
    }


    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            viewHolder = new DriverSuspendViewHolder();
            // The dropdown uses one layout whatever the type is.
            view = LayoutInflater.from(context).inflate(2131493151, viewGroup, false);
            viewHolder.label = view.findViewById(R.id.spinnerText);
            viewHolder.icon = view.findViewById(R.id.imageIcon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (DriverSuspendViewHolder) view.getTag();
        }

        DriverSuspendItem item = (DriverSuspendItem) items.get(i);
        LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().getLanguageKeyValue("driver_suspend_type", "id", item.getId());
        viewHolder.label.setText(languageKeyValueItem.getLang_desc());
        return view;
    }

    private class DriverSuspendViewHolder {
        TextView label;
        ImageView icon;
    }
}
