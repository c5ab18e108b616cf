package app.resource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

/**
 * Simple {@link Resource} implementation whose recycle step does nothing.
 *
 * @param <T> The type of data returned by the resource {@link #get()} method.
 */
public abstract class SimpleResource<T> implements Resource<T> {
    /**
     * The data returned by {@link #get()}.
     */
    protected final T data;

    /**
     * Constructor for the Resource.
     *
     * @param data The data returned by {@link #get()}.
     */
    public SimpleResource(T data) {
        // The stored data is never replaced, so get() always returns this same instance.
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Class<T> getResourceClass() {
        // Reports the runtime class of data, which may be a subclass of T; that is why the cast is
        // unchecked.
        return (Class<T>) data.getClass();
    }

    @Override
    public final T get() {
        return data;
    }

    @Override
    public final int getSize() {
        // The size is fixed at 1, whatever the data holds.
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
