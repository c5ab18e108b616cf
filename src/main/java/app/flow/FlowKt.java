/*
 * Public entry point whose methods each forward their arguments unchanged to a package-private
 * class holding the logic: BufferKt, CollectKt, FlowBuildersKt, OnEventsKt, ChannelsKt, EmitAllKt,
 * TransformKt or TerminalKt. BufferKt calls back into the three-argument buffer here, so that
 * overload lies on the path of every buffer and conflate call. Code outside the package has to go
 * through this class to reach those helpers.
 */
package app.flow;

public abstract class FlowKt {

    public static Flow buffer(Flow flow, int capacity, S6.a_2 onBufferOverflow) {
        return BufferKt.buffer(flow, capacity, onBufferOverflow);
    }

    /**
     * Bit 1 of defaultMask selects capacity -2 and bit 2 selects SUSPEND; BufferKt resolves both
     * before validating.
     */
    public static Flow buffer(Flow flow, int capacity, S6.a_2 onBufferOverflow, int defaultMask, Object unused) {
        return BufferKt.buffer(flow, capacity, onBufferOverflow, defaultMask, unused);
    }

    public static Flow map(Flow flow, x5.q_2 block) {
        return CollectKt.map(flow, block);
    }

    public static Object collect(Flow flow, FlowCollector flowCollector, p5.d_2 continuation) {
        return CollectKt.collect(flow, flowCollector, continuation);
    }

    public static Flow channelFlow(x5.p_2 producers) {
        return FlowBuildersKt.channelFlow(producers);
    }

    /**
     * Same as buffering with capacity -1, which BufferKt turns into capacity 0 with DROP_OLDEST.
     */
    public static Flow conflate(Flow flow) {
        return BufferKt.conflate(flow);
    }

    public static Flow onEach(Flow flow, x5.p_2 action) {
        return OnEventsKt.onEach(flow, action);
    }

    public static Object emitAllFromChannel(FlowCollector flowCollector, S6.u_2 channel, p5.d_2 continuation) {
        return ChannelsKt.emitAll(flowCollector, channel, continuation);
    }

    /**
     * Runs ensureActive on the collector before collecting the flow into it.
     */
    public static Object emitAllFromFlow(FlowCollector flowCollector, Flow flow, p5.d_2 continuation) {
        return EmitAllKt.emitAllImpl(flowCollector, flow, continuation);
    }

    public static Flow flow(x5.p_2 block) {
        return FlowBuildersKt.flow(block);
    }

    public static Flow transform(Flow flow, x5.q_2 block) {
        return TransformKt.transform(flow, block);
    }

    public static Flow filter(Flow flow, x5.p_2 predicate) {
        return TransformKt.filter(flow, predicate);
    }

    /**
     * Delegates to TransformKt; emitAllFromFlow calls this before every collect.
     */
    public static final void ensureActive(FlowCollector collector) {
        TransformKt.ensureActive(collector);
    }

    public static final Object first(Flow flow, p5.d_2 continuation) {
        return TerminalKt.first(flow, continuation);
    }

    public static final Object single(Flow flow, p5.d_2 continuation) {
        return TerminalKt.single(flow, continuation);
    }

    public static Flow onStart(Flow flow, x5.p_2 action) {
        return OnEventsKt.onStart(flow, action);
    }

}
