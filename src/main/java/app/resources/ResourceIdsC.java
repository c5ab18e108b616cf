/*
 * Publishes three integer resource ids assigned in a static block, read at run time, not inlined.
 */
package app.resources;

public abstract class ResourceIdsC {
    public static final int FIRST;
    public static final int SECOND;
    public static final int THIRD;

    static {
        FIRST = 2131820850;
        SECOND = 2131820851;
        THIRD = 2131820852;
    }
}
