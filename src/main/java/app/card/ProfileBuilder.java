/*
 * Builder for CardDetailsMessage that starts from its default instance and does not use the tag
 * argument.
 */
package app.card;

public final class ProfileBuilder extends GeneratedBuilderBase<
    CardDetailsMessage, ProfileBuilder> implements MessageLite2 {
  ProfileBuilder(AccessTag
      tag) {
    super(CardDetailsMessage.DEFAULT_INSTANCE);
  }
}
