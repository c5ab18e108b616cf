/*
 * Bundles a font cache, fallback style defaults and a loader from ObjectFactory into one holder,
 * and FontGlobals keeps a shared instance of it.
 */
package font;

import app.factory2.FontLoader;
import app.factory2.ObjectFactory;
import fontcache.FontCache;
import fontcache.FontStyleDefaults;

public final class FontCacheHolder {
   private final Object placeholder = Identity.identity(null);
   private final FontCache cache = new FontCache(16);
   private final FontStyleDefaults fallback = new FontStyleDefaults(0, 1, null);
   private final FontLoader defaults = ObjectFactory.create();

   public abstract static class Identity {
      /**
       * Returns its argument unchanged, so placeholder starts as null.
       */
      public static Object identity(Object obj) {
         return obj;
      }
   }
}
