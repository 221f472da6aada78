/*
 * Reads one mask object from a JsonReader, taking its keys in any order and skipping unknown ones,
 * then builds a Mask. Mode letters a, n, s and i map to add, none, subtract and intersect; any
 * other letter falls back to add, and intersect also records a warning on the composition. Missing
 * keys leave shape, opacity and mode null and inverted false.
 */
package app.card;

import com.airbnb.lottie.LottieComposition;

class MaskParser {
  static Mask parse(JsonReader reader, LottieComposition composition) {
    MaskShape maskPath = null;
    AnimatableValue opacity = null;
    Mask.MaskMode maskMode = null;
    boolean inverted = false;

    // The reader must be positioned at the start of the object; endObject consumes its close so
    // the caller continues after it.
    reader.beginObject();
    while (reader.hasNext()) {
      String modeName = reader.nextName();
      switch (modeName) {
        case "mode":
          switch (reader.nextString()) {
            case "a":
              maskMode = Mask.MaskMode.MASK_MODE_ADD;
              break;
            case "n":
              maskMode = Mask.MaskMode.MASK_MODE_NONE;
              break;
            case "s":
              maskMode = Mask.MaskMode.MASK_MODE_SUBTRACT;
              break;
            case "i":
              composition.addWarning("Animation contains intersect masks. They are not supported but will be treated like add masks.");
              maskMode = Mask.MaskMode.MASK_MODE_INTERSECT;
              break;
            default:
              LottieLog.warning("Unknown mask mode " + modeName + ". Defaulting to Add.");
              maskMode = Mask.MaskMode.MASK_MODE_ADD;
          }
          break;
        case "pt":
          maskPath = JsonParsers.parseShape(reader, composition);
          break;
        case "o":
          opacity = JsonParsers.parseValue(reader, composition);
          break;
        case "inv":
          inverted = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    return new Mask(maskMode, maskPath, opacity, inverted);
  }
}
