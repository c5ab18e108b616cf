package coroutines;

import l5.w_2;

/** Collector that forwards each value to the wrapped delegate */
public final class ContinuationAdapter implements T6.d_2 {

    private final S6.v_2 delegate;

    public ContinuationAdapter(S6.v_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object d(Object value, p5.d_2 continuation) {
        Object result = delegate.d(value, continuation);
        // The q5.b_2.e() value is passed back unchanged; any other delegate result becomes w_2.a.
        if (result == q5.b_2.e()) return result;
        return w_2.a;
    }
}
