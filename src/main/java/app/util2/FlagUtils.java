/*
 * Reports whether bit 0x80 is set: 0x81 gives true, 0x7F false.
 */
package app.util2;

public abstract class FlagUtils {
    public static final boolean isExtraFlagSet(int mask) {
        return (mask & IdentityUtils.identity(0x80)) != 0;
    }
}
