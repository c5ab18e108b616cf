package resources;

/**
 * Abstract only to block instantiation; holds one compile-time constant identifier.
 */
public abstract class StringResourceIds {
    public static final int stringId = 0x7f120129;
}
