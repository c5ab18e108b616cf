/*
 * Reads one shape object into a ShapeData. For each remaining name it matches the name against
 * FIELD_NAMES, fills the matching local, and finally passes all of them to the constructor. The
 * method never begins or ends the object, so the caller must already be inside it. Values come
 * from AnimatableValueParser and the transform from ShapeTransformParser.
 */
package app.json.parse;

import app.animation.content.AnimatableTransform;
import app.animation.content.AnimatableValue;
import app.animation.AnimationComposition;
import app.json.stream.JsonReader;
import app.shape.ShapeData;

import java.io.EOFException;

abstract class ShapeDataParser {

  /**
   * A name's position in this list is its case number in parse, so inserting or reordering a name
   * shifts every case after it.
   */
  private static final JsonReader.JsonOptions FIELD_NAMES =
      JsonReader.JsonOptions.of("nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd");


  static ShapeData parse(JsonReader reader, AnimationComposition composition)
      throws EOFException {
    // Any field missing from the JSON reaches ShapeData as null, or as false for hidden.
    String shapeName = null;
    ShapeData.ShapeType type = null;
    AnimatableValue position = null;
    AnimatableTransform transform = null;
    AnimatableValue radius = null;
    AnimatableValue innerRadius = null;
    AnimatableValue outerRadius = null;
    AnimatableValue innerRoundedness = null;
    AnimatableValue outerRoundedness = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(FIELD_NAMES)) {
        // A repeated name overwrites the earlier value, so the last one wins.
        case 0:
          shapeName = reader.nextString();
          break;
        case 1:
          type = ShapeData.ShapeType.fromId(reader.nextInt());
          break;
        case 2:
          position = AnimatableValueParser.parseAnimatable(reader, composition, false);
          break;
        case 3:
          transform = ShapeTransformParser.parse(reader, composition);
          break;
        case 4:
          radius = AnimatableValueParser.parseAnimatable(reader, composition, false);
          break;
        case 5:
          outerRadius = AnimatableValueParser.parseStatic(reader, composition);
          break;
        case 6:
          outerRoundedness = AnimatableValueParser.parseAnimatable(reader, composition, false);
          break;
        case 7:
          innerRadius = AnimatableValueParser.parseStatic(reader, composition);
          break;
        case 8:
          innerRoundedness = AnimatableValueParser.parseAnimatable(reader, composition, false);
          break;
        case 9:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.promoteNameToValue();
          reader.skipValue();
      }
    }
    return new ShapeData(shapeName, type, position, transform, radius, innerRadius, outerRadius,
        innerRoundedness, outerRoundedness, hidden);
  }
}
