/*
 * Value object holding a font weight adjustment; two instances are equal exactly when their
 * adjustments match, and hashCode and toString follow that one field.
 */
package font;

public final class AndroidFontResolveInterceptor implements FontResolveInterceptor {
   private final int fontWeightAdjustment;

   public AndroidFontResolveInterceptor(int fontWeightAdjustment) {
      this.fontWeightAdjustment = fontWeightAdjustment;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AndroidFontResolveInterceptor)) {
         return false;
      } else {
         AndroidFontResolveInterceptor that = (AndroidFontResolveInterceptor)other;
         return this.fontWeightAdjustment == that.fontWeightAdjustment;
      }
   }

   @Override
   public int hashCode() {
      // Integer.hashCode returns the int itself, so equal adjustments always give equal hashes.
      return Integer.hashCode(this.fontWeightAdjustment);
   }

   @Override
   public String toString() {
      return "AndroidFontResolveInterceptor(fontWeightAdjustment=" + this.fontWeightAdjustment + ')';
   }
}
