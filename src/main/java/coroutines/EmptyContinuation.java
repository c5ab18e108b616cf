/*
 * Singleton continuation whose context is always the empty coroutine context and whose resumeWith
 * discards whatever result it receives.
 */
package coroutines;

/** Continuation with an empty context that ignores results */
final class EmptyContinuation implements kotlin.coroutines.Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    private static final kotlin.coroutines.CoroutineContext EMPTY_CONTEXT = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;

    /**
     * Private constructor leaves INSTANCE as the only object.
     */
    private EmptyContinuation() {}

    @Override
    public kotlin.coroutines.CoroutineContext getContext() {
        return EMPTY_CONTEXT;
    }

    @Override
    public void resumeWith(Object result) {}
}
