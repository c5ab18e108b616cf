/*
 * A state flow whose value can be read, set, or swapped with compareAndSet.
 */
package app.flow;

public interface MutableStateFlow extends StateFlow, SharedFlow, FlowCollector {

    boolean compareAndSet(Object expect, Object update);

    Object getValue();

    void setValue(Object value);

}
