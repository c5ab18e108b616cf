package app.flow;

import V6.C_2;

public abstract class SharedFlowKt {

    public static final C_2 NO_VALUE = new C_2("NO_VALUE");

    /**
     * Returns the shared flow itself unless a buffer with a different capacity or overflow strategy is requested.
     */
    public static final Flow fuseSharedFlow(SharedFlow sharedFlow, p5.g_2 context, int capacity, S6.a_2 onBufferOverflow) {
        // Any other capacity, or any overflow strategy but SUSPEND, wraps the flow in a new
        // U6.g_2.
        if ((capacity == 0 || capacity == -3) && onBufferOverflow == S6.a_2.SUSPEND) return sharedFlow;
        return new U6.g_2(sharedFlow, context, capacity, onBufferOverflow);
    }

}
