/*
 * Publishes three integer resource ids assigned in a static block, so they are read at run time
 * and not inlined.
 */
package app.resources;

public abstract class ResourceIdsA {
    public static final int FIRST;
    public static final int SECOND;
    public static final int THIRD;

    static {
        FIRST = 2131230907;
        SECOND = 2131231204;
        THIRD = 2131231205;
    }
}
