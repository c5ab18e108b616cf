/*
 * Runs its block with the collector when collected, returning the block's result only if it equals
 * q5.b_2.e(), and l5.w_2.a otherwise.
 */
package app.flow;

final class SafeFlow extends AbstractFlow {

    private final x5.p_2 block;

    public SafeFlow(x5.p_2 block) {
        this.block = block;
    }

    @Override
    public Object collectSafely(FlowCollector collector, p5.d_2 continuation) {
        Object emit = block.invoke(collector, continuation);
        if (emit == q5.b_2.e()) {
            return emit;
        }
        return l5.w_2.a;
    }

}
