/*
 * Generated-style message built on GeneratedMessageBase, with an int version that defaults to 1
 * and a repeated list of ProfileData cards. The list starts from GeneratedMessageBase.emptyList().
 * Before an add, it is swapped for a mutable copy if it does not report itself modifiable.
 * Instances come from the default instance that is registered at class load, and from its builder.
 */
package app.card;

public final class CardBatchProto
    extends GeneratedMessageBase<CardBatchProto, CardBatchBuilder>
    implements MessageLite2 {
  private int bitField;
  private int version = 1;

  ImmutableList<ProfileData> cards =
      GeneratedMessageBase.emptyList();

  static void addCard(CardBatchProto message, ProfileData card) {
    // Throws NullPointerException for a null card before the list is touched.
    card.getClass();
    ImmutableList<ProfileData> cards = message.cards;
    // Copy on write: a list that does not report itself modifiable is replaced by a mutable copy,
    // so the add never runs on it.
    if (!cards.isModifiable()) {
      message.cards = GeneratedMessageBase.mutableCopy(cards);
    }
    message.cards.add(card);
  }

  // Dispatches the generated-message operations by their index.
  @Override
  protected final Object dynamicMethod(
      int method,
      Object arg0, Object arg1) {
    // Shifting by one maps method 1 to the constant byte 1, 3 to the message info, 4 to a new
    // instance, 5 to a new builder and 6 to the default instance; 2 and all other values give
    // null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = new Object[] {
          "",
          "",
          VersionVerifier.INSTANCE,
          "",
          ProfileData.class,
        };
        String info =
            "";
        return GeneratedMessageBase.newMessageInfo(
            defaultInstance, info, objects);
      }
      case 3:
        return new CardBatchProto();
      case 4:
        return new CardBatchBuilder(null);
      case 5:
        return defaultInstance;
      default:
        return null;
    }
  }

  private CardBatchProto() {}

  static final CardBatchProto defaultInstance = new CardBatchProto();

  static {
    // The class and its default instance are registered together when the class loads, before
    // newBuilder can be reached.
    GeneratedMessageBase.registerDefaultInstance(
        CardBatchProto.class, defaultInstance);
  }

  public static CardBatchBuilder newBuilder() {
    return (CardBatchBuilder) defaultInstance.createBuilder();
  }
}
