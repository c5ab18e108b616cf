/*
 * Declares a static create method that tests mask bits 1, 2, 4 and 8 in turn; in Java, throw null
 * raises a NullPointerException.
 */
package font;

public abstract class FontFamilyFactory {
   // Copying with defaulted arguments is unsupported: every path throws.
   public static FontFamilyFactory create(FontFamilyFactory source, FontResolveHost resolveHost, FontWeight weight, int style, int synthesis, Object cacheKey, int mask, Object marker) {
      if ((mask & 1) != 0) {
         throw null;
      }

      if ((mask & 2) != 0) {
         throw null;
      }

      if ((mask & 4) != 0) {
         throw null;
      }

      if ((mask & 8) == 0) {
         int cacheKeyFlag = mask & 16;
         throw null;
      }

      throw null;
   }
}
