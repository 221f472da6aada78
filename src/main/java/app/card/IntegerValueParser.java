/*
 * Singleton parser that reads a float, multiplies it by scale and rounds with Math.round; 1.3 at
 * scale 2 gives 2.6, which becomes 3.
 */
package app.card;

public class IntegerValueParser implements ValueParser<Integer> {

  public static final IntegerValueParser INSTANCE = new IntegerValueParser();

  private IntegerValueParser() {}

  @Override
  public Integer parse(JsonValueReader reader, float scale) {
    return Math.round(JsonUtils.readFloat(reader) * scale);
  }
}
