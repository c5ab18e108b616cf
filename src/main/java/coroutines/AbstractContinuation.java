package coroutines;

/**
 * Declares nothing itself; concrete subclasses implement all of FlowCollector.
 */
public abstract class AbstractContinuation implements app.flow.FlowCollector {
}
