/*
 * Adds no members; it is BaseScheduler under another type name.
 */
package timing;

import scheduling.BaseScheduler;

public interface Scheduler extends BaseScheduler {
}
