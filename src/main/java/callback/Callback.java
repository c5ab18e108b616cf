package callback;

/**
 * Marks the app's fragments and callbacks as one family; it has no members.
 */
public interface Callback {
}
