/*
 * Holds an immutable message with an optional style and a list of CardDetailsMessage items. It is
 * built around one shared default instance, which the static block registers with
 * GeneratedMessageBase. dynamicMethod is the single dispatch point through which the base class
 * asks for instances, builders and metadata.
 */
package app.card;

import java.util.List;

public final class CardListMessage extends GeneratedMessageBase<CardListMessage, MessageBuilder> implements MessageAccessor {
    static final CardListMessage DEFAULT_INSTANCE = new CardListMessage();
    private CardList style;
    private int bitField;
    private ImmutableList<CardDetailsMessage> items;

    private CardListMessage() {
        this.items = GeneratedMessageBase.emptyList();
    }

    public final CardList getStyle() {
        // An unset style reads as CardList's default instance, never null.
        return this.style == null ? CardList.getDefaultInstance() : this.style;
    }

    public final List<CardDetailsMessage> getItemsList() {
        return this.items;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Codes are shifted down by one: 1 yields byte 1, 3 the message info, 4 a new instance, 5
        // a builder and 6 the shared default; 2 and unknown codes yield null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", CardDetailsMessage.class, ""};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new CardListMessage();
            case 4:
                return new MessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        GeneratedMessageBase.registerDefaultInstance(CardListMessage.class, DEFAULT_INSTANCE);
    }
}
