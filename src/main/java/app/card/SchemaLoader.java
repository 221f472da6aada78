package app.card;

final class SchemaLoader {
  private static final MessageSchema fullSchema;
  private static final MessageSchema liteSchema;

  static {
    // The full schema is loaded by name through reflection, so this class needs no compile-time
    // link to it.
    MessageSchema schema = null;
    try {
      schema = (MessageSchema) Class.forName("com.google.protobuf.NewInstanceSchemaFull").getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      // The full schema is optional; it stays null when it cannot be loaded.
    }
    fullSchema = schema;
    liteSchema = new MessageSchema();
  }

  /**
   * May return null. getLiteSchema never does.
   */
  static MessageSchema getFullSchema() {
    return fullSchema;
  }

  static MessageSchema getLiteSchema() {
    return liteSchema;
  }
}
