package coroutines;

import app.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.channels.SendChannel;

/** Collector that forwards each value to the wrapped delegate */
public final class ContinuationAdapter implements FlowCollector {

    private final SendChannel delegate;

    public ContinuationAdapter(SendChannel delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object result = delegate.send(value, continuation);
        // The COROUTINE_SUSPENDED value is passed back unchanged; any other delegate result becomes
        // Unit.INSTANCE.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        return Unit.INSTANCE;
    }
}
