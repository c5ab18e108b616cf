/*
 * Returns a new PlatformFontApi28 when the device reports SDK 28 or higher and a new
 * PlatformFontLegacy otherwise.
 */
package font;

import android.os.Build;

public abstract class PlatformFontFactory {
   public static final PlatformFontMatcher create() {
      if (Build.VERSION.SDK_INT >= 28) {
         return new PlatformFontApi28();
      }
      return new PlatformFontLegacy();
   }
}
