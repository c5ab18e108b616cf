/*
 * Holds a single integer id as a compile-time constant.
 */
package app.res3;

public abstract class ThemeIds {
  public static final int themeId = 2130969563;
}
