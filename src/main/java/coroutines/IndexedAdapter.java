/*
 * Abstract base adding one check of whether a path size is accepted.
 */
package coroutines;

import T6.q_2;

abstract class IndexedAdapter extends q_2 implements T6.s_2 {
    public abstract boolean accepts(int pathSize);
}
