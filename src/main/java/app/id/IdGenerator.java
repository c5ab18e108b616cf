/*
 * Returns increasing int IDs, starting at 1, from one static atomic counter shared by all callers.
 */
package app.id;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class IdGenerator {
    private static AtomicInteger counter = new AtomicInteger(0);

    public static final int nextId() {
        return counter.addAndGet(1);
    }
}
