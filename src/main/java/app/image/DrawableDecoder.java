/*
 * Glide decoder that accepts any Drawable and passes it through unchanged, wrapped as a resource;
 * a null drawable yields a null resource rather than an exception.
 */
package app.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {
    @Override
    public Resource<Drawable> decode(Drawable drawable, int width, int height, Options options) {
        return DrawableWrapperResource.wrap(drawable);
    }

    @Override
    public boolean handles(Drawable drawable, Options options) {
        return true;
    }
}
