package app.flow;

/**
 * A [FlowCollector] which always fails with the given [cause] when trying to emit a value.
 */
public final class FailureEmitter implements FlowCollector {

    public final Throwable cause;

    public FailureEmitter(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        // Every call throws the stored cause itself, unwrapped, and ignores the value.
        throw sneakyThrow(cause);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast to T is erased, so checked exceptions pass without a throws clause.
        throw (T) throwable;
    }

}
