/*
 * Receives flow values one at a time through emit.
 */
package app.flow;

public interface FlowCollector {

    Object emit(Object value, kotlin.coroutines.Continuation continuation);

}
