/*
 * Packs two floats into one long, with x's raw bits in the high 32 and y's in the low 32, wrapped
 * by FloatPair.fromBits.
 */
package app.graphics;

public abstract class FloatPacking {
    public static final long packFloats(float x, float y) {
        // The mask stops sign extension: y = -0.0f has bits 0x80000000, which would otherwise
        // widen to 0xFFFFFFFF80000000 and overwrite x's half.
        return FloatPair.fromBits((long) Float.floatToIntBits(x) << 32 | Float.floatToIntBits(y) & 0xFFFFFFFFL);
    }
}
