package app.adapters;

/**
 * Null fallback for the adapters' bound values.
 */
public class NullUtils {

    public static <T> T orDefault(T value, T fallback) {
        return value != null ? value : fallback;
    }
}
