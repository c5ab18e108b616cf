/*
 * Abstract class adding defaultProvider, fixed at FLY_TAXI, to the Formats constants.
 */
package app.core;

public abstract class AppConfig extends Formats {
    public static final AppChannel defaultProvider = AppChannel.FLY_TAXI;
}
