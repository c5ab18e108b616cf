package app.flow;

/**
 * This is the root of the flow types; every builder in FlowKt returns it.
 */
public interface Flow {

    Object collect(FlowCollector collector, p5.d_2 continuation);

}
