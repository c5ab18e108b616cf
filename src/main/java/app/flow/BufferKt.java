/*
 * Validates a buffer request on a flow and normalises it. Capacity -1 is rewritten to 0 with
 * DROP_OLDEST, and then the settings go to U6.j_2.a_2.a when the flow is already a U6.j_2, or into
 * a new U6.g_2 wrapper otherwise.
 */
package app.flow;

abstract class BufferKt {

    public static final Flow buffer(Flow flow, int capacity, S6.a_2 onBufferOverflow) {
        // Accepts 0 or more, -1 or -2; for example, -3 throws.
        if (capacity < 0 && capacity != -2 && capacity != -1) {
            throw new IllegalArgumentException(("Buffer size should be non-negative, BUFFERED, or CONFLATED, but was " + capacity).toString());
        }
        // -1 sets its own overflow mode, so only SUSPEND may come with it.
        if (capacity == -1 && onBufferOverflow != S6.a_2.SUSPEND) {
            throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
        }

        // desugar CONFLATED -> (0, DROP_OLDEST)
        if (capacity == -1) {
            capacity = 0;
            onBufferOverflow = S6.a_2.DROP_OLDEST;
        }

        return flow instanceof U6.j_2 ? U6.j_2.a_2.a((U6.j_2) flow, null, capacity, onBufferOverflow, 1, null) : new U6.g_2(flow, null, capacity, onBufferOverflow, 2, null);
    }

    /**
     * Bit 1 of defaultMask substitutes -2 for capacity and bit 2 substitutes SUSPEND; mask 2 with
     * capacity 5 gives (5, SUSPEND).
     */
    public static Flow buffer(Flow flow, int capacity, S6.a_2 onBufferOverflow, int defaultMask, Object unused) {
        return FlowKt.buffer(flow, (defaultMask & 1) != 0 ? -2 : capacity,
                (defaultMask & 2) != 0 ? S6.a_2.SUSPEND : onBufferOverflow);
    }

    /**
     * With mask 2 the null overflow becomes SUSPEND, which passes the check and then turns into
     * (0, DROP_OLDEST).
     */
    public static Flow conflate(Flow flow) {
        return FlowKt.buffer(flow, -1, null, 2, null);
    }

}
