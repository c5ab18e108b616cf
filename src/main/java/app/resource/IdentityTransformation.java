package app.resource;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import java.security.MessageDigest;

/**
 * A {@link Transformation} that does not transform the provided resource.
 */
public final class IdentityTransformation implements Transformation {

    private IdentityTransformation() {
    }

    /**
     * Held as a Transformation, so getInstance() casts it back; the cast always holds because the
     * object is built right here.
     */
    private static final Transformation instance = new IdentityTransformation();

    /**
     * Returns a single instance of {@link app.resource.IdentityTransformation}.
     */
    public static IdentityTransformation getInstance() {
        return (IdentityTransformation) instance;
    }

    /**
     * Adds nothing to the digest, so cache keys are the same as without this transformation.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        // Returns the very same resource object; outWidth and outHeight are ignored.
        return resource;
    }
}
