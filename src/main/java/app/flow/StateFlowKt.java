package app.flow;

import V6.C_2;

public abstract class StateFlowKt {

    private static final C_2 NONE = new C_2("NONE");

    private static final C_2 PENDING = new C_2("PENDING");

    public static final MutableStateFlow MutableStateFlow(Object value) {
        // A null initial value is swapped for U6.m.a, so null is never stored as the initial
        // value.
        return new StateFlowImpl(value == null ? U6.m.a : value);
    }

    public static final C_2 getNone() {
        return NONE;
    }

    public static final C_2 getPending() {
        return PENDING;
    }

    /**
     * Returns the state flow itself when the requested buffer drops the oldest values anyway,
     * otherwise falls back to the shared flow fusion.
     */
    public static final Flow fuseStateFlow(StateFlow stateFlow, p5.g_2 context, int capacity, S6.a_2 onBufferOverflow) {
        // Capacity 0 or 1, or -2 (BUFFERED), with DROP_OLDEST keeps the state flow as it is; for
        // example, capacity 1 returns it, but capacity 2 falls through.
        if ((capacity >= 0 && capacity < 2 || capacity == -2) && onBufferOverflow == S6.a_2.DROP_OLDEST) return stateFlow;
        return SharedFlowKt.fuseSharedFlow(stateFlow, context, capacity, onBufferOverflow);

    }

}
