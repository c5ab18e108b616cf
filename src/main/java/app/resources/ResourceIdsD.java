/*
 * Publishes one integer resource id assigned in a static block, read at run time.
 */
package app.resources;

public abstract class ResourceIdsD {
    public static final int FIRST;

    static {
        FIRST = 2131886373;
    }
}
