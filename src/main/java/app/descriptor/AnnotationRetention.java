/*
 * Declares three constants, RUNTIME, BINARY and SOURCE, with no fields or behavior.
 */
package app.descriptor;

public enum AnnotationRetention {
    RUNTIME,
    BINARY,
    SOURCE;
}
