/*
 * Holds a list of CardItem entries. A shared DEFAULT_INSTANCE is registered with ProtoMessage when
 * the class loads, and dynamicMethod answers numbered requests for that instance, new instances,
 * builders and message info.
 */
package app.card;

import java.util.List;

public final class CardList extends ProtoMessage<CardList, CardListBuilder> implements ProtoMessageOrBuilder {
    static final CardList DEFAULT_INSTANCE = new CardList();
    private ProtoList<CardItem> cards = ProtoMessage.emptyProtobufList();

    static {
        ProtoMessage.registerDefaultInstance(CardList.class, DEFAULT_INSTANCE);
    }

    private CardList() {
    }

    public static CardList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // app.card.ProtoMessage
    protected final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // The switch uses methodToInvoke minus 1. Code 1 returns the byte 1, code 3 returns
        // message info, code 4 a fresh CardList, code 5 a new builder and code 6 the shared
        // default. Code 2 and any unknown code return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", CardItem.class});
            case 3:
                return new CardList();
            case 4:
                return new CardListBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final int getCardsCount() {
        return cards.size();
    }

    /**
     * Returns the stored list field itself, not a copy.
     */
    public final List<CardItem> getCardsList() {
        return cards;
    }
}
