/*
 * Adds no members to Flow; it only marks shared flows by type.
 */
package app.flow;

public interface SharedFlow extends Flow {

}
