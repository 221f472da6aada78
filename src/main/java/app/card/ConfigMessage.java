/*
 * Holds a count, two ConfigValue fields and a flag, and bitField0 records which of them have been
 * set. The static setters write a field and raise its presence bit. The getters return the stored
 * values, with ConfigValue's default instance standing in for unset ones, and the has-methods test
 * the bits. A shared default instance is registered when the class loads and is handed out by
 * dispatch.
 */
package app.card;

public final class ConfigMessage extends GeneratedMessageBase<ConfigMessage, ConfigBuilder> implements MessageLite2 {
    static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    /**
     * Presence bits are 1 for count, 2 for primary, 4 for secondary and 8 for flag; setting count
     * and flag leaves this at 9.
     */
    int bitField0;
    int count;
    ConfigValue primary;
    ConfigValue secondary;
    boolean flag;

    // Answers the runtime's requests by index: init state, message info, new instance, new builder, default instance
    @Override
    protected final Object dispatch(int method, Object arg0, Object arg1) {
        // Shifts the index down by one, so method 1 maps to case 0 and any method outside 1 to 6
        // returns null.
        switch ((method - 1)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", "", "", "", ""};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }

        return null;
    }

    private ConfigMessage() {
    }

    static void setPrimary(ConfigMessage message, ConfigValue value) {
        // getClass on a null value throws NullPointerException before the field or the bit
        // changes.
        value.getClass();
        message.primary = value;
        message.bitField0 |= 2;
    }

    static void setSecondary(ConfigMessage message, ConfigValue value) {
        message.secondary = value;
        message.bitField0 |= 4;
    }

    static void setFlag(ConfigMessage message, boolean value) {
        message.bitField0 |= 8;
        message.flag = value;
    }

    static void setCount(ConfigMessage message, int value) {
        message.bitField0 |= 1;
        message.count = value;
    }

    public final ConfigValue getPrimary() {
        ConfigValue configValue = this.primary;
        // Never returns null; an unset primary reads as ConfigValue's default instance, as
        // getSecondary does below.
        return configValue == null ? ConfigValue.getDefaultInstance() : configValue;
    }

    public final boolean hasSecondary() {
        return (this.bitField0 & 4) != 0;
    }

    public final ConfigValue getSecondary() {
        ConfigValue configValue = this.secondary;
        return configValue == null ? ConfigValue.getDefaultInstance() : configValue;
    }

    public final int getCount() {
        // Reads 0 when unset; hasCount tells that apart from an explicit 0.
        return this.count;
    }

    public final boolean hasCount() {
        return (this.bitField0 & 1) != 0;
    }

    public final boolean getFlag() {
        return this.flag;
    }

    public final boolean hasFlag() {
        return (this.bitField0 & 8) != 0;
    }

    /**
     * Builders start from the shared default instance.
     */
    public static ConfigBuilder newBuilder() {
        return (ConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }
}
