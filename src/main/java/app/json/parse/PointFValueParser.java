/*
 * Converts the next JSON value to a PointF multiplied by scale, choosing the route by the token
 * that peek reports.
 */
package app.json.parse;

import android.graphics.PointF;

import app.json.stream.JsonReader;

import java.io.EOFException;

/**
 * Get points from json objects, arrays or a pair of numbers.
 */
public class PointFValueParser implements PointFConverter {
  public static final PointFValueParser INSTANCE = new PointFValueParser();

  private PointFValueParser() {
  }

  @Override public PointF convert(JsonReader reader, float scale) throws EOFException {
    JsonReader.JsonToken token = reader.peek();
    switch (token) {
      case BEGIN_ARRAY:
        return PlatformFontMatcher.parsePoint(reader, scale);
      case BEGIN_OBJECT:
        return PlatformFontMatcher.parsePoint(reader, scale);
      // A number token is read as x followed by y, each multiplied by scale: numbers 3 and 4 with
      // scale 2 give (6, 8).
      case NUMBER:
        PointF point = new PointF(
            (float) reader.nextDouble() * scale,
            (float) reader.nextDouble() * scale);
        // Values after the first two, such as a third coordinate, are skipped until hasNext is
        // false.
        while (reader.hasNext()) {
          reader.skipValue();
        }

        return point;
      default:
        throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
  }
}
