/*
 * Two channel constants; AppConfig uses FLY_TAXI as its default.
 */
package app.core;

public enum AppChannel {
    FLY_TAXI,
    CALL_CENTRE
}
