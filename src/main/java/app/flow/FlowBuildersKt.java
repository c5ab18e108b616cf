/*
 * Wraps a block as a flow: a SafeFlow for flow, and a ChannelFlowBuilder with fixed extra
 * arguments for channelFlow.
 */
package app.flow;

abstract class FlowBuildersKt {

    public static final Flow channelFlow(x5.p_2 block) {
        return new ChannelFlowBuilder(block, null, 0, null, 14, null);
    }

    public static final Flow flow(x5.p_2 block) {
        return new SafeFlow(block);
    }

}
