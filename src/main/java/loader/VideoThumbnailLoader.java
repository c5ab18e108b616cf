package loader;

import a2.n_2;
import a2.o_2;
import a2.r_2;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

public class VideoThumbnailLoader implements n_2 {

    private final Context context;

    public VideoThumbnailLoader(Context context) {
        // The application context is held so a shorter-lived context, such as an activity, is not
        // kept alive.
        this.context = context.getApplicationContext();
    }

    private boolean isFrameUnset(U1.g_2 options) {
        Long frameTimeUs = (Long) options.c(VideoDecoder.TARGET_FRAME);
        // Only an explicit -1 counts; a missing option or any other frame time gives false.
        return frameTimeUs != null && frameTimeUs == -1;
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
        return V1.b_2.d(model);
    }

    public n_2.a_2 buildLoadData(Uri model, int width, int height, U1.g_2 options) {
        // Both the size check and an explicit -1 frame are required; otherwise null is returned
        // and no data is produced here.
        if (V1.b_2.e(width, height) && isFrameUnset(options)) {
            return new n_2.a_2(new n2.d_2(model), V1.c_2.g(context, model));
        } else {
            return null;
        }
    }

    public static class Factory implements o_2 {

        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public n_2 d(r_2 multiFactory) {
            return new VideoThumbnailLoader(context);
        }
    }
}
