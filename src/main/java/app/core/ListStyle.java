/*
 * Two style constants, SIMPLE and GENERAL, and nothing else.
 */
package app.core;

public enum ListStyle {
    SIMPLE,
    GENERAL
}
