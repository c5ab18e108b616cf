/*
 * Lists complaint types in a RecyclerView with a single row layout, showing each type's localized
 * name and reporting taps. The list is passed once to the constructor. Each bind looks up the
 * label through LanguageKeyValueDao by the item's id and sets a click handler that passes that
 * item to ComplainTypeListener. No selection state is kept.
 */
package app.adapters;

import com.teldevik.R;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.model.ComplainTypeItem;
import com.teldevik.model.LanguageKeyValueItem;

import app.db.driver.LanguageKeyValueDao;

import java.util.List;

public class ComplainTypeAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Elements must be ComplainTypeItem, because onBindViewHolder casts each one; a null list is
     * shown as empty.
     */
    private List items;
    private ComplainTypeListener listener;

    public interface ComplainTypeListener {
        public void onComplainTypeSelected(ComplainTypeItem item);
    }

    public ComplainTypeAdapter(Activity activity, ComplainTypeListener listener, List items) {
        this.activity = activity;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ComplainTypeItem complainType = (ComplainTypeItem) items.get(position);
        final ComplainTypeViewHolder viewHolder = (ComplainTypeViewHolder) holder;
        // Looks up the localized name in "complain_type" by the item's id. When no row exists, the
        // label is cleared.
        LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().getLanguageKeyValue("complain_type", "id", complainType.getId());
        if (languageKeyValueItem != null) {
            viewHolder.label.setText(languageKeyValueItem.getLang_desc());
        } else {
            viewHolder.label.setText("");
        }
        // Each bind captures the item shown in this row, so after recycling, a tap reports the
        // current item and not an earlier one.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onComplainTypeSelected(complainType);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // There is only one view type, so the type argument is ignored.
        ViewGroup v = (ViewGroup) inflater.inflate(2131492928, viewGroup, false);
        return new ComplainTypeViewHolder(v);
    }


    /**
     * Holder for one row: the clickable root and the label that gets the localized name.
     */
    public class ComplainTypeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView label;

        public ComplainTypeViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rootLayout);
            label = itemView.findViewById(R.id.labelText);
        }

    }
}
