/*
 * Abstract weight type that implements the raw Comparable interface, so subclasses implement
 * compareTo(Object).
 */
package font;

public abstract class FontWeight implements Comparable {
}
