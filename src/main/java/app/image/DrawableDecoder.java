package app.image;

import android.graphics.drawable.Drawable;

import engine.Resource;
import options.Options;
import options.ResourceDecoder;

public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {
    @Override
    public Resource<Drawable> decode(Drawable drawable, int width, int height, Options options) {
        // Every drawable is accepted. A null input yields a null resource.
        return DrawableWrapperResource.wrap(drawable);
    }

    @Override
    public boolean handles(Drawable drawable, Options options) {
        return true;
    }
}
