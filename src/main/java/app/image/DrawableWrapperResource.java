/*
 * Concrete resource for arbitrary drawables handed back by DrawableDecoder, with a pixel-based
 * size estimate and a recycle that does nothing.
 */
package app.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

final class DrawableWrapperResource extends DrawableResource<Drawable> {
    private DrawableWrapperResource(Drawable drawable) {
        super(drawable);
    }

    static Resource<Drawable> wrap(Drawable drawable) {
        if (drawable != null) {
            return new DrawableWrapperResource(drawable);
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) this.drawable.getClass();
    }

    @Override
    public int getSize() {
        // Assumes 4 bytes per pixel; a width of -1 and height of 100 give -400, so the floor of 1
        // keeps the size positive.
        return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
    }
}
