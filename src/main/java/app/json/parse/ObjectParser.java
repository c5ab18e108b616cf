/*
 * Parses a layer: keyframes read with a value parser from the factory and PointFArrayParser are
 * wrapped with the composition in a LayerModel.
 */
package app.json.parse;

import app.animation.AnimationComposition;
import animation.keyframe.Keyframe;
import app.json.stream.JsonReader;
import app.json.value.ValueParserFactory;
import app.layer.LayerModel;

import java.io.EOFException;

abstract class ObjectParser {

  static LayerModel parse(JsonReader reader, AnimationComposition composition) throws EOFException {
    boolean isObject = false;
    // Only an object token sets the flag; arrays, numbers and any other token leave it false.
    if (reader.peek() == JsonReader.JsonToken.BEGIN_OBJECT) {
      isObject = true;
    }

    Keyframe keyframe = KeyframesParser.parse(reader, composition,
        ValueParserFactory.create(),
        PointFArrayParser.INSTANCE,
      isObject);

    return new LayerModel(composition, keyframe);
  }
}
