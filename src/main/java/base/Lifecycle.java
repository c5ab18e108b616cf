package base;

/**
 * Marker that callbacks.DataSource extends; it declares no members.
 */
public interface Lifecycle {
}
