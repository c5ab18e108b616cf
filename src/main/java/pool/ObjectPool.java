/*
 * A bounded deque of objects guarded by a lock: recycle adds at the front and take removes from
 * the back, so the oldest item leaves first.
 */
package pool;

import androidx.camera.core.internal.utils.RingBuffer;

import java.util.ArrayDeque;

public abstract class ObjectPool {
    final RingBuffer.OnRemoveCallback listener;
    private final int capacity;
    private final ArrayDeque<Object> items;
    private final Object lock = new Object();

    public ObjectPool(int maxCapacity,
                      RingBuffer.OnRemoveCallback listener) {
        capacity = maxCapacity;
        items = new ArrayDeque<>(maxCapacity);
        this.listener = listener;
    }

    public Object take() {
        synchronized (lock) {
            return items.removeLast();
        }
    }

    public void recycle(Object item) {
        Object removedItem = null;
        synchronized (lock) {
            if (items.size() >= capacity) {
                // Java locks are reentrant, so calling take here is allowed. For example, capacity
                // 2 holding [B, A] plus C gives [C, B], and A goes to the listener after the lock
                // is released.
                removedItem = take();
            }

            items.addFirst(item);
        }

        if (listener != null && removedItem != null) {
            listener.onRemove(removedItem);
        }
    }

    public boolean isEmpty() {
        synchronized (lock) {
            return items.isEmpty();
        }
    }
}
