/*
 * Shows the document's image in the preview panel and hides the other three panels. Glide loads
 * the image scaled with fitCenter and without disk caching, and taps on the preview button go to
 * onEditRequested.
 */
package valretec;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public abstract class ImageDocAdapter extends BaseDocAdapter {

    protected void bindImage(DocViewHolder holder) {
        holder.textPanel.setVisibility(View.GONE);
        holder.formPanel.setVisibility(View.GONE);
        holder.imageContainer.setVisibility(View.GONE);
        holder.previewPanel.setVisibility(View.VISIBLE);

        RequestBuilder requestBuilder = (RequestBuilder) Glide.with(context).load(document.getImageFile()).diskCacheStrategy(DiskCacheStrategy.NONE);

        ((RequestBuilder) requestBuilder.fitCenter()).into(holder.previewPhoto);

        holder.previewButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onEditRequested(document);
            }
        });
    }
}
