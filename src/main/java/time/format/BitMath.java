/*
 * Keeps only the lowest four bits of an int, so 0x3A gives 0xA.
 */
package time.format;

public abstract class BitMath {
	public static int lowNibble(int val) {
		return val & 0x0f;
	}
}
