/*
 * Matcher that PlatformFontFactory returns on API level 28 and above.
 */
package font;

final class PlatformFontApi28 implements PlatformFontMatcher {
   public PlatformFontApi28() {
   }
}
