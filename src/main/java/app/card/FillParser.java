/*
 * Reads one gradient fill object, field by field, from a FieldReader into a GradientFillModel. The
 * position of each field name in NAMES picks the switch case. Nested values go through
 * ValueParsers, with the composition argument passed along. Missing fields keep their defaults:
 * WINDING fill, not hidden, opacity 100, and null for the rest.
 */
package app.card;

import android.graphics.Path;

import java.util.Collections;

class FillParser {
  private static final FieldReader.Names NAMES = FieldReader.Names.of("nm", "g", "o", "t", "s", "e", "r", "hd");
  private static final FieldReader.Names KEYS = FieldReader.Names.of("p", "k");

  static GradientFillModel parse(FieldReader reader, com.airbnb.lottie.d composition) {
    String name = null;

    GradientColorValue gradientColor = null;
    IntegerValue opacity = null;
    PointValue startPoint = null;
    PointValue endPoint = null;
    GradientKind gradientType = null;
    Path.FillType fillType = Path.FillType.WINDING;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1: {
          // Inside the nested object, the "p" integer must come before "k" to reach
          // parseGradientColor; if "k" comes first, -1 is passed.
          int currentPropKey = -1;
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(KEYS)) {
              case 0:
                currentPropKey = reader.nextInt();
                break;
              case 1:
                gradientColor = ValueParsers.parseGradientColor(reader, composition, currentPropKey);
                break;
              default:
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        }
        case 2:
          opacity = ValueParsers.parseIntegerValue(reader, composition);
          break;
        case 3:
          // 1 gives LINEAR; any other integer gives RADIAL.
          gradientType = reader.nextInt() == 1 ? GradientKind.LINEAR : GradientKind.RADIAL;
          break;
        case 4:
          startPoint = ValueParsers.parsePointValue(reader, composition);
          break;
        case 5:
          endPoint = ValueParsers.parsePointValue(reader, composition);
          break;
        case 6:
          // 1 gives WINDING; any other integer gives EVEN_ODD.
          fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
          break;
        case 7:
          hidden = reader.nextBoolean();
          break;
        // Unknown names are skipped together with their values so the loop can continue.
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    // An absent opacity becomes a single keyframe of 100.
    if (opacity == null) {
      opacity = new IntegerValue(Collections.singletonList(new AnimationKeyframe<Integer>(100)));
    }

    return new GradientFillModel(name, gradientType, fillType, gradientColor, opacity, startPoint, endPoint,
        null, null, hidden);
  }
}
