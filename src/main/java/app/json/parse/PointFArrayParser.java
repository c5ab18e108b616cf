/*
 * Single shared point converter that passes every read to PlatformFontMatcher.parsePoint with the
 * caller's scale; the private constructor keeps INSTANCE the only instance.
 */
package app.json.parse;

import android.graphics.PointF;

import app.json.stream.JsonReader;

import java.io.EOFException;

public class PointFArrayParser implements PointFConverter {
  public static final PointFArrayParser INSTANCE = new PointFArrayParser();

  private PointFArrayParser() {
  }

  @Override public PointF convert(JsonReader reader, float scale) throws EOFException {
    return PlatformFontMatcher.parsePoint(reader, scale);
  }
}
