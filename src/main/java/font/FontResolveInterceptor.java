/*
 * Exposes a default interceptor through a Companion singleton. getDefault always returns the same
 * anonymous implementation, which overrides nothing.
 */
package font;

public interface FontResolveInterceptor {
   Companion companion = Companion.INSTANCE;

   public static final class Companion {
      static final Companion INSTANCE = new Companion();
      private static final FontResolveInterceptor DEFAULT = new FontResolveInterceptor() {
      };

      private Companion() {
      }

      public final FontResolveInterceptor getDefault() {
         return DEFAULT;
      }
   }
}
