/*
 * Checks that the collector is active, then collects the flow into it, returning the collect
 * result if it equals q5.b_2.e() and l5.w_2.a otherwise.
 */
package app.flow;

abstract class EmitAllKt {

    public static final Object emitAllImpl(FlowCollector flowCollector, Flow flow, p5.d_2 continuation) {
        FlowKt.ensureActive(flowCollector);
        Object collect = flow.collect(flowCollector, continuation);
        if (collect == q5.b_2.e()) {
            return collect;
        }
        return l5.w_2.a;
    }

}
