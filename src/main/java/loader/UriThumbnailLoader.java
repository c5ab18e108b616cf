/*
 * A Glide model loader that serves MediaStore image Uris by fetching their stored thumbnails. It
 * builds load data only when the requested size counts as a thumbnail size for MediaStoreUtil;
 * otherwise it returns null so that Glide uses another loader. Factory passes its context to each
 * loader it builds.
 */
package loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.signature.ObjectKey;

public class UriThumbnailLoader implements ModelLoader {

    private final Context context;

    public UriThumbnailLoader(Context context) {
        // Keeps the application context, so the loader does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(Object o) {
        // A model that is not a Uri throws a ClassCastException here.
        return handles((Uri) o);
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object o, int width, int height, Options options) {
        return buildLoadData((Uri) o, width, height, options);
    }

    public boolean handles(Uri model) {
        return MediaStoreUtil.isMediaStoreImageUri(model);
    }

    public ModelLoader.LoadData buildLoadData(Uri model, int width, int height, Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            // The load key is built from the Uri alone, so it does not depend on the requested
            // size.
            return new ModelLoader.LoadData(new ObjectKey(model), ThumbFetcher.buildImageFetcher(context, model));
        } else {
            // Null tells Glide that this loader cannot serve this request.
            return null;
        }
    }

    public static class Factory implements ModelLoaderFactory {

        private final Context context;

        public Factory(Context context) {
            // The context is stored as given; each loader narrows it to the application context.
            this.context = context;
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new UriThumbnailLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
