/*
 * Renders the free-text document: only the text panel is visible and input is capped at 20
 * characters. The helper line shows, in order of priority, a rejection reason, then any error
 * message, then nothing. Edits are reported through onTextSaved and reset the field's styling, and
 * a note from a string resource is rendered as HTML below the field.
 */
package valretec;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.db.driver.LanguageKeyValueDao;
import app.core.InputType;

import com.teldevik.layout.EditTextMaterialView;
import com.teldevik.model.LanguageKeyValueItem;

public abstract class TextDocAdapter extends ExpiryDocAdapter {

    protected void bindTextDoc(DocViewHolder holder) {

        holder.textPanel.setVisibility(View.VISIBLE);
        holder.formPanel.setVisibility(View.GONE);
        holder.imageContainer.setVisibility(View.GONE);
        holder.previewPanel.setVisibility(View.GONE);

        holder.textInput.setHintText(context.getString(2131820923));
        holder.textInput.setMaxLength(20);
        holder.textInput.setEditTextInputType(InputType.TEXT);
        // Focus and edits both clear the error styling. Unlike the number form, nothing here
        // updates the document; the text goes only to the listener.
        holder.textInput.setListener(new EditTextMaterialView.TextChangeListener() {

            @Override
            public void onFocusChanged(boolean isFocus) {
                if (isFocus) {
                    holder.textInput.setBackgroundLayout(ContextCompat.getDrawable(context, 2131231600));
                    holder.textInput.setHelperText(null, 0);
                }
            }

            @Override
            public void onTextEdited() {
                listener.onTextSaved(holder.textInput.getEditTextContent());
                holder.textInput.setBackgroundLayout(ContextCompat.getDrawable(context, 2131231600));
                holder.textInput.setHelperText(null, 0);
            }
        });

        // An empty or null doc_number clears the field explicitly, so a reused view does not keep
        // earlier text.
        if (!TextUtils.isEmpty(document.getDoc_number())) {
            holder.textInput.setText(document.getDoc_number());
        } else {
            holder.textInput.setText(null);
        }

        // A reject date takes priority over errorMessage. Both paths use the error background,
        // with the localized reason in brackets above the remark when the lookup succeeds.
        if (document.getDate_reject() != null) {

            LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().getLanguageKeyValue("driver_doc_reject_reason_type", "id", String.valueOf(document.getReject_reason_type_id()));

            if (languageKeyValueItem != null) {
                holder.textInput.setBackgroundLayout(ContextCompat.getDrawable(context, 2131231599));
                holder.textInput.setHelperText("[" + languageKeyValueItem.getLang_desc() + "]" + System.getProperty("line.separator") + document.getReject_reason_remark(), ContextCompat.getColor(context, 2131099676));
            } else {
                holder.textInput.setBackgroundLayout(ContextCompat.getDrawable(context, 2131231599));
                holder.textInput.setHelperText(document.getReject_reason_remark(), ContextCompat.getColor(context, 2131099676));
            }

        } else if (!TextUtils.isEmpty(document.getErrorMessage())) {

            holder.textInput.setBackgroundLayout(ContextCompat.getDrawable(context, 2131231599));
            holder.textInput.setHelperText(document.getErrorMessage(), ContextCompat.getColor(context, 2131099676));

        } else {

            holder.textInput.setBackgroundLayout(ContextCompat.getDrawable(context, 2131231125));
            holder.textInput.setHelperText(null, 0);
        }

        // Html.fromHtml with FROM_HTML_MODE_LEGACY needs API level 24 or later.
        holder.noteText.setText(Html.fromHtml(context.getResources().getString(2131820920), Html.FROM_HTML_MODE_LEGACY));
    }
}
