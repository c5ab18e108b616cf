package loader;

import a2.h_2;
import a2.n_2;
import a2.o_2;
import a2.r_2;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads data for {@link URL}s by wrapping them in {@link h_2} models and
 * delegating to another loader.
 */
public class UrlToStreamLoader implements n_2 {
    private final n_2 glueLoader;

    /**
     * @param urlLoader the loader that receives the wrapped {@link h_2} models
     */
    public UrlToStreamLoader(n_2 urlLoader) {
        this.glueLoader = urlLoader;
    }

    @Override
    public boolean a(Object o) {
        return handles((URL) o);
    }

    @Override
    public n_2.a_2 b(Object o, int width, int height, U1.g_2 options) {
        return buildLoadData((URL) o, width, height, options);
    }


    public boolean handles(URL model) {
        // Accepts every URL without consulting the wrapped loader's own handles check.
        return true;
    }

    public n_2.a_2 buildLoadData(URL model, int width, int height, U1.g_2 options) {

        // Width, height and options pass through unchanged, and the result, including null, comes
        // straight from the wrapped loader.
        return glueLoader.b(new h_2(model), width, height, options);
    }

    /**
     * Creates loaders backed by the loader registered for {@link h_2} to {@link InputStream}.
     */
    public static class Factory implements o_2 {
        @Override
        public n_2 d(r_2 multiFactory) {
            // The wrapped loader is fetched from the multi-factory on every call, not cached.
            return
                    new UrlToStreamLoader(multiFactory.d(h_2.class, InputStream.class));
        }
    }
}
