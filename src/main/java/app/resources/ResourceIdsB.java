/*
 * Publishes two integer resource ids assigned in a static block, read at run time.
 */
package app.resources;

public abstract class ResourceIdsB {
    public static final int FIRST;
    public static final int SECOND;

    static {
        FIRST = 2131492983;
        SECOND = 2131493013;
    }
}
