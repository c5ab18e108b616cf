/*
 * A source whose collect pushes its values into the given collector.
 */
package app.flow;

public interface Flow {

    Object collect(FlowCollector collector, kotlin.coroutines.Continuation continuation);

}
