/*
 * Holds three drawable resource ids as integer compile-time constants.
 */
package app.res3;

public abstract class DrawableIds {
  public static final int drawable1 = 2131165375;

  public static final int drawable2 = 2131165376;

  public static final int drawable3 = 2131165377;
}
