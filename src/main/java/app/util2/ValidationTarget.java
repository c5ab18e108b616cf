package app.util2;

/**
 * What ValidationUtils.validateDefault checks; no members are used.
 */
public interface ValidationTarget {
}
