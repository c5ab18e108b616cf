/*
 * Holds one style attribute resource ID as a public constant.
 */
package app.res;

public abstract class StyleIds {
    public static final int attribute;

    static {
        attribute = 2130968995;
    }
}
