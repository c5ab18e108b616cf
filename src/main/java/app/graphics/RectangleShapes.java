/*
 * Provides a single rectangle Shape, created once at class load, whose toString gives
 * "RectangleShape".
 */
package app.graphics;

public abstract class RectangleShapes {
    private static final Shape RECTANGLE = new Shape() {
        @Override
        public String toString() {
            return "RectangleShape";
        }
    };

    /**
     * Every call returns the same instance, so callers can compare shapes by identity.
     */
    public static final Shape rectangle() {
        return RECTANGLE;
    }
}
