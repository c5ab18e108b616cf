/*
 * Concrete adapter that takes a document, refreshes its single row, and on bind picks one of three
 * renderings inherited from the chain; user edits flow back through DocActionListener.
 */
package valretec;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.model.ValreTecTypeItem;

import java.util.Date;

public class DocAdapter extends TextDocAdapter {

    public DocAdapter(Context context, DocActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setDocument(ValreTecTypeItem document) {
        this.document = document;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DocViewHolder docHolder = (DocViewHolder) holder;
        // A doc_name of "p" selects the free-text panel; other documents get the image preview
        // when isPreviewImage is true and the number/expiry form otherwise. document is non-null
        // here because getItemCount is 0 without one.
        if (document.getDoc_name().equals("p")) {
            bindTextDoc(docHolder);
        } else if (document.isPreviewImage()) {
            bindImage(docHolder);
        } else {
            bindDocument(docHolder);
        }
    }

    public interface DocActionListener {
        void onTextSaved(String value);

        void onNumberSaved(ValreTecTypeItem document, String value);

        void onExpiryChanged(ValreTecTypeItem document, Date value);

        void onPickerChanged();

        void onEditRequested(ValreTecTypeItem document);
    }
}
