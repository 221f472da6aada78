/*
 * Builds CardMessage values starting from CardMessage.DEFAULT_INSTANCE. Each setter writes one
 * field on the builder's current instance and returns the builder, so calls can be chained.
 */
package app.card;

public final class CardMessageBuilder extends ProtoMessageBuilder<CardMessage, CardMessageBuilder> implements ProtoMessageOrBuilder {

    private CardMessageBuilder() {
        super(CardMessage.DEFAULT_INSTANCE);
    }

    // Lets CardMessage create builders without reaching the private constructor.
    CardMessageBuilder(BuilderAccess access) {
        super(CardMessage.DEFAULT_INSTANCE);
    }

    /**
     * When isBuilt is set, the setter first calls copyOnWrite and clears the flag, so only the
     * first write after a build takes that step. setCount follows the same order.
     */
    public final CardMessageBuilder setTimestamp(long value) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        CardMessage.setTimestamp((CardMessage) this.instance, value);
        return this;
    }

    public final CardMessageBuilder setCount(int value) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        CardMessage.setCount((CardMessage) instance, value);
        return this;
    }
}
