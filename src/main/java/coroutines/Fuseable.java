package coroutines;

/**
 * Flow that can be fused with a context, capacity and overflow policy.
 */
public interface Fuseable extends T6.c_2 {
    T6.c_2 fuse(p5.g_2 context, int capacity, S6.a_2 onBufferOverflow);

    // Bridge that fills in default arguments
    abstract class Defaults {
        /**
         * Bit 1 of mask defaults context, bit 2 capacity, bit 4 the overflow policy; e.g. mask 6
         * keeps the passed context.
         */
        public static T6.c_2 fuse(Fuseable flow, p5.g_2 context, int capacity,
                               S6.a_2 onBufferOverflow, int mask, Object obj) {
            // A non-null obj marks a super call, which is rejected.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
            if ((mask & 1) != 0) context = p5.h_2.a;
            if ((mask & 2) != 0) capacity = -3;
            if ((mask & 4) != 0) onBufferOverflow = S6.a_2.SUSPEND;
            return flow.fuse(context, capacity, onBufferOverflow);
        }
    }
}
