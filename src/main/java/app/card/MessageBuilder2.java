/*
 * Builder contract that merges content or bytes, optionally with an extension registry, then
 * builds a ShapeContent2.
 */
package app.card;

public interface MessageBuilder2
        extends Cloneable, MessageLite2 {

    MessageBuilder2 mergeFrom2(ShapeContent2 other);

    MessageBuilder2 mergeFromBytes(byte[] data);

    MessageBuilder2 mergeFromBytesWithRegistry(
            byte[] data, ExtensionRegistry extensionRegistry);

    ShapeContent2 build();
}
