/*
 * Base of an adapter chain that shows at most one document in a RecyclerView, inflating a single
 * layout whose holder looks up every sub-view once. Subclasses share the context, document,
 * listener and the three picker label lists declared here. The subclasses' bind methods switch the
 * text, form, image and preview panels in the holder on and off, so each rendering sets the
 * visibility of the panels it relies on.
 */
package valretec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.layout.EditTextMaterialView;
import com.teldevik.layout.GhostV2Button;
import com.teldevik.model.ValreTecTypeItem;

import java.util.ArrayList;

public abstract class BaseDocAdapter extends RecyclerView.Adapter {
    protected Context context;
    protected ValreTecTypeItem document;
    /**
     * Picker labels. Index 0 is the "-" placeholder and each later index maps one to one onto a
     * picker value; setupPickers rebuilds these lists.
     */
    protected ArrayList yearItems = new ArrayList();
    protected ArrayList monthItems = new ArrayList();
    protected ArrayList dayItems = new ArrayList();
    protected DocAdapter.DocActionListener listener;


    @Override
    public int getItemCount() {
        // A null document gives an empty list; otherwise there is exactly one row, at position 0.
        return document == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored; inflating with attachToRoot
        // false leaves attaching the view to RecyclerView.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(2131492998, parent, false);
        return new DocViewHolder(view);
    }

    /**
     * Holds the lookups for all panel groups at once, so any bind path can show one group and hide
     * the others without searching the view tree again.
     */
    public class DocViewHolder extends RecyclerView.ViewHolder {
        View textPanel;
        EditTextMaterialView textInput;
        TextView noteText;

        View formPanel;
        ImageView previewImage;
        GhostV2Button editButton;
        TextView rejectText;
        View imageContainer;
        EditTextMaterialView numberInput;
        LinearLayout dateBox;
        LinearLayout dateBar;
        NumberPicker yearPicker;
        NumberPicker monthPicker;
        NumberPicker dayPicker;
        TextView dateErrorText;

        View previewPanel;
        ImageView previewPhoto;
        GhostV2Button previewButton;

        public DocViewHolder(View itemView) {
            super(itemView);

            textPanel = itemView.findViewById(2131296805);
            textInput = itemView.findViewById(2131297161);
            noteText = itemView.findViewById(2131296999);

            formPanel = itemView.findViewById(2131296807);
            previewImage = itemView.findViewById(2131296804);
            editButton = itemView.findViewById(2131297388);
            rejectText = itemView.findViewById(2131297202);

            imageContainer = itemView.findViewById(2131296806);
            numberInput = itemView.findViewById(2131296599);
            dateBox = itemView.findViewById(2131296547);
            dateBar = itemView.findViewById(2131296548);
            yearPicker = itemView.findViewById(2131297511);
            monthPicker = itemView.findViewById(2131296910);
            dayPicker = itemView.findViewById(2131296559);
            dateErrorText = itemView.findViewById(2131296546);

            previewPanel = itemView.findViewById(2131297156);
            previewPhoto = itemView.findViewById(2131297155);
            previewButton = itemView.findViewById(2131297219);
        }
    }
}
