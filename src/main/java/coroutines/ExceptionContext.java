/*
 * Wraps a coroutine context and carries a throwable in its public exception field. Every context
 * operation (fold, get, minusKey, plus) is answered by the delegate alone, so the exception never
 * affects lookups or folding.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/** Context that delegates to another context and carries a throwable */
public final class ExceptionContext implements CoroutineContext {
    private final CoroutineContext delegate;
    public final Throwable exception;

    public ExceptionContext(Throwable exception, CoroutineContext delegate) {
        this.delegate = delegate;
        this.exception = exception;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return delegate.fold(initial, operation);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return delegate.get(key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return delegate.minusKey(key);
    }

    /**
     * The delegate's result is returned as it is, without wrapping it again in an
     * ExceptionContext.
     */
    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return delegate.plus(context);
    }
}
