/*
 * Immutable message holding a kind code, an enabled flag, a score, a nested list of the same
 * message type, a title and a subtitle. GeneratedMessageBase drives it through dynamicMethod,
 * which returns message info, new instances, builders or the shared default by operation code. The
 * static block builds and registers DEFAULT_INSTANCE. Presence of some fields is recorded as bits
 * in bitField0, read through the hasFieldBit methods.
 */
package app.card;

import java.util.List;

public final class CardDetailsMessage extends GeneratedMessageBase<CardDetailsMessage, ProfileBuilder>
        implements MessageLite2 {
    static final CardDetailsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int kind;
    private boolean enabled;
    private double score;
    private ImmutableList<CardDetailsMessage> items;
    private String title;
    private String subtitle;

    public final boolean hasFieldBit8() {
        return (this.bitField0 & 8) != 0;
    }

    public final boolean hasFieldBit16() {
        return (this.bitField0 & 16) != 0;
    }

    /**
     * A fresh instance starts with an empty list and empty strings, so its getters return empty
     * values rather than null.
     */
    private CardDetailsMessage() {
        this.items = GeneratedMessageBase.emptyList();
        this.title = "";
        this.subtitle = "";
    }

    public final boolean hasFieldBit4() {
        return (this.bitField0 & 4) != 0;
    }

    /**
     * The raw kind is mapped through FieldNumberMapper, and a mapped value of 0 is reported as 1.
     */
    public final int getKind() {
        int number = FieldNumberMapper.map(this.kind);
        return number == 0 ? 1 : number;
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // The switch is on methodToInvoke minus 1. Code 1 returns the byte 1, code 3 builds the
        // message info, code 4 makes an empty message, code 5 makes a builder, and code 6 returns
        // DEFAULT_INSTANCE. Code 2 and all other codes return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", KindVerifier.INSTANCE, "", CardDetailsMessage.class, "", "", "", ""};
                return GeneratedMessageBase.buildMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new CardDetailsMessage();
            case 4:
                return new ProfileBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final double getScore() {
        return this.score;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final List<CardDetailsMessage> getItemsList() {
        return this.items;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    static {
        // Runs once at class load, so DEFAULT_INSTANCE is registered before any caller can ask for
        // it.
        CardDetailsMessage defaultInstance = new CardDetailsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(CardDetailsMessage.class, defaultInstance);
    }
}
