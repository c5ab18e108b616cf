package coroutines;

/**
 * Declares nothing itself; concrete subclasses implement all of T6.d_2.
 */
public abstract class AbstractContinuation implements T6.d_2 {
}
