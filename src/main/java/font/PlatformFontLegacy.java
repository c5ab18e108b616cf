/*
 * Matcher that PlatformFontFactory returns below API level 28.
 */
package font;

final class PlatformFontLegacy implements PlatformFontMatcher {
   public PlatformFontLegacy() {
   }
}
