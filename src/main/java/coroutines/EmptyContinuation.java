package coroutines;

/** Continuation with an empty context that ignores results */
final class EmptyContinuation implements p5.d_2 {
    /**
     * The private constructor keeps this the only instance.
     */
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    private static final p5.g_2 EMPTY_CONTEXT = p5.h_2.a;

    private EmptyContinuation() {}

    @Override
    public p5.g_2 getContext() {
        return EMPTY_CONTEXT;
    }

    /**
     * Every result, failure included, is discarded.
     */
    @Override
    public void resumeWith(Object result) {}
}
