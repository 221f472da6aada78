/*
 * Builds CardListMessage values, starting from CardListMessage.DEFAULT_INSTANCE through the
 * GeneratedBuilderBase constructor.
 */
package app.card;

public final class MessageBuilder extends GeneratedBuilderBase<CardListMessage, MessageBuilder> implements MessageLite2 {
    MessageBuilder(ProfileInfoBuilder builder) {
        super(CardListMessage.DEFAULT_INSTANCE);
    }
}
