package loader;

import a2.h_2;
import a2.m;
import a2.n_2;
import a2.o_2;
import a2.r_2;

import com.bumptech.glide.load.data.HttpUrlFetcher;

public class HttpUrlLoader implements n_2 {
    public static final U1.f_2 TIMEOUT = U1.f_2.f(
            "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",
            Integer.valueOf(2500)
    );

    private final m modelCache;

    public HttpUrlLoader(m modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public boolean a(Object obj) {
        return handles((h_2) obj);
    }

    @Override
    public n_2.a_2 b(Object obj, int width, int height, U1.g_2 options) {
        return buildLoadData((h_2) obj, width, height, options);
    }

    public boolean handles(h_2 model) {
        return true;  
    }

    public n_2.a_2 buildLoadData(h_2 model, int width, int height, U1.g_2 options) {

        h_2 resultModel = model;
        if (modelCache != null) {

            // The cache is keyed by the model alone, with width and height fixed at 0, so equal
            // models share one entry whatever size is requested.
            h_2 cached = (h_2) modelCache.a(model, 0, 0);

            if (cached == null) {
                // The first model seen is stored as its own value, so later equal models reuse
                // that instance.
                modelCache.b(model, 0, 0, model);
            } else {
                resultModel = cached;
            }
        }
        // Unboxing throws if the options yield null for this key.
        int timeout = (Integer) options.c(TIMEOUT);

        return new n_2.a_2(resultModel, new HttpUrlFetcher(resultModel, timeout));
    }

    public static class Factory implements o_2 {
        /**
         * One cache per factory, shared by every loader that factory builds.
         */
        private final m modelCache = new m(500L);

        @Override
        public n_2 d(r_2 multiFactory) {
            return new HttpUrlLoader(modelCache);
        }
    }
}
