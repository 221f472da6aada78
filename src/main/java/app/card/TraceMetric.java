/*
 * Holds a trace record as a protobuf-lite message with a name, start and end times, and a list of
 * TelemetryEvent entries. Static mutators called by the builder set the fields and record their
 * presence in bitField0. The events list becomes mutable only when it is first changed.
 * dynamicMethod supplies GeneratedMessageBase with instances, builders and message info.
 */
package app.card;

import java.util.List;

public final class TraceMetric extends GeneratedMessageBase<TraceMetric, TraceMetricBuilder> implements MessageLite2 {
    /**
     * This is created before the static block at the end registers it, because static initializers
     * run in source order.
     */
    static final TraceMetric DEFAULT_INSTANCE = new TraceMetric();
    /**
     * Presence bits: 1 is name, 2 is startTime, 4 is endTime, and 8 is read by hasCounters. After
     * setName and setEndTime the value is 5, so hasEndTime is true and hasStartTime is false.
     */
    int bitField0;
    private int flags;
    ImmutableList<TelemetryEvent> events;
    String name;
    long startTime;
    long endTime;

    private TraceMetric() {
        this.events = GeneratedMessageBase.emptyProtobufList();
        this.name = "";
    }

    // Mutators used by the builder.
    static void setEvents(final TraceMetric traceMetric, final int index, final TelemetryEvent event) {
        // Calling getClass on a null event throws NullPointerException, which rejects a null
        // before the list is touched.
        event.getClass();
        traceMetric.ensureMutableEvents();
        traceMetric.events.set(index, event);
    }

    static void addEvents(final TraceMetric traceMetric, final TelemetryEvent event) {
        event.getClass();
        traceMetric.ensureMutableEvents();
        traceMetric.events.add(event);
    }

    static void addAllEvents(final TraceMetric traceMetric, final Iterable<? extends TelemetryEvent> values) {
        traceMetric.ensureMutableEvents();
        MessageSupport.addAll(values, traceMetric.events);
    }

    static void clearEvents(final TraceMetric traceMetric) {
        // This replaces the list with the shared empty list instead of clearing it, so a list also
        // held elsewhere is left unchanged.
        traceMetric.events = GeneratedMessageBase.emptyProtobufList();
    }

    static void removeEvents(final TraceMetric traceMetric, final int index) {
        traceMetric.ensureMutableEvents();
        traceMetric.events.remove(index);
    }

    static void setName(final TraceMetric traceMetric, final String value) {
        value.getClass();
        traceMetric.bitField0 |= 1;
        traceMetric.name = value;
    }

    static void setStartTime(final TraceMetric traceMetric, final long value) {
        traceMetric.bitField0 |= 2;
        traceMetric.startTime = value;
    }

    static void setEndTime(final TraceMetric traceMetric, final long value) {
        traceMetric.bitField0 |= 4;
        traceMetric.endTime = value;
    }

    public static TraceMetricBuilder newBuilder() {
        return (TraceMetricBuilder) TraceMetric.DEFAULT_INSTANCE.createBuilder();
    }

    final void ensureMutableEvents() {
        ImmutableList<TelemetryEvent> list;
        // Copy-on-write: an immutable list, such as the shared empty one, is replaced by a mutable
        // copy before any set, add or remove.
        if (!(list = this.events).isMutable()) {
            this.events = GeneratedMessageBase.mutableCopy(list);
        }
    }

    @Override
    protected final Object dynamicMethod(final int n, final Object o, final Object o2) {
        // Dispatch is on n - 1: n = 1 returns byte 1, n = 3 the message info, n = 4 a new empty
        // message, n = 5 a new builder, n = 6 the default instance, and any other value returns
        // null.
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return TraceMetric.DEFAULT_INSTANCE;
            }
            case 4: {
                return new TraceMetricBuilder(null);
            }
            case 3: {
                return new TraceMetric();
            }
            case 2: {
                final Object[] array = {"", "", TelemetryEvent.class, "", "", "", ""};
                return GeneratedMessageBase.newMessageInfo(TraceMetric.DEFAULT_INSTANCE, "", array);
            }
            case 0: {
                return (byte) 1;
            }
        }
    }

    public final TelemetryEvent getEvents(final int n) {
        return this.events.get(n);
    }

    public final int getEventsCount() {
        return this.events.size();
    }

    public final List<TelemetryEvent> getEventsList() {
        return this.events;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean hasCounters() {
        return (this.bitField0 & 0x8) != 0x0;
    }

    public final boolean hasEndTime() {
        return (this.bitField0 & 0x4) != 0x0;
    }

    public final boolean hasStartTime() {
        return (this.bitField0 & 0x2) != 0x0;
    }

    static {
        GeneratedMessageBase.registerDefaultInstance(TraceMetric.class, TraceMetric.DEFAULT_INSTANCE);
    }
}
