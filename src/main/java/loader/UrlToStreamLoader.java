package loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads data for {@link URL}s by wrapping them in {@link GlideUrl} models and
 * delegating to another loader.
 */
public class UrlToStreamLoader implements ModelLoader {
    private final ModelLoader glueLoader;

    /**
     * @param urlLoader the loader that receives the wrapped {@link GlideUrl} models
     */
    public UrlToStreamLoader(ModelLoader urlLoader) {
        this.glueLoader = urlLoader;
    }

    @Override
    public boolean handles(Object o) {
        return handles((URL) o);
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object o, int width, int height, Options options) {
        return buildLoadData((URL) o, width, height, options);
    }


    public boolean handles(URL model) {
        // Accepts every URL without consulting the wrapped loader's own handles check.
        return true;
    }

    public ModelLoader.LoadData buildLoadData(URL model, int width, int height, Options options) {

        // Width, height and options pass through unchanged, and the result, including null, comes
        // straight from the wrapped loader.
        return glueLoader.buildLoadData(new GlideUrl(model), width, height, options);
    }

    /**
     * Creates loaders backed by the loader registered for {@link GlideUrl} to {@link InputStream}.
     */
    public static class Factory implements ModelLoaderFactory {
        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            // The wrapped loader is fetched from the multi-factory on every call, not cached.
            return
                    new UrlToStreamLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
