/*
 * Creates one FontResolver and one default FontCacheHolder when the class initializes, and its
 * getters hand out those same instances.
 */
package font;

public abstract class FontGlobals {
   private static final FontResolver resolver = new FontResolver();
   private static final FontCacheHolder defaultCache = new FontCacheHolder();

   public static final FontCacheHolder getDefaultCache() {
      return defaultCache;
   }

   public static final FontResolver getResolver() {
      return resolver;
   }
}
