/*
 * A Glide model loader that serves MediaStore video Uris from their stored thumbnails. It builds
 * load data only when the request is thumbnail-sized and asks for no particular frame, that is,
 * when VideoDecoder.TARGET_FRAME holds its default of -1. Otherwise it returns null and leaves the
 * request to other loaders. Factory passes its context to each loader.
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

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

public class VideoThumbnailLoader implements ModelLoader {

    private final Context context;

    public VideoThumbnailLoader(Context context) {
        // Keeps the application context rather than the given one, so no Activity is held.
        this.context = context.getApplicationContext();
    }

    /**
     * True only when the frame option is exactly -1. A request for the frame at 1000000
     * microseconds gives false, so the stored thumbnail, which shows no chosen frame, is not used.
     */
    private boolean isFrameUnset(Options options) {
        Long frameTimeUs = (Long) options.get(VideoDecoder.TARGET_FRAME);
        // The null check comes first because the comparison unboxes the Long.
        return frameTimeUs != null && frameTimeUs == -1;
    }

    @Override
    public boolean handles(Object o) {
        return handles((Uri) o);
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object o, int width, int height, Options options) {
        return buildLoadData((Uri) o, width, height, options);
    }

    public boolean handles(Uri model) {
        return MediaStoreUtil.isMediaStoreVideoUri(model);
    }

    public ModelLoader.LoadData buildLoadData(Uri model, int width, int height, Options options) {
        // Both checks must pass: a thumbnail-sized request with a specific target frame still
        // returns null.
        if (MediaStoreUtil.isThumbnailSize(width, height) && isFrameUnset(options)) {
            // The load key is built from the Uri only.
            return new ModelLoader.LoadData(new ObjectKey(model), ThumbFetcher.buildVideoFetcher(context, model));
        } else {
            return null;
        }
    }

    public static class Factory implements ModelLoaderFactory {

        private final Context context;

        public Factory(Context context) {
            // Stored as given and narrowed to the application context in each loader.
            this.context = context;
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new VideoThumbnailLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
