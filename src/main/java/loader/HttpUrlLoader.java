/*
 * A Glide model loader that turns a GlideUrl into load data fetched by HttpUrlFetcher, using the
 * timeout read from the request options. A ModelCache shared through Factory replaces each URL
 * with the first equal instance seen, so repeated requests reuse one model object. Factory builds
 * every loader over the same 500-entry cache.
 */
package loader;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.HttpUrlFetcher;

public class HttpUrlLoader implements ModelLoader {
    /**
     * Glide compares options by key, so a value set for Glide's own HTTP timeout option also
     * reaches this loader; the default of 2500 is passed to HttpUrlFetcher as milliseconds.
     */
    public static final Option TIMEOUT = Option.memory(
            "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",
            Integer.valueOf(2500)
    );

    private final ModelCache modelCache;

    public HttpUrlLoader(ModelCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public boolean handles(Object obj) {
        // A model that is not a GlideUrl fails here with a ClassCastException.
        return handles((GlideUrl) obj);
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object obj, int width, int height, Options options) {
        return buildLoadData((GlideUrl) obj, width, height, options);
    }

    public boolean handles(GlideUrl model) {
        // Accepts every GlideUrl, whatever its scheme.
        return true;  
    }

    public ModelLoader.LoadData buildLoadData(GlideUrl model, int width, int height, Options options) {

        GlideUrl resultModel = model;
        if (modelCache != null) {

            // Width and height are fixed at 0, so cache entries are keyed by URL only and do not
            // depend on the requested size.
            GlideUrl cached = (GlideUrl) modelCache.get(model, 0, 0);

            if (cached == null) {
                modelCache.put(model, 0, 0, model);
            } else {
                resultModel = cached;
            }
        }
        // Options.get falls back to the option's default, so the unboxing gets a value even when
        // no timeout was set.
        int timeout = (Integer) options.get(TIMEOUT);

        return new ModelLoader.LoadData(resultModel, new HttpUrlFetcher(resultModel, timeout));
    }

    public static class Factory implements ModelLoaderFactory {
        private final ModelCache modelCache = new ModelCache(500L);

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new HttpUrlLoader(modelCache);
        }

        @Override
        public void teardown() {
        }
    }
}
