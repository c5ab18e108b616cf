package app.flow;

/**
 * Declares no members; all behaviour comes from U6.a_2 and the listed interfaces.
 */
public abstract class AbstractMutableSharedFlow extends U6.a_2 implements SharedFlow, FlowCollector, Flow, U6.j_2 {

}
