package app.util2;

/**
 * Holds only a static helper, which callers reach without an instance.
 */
public abstract class ValidationUtils {
    // Stub body: always throws a NullPointerException.
    public static boolean validateDefault(ValidationUtils utils, ValidationTarget target, boolean flag, int mask, Object marker) {
        throw null;
    }
}
