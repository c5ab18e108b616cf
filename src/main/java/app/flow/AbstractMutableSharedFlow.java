package app.flow;

/**
 * Declares no members; all behaviour comes from AbstractSharedFlow and the listed interfaces.
 */
public abstract class AbstractMutableSharedFlow extends kotlinx.coroutines.flow.internal.AbstractSharedFlow implements SharedFlow, FlowCollector, Flow, kotlinx.coroutines.flow.internal.FusibleFlow {

}
