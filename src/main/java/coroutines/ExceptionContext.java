package coroutines;

/** Context that delegates to another context and carries a throwable */
public final class ExceptionContext implements p5.g_2 {
    private final p5.g_2 delegate;
    public final Throwable exception;

    public ExceptionContext(Throwable exception, p5.g_2 delegate) {
        this.delegate = delegate;
        this.exception = exception;
    }

    /**
     * fold and get see only the delegate.
     */
    @Override
    public Object fold(Object initial, x5.p_2 operation) {
        return delegate.fold(initial, operation);
    }

    @Override
    public p5.g_2.b_2 get(p5.g_2.c_2 key) {
        return delegate.get(key);
    }

    /**
     * minusKey and plus return the delegate's own result, so the exception is not carried into the
     * derived context.
     */
    @Override
    public p5.g_2 minusKey(p5.g_2.c_2 key) {
        return delegate.minusKey(key);
    }

    @Override
    public p5.g_2 plus(p5.g_2 context) {
        return delegate.plus(context);
    }
}
