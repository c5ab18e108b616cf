package app.util2;

/**
 * The owner a Modifier is attached to; no members are used.
 */
public interface ModifierOwner {
}
