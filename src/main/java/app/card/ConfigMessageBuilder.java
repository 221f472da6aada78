/*
 * Builder over CardItem, seeded through MessageBuilder with CardItem.defaultInstance, and also a
 * MessageLite2.
 */
package app.card;

public final class ConfigMessageBuilder extends MessageBuilder<CardItem, ConfigMessageBuilder> implements MessageLite2 {

    ConfigMessageBuilder(ProfileInfoBuilder profileInfoBuilder) {
        super(CardItem.defaultInstance);
    }

}
