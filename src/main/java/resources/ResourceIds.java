package resources;

/**
 * Abstract only to block instantiation; holds compile-time constant identifiers.
 */
public abstract class ResourceIds {
    public static final int firstId = 0x7f060035;
    public static final int secondId = 0x7f060036;
}
