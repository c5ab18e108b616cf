/*
 * Five colour constants, WHITE through GRAY; no fields or methods.
 */
package app.core;

public enum ThemeColor {
    WHITE,
    GOLD,
    GREEN,
    RED,
    GRAY
}
