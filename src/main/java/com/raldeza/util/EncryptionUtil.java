/*
 * Returns two map-service keys computed in native-lib, which is loaded once when the class
 * initializes, through a holder-based singleton. A null context falls back to AppManager's
 * context. remapDigits is plain Java and does not use the native code.
 */
package com.raldeza.util;

import android.content.Context;

import v1.AppManager;

public class EncryptionUtil {

  static {
    System.loadLibrary("native-lib");
  }

  private static native String googleMapKey(Object context);

  private static native String mapBoxKey(Object context);

  public static EncryptionUtil getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public abstract static class SingletonHolder {
    public static final EncryptionUtil INSTANCE = new EncryptionUtil();
  }

  public String getGoogleMapKey(Context context) {
    if (context != null) return googleMapKey(context);
    return googleMapKey(AppManager.getInstance().getContext());
  }

  public String getMapBoxKey(Context context) {
    if (context != null) return mapBoxKey(context);
    return mapBoxKey(AppManager.getInstance().getContext());
  }

  // Replaces each digit with the character at that index and upper-cases the result
  public String remapDigits(String input, char[] digits) {
    StringBuilder remappedString = new StringBuilder();

    for (char c : input.toCharArray()) {
      if (Character.isDigit(c)) {
        int digit = Character.getNumericValue(c);
        // Example: "a1b" with digits[1] = 'x' gives "AXB". A digit at or beyond digits.length
        // throws ArrayIndexOutOfBoundsException.
        remappedString.append(digits[digit]);
      } else {
        remappedString.append(c);
      }
    }
    return remappedString.toString().toUpperCase();
  }
}
