/*
 * Subtype of SharedFlow that declares no members of its own.
 */
package app.flow;

public interface StateFlow extends SharedFlow {

}
