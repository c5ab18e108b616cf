/*
 * Returns its int argument unchanged; FlagUtils passes its 0x80 mask through it.
 */
package app.util2;

public abstract class IdentityUtils {
    public static int identity(int value) {
        return value;
    }
}
