/*
 * Publishes three integer resource ids assigned in a static block, so callers read them at run
 * time rather than inlining them.
 */
package app.ids;

public abstract class ResourceIdsE {
    public static final int FIRST;
    public static final int SECOND;
    public static final int THIRD;

    static {
        FIRST = 2131296717;
        SECOND = 2131297329;
        THIRD = 2131297478;
    }
}
