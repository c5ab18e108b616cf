/*
 * Flow type that can be combined with a coroutine context, buffer capacity and overflow policy
 * through fuse to give a new Flow. Defaults fills in any arguments the caller left out before
 * making that call.
 */
package coroutines;

import app.flow.Flow;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * Flow that can be fused with a context, capacity and overflow policy.
 */
public interface Fuseable extends Flow {
    Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

    // Bridge that fills in default arguments
    abstract class Defaults {
        /**
         * Each set bit in mask swaps one argument for its default: 1 context, 2 capacity, 4
         * overflow. For example, mask 6 keeps the context and passes capacity -3 with SUSPEND.
         */
        public static Flow fuse(Fuseable flow, CoroutineContext context, int capacity,
                               BufferOverflow onBufferOverflow, int mask, Object obj) {
            // A non-null obj throws before any defaulting.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
            if ((mask & 1) != 0) context = EmptyCoroutineContext.INSTANCE;
            if ((mask & 2) != 0) capacity = -3;
            if ((mask & 4) != 0) onBufferOverflow = BufferOverflow.SUSPEND;
            return flow.fuse(context, capacity, onBufferOverflow);
        }
    }
}
