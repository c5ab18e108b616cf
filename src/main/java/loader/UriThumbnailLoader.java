package loader;

import a2.n_2;
import a2.o_2;
import a2.r_2;

import android.content.Context;
import android.net.Uri;

public class UriThumbnailLoader implements n_2 {

    private final Context context;

    public UriThumbnailLoader(Context context) {
        // Holding the application context avoids keeping a shorter-lived context such as an
        // activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean a(Object o) {
        return handles((Uri) o);
    }

    @Override
    public n_2.a_2 b(Object o, int width, int height, U1.g_2 options) {
        return buildLoadData((Uri) o, width, height, options);
    }

    public boolean handles(Uri model) {
        return V1.b_2.b(model);
    }

    public n_2.a_2 buildLoadData(Uri model, int width, int height, U1.g_2 options) {
        // When the size check fails, null is returned and this loader produces no data for the
        // request.
        if (V1.b_2.e(width, height)) {
            return new n_2.a_2(new n2.d_2(model), V1.c_2.f(context, model));
        } else {
            return null;
        }
    }

    public static class Factory implements o_2 {

        private final Context context;

        public Factory(Context context) {
            // The context is kept as given here; each loader narrows it to the application
            // context.
            this.context = context;
        }

        @Override
        public n_2 d(r_2 multiFactory) {
            return new UriThumbnailLoader(context);
        }
    }
}
