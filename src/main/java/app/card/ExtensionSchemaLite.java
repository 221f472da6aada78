package app.card;

final class ExtensionSchemaLite extends ExtensionSchema {

    // Reads the message's extensions, then always throws a NullPointerException.
    @Override
    final ExtensionEntry getExtensions(Object message) {
        message = ((GeneratedMessageLite) message).extensions;
        throw null;
    }

    // Reads the message's extensions, then always throws a NullPointerException.
    @Override
    final void makeImmutable(Object message) {
        message = ((GeneratedMessageLite) message).extensions;
        throw null;
    }

    @Override
    final boolean hasExtensions(ProtoMessage message) {
        // True only for GeneratedMessageLite instances. Any other ProtoMessage is reported as
        // having no extensions.
        return message instanceof GeneratedMessageLite;
    }
}
