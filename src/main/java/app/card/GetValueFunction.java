/*
 * Implements "getValue" with two arguments. It resolves both through the Evaluator and returns the
 * transformed string of the first, or the resolved second argument when the transformer gives
 * null.
 */
package app.card;

import java.util.List;

final class GetValueFunction extends NamedFunction {
  final StringTransformer transformer;

  GetValueFunction(FunctionOwner owner, String name, StringTransformer transformer) {
    super("getValue");
    this.transformer = transformer;
  }

  @Override
  public final JsonValue evaluate(Evaluator evaluator, List<JsonValue> list) {
    ArgumentChecks.requireCount("getValue", 2, list);
    JsonValue visitItemWithContext = evaluator.resolve(list.get(0));
    JsonValue defaultValue = evaluator.resolve(list.get(1));
    String input = visitItemWithContext.stringValue();
    String result = transformer.transform(input);
    return result != null ? new JsonString(result) : defaultValue;
  }
}
