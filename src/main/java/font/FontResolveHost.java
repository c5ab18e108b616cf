/*
 * Abstract base that only declares a nested, empty Resolver interface.
 */
package font;

public abstract class FontResolveHost {

   public interface Resolver {
   }

}
