/*
 * Base resource for decoded drawables: construction rejects null, get() builds a fresh drawable
 * from the shared constant state when one exists, and initialize() prepares the underlying bitmap
 * ahead of drawing.
 */
package app.image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {

    protected final T drawable;

    @SuppressWarnings("unchecked")
    public DrawableResource(T drawable) {
        this.drawable = (T) Preconditions.checkNotNull(drawable);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        // Without a constant state nothing can be cloned, so every caller shares the one stored
        // instance and sees the others' bounds or alpha changes.
        if (constantState == null) {
            return this.drawable;
        }
        return (T) constantState.newDrawable();
    }

    @Override
    public void initialize() {
        T current = this.drawable;
        // Only bitmap and GIF drawables are prepared; for a GIF just the first frame's bitmap is
        // touched.
        if (current instanceof BitmapDrawable) {
            ((BitmapDrawable) current).getBitmap().prepareToDraw();
        } else if (current instanceof GifDrawable) {
            ((GifDrawable) current).getFirstFrame().prepareToDraw();
        }
    }
}
