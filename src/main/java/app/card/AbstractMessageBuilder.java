/*
 * Adapts whole-array and untyped merges onto abstract typed hooks that a subclass implements. The
 * array entry points forward the full range, offset 0 to data.length, to the ranged parsers, and a
 * merge from another message is narrowed to MessageType before reaching mergeFromMessage.
 */
package app.card;

public abstract class AbstractMessageBuilder<MessageType extends GeneratedMessage<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>>
        implements MessageBuilder2 {
    public abstract BuilderType mergeFromBytes(byte[] data, int off, int len);

    public abstract BuilderType mergeFromRangeWithRegistry(byte[] data, int off, int len, ExtensionRegistry extensionRegistry);

    @Override
    public final MessageBuilder2 mergeFromByteArray(byte[] data) {
        return mergeFromBytes(data, 0, data.length);
    }

    @Override
    public final MessageBuilder2 mergeFromBytesWithRegistry(byte[] data, ExtensionRegistry extensionRegistry) {
        return mergeFromRangeWithRegistry(data, 0, data.length, extensionRegistry);
    }

    @Override
    public final MessageBuilder2 mergeFromMessageLite(ShapeContent2 other) {
        // The check uses the default instance's runtime class, so other must be of that exact
        // message class; anything else, including null, fails isInstance and throws.
        if (getDefaultInstanceForType().getClass().isInstance(other)) {
            return mergeFromMessage((MessageType) (GeneratedMessage) other);
        }
        throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
    }

    protected abstract BuilderType mergeFromMessage(MessageType other);
}
