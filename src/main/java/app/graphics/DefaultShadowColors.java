/*
 * Reads ColorValue.Companion.getDefault() once, at class load, and returns that cached value from
 * defaultColor().
 */
package app.graphics;

public abstract class DefaultShadowColors {
    private static final long DEFAULT_COLOR = ColorValue.Companion.getDefault();

    public static final long defaultColor() {
        return DEFAULT_COLOR;
    }
}
