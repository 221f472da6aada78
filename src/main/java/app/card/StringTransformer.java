/*
 * Maps one String to another through its single transform method.
 */
package app.card;

public interface  StringTransformer {
    String transform(String oldString);
}
