/*
 * Holds one telemetry record in a generated-message style: name, label, timestamp, value and ratio
 * fields, plus a list of child events. Presence is tracked in bitField with one bit per optional
 * field (name 1, label 2, timestamp 4, ratio 8, value 0x10). The static setters and clearers keep
 * those bits in step with the field values, and the has methods read them back. The static
 * mutators change a given instance directly, and newBuilder gets its builder through the default
 * instance's createBuilder. dynamicMethod answers numbered requests from GeneratedMessageBase, and
 * a static initializer creates and registers the shared default instance.
 */
package app.card;

import java.util.List;

public final class TelemetryEvent extends GeneratedMessageBase<TelemetryEvent, TelemetryEventBuilder>
        implements MessageLite2 {

    static final TelemetryEvent DEFAULT_INSTANCE;
    int bitField;
    double value;
    private float ratio;
    long timestamp;
    String name = "";
    String label = "";
    /**
     * Starts as the shared empty list from GeneratedMessageBase and is replaced by a mutable copy
     * before the first add.
     */
    ImmutableList<TelemetryEvent> children = GeneratedMessageBase.emptyList();

    private TelemetryEvent() {}

    static void setName(TelemetryEvent event, String name) {
        // Calling getClass on a null name throws NullPointerException, rejecting null before any
        // state changes.
        name.getClass();
        event.bitField |= 1;
        event.name = name;
    }

    static void setLabel(TelemetryEvent event, String label) {
        label.getClass();
        event.bitField |= 2;
        event.label = label;
    }

    static void clearLabel(TelemetryEvent event) {
        event.bitField &= ~2;
        // Restores the default instance's value and drops bit 2, so hasLabel becomes false.
        event.label = DEFAULT_INSTANCE.label;
    }

    static void setTimestamp(TelemetryEvent event, long timestamp) {
        event.bitField |= 4;
        event.timestamp = timestamp;
    }

    static void clearTimestamp(TelemetryEvent event) {
        event.bitField &= ~4;
        event.timestamp = 0L;
    }

    static void setValue(TelemetryEvent event, double value) {
        event.bitField |= 0x10;
        event.value = value;
    }

    static void clearValue(TelemetryEvent event) {
        event.bitField &= ~0x10;
        event.value = 0.0;
    }

    static void addChildren(TelemetryEvent event, TelemetryEvent child) {
        child.getClass();
        event.ensureChildrenMutable();
        event.children.add(child);
    }

    static void addAllChildren(TelemetryEvent event, Iterable values) {
        event.ensureChildrenMutable();
        AbstractMessageBase.addAll(values, event.children);
    }

    static void clearChildren(TelemetryEvent event) {
        // Resets to the shared empty list instead of clearing the current list in place.
        event.children = GeneratedMessageBase.emptyList();
    }

    /**
     * Copies only when the list is not already mutable, so adds after the first reuse the same
     * copy.
     */
    final void ensureChildrenMutable() {
        ImmutableList<TelemetryEvent> immutable = this.children;
        if (!immutable.isMutable()) {
            this.children = GeneratedMessageBase.mutableCopy(immutable);
        }
    }

    public static TelemetryEventBuilder newBuilder() {
        return (TelemetryEventBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final String getName() {
        return this.name;
    }

    public final String getLabel() {
        return this.label;
    }

    public final List<TelemetryEvent> getChildrenList() {
        return this.children;
    }

    public final double getValue() {
        return this.value;
    }

    public final float getRatio() {
        return this.ratio;
    }

    public final int getChildrenCount() {
        return this.children.size();
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasValue() {
        return (this.bitField & 0x10) != 0;
    }

    public final boolean hasRatio() {
        return (this.bitField & 0x8) != 0;
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 0x4) != 0;
    }

    public final boolean hasName() {
        return (this.bitField & 0x1) != 0;
    }

    public final boolean hasLabel() {
        return (this.bitField & 0x2) != 0;
    }

    // The requested operation is passed as a 1-based index.
    @Override
    protected final Object dynamicMethod(
            int i, Object obj, Object obj2) {
        // The switch works on i - 1. For example, i = 4 gives case 3 and a fresh instance, i = 5 a
        // new builder, i = 6 the default instance and i = 1 the byte 1. i = 2 and any unlisted
        // value return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return GeneratedMessageBase.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[] {
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            TelemetryEvent.class
                        });
            case 3:
                return new TelemetryEvent();
            case 4:
                return new TelemetryEventBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // The default instance is built and registered when the class initializes, before
        // newBuilder or clearLabel can read it.
        TelemetryEvent instance = new TelemetryEvent();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(TelemetryEvent.class, instance);
    }
}
