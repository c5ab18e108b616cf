/*
 * Five location source constants; the enum declares no fields or methods.
 */
package app.core;

public enum LocationSource {
    START,
    END,
    FUSED,
    GPS,
    NETWORK
}
